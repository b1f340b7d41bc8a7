/*
 * Builds a full-screen, dimmed popup whose option views all send clicks to one listener supplied
 * by the caller, who tells them apart by view id. The two constructors inflate different layouts,
 * and only the three-argument one finds and wires the save view. The root view takes every touch,
 * and releasing a touch above the content block closes the popup.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class OrderdistencePop extends PopupWindow{
	private View rootview;
	private TextView jindaoyuan,yuandaojin,quxiao,baocun;
	
	
	public TextView getJindaoyuan() {
		return jindaoyuan;
	}

	public TextView getYuandaojin() {
		return yuandaojin;
	}
	
	/**
	 * Returns null when the popup came from the two-argument constructor, because only the
	 * three-argument one assigns this field.
	 */
	public TextView getBaoCun(){
		return baocun;
	}

	/**
	 * Fills the whole window, takes focus so the popup gets input, and paints the area around the
	 * content with translucent black.
	 */
	public OrderdistencePop(Context context, OnClickListener l){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootview = inflater.inflate(R.layout.orderdistence, null);	
		
		jindaoyuan = (TextView) rootview.findViewById(R.id.jindaoyuan);
		yuandaojin = (TextView) rootview.findViewById(R.id.yuandaojin);
		quxiao = (TextView) rootview.findViewById(R.id.quxiao);
		jindaoyuan.setOnClickListener(l);
		yuandaojin.setOnClickListener(l);
		quxiao.setOnClickListener(l);
		
		setContentView(rootview);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when the touch is released above the content area
		rootview.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The content block's top is compared with the touch y in the root's coordinates.
				// With a top of 600, a release at y 420 dismisses the popup and a release at y 700
				// does not.
				int top=rootview.findViewById(R.id.creatlinear).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if (y<top){
						dismiss();
					}
				}
				// Returning true for every event, ACTION_DOWN included, keeps the later ACTION_UP
				// coming to this listener.
				return true;
			}
		});
	}
	
	/**
	 * Sets up the window like the other constructor, but inflates the layout variant that also
	 * holds the save view and wires that view to the listener.
	 */
	public OrderdistencePop(Context context, OnClickListener l,boolean a){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootview = inflater.inflate(R.layout.orderdistence1, null);	
		
		jindaoyuan = (TextView) rootview.findViewById(R.id.jindaoyuan);
		yuandaojin = (TextView) rootview.findViewById(R.id.yuandaojin);
		quxiao = (TextView) rootview.findViewById(R.id.quxiao);
		baocun = (TextView) rootview.findViewById(R.id.baocun);
		jindaoyuan.setOnClickListener(l);
		yuandaojin.setOnClickListener(l);
		quxiao.setOnClickListener(l);
		baocun.setOnClickListener(l);

		setContentView(rootview);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when the touch is released above the content area
		rootview.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top=rootview.findViewById(R.id.creatlinear).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if (y<top){
						dismiss();
					}
				}
				return true;
			}
		});
	}
	
}
