package cn.welnotor.android.lawyer.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.welnotor.android.lawyer.view.TextItemView;
import cn.welnotor.android.lawyer.view.wheel.OnWheelChangedListener;
import cn.welnotor.android.lawyer.view.wheel.WheelView;
import cn.welnotor.android.lawyer.view.wheel.adapters.AbstractWheelAdapter;

import java.util.List;

/**
 * 文字滚轮选择器：setData 设置选项，滚动选中时回调 onSelectListener
 */
public class PickerView extends WheelView {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> mDataList;
	private onSelectListener mSelectListener;

	public PickerView(Context context) {
		super(context);
		init();
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (mSelectListener != null && mDataList != null && newValue < mDataList.size()) {
					mSelectListener.onSelect(mDataList.get(newValue));
				}
			}
		});
	}

	public void setData(List<String> datas) {
		mDataList = datas;
		setViewAdapter(new AbstractWheelAdapter() {
			@Override
			public int getItemsCount() {
				return mDataList == null ? 0 : mDataList.size();
			}

			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = new TextItemView(getContext());
				}
				((TextItemView) convertView).setData(mDataList.get(index));
				return convertView;
			}

			@Override
			public View getEmptyItem(View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = new TextItemView(getContext());
				}
				((TextItemView) convertView).setData("");
				return convertView;
			}
		});
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}
}
