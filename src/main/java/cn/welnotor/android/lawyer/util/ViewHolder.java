package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 构建通用ViewHolder
 */
public class ViewHolder {
	/**
	 * Caches child views by id, so findViewById runs once per id for each row.
	 */
	private SparseArray<View> mViews;
	private View mConvertView;
	private int mPosition;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 * @param parent
	 *            父元素
	 * @param layoutId
	 *            布局ID
	 * @param position
	 *            位置
	 */
	public ViewHolder(Context context, ViewGroup parent, int layoutId,
					  int position) {
		this.mPosition = position;
		this.mViews = new SparseArray<View>();
		// With attachToRoot false, the parent's LayoutParams apply while the adapter attaches the
		// row itself.
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// setTag
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 * 
	 * @param context
	 *            上下文对象
	 * @param convertView
	 *            布局
	 * @param parent
	 *            父元素
	 * @param layoutId
	 *            布局ID
	 * @param position
	 *            位置
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		} else {
			// The tag must be a ViewHolder from this class with the same layoutId. The position is
			// reset because a recycled row now shows another item.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.mPosition = position;
			return holder;
		}
	}

	/**
	 * 通过控件ID，获取相应的控件
	 * 
	 * @param viewId
	 *            控件ID
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// A missing id caches null, so each later call searches again and still returns null.
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 为TextView设置字符串
	 */
	public ViewHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public int getmPosition() {
		return mPosition;
	}

	public View getConvertView() {
		return mConvertView;
	}

}
