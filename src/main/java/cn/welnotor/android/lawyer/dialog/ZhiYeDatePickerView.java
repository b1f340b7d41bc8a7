/*
 * Adds no behaviour to PickerView. Both constructors forward unchanged, so data and listener setup
 * go through PickerView.
 */
package cn.welnotor.android.lawyer.dialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 执业年份选择滚轮
 */
public class ZhiYeDatePickerView extends PickerView {

	public ZhiYeDatePickerView(Context context) {
		super(context);
	}

	public ZhiYeDatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
