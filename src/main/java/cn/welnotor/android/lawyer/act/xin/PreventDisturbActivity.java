/*
 * Edits the do-not-disturb hours stored in the login manager's message setting, on whole-hour
 * steps. initView reads the stored start and end, sets the toggle from them, and points two
 * pickers at their hour indexes. Moving a picker updates the matching label and turns the toggle
 * on. Save reads the labels and the toggle, then sends the range to the server through saveTime.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.view.CustomNumberPicker;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.util.TagUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PreventDisturbActivity extends BaseActivity {
	private TextView tv_cancel_prevent, tv_save_disturb, tv_time_prevent01,
			tv_time_prevent03;
	private ToggleButton togglebutton;
	/**
	 * Picker indexes into times for the start and end labels. Each stays 0 when the stored hour
	 * matches no entry.
	 */
	private int time_num01, time_num03;
	private CustomNumberPicker time01, time02;
	String startTime, endTime;
	/**
	 * Hourly labels from 00:00 to 23:00; picker values 0 to 23 index into them. There is no 24:00
	 * entry.
	 */
	private String[] times = { "00:00", "01:00", "02:00", "03:00", "04:00",
			"05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
			"12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
			"19:00", "20:00", "21:00", "22:00", "23:00" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prevent_disturb);
		initView();
	}

	private void initView() {
		tv_save_disturb = (TextView) findViewById(R.id.tv_save_disturb);
		tv_cancel_prevent = (TextView) findViewById(R.id.tv_cancel_prevent);
		tv_save_disturb.setOnClickListener(click);
		tv_cancel_prevent.setOnClickListener(click);
		togglebutton = (ToggleButton) findViewById(R.id.togglebutton);
		// Stored values are cut to their first five characters, so "22:00:00" becomes "22:00".
		// Both must be at least five characters long.
		startTime = LoginManager.getInstance().getMessageSetting()
				.getFreeTimeStart().substring(0, 5);
		endTime = LoginManager.getInstance().getMessageSetting()
				.getFreeTimeEnd().substring(0, 5);
		Log.i("test", LoginManager.getInstance().getMessageSetting()
				.getFreeTimeStart());
		// The full-day range 00:00 to 24:00 is how "off" is stored, the same range save writes
		// when the toggle is off.
		if (TextUtils.equals(startTime, "00:00")
				&& TextUtils.equals(endTime, "24:00")) {
			togglebutton.setChecked(false);
		} else {
			togglebutton.setChecked(true);
		}
		time01 = (CustomNumberPicker) findViewById(R.id.time01);
		time02 = (CustomNumberPicker) findViewById(R.id.time02);
		tv_time_prevent01 = (TextView) findViewById(R.id.tv_time_prevent01);
		tv_time_prevent03 = (TextView) findViewById(R.id.tv_time_prevent03);
		tv_time_prevent01.setText(startTime);
		Log.i("test", LoginManager.getInstance().getMessageSetting()
				.getFreeTimeStart());
		// 24:00 has no entry in times, so it is shown as 00:00, which maps to index 0.
		if (TextUtils.equals(endTime, "24:00")) {
			tv_time_prevent03.setText("00:00");
		} else {
			tv_time_prevent03.setText(endTime);
		}

		// Linear lookup of each label's index, so "22:00" gives 22. A label not in times, such as
		// "08:30", leaves the index at 0.
		for (int i = 0; i < times.length; i++) {
			if (TextUtils.equals(tv_time_prevent01.getText(),
					times[i])) {
				time_num01 = i;
			}
		}
		for (int i = 0; i < times.length; i++) {
			if (TextUtils.equals(tv_time_prevent03.getText(),
					times[i])) {
				time_num03 = i;
			}
		}
		setNumberPickerStyle(time01, time_num01);
		setNumberPickerStyle(time02, time_num03);
		Log.i("test", LoginManager.getInstance().getMessageSetting()
				.getFreeTimeStart());

	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_cancel_prevent:
				finish();
				break;
			case R.id.tv_save_disturb:
				// With the toggle on, the picked hours are saved with seconds appended, so "22:00"
				// becomes "22:00:00"; equal start and end are refused with a toast. With the
				// toggle off, the full-day range is saved.
				if (togglebutton.isChecked()) {
					if (!TextUtils.equals(
							tv_time_prevent01.getText(),
							tv_time_prevent03.getText()))
						saveTime(tv_time_prevent01.getText().toString()
								+ ":00", tv_time_prevent03.getText().toString()
								+ ":00");
					else
						showToast("不能选择同一时间");
				} else
					saveTime("00:00:00", "24:00:00");
				break;
			}
		}
	};

	/**
	 * Binds a picker to times over 0 to 23, sets its starting index, and blocks typed edits so
	 * values only change by scrolling.
	 */
	private void setNumberPickerStyle(CustomNumberPicker picker,
			int value) {
		Log.i("test",
				LoginManager.getInstance().getMessageSetting()
						.getFreeTimeStart());
		picker.setDisplayedValues(times);
		picker.setMinValue(0);
		picker.setMaxValue(times.length - 1);
		// 设置默认值
		picker.setValue(value);
		picker.setNumberPickerDividerColor(picker); // 修改颜色
		picker.setOnValueChangedListener(onValueChangedListener); // 监听值变化
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); // 设置禁止编辑

	}

	private NumberPicker.OnValueChangeListener onValueChangedListener = new NumberPicker.OnValueChangeListener() {

		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Any scroll turns the toggle on, so a save right after stores the picked range rather
			// than the off range.
			togglebutton.setChecked(true);
			switch (picker.getId()) {
			case R.id.time01:
				tv_time_prevent01.setText(times[picker.getValue()]);
				break;
			case R.id.time02:
				tv_time_prevent03.setText(times[picker.getValue()]);
				break;
			}
		}
	};

	/**
	 * The parameters hide the startTime and endTime fields. Sends the user id and both times. An
	 * "s" of false, or an error, only clears the spinner: no message is shown and the screen stays
	 * open.
	 */
	private void saveTime(final String startTime, final String endTime) {
		// The local setting is written only after the server call succeeds and returns s true.
		RequestParams params = new RequestParams();
		showLoading();
		params.put("userid", LoginManager.getInstance().getUserEntity().getId());
		params.put("freeTimeStart", startTime);
		params.put("freeTimeEnd", endTime);
		LoginDao.commitDisturbTime(params, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					JSONObject json = new JSONObject(result.getData());
					boolean isSuccess = json.optBoolean("s");

					if (isSuccess) {
						LoginManager.getInstance().getMessageSetting()
								.setFreeTimeStart(startTime);
						LoginManager.getInstance().getMessageSetting().setFreeTimeEnd(endTime);
						// 免打扰发生变化，重新设置阿里云推送
						TagUtil.setAliYunPushTime();
						showToast("保存成功", new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
			}
		});
	}
}
