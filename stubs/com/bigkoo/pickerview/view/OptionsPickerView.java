package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Stand-in for OptionsPickerView of Android-PickerView: a bottom dialog with one to three linked
 * wheels (the second lists the children of the first choice, the third those of the first two).
 * "确定" hands the chosen positions to the OnOptionsSelectListener. An item shows its
 * getPickerViewText() when it has one, else its toString().
 */
public class OptionsPickerView<T> {
	private final OptionsPickerBuilder builder;
	private final Dialog dialog;
	/**
	 * Platform NumberPicker wheels take the place of the library's own WheelView, so its other
	 * styling options have no counterpart here.
	 */
	private final NumberPicker[] wheels = new NumberPicker[3];
	private List<T> options1;
	private List<List<T>> options2;
	private List<List<List<T>>> options3;

	public OptionsPickerView(OptionsPickerBuilder builder) {
		this.builder = builder;
		dialog = new Dialog(builder.context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(builder.context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(builder.context);
		TextView cancel = button("取消", Gravity.START | Gravity.CENTER_VERTICAL);
		final TextView submit = button("确定", Gravity.END | Gravity.CENTER_VERTICAL);
		bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(bar);
		View line = new View(builder.context);
		line.setBackgroundColor(builder.dividerColor);
		root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		LinearLayout row = new LinearLayout(builder.context);
		for (int i = 0; i < 3; i++) {
			final int column = i;
			wheels[i] = new NumberPicker(builder.context);
			wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// This colours every row, not just the centre one as the library's textColorCenter
				// does; below Android 10 colour and size are skipped, since NumberPicker has no
				// such setters there.
				wheels[i].setTextColor(builder.textColorCenter);
				wheels[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
						builder.context.getResources().getDisplayMetrics()));
			}
			wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					refill(column + 1);
				}
			});
			row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(row);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				OptionsPickerView.this.builder.listener.onOptionsSelect(value(0), value(1), value(2), submit);
			}
		});
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private TextView button(String text, int gravity) {
		TextView view = new TextView(builder.context);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		view.setTextColor(0xFF057DFF);
		view.setGravity(gravity);
		view.setPadding(40, 30, 40, 30);
		return view;
	}

	private int value(int column) {
		return wheels[column].getVisibility() == View.VISIBLE ? wheels[column].getValue() : 0;
	}

	private static String text(Object item) {
		try {
			// Calls getPickerViewText by reflection on any item with a public method of that name,
			// whereas the library uses it only for items implementing its IPickerViewData.
			return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
		} catch (Exception e) {
			return String.valueOf(item);
		}
	}

	/** Fills the wheels from the given column on, following the choices before it. */
	private void refill(int from) {
		for (int column = from; column < 3; column++) {
			List<?> items = null;
			if (column == 0) {
				items = options1;
			} else if (column == 1 && options2 != null && value(0) < options2.size()) {
				items = options2.get(value(0));
			} else if (column == 2 && options3 != null && value(0) < options3.size()
					&& value(1) < options3.get(value(0)).size()) {
				items = options3.get(value(0)).get(value(1));
			}
			boolean shown = column == 0 || (column == 1 ? options2 : options3) != null;
			wheels[column].setVisibility(shown ? View.VISIBLE : View.GONE);
			String[] values = new String[items == null || items.isEmpty() ? 1 : items.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = items == null || items.isEmpty() ? "" : text(items.get(i));
			}
			wheels[column].setDisplayedValues(null);
			wheels[column].setMinValue(0);
			wheels[column].setMaxValue(values.length - 1);
			wheels[column].setDisplayedValues(values);
			wheels[column].setValue(0);
			wheels[column].setWrapSelectorWheel(false);
		}
	}

	public void setPicker(List<T> options1Items) {
		setPicker(options1Items, null, null);
	}

	public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
		options1 = options1Items;
		options2 = options2Items;
		options3 = options3Items;
		refill(0);
	}

	public void show() {
		dialog.show();
	}
}
