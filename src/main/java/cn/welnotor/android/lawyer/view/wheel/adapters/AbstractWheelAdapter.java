/*
 * Gives a WheelView its item count, its row views and the blank rows that pad its ends.
 */
package cn.welnotor.android.lawyer.view.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器：条目数与每一项的视图。滚轮两端补位的空白项由 getEmptyItem 提供。
 */
public abstract class AbstractWheelAdapter {

	public abstract int getItemsCount();

	public abstract View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 空白补位项，默认不显示内容
	 */
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// If this returns null, WheelView adds a plain blank View instead.
		return null;
	}
}
