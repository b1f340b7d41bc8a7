package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 将ListView伪装成GridView，以一个Item为一行，几个子view为一个单元view，已完成listview单元view的复用
 * 
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {
	/**
	 * 列数量
	 */
	private int numColumns = 1;
	private Context context;

	public ListAsGridBaseAdapter(Context context) {
		this.context = context;
	}

	public int getNumColumns() {
		return numColumns;
	}

	/**
	 * 设置列数量
	 * 
	 * @param numColumns
	 */
	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	/**
	 * 获取总体数量
	 * 
	 * @return
	 */
	public abstract int getItemCount();

	/**
	 * Row count, rounded up so a partial last row is kept: 7 items in 3 columns gives ceil(2.33) =
	 * 3 rows. numColumns must be above 0.
	 */
	@Override
	public int getCount() {
		return (int) Math.ceil(getItemCount() * 1f / getNumColumns());
	}

	public abstract View getItemView(int position, View convertView,
			ViewGroup parent);

	/**
	 * The column width is the parent's width split evenly, and 0 before layout. It only applies
	 * when a row or column view is first created, so reused ones keep their original widths.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("msg", "getView();");
		int columnWidth = 0;
		if (parent != null) {
			columnWidth = parent.getWidth() / numColumns;
		}

		if (convertView == null) {
			convertView = createItemRowView(position, columnWidth, parent);
		} else {
			LinearLayout layout = (LinearLayout) convertView;
			updateItemRowView(position, columnWidth, parent, layout);
		}
		return convertView;
	}

	/**
	 * Rebinds a recycled row in place. getItemView's return value is ignored for existing
	 * columns, so subclasses must update the passed view rather than replace it.
	 */
	private void updateItemRowView(int position, int columnWidth, ViewGroup parent,
			LinearLayout layout) {
		for (int i = 0; i < numColumns; i++) {
			int index = position * numColumns + i;
			View itemView = layout.getChildAt(i);
			if (index >= getItemCount()) {
				if (itemView != null) {
					itemView.setVisibility(View.GONE);
				}
				continue;
			}
			if (itemView == null) {
				addColumn(layout, index, columnWidth, parent);
			} else {
				itemView.setVisibility(View.VISIBLE);
				getItemView(index, itemView, parent);
			}
		}
	}

	/**
	 * Builds one row: with 3 columns, position 2 holds items 6, 7 and 8, stopping at the item
	 * count.
	 */
	LinearLayout createItemRowView(int position, int columnWidth,
			ViewGroup parent) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < numColumns; i++) {
			int index = position * numColumns + i;
			if (index >= getItemCount()) {
				break;
			}
			addColumn(layout, index, columnWidth, parent);
		}
		return layout;
	}

	/**
	 * Appends a newly built view for item index as a column of the given width.
	 */
	private void addColumn(LinearLayout layout, int index, int columnWidth, ViewGroup parent) {
		View itemView = getItemView(index, null, parent);
		LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lParam.width = columnWidth;
		itemView.setLayoutParams(lParam);
		layout.addView(itemView);
	}

}
