/*
 * Runs the forgot-password screen: the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password. The code button goes through VerificationPhone, which
 * checks the number with LoginDao.verfiPhone and then asks VerUtils.getRandom to send a code; that
 * callback starts the shared 60-second countdown, which locks the button. The submit button goes
 * through verify, which validates the fields and then calls findPwd. On success findPwd logs in
 * with the new password, closes LoginActivity if it is open, and finishes this screen. The phone,
 * code and password fields are filled by verify before findPwd and its login callback read them.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.VerUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPWDActivity extends BaseTitleActivity {
	private EditText et_phone;
	private EditText et_verification_code;
	private Button btn_verification_code;
	private EditText et_password;
	private Button btn_register;
	private CheckBox cb_password_hide;
	private View line_phone_bottom;
	private View line_code_bottom;
	private View line_pwd_bottom;
	/**
	 * Written by both VerificationPhone and verify, and read later by findPwd and its login
	 * callback, so it holds whatever was typed at the last button press.
	 */
	private String phone;
	/**
	 * A single timer instance built in initView and restarted each time a code request succeeds.
	 */
	private MyCountDownTimer mMyCountDownTimer;
	private String code;
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_reset_pwd_new);
		initView();
	}

	private void initView() {
		setTitleText("找回密码");
		et_phone = (EditText) findViewById(R.id.et_phone);
		line_phone_bottom = findViewById(R.id.line_phone_bottom);

		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		btn_verification_code = (Button) findViewById(R.id.btn_verification_code);
		line_code_bottom = findViewById(R.id.line_code_bottom);

		cb_password_hide = (CheckBox) findViewById(R.id.cb_password_hide);
		et_password = (EditText) findViewById(R.id.et_password);
		line_pwd_bottom = findViewById(R.id.line_pwd_bottom);

		btn_register = (Button) findViewById(R.id.btn_register);

		// Runs 60 seconds with one tick per second; onTick shows the whole seconds left, so 59400
		// ms remaining displays as 59s.
		mMyCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line_phone_bottom.setBackgroundColor(getResources()
							.getColor(R.color.common_font_blue));
				} else {
					line_phone_bottom.setBackgroundColor(getResources()
							.getColor(R.color.register_line));
				}
			}
		});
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
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line_pwd_bottom.setBackgroundColor(getResources().getColor(
							R.color.common_font_blue));
				} else {
					line_pwd_bottom.setBackgroundColor(getResources().getColor(
							R.color.register_line));
				}
			}
		});
		cb_password_hide
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked shows the password as plain text; unchecked restores the masked
						// text class with the password variation.
						if (isChecked) {
							et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

						} else {
							et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});
		btn_verification_code.setOnClickListener(click);
		btn_register.setOnClickListener(click);

	}

	/**
	 * One listener shared by both buttons, dispatching on view id to request a code or to submit.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_verification_code:
				VerificationPhone();
				break;
			case R.id.btn_register:
				verify();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 验证手机号
	 */
	private void VerificationPhone() {
		phone = et_phone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入您的手机号");
		} else if (phone.length() >= 11) {
			showLoading();
			Map<String, String> map = new HashMap<String, String>();
			// The number is sent under the key "nickName", read fresh from the field rather than
			// from phone.
			map.put("nickName", et_phone.getText().toString());
			LoginDao.verfiPhone(map, new UIHandler<String>() {
				@Override
				public void onError(Result<String> result) {
					cancelLoading();
					showToast(result.getMsg());
				}

				@Override
				public void onSuccess(Result<String> result) {
					cancelLoading();
					try {
						JSONObject json = new JSONObject(result.getData());

						// A true "s" means the number passed the server check; the timer starts
						// only from getRandom's callback, whatever flag that callback receives.
						if (json.optBoolean("s")) {
							VerUtils.getRandom(et_phone.getText()
									.toString(), ResetPWDActivity.this,
									new VerUtils.IsMyCountDownTimer() {
										@Override
										public void isStart(boolean b) {
											mMyCountDownTimer.start();
										}
									});
						} else {
							// When the server's "c" equals that value, its own "m" text is shown;
							// any other failure is reported as an unregistered number.
							if ("210013".equals(json.optString("c"))) {
								showToast(json.optString("m"));
							} else {
								showToast("手机号码尚未注册");
							}
						}
					} catch (JSONException e) {
						showToast("数据解析失败");
						e.printStackTrace();
					}
				}
			});
		} else {
			showToast("手机号码格式不正确，请重新输入");
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendMobileVerify() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("k", SharedPreferenceManager.getInstance().getToken());
		showLoading();
		LoginDao.sendMobileVerify(map, new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					JSONObject jsonData = new JSONObject(result.getData());
					boolean success = jsonData.optBoolean("s");
					String msg = jsonData.optString("m");
					if (success) {
						showToast("发送成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								mMyCountDownTimer.start();
							}
						});
					} else {
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据解析失败");
				}

			}
		});

	}

	/**
	 * 验证：手机号、短信验证码、密码
	 */
	private void verify() {

		// All three inputs are re-read on each submit so findPwd and the later login use the
		// current text.
		phone = et_phone.getText().toString();
		code = et_verification_code.getText().toString();
		password = et_password.getText().toString();

		// The checks run in order, so only the first empty field is reported.
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号");
		} else if (TextUtils.isEmpty(code)) {
			showToast("请输入验证码");
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
		} else {
			// Requires 6 to 20 characters drawn only from letters, digits and !@#$%^&*_; for
			// example "abc12" fails on length, "abc 123" fails on the space, and "abc_123" passes.
			String regex = "^[0-9a-zA-Z!@#$%^&*_]{6,20}$";
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(password);
			boolean result = matcher.matches();
			if (!result) {// 不满足条件，提醒重新输入
				showToast("密码长度应为6-20位字符，支持英文字母、数字及 !@#$%^&*_");
				return;
			} else {
				findPwd();
			}
		}
	}

	/**
	 * 找回密码，成功后自动登录
	 */
	private void findPwd() {
		showLoading();

		Map<String, String> map = new HashMap<String, String>();
		// The server expects password, phone, code and the stored token under the short keys p, m,
		// c and k.
		map.put("p", password);
		map.put("m", phone);
		map.put("c", code);
		map.put("k", SharedPreferenceManager.getInstance().getToken());
		LoginDao.findPwd(map, new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast("密码重置失败");
			}

			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject jsonData = new JSONObject(result.getData());

					String msg = jsonData.optString("m");

					// On success the loading indicator is left up; it is hidden only when the
					// follow-up login returns.
					if (jsonData.optBoolean("s")) {

						showToast(msg, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// The automatic login starts only after the message dialog is
								// cancelled, and it uses the phone and password kept from verify.
								LoginManager.getInstance().Login(phone,
										password, new UIHandler<String>() {
											@Override
											public void onError(
													Result<String> result) {
												// A failed login only hides the indicator, leaving
												// this screen open.
												cancelLoading();
											}

											@Override
											public void onSuccess(
													Result<String> result)
													throws Exception {
												cancelLoading();

												// Finishing the tracked LoginActivity as well as
												// this screen means the back stack no longer returns
												// to the login form after the login.
												BaseActivity activity = ActivityManager
														.getInstance()
														.getActivity(
																LoginActivity.class);
												if (activity != null) {
													activity.finish();
												}
												ResetPWDActivity.this.finish();

											}
										});
							}
						});

					} else {
						cancelLoading();
						showToast(msg);
					}
				} catch (JSONException e) {
					// A parse failure hides the indicator but shows no message.
					e.printStackTrace();
					cancelLoading();
				}

			}
		});
	}

	/**
	 * 倒计时
	 */
	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the button both for clicks and visually, and redraws a grey label
			// with the remaining seconds in a darker grey.
			btn_verification_code.setClickable(false);
			btn_verification_code.setEnabled(false);
			btn_verification_code.setText(Html
					.fromHtml("<font color = '" + "#bbbbbb" + "'>" + "重新获取"
							+ "</font>" + " <font color = '" + "#666666" + "'>"
							+ "(" + millisUntilFinished / 1000 + "s)" + "</font>" + " "));

		}

		@Override
		public void onFinish() {
			// Once the countdown ends, the plain label and the button's click and enabled states
			// come back.
			btn_verification_code.setText("获取验证码");
			btn_verification_code.setClickable(true);
			btn_verification_code.setEnabled(true);
		}
	}

}
