/*
 * A full-screen popup over a dark translucent background where the user picks a sort field on the
 * left picker and a direction on the right, then gets the choice back through an Overpop callback.
 * A left selection relabels the right picker's two entries and clears any stored direction.
 * Confirm falls back to a default direction for the field when none is stored. setOverpop must be
 * called before the user can cancel, confirm or tap outside, since all three paths call overpop.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.dialog.PickerView;

import java.util.ArrayList;
import java.util.List;

public class OrderSortPop extends PopupWindow {

	private Context mcontext;

	private View rootview;
	private TextView quxiaopicker, confirmpicker;
	private PickerView leftpicker, rightpicker;
	private TextView dingdanzhuangtai;
	private List<String> leftlist, rightlist;
	private String lefttext;
	private String sorttext;

	/**
	 * over is sent on cancel and on confirm, sort carries the chosen direction text, and dispop is
	 * sent when a tap outside the panel closes the popup.
	 */
	public static interface Overpop {
		public void over(String str);

		public void sort(String str);
		public void dispop(String str);
	}

	private Overpop overpop;

	public void setOverpop(Overpop overpop) {
		this.overpop = overpop;
	}

	public OrderSortPop(Context context) {
		super();

		mcontext = context;
		LayoutInflater inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootview = inflater.inflate(R.layout.ordersortpop, null);

		quxiaopicker = (TextView) rootview.findViewById(R.id.quxiaopicker);
		confirmpicker = (TextView) rootview.findViewById(R.id.confirmpicker);

		leftpicker = (PickerView) rootview.findViewById(R.id.leftpicker);
		rightpicker = (PickerView) rootview.findViewById(R.id.rightpicker);

		dingdanzhuangtai = (TextView) rootview
				.findViewById(R.id.dingdanzhuangtai);

		quxiaopicker.setOnClickListener(click);
		confirmpicker.setOnClickListener(click);

		setContentView(rootview);
		// Full-screen size plus focus let the popup cover the screen and receive touches. The
		// translucent black drawable fills the area around the picker panel.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);

		dingdanzhuangtai.setText("排序");

		// Touching above the picker area closes the popup
		rootview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A release whose y lies above the top of pickerlinear counts as outside the
				// panel. Returning true consumes every touch on the root, so only that release has
				// an effect.
				int height = rootview.findViewById(R.id.pickerlinear).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
						overpop.dispop("Black");
					}
				}
				return true;
			}
		});

		init();
	}

	private void init() {
		leftlist = new ArrayList<String>();
		rightlist = new ArrayList<String>();

		leftlist.add("竞标人数");
		leftlist.add("发布时间");
		leftlist.add("恢复默认");

		leftpicker.setData(leftlist);

		// The left listener below changes this list in place and passes it to setData again, so
		// the right picker shows the new labels.
		rightlist.add(0, "由近到远");
		rightlist.add(1, "由远到近");

		rightpicker.setData(rightlist);

		leftpicker.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// Any left selection drops the previously picked direction, so confirm uses the
				// field's default unless the right picker is moved again.
				sorttext = null;
				if (TextUtils.equals("恢复默认", text)) {
					lefttext = text;
					rightlist.set(0, " ");
					rightlist.set(1, " ");
					rightpicker.setData(rightlist);
				} else if (TextUtils.equals("发布时间", text)) {
					lefttext = text;
					rightlist.set(0, "由近到远");
					rightlist.set(1, "由远到近");
					rightpicker.setData(rightlist);
				} else if (TextUtils.equals("竞标人数", text)) {
					lefttext = text;
					rightlist.set(0, "由少到多");
					rightlist.set(1, "由多到少");
					rightpicker.setData(rightlist);
				} 
			}
		});

		rightpicker.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// sorttext is cleared when a later left selection relabels the right picker;
				// otherwise it carries over to later confirms.
				sorttext = text;
			}
		});

	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.quxiaopicker:
				overpop.over("取消");
				dismiss();
				break;
			case R.id.confirmpicker:
				overpop.over("取消");
				overpop.sort("由远到近");
				if (!TextUtils.isEmpty(sorttext)) {
					overpop.sort(sorttext);
				}else{
					// This fallback runs when no direction is stored. For example, 竞标人数 sends
					// 由多到少, 发布时间 sends 由远到近, and 恢复默认 or no left selection at all sends an empty
					// string.
					if(TextUtils.equals("竞标人数", lefttext)){
						overpop.sort("由多到少");
					}else if(TextUtils.equals("发布时间", lefttext)){
						overpop.sort("由远到近");
					}else{
						overpop.sort("");
					}
				}
				dismiss();
				break;
			}
		}
	};
}
