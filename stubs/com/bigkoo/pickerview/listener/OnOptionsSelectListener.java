package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for OnOptionsSelectListener of Android-PickerView: the chosen position of each column
 * (0 for columns not shown) when the user confirms.
 */
public interface OnOptionsSelectListener {
	void onOptionsSelect(int options1, int options2, int options3, View v);
}
