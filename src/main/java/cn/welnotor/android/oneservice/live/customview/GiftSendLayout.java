/*
 * Builds a gift-sending panel in code: a grid of the gifts that GiftManager holds, above a bar
 * with the coin balance, a quantity field and a send button. The adapter reads GiftManager's list
 * on every call, so the panel keeps no copy of it. The selected index is the only state shared
 * between the grid cells and the send button. Callers must call setRefresh after that list
 * changes, which clears the selection and redraws the grid.
 */
package cn.welnotor.android.oneservice.live.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.oneservice.live.bean.GiftInfoBean;

import java.util.List;

/**
 * 送礼面板：礼物表格（GiftManager 的列表）、猎币余额、数量与“赠送”按钮
 */
public class GiftSendLayout extends LinearLayout {
	private final GridView grid;
	private final TextView balance;
	private final EditText number;
	private final GiftAdapter adapter = new GiftAdapter();
	/**
	 * Index into GiftManager's list of the tapped cell. -1 means nothing is chosen, and the send
	 * button ignores taps until a cell has been tapped.
	 */
	private int selected = -1;
	private OnGiftItemClickListener listener;

	public interface OnGiftItemClickListener {
		void onClick(GiftInfoBean.DBean gift, int number);
	}

	public GiftSendLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 4);
	}

	/**
	 * columns sets the grid's column count; the public constructor passes 4.
	 */
	protected GiftSendLayout(Context context, AttributeSet attrs, int columns) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xCC000000);
		grid = new GridView(context);
		grid.setNumColumns(columns);
		grid.setAdapter(adapter);
		// A height of 0 with weight 1 lets the grid take all the height that the bar below does
		// not use.
		addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		balance = label(context, "猎币：0");
		bar.addView(balance, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		number = new EditText(context);
		number.setInputType(InputType.TYPE_CLASS_NUMBER);
		number.setText("1");
		number.setTextColor(Color.WHITE);
		bar.addView(number);
		Button send = new Button(context);
		send.setText("赠送");
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<GiftInfoBean.DBean> gifts = GiftManager.getInstance().getGifts();
				// The upper bound is checked as well because the list is read again at tap time
				// and may have shrunk since the cell was chosen.
				if (listener == null || selected < 0 || selected >= gifts.size()) {
					return;
				}
				int count;
				try {
					count = Integer.parseInt(number.getText().toString());
				} catch (NumberFormatException e) {
					// Empty text, non-numeric text and numbers beyond int range all fall back to
					// 1. Zero or negative values are raised to 1 by Math.max, so "0" and "-3" both
					// send 1.
					count = 1;
				}
				listener.onClick(gifts.get(selected), Math.max(1, count));
			}
		});
		bar.addView(send);
		addView(bar);
	}

	private static TextView label(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setPadding(8, 8, 8, 8);
		return view;
	}

	/**
	 * 猎币余额
	 */
	public void setData(long coins) {
		balance.setText("猎币：" + coins);
	}

	/**
	 * 礼物列表更新后重画
	 */
	public void setRefresh() {
		// Clearing the selection stops an index from the old list from picking a different gift in
		// the new one.
		selected = -1;
		adapter.notifyDataSetChanged();
	}

	public void setItemClickListener(OnGiftItemClickListener listener) {
		this.listener = listener;
	}

	private class GiftAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return GiftManager.getInstance().getGifts().size();
		}

		@Override
		public Object getItem(int position) {
			return GiftManager.getInstance().getGifts().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GiftInfoBean.DBean gift = GiftManager.getInstance().getGifts().get(position);
			TextView item = label(parent.getContext(), gift.getGiftName() + "\n" + gift.getPrice() + "猎币");
			// A tap sets selected and notifyDataSetChanged rebuilds every cell, which moves the
			// highlight to the new cell.
			item.setBackgroundColor(position == selected ? 0x55FFFFFF : Color.TRANSPARENT);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selected = position;
					notifyDataSetChanged();
				}
			});
			return item;
		}
	}
}
