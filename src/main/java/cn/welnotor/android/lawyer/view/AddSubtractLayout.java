/*
 * Builds a horizontal "-", count, "+" stepper in code and keeps the count in a field. Each tap is
 * checked before it changes the count: minus against buyMin, plus against inventory first and then
 * buyMax. A tap that would break a limit sends one warning and leaves the count alone. Every
 * change goes through changeNumber, which updates the text and reports the new and old values.
 * Setters return this for chaining and do not recheck the current count.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 数量加减器：“-  数量  +”。超出购买上下限或库存时通过 OnWarnListener 提示，数量变化时回调 OnChangeValueListener。
 */
public class AddSubtractLayout extends LinearLayout {

	public interface OnChangeValueListener {
		void onChangeValue(int number, int before);
	}

	public interface OnWarnListener {
		void onWarningForBuyMax(int shouldBuyMax);

		void onWarningForBuyMin(int shouldBuyMin);

		void onWarningForInventory(int inventory);
	}

	/**
	 * Defaults: the count starts at 0, the minimum is 0, and inventory and buyMax are unlimited.
	 */
	private int number = 0;
	private int inventory = Integer.MAX_VALUE;
	private int buyMax = Integer.MAX_VALUE;
	private int buyMin = 0;
	private TextView tvNumber;
	private OnChangeValueListener onChangeValueListener;
	private OnWarnListener onWarnListener;

	public AddSubtractLayout(Context context) {
		super(context);
		init(context);
	}

	public AddSubtractLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 30 dp square buttons; the count's minimum width is 4/3 of that, 40 dp.
		int size = (int) (30 * getResources().getDisplayMetrics().density);
		TextView subtract = createButton(context, "-");
		tvNumber = new TextView(context);
		tvNumber.setGravity(Gravity.CENTER);
		tvNumber.setMinWidth(size * 4 / 3);
		tvNumber.setTextColor(0xFF333333);
		tvNumber.setText(String.valueOf(number));
		TextView add = createButton(context, "+");
		addView(subtract, new LayoutParams(size, size));
		addView(tvNumber, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
		addView(add, new LayoutParams(size, size));
		subtract.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with a count of 1 and buyMin 1, 0 < 1 sends the minimum warning and
				// the count stays at 1.
				if (number - 1 < buyMin) {
					if (onWarnListener != null) {
						onWarnListener.onWarningForBuyMin(buyMin);
					}
					return;
				}
				changeNumber(number - 1);
			}
		});
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inventory is checked before buyMax, so when both would be exceeded only the
				// inventory warning fires. For example, with a count of 3, inventory 3 and buyMax
				// 2, only the inventory warning is sent.
				if (number + 1 > inventory) {
					if (onWarnListener != null) {
						onWarnListener.onWarningForInventory(inventory);
					}
					return;
				}
				if (number + 1 > buyMax) {
					if (onWarnListener != null) {
						onWarnListener.onWarningForBuyMax(buyMax);
					}
					return;
				}
				changeNumber(number + 1);
			}
		});
	}

	private TextView createButton(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextSize(18);
		tv.setTextColor(getResources().getColor(R.color.common_font_blue));
		tv.setBackgroundResource(R.drawable.views_btn_blue_stroke);
		return tv;
	}

	/**
	 * The only place the count changes, so only taps trigger OnChangeValueListener; the limit
	 * setters never do.
	 */
	private void changeNumber(int newNumber) {
		int before = number;
		number = newNumber;
		tvNumber.setText(String.valueOf(number));
		if (onChangeValueListener != null) {
			onChangeValueListener.onChangeValue(number, before);
		}
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Changing a limit does not clamp a count that is already past it.
	 */
	public AddSubtractLayout setInventory(int inventory) {
		this.inventory = inventory;
		return this;
	}

	public AddSubtractLayout setBuyMax(int buyMax) {
		this.buyMax = buyMax;
		return this;
	}

	public AddSubtractLayout setBuyMin(int buyMin) {
		this.buyMin = buyMin;
		return this;
	}

	public AddSubtractLayout setOnWarnListener(OnWarnListener onWarnListener) {
		this.onWarnListener = onWarnListener;
		return this;
	}

	public AddSubtractLayout setOnChangeValueListener(OnChangeValueListener onChangeValueListener) {
		this.onChangeValueListener = onChangeValueListener;
		return this;
	}
}
