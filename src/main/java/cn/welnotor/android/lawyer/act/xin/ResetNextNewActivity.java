/*
 * Handles the second step of password recovery: it shows the mobile number received as
 * "currentPhoneNum", lets the user request an SMS code through VerUtils.getRandom, and forwards
 * the number and the typed code to ResetPasswrodNewActivity. MyCountDownTimer is started from the
 * send callbacks; it disables the send button for 60 seconds and then restores it. The code is not
 * checked on this screen, only required to be non-empty.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.VerUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetNextNewActivity extends BaseTitleActivity {

	private TextView tv_phone;
	// 手机号
	private View line_phone_bottom;
	// 手机号下边的线
	private EditText et_verification_code;
	// 验证码
	private Button btn_verification_code;
	private View line_code_bottom;
	// 验证码下边的线
	private Button btn_register;
	private String currentPhoneNum;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_reset_next_new);
		initView();
	}

	private MyCountDownTimer mMyCountDownTimer;

	private void initView() {
		setTitleText("重置密码");
		currentPhoneNum = getIntent().getStringExtra("currentPhoneNum");
		tv_phone = (TextView) findViewById(R.id.et_phone);
		// 仅对完整的手机号做打码显示
		if (currentPhoneNum != null && currentPhoneNum.length() >= 11) {
			// Only the middle four digits are masked: "13812345678" becomes "138****5678".
			// Characters after the eleventh are dropped, and a shorter or null value is shown
			// unmasked.
			tv_phone.setText(currentPhoneNum.substring(0, 3) + "****"
					+ currentPhoneNum.substring(7, 11));
		} else {
			tv_phone.setText(currentPhoneNum);
		}
		line_phone_bottom = findViewById(R.id.line_phone_bottom);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		btn_verification_code = (Button) findViewById(R.id.btn_verification_code);
		line_code_bottom = findViewById(R.id.line_code_bottom);
		btn_register = (Button) findViewById(R.id.btn_register);
		// The timer runs for 60000 ms with 1000 ms ticks, so the label counts down about once a
		// second.
		mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
		et_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line_code_bottom.setBackgroundColor(getResources()
							.getColor(R.color.common_font_blue));
				} else {
					line_code_bottom.setBackgroundColor(getResources()
							.getColor(R.color.register_line));
				}

			}
		});
		btn_verification_code.setOnClickListener(click);
		btn_register.setOnClickListener(click);
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_verification_code:
				// The countdown starts only from VerUtils' callback. Its isStart argument is
				// ignored, so any call starts the timer.
				VerUtils.getRandom(currentPhoneNum, ResetNextNewActivity.this,
						new VerUtils.IsMyCountDownTimer() {

							@Override
							public void isStart(boolean isStart) {
								mMyCountDownTimer.start();
							}
						});
				break;
			case R.id.btn_register:
				// An empty number blocks the flow. This covers a missing extra and the "" the
				// first screen forwards when "mobile" is absent.
				if (TextUtils.isEmpty(currentPhoneNum)) {
					showToast("输入账号未绑定手机号，无法找回密码");
				} else {
					verify();
				}
				break;
			default:
				break;
			}
		}
	};

	private void verify() {
		String yanzheng = et_verification_code.getText().toString();
		if (TextUtils.isEmpty(yanzheng)) {
			showToast("请输入您的验证码");
		} else {
			// The code is passed on unchecked under the extra "result", and the number under the
			// lower-case key "currentphonenum". The receiving screen must read those exact keys.
			Intent intent = new Intent(ResetNextNewActivity.this,
					ResetPasswrodNewActivity.class);
			intent.putExtra("currentphonenum", currentPhoneNum);
			intent.putExtra("result", yanzheng);
			startActivity(intent);
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendMobileVerify() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", currentPhoneNum);
		// The "k" sent here is the same stored key the first screen used for the captcha.
		map.put("k", SharedPreferenceManager.getInstance().getToken());
		showLoading();
		LoginDao.sendMobileVerify(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					JSONObject json = new JSONObject(result.getData());
					json.optString("d");
					boolean isSuc = json.optBoolean("s");
					String m = json.optString("m");
					if (isSuc) {
						// The countdown begins from the cancel listener handed to showToast, not
						// at once on success.
						showToast("发送成功",new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								mMyCountDownTimer.start();
							}
						});
					} else {
						showToast(m);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据解析失败");
				}

			}

			@Override
			public void onError(Result<String> result) {
				// On failure the server's message is shown and the spinner is closed.
				showToast(result.getMsg());
				cancelLoading();
			}
		});
	}

	/**
	 * 重置密码时发送验证码倒计时
	 */
	class MyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            总倒计时时间
		 * @param countDownInterval
		 *            自动倒计时间隔时间
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and makes the button clickable and enabled again, so another code
			// can be requested.
			btn_verification_code.setText("获取验证码");
			btn_verification_code.setClickable(true);
			btn_verification_code.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling again on every tick keeps the button blocked for the whole countdown.
			btn_verification_code.setClickable(false);
			btn_verification_code.setEnabled(false);
			// Integer division truncates the seconds: 45999 ms left shows "(45s)".
			btn_verification_code.setText(Html
					.fromHtml("<font color = '#bbbbbb'>重新获取</font> <font color = '#666666'>("
							+ millisUntilFinished / 1000 + "s)</font> "));
		}
	}

}
