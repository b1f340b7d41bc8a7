/*
 * A loading indicator that inflates layout_law_anim into itself and prepares a looping rotate
 * animation once in init. show resets the message to the default text, shows the icon area and
 * starts the rotation. dismms stops the rotation. setToast and goneIcon change the message or hide
 * the icon area.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

import com.rennevan.applib.common.UICommon;

/**
 * 加载等待进度的view
 * 
 */
public class LoadingView extends LinearLayout {
	private LayoutInflater inflater;
	private Context mContext;
	private View rootView;
	
	private TextView tv_jiazai;
	private RotateAnimation anim;
	private ImageView iv_icon;
	private RelativeLayout rl_icon;
	
	
	
	
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.layout_law_anim, this);
		
		anim = UICommon.getRotateAnimationForLoop(mContext);
		iv_icon = (ImageView)rootView.findViewById(R.id.iv_icon);
		tv_jiazai = (TextView)rootView.findViewById(R.id.tv_jiazai);
		rl_icon = (RelativeLayout)rootView.findViewById(R.id.rl_icon);
		
		
		
		
	}
	
	/**
	 * show overwrites this text, so call setToast after show if a custom message should stay.
	 */
	public void setToast(String str){
		tv_jiazai.setText(str);
	}
	public void goneIcon(){
		rl_icon.setVisibility(View.GONE);
	}
	
	
	public void show(){
		tv_jiazai.setText("努力加载中...");
		rl_icon.setVisibility(View.VISIBLE);
		iv_icon.startAnimation(anim);
	}
	
	/**
	 * Only stops the rotation: the icon area and text stay visible until the caller hides this
	 * view.
	 */
	public void dismms(){
		iv_icon.clearAnimation();
	}
	
}
