package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Stand-in for OptionsPickerBuilder of Android-PickerView: configures an OptionsPickerView. */
public class OptionsPickerBuilder {
	public final Context context;
	public final OnOptionsSelectListener listener;
	public int dividerColor = 0xFFD5D5D5;
	public int textColorCenter = 0xFF2A2A2A;
	public int contentTextSize = 18;

	public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public OptionsPickerBuilder setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		return this;
	}

	public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
		this.textColorCenter = textColorCenter;
		return this;
	}

	/** Text size of the choices, in sp. */
	public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
		// Applied only on Android 10 and later by the NumberPicker wheels; the library's own wheel
		// uses it on every version.
		this.contentTextSize = contentTextSize;
		return this;
	}

	public <T> OptionsPickerView<T> build() {
		return new OptionsPickerView<>(this);
	}
}
