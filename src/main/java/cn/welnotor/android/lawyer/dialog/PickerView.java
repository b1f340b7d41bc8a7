/*
 * Adapts PickView to a string-list API. setData copies the given list into a new ArrayList before
 * handing it on, so later changes to the caller's list do not reach the copy. setOnSelectListener
 * wraps a one-method listener that forwards only the selecting callback's text and drops the
 * index.
 */
package cn.welnotor.android.lawyer.dialog;

import android.content.Context;
import android.util.AttributeSet;

import cn.welnotor.android.oneservice.view.PickView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮选择器：setData 设置选项，滚动选中时回调 onSelectListener
 * （与 PickView 共用 ordertypepicker 布局，故继承 PickView）
 */
public class PickerView extends PickView {

	public interface onSelectListener {
		void onSelect(String text);
	}

	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<String> datas) {
		super.setData(new ArrayList<String>(datas));
	}

	public void setOnSelectListener(final onSelectListener listener) {
		super.setOnSelectListener(new PickView.OnSelectListener() {
			@Override
			public void selecting(int id, String text) {
				listener.onSelect(text);
			}

			@Override
			public void endSelect(int id, String text) {
			}
		});
	}
}
