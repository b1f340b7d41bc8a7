/*
 * Lets a GridView show full-width header rows by wrapping the real adapter in HeaderAdapter, which
 * puts one row of cells in front of the items for each header. The first cell of each header row
 * holds the header in a container measured to the grid's content width. The other cells in that
 * row are invisible blanks as tall as the header. setAdapter and addHeaderView both rebuild the
 * wrapper, so headers can be added before or after the adapter.
 */
package cn.welnotor.android.oneservice.live.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的 GridView：每个头部占一整行（行首格放头部并撑满整行宽，其余格留空）。
 * 点击回调的 position 含头部所占的格数
 */
public class GridViewWithHeaderAndFooter extends GridView {
	private final List<View> headers = new ArrayList<>();
	/**
	 * The caller's adapter, kept so that addHeaderView can wrap it again.
	 */
	private ListAdapter innerAdapter;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View header) {
		headers.add(header);
		// Setting the adapter again makes the grid reload with the new header row. Without an
		// adapter there is nothing to wrap yet, and setAdapter will wrap it later.
		if (innerAdapter != null) {
			setAdapter(innerAdapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		innerAdapter = adapter;
		// With no headers, or a null adapter, the caller's adapter is passed straight through, so
		// positions are not shifted.
		super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private int columns() {
		// Values below one are raised to 1, so the divisions and modulos in HeaderAdapter never
		// divide by zero.
		return Math.max(1, getNumColumns());
	}

	/**
	 * 宽度取整个 GridView 内容区宽度的容器
	 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's own measured width minus its padding, so a header spans all columns
			// rather than the single cell GridView offers. Until the grid has a width, the given
			// spec is used.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : widthMeasureSpec, heightMeasureSpec);
		}
	}

	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			// Forwards the inner adapter's change events so the grid refreshes when the wrapped
			// data changes.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			// Example: 2 headers in a 4-column grid take 8 cells, so item 0 of the inner adapter
			// sits at position 8.
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : adapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerCells() && adapter.isEnabled(position - headerCells());
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header cells are disabled, so the grid has to ask isEnabled for each position.
			return false;
		}

		@Override
		public int getViewTypeCount() {
			// Adds two view types after the inner adapter's own: one for header containers and one
			// for blank fillers. This keeps recycled views of different kinds apart.
			return adapter.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			if (position < headerCells()) {
				return position % columns() == 0 ? adapter.getViewTypeCount() : adapter.getViewTypeCount() + 1;
			}
			return adapter.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				return adapter.getView(position - headerCells(), convertView, parent);
			}
			// Example with 4 columns: positions 0 to 3 belong to header 0. At position 4, 4 / 4 =
			// 1 and 4 % 4 = 0, so header 1 goes into a new container.
			final View header = headers.get(position / columns());
			if (position % columns() == 0) {
				FullWidthLayout container = new FullWidthLayout(parent.getContext());
				// A header already placed by an earlier getView call is moved into the new
				// container, since a View can have only one parent.
				if (header.getParent() instanceof ViewGroup) {
					((ViewGroup) header.getParent()).removeView(header);
				}
				container.addView(header);
				return container;
			}
			// 同一行的空格子与头部等高
			View blank = new View(parent.getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// The width follows the cell, and the height copies the header's last measured
					// height so the row stays as tall as the header.
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
				}
			};
			blank.setVisibility(INVISIBLE);
			return blank;
		}
	}
}
