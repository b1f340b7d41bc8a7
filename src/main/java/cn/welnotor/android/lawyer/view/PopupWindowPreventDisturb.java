/*
 * Builds a do-not-disturb time picker entirely in code: a bar with cancel, title and confirm sits
 * above two PickerView wheels holding the 24 whole hours "00:00" to "23:00". Each wheel's select
 * listener writes its text into the start or end field. Confirm dismisses the window and passes
 * both fields to the GetSelectNum callback. Cancel only dismisses, so no callback fires.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.dialog.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 免打扰时段选择：开始、结束两个整点滚轮，点“确定”回调所选时段
 */
public class PopupWindowPreventDisturb extends PopupWindow {

	/**
	 * Receives the chosen start and end as "HH:00" strings; the two are not compared, so an end
	 * earlier than or equal to start is passed as is.
	 */
	public interface GetSelectNum {
		void getNum(String start, String end);
	}

	private String start;
	private String end;

	public PopupWindowPreventDisturb(Activity context, final GetSelectNum getSelectNum) {
		super(context);
		List<String> hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			// Zero-pads single digits so every label has two hour digits; e.g. i = 7 gives "07:00"
			// and i = 15 gives "15:00".
			hours.add((i < 10 ? "0" + i : "" + i) + ":00");
		}
		// Both fields start at the first label, "00:00", and keep it until the matching wheel
		// fires onSelect.
		start = hours.get(0);
		end = hours.get(0);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		LinearLayout bar = new LinearLayout(context);
		TextView cancel = barButton(context, "取消");
		TextView title = barButton(context, "免打扰时段");
		title.setTextColor(0xFF333333);
		TextView confirm = barButton(context, "确定");
		bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		// The 1:2:1 weights give the title half of the bar's width and each button a quarter.
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
		bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);
		LinearLayout wheels = new LinearLayout(context);
		PickerView startPicker = new PickerView(context);
		PickerView endPicker = new PickerView(context);
		startPicker.setData(hours);
		endPicker.setData(hours);
		startPicker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				start = text;
			}
		});
		endPicker.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				end = text;
			}
		});
		wheels.addView(startPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(endPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then reports; with a null callback the button only closes the
				// window.
				dismiss();
				if (getSelectNum != null) {
					getSelectNum.getNum(start, end);
				}
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup receive key events such as back while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	private TextView barButton(android.content.Context context, String text) {
		TextView tv = new TextView(context);
		// Converts 14 dp to pixels; e.g. at density 2.0 this is 28 px on every side.
		int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextColor(context.getResources().getColor(R.color.common_font_blue));
		return tv;
	}

	/**
	 * 让弹窗可以覆盖到状态栏
	 */
	public static void fitPopupWindowOverStatusBar(PopupWindow popupWindow, boolean needFullScreen) {
		// With clipping off the window may be placed past the screen bounds, including over the
		// status bar; passing false keeps clipping on.
		popupWindow.setClippingEnabled(!needFullScreen);
	}
}
