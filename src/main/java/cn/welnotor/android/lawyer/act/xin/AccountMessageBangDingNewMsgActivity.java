/*
 * Lets a logged-in user bind a new phone number or email, set a new password, or choose an
 * optional email, depending on the integer "xinbangdingType" extra (1 to 4). init relabels one
 * shared layout for the chosen mode. onClick runs the flows: the get-code row first checks through
 * LoginDao.verfiPhone that the phone or email is not taken, then asks AccountMessageDao to send a
 * code and starts a 60-second countdown. The bottom button submits the entered value and the code
 * (or the new password) and, on success, updates the cached UserEntity, stores it through
 * LocalKeeperNew and finishes with RESULT_OK plus an extra holding the new value.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AccountMessageDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定新手机、新邮箱或设置新密码，由 xinbangdingType 决定
 */
public class AccountMessageBangDingNewMsgActivity extends BaseTitleActivity implements OnClickListener {

	private EditText et_edit_msg_content;// 第二数据的编辑框
	private TextView tv_edit_msg_type;// 第二窜数据类型
	private RelativeLayout rl_get_yanzhengma;// 获取验证码及时间
	private RelativeLayout rl_edit_yanzhengma_line;// 验证码编辑的行
	private EditText et_edit_yanzhengma_content;// 验证码编辑框
	private TextView tv_yanzhengma_time;// 获取验证码
	private Button btn_bottom;
	private TextView tv_second_tishi_msg;// 提示文字
	private TextView tv_yanzhengma_tishi;
	private LinearLayout ll_youxiangyanzheng_tishi;
	private TextView tv_youxiangyanzheng_tishi;
	/**
	 * Token from the launching intent's "random" extra; it is sent unchanged with the password
	 * reset in mode 3.
	 */
	private String random;
	/**
	 * Mode from "xinbangdingType": 1 phone, 2 email, 3 password, 4 optional email. It picks the
	 * labels in init and the branch in onClick.
	 */
	private int type = 0;
	/**
	 * Seconds shown on the get-code label. The countdown lowers it, and it is set back to 60 when
	 * the timer ends or is replaced.
	 */
	private int secondsLeft = 60;
	/**
	 * Countdown that is running, kept so that a later code request can cancel it before starting a
	 * fresh one. Otherwise two timers would both lower secondsLeft.
	 */
	private CountDownTimer cdt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_message_bangding_new_msg);
		// init looks up views from the content layout, so it must run after setContentLayout.
		init();

	}

	private void init() {

		tv_second_tishi_msg = (TextView) findViewById(R.id.tv_second_tishi_msg);
		tv_edit_msg_type = (TextView) findViewById(R.id.tv_edit_msg_type);
		et_edit_msg_content = (EditText) findViewById(R.id.et_edit_msg_content);
		rl_get_yanzhengma = (RelativeLayout) findViewById(R.id.rl_get_yanzhengma);
		rl_edit_yanzhengma_line = (RelativeLayout) findViewById(R.id.rl_edit_yanzhengma_line);
		tv_yanzhengma_time = (TextView) findViewById(R.id.tv_yanzhengma_time);
		tv_yanzhengma_tishi = (TextView) findViewById(R.id.tv_yanzhengma_tishi);
		et_edit_yanzhengma_content = (EditText) findViewById(R.id.et_edit_yanzhengma_content);
		ll_youxiangyanzheng_tishi = (LinearLayout) findViewById(R.id.ll_youxiangyanzheng_tishi);
		tv_youxiangyanzheng_tishi = (TextView) findViewById(R.id.tv_youxiangyanzheng_tishi);
		// The "code sent" hint stays hidden until a send-code request succeeds.
		ll_youxiangyanzheng_tishi.setVisibility(View.GONE);

		rl_get_yanzhengma.setVisibility(View.VISIBLE);
		rl_get_yanzhengma.setOnClickListener(this);
		// Verification codes are digits, so the code box opens a numeric keyboard. Mode 3 replaces
		// this because that box holds the password confirmation.
		et_edit_yanzhengma_content.setInputType(InputType.TYPE_CLASS_NUMBER);
		btn_bottom = (Button) findViewById(R.id.btn_bottom);
		btn_bottom.setOnClickListener(this);
		// With a missing extra, type is 0. No case matches, so the labels keep their layout
		// defaults, and the bottom button does nothing.
		type = this.getIntent().getIntExtra("xinbangdingType", 0);
		random = this.getIntent().getStringExtra("random");
		switch (type) {
		case 1:// 绑定手机号
			this.setTitleText("绑定手机");
			tv_second_tishi_msg.setText("请输入您要绑定的新手机并进行验证");
			tv_edit_msg_type.setText("手机号");
			tv_yanzhengma_tishi.setText("验证码");
			et_edit_msg_content.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 2:// 绑定邮箱
			this.setTitleText("电子邮箱");
			tv_second_tishi_msg.setText("请输入您要绑定的新邮箱并进行验证");
			tv_edit_msg_type.setText("邮    箱");
			tv_yanzhengma_tishi.setText("验证码");
			break;
		// In password mode the second row becomes "confirm password", and the get-code row is
		// hidden because no code is sent.
		case 3:// 设置密码
			this.setTitleText("设置密码");
			tv_second_tishi_msg.setText("请设置新密码");
			tv_edit_msg_type.setText("新    密    码");
			tv_yanzhengma_tishi.setText("确认新密码");
			et_edit_msg_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			et_edit_yanzhengma_content.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			rl_get_yanzhengma.setVisibility(View.GONE);
			break;
		// Optional-email mode hides the code row. The address is only checked locally and
		// returned, with no server call.
		case 4:// 设置电子邮箱
			rl_edit_yanzhengma_line.setVisibility(View.GONE);
			this.setTitleText("电子邮箱");
			tv_second_tishi_msg.setText("");
			tv_edit_msg_type.setText("邮    箱");
			tv_yanzhengma_tishi.setText("验证码");
			et_edit_msg_content.setHint("选填（建议填写）");
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Get-code row. Mode 1 takes the phone path, and any other mode takes the email path.
		if (v.getId() == R.id.rl_get_yanzhengma) {// 发送验证
			if (type == 1) {
				ll_youxiangyanzheng_tishi.setVisibility(View.GONE);
				if (et_edit_msg_content.getText().toString() != null) {
					// The only phone check is length. For example, "13800000000" (11 digits)
					// passes, while "1380000000" (10) shows the format toast and clears the box.
					if (et_edit_msg_content.getText().toString().length() >= 11) {
						showLoading();
						Map<String, String> params = new HashMap<String, String>();
						params.put("nickName", et_edit_msg_content.getText().toString());
						// Before sending an SMS, the server is asked whether the number is already
						// an account. The value goes under the key "nickName".
						LoginDao.verfiPhone(params, new UIHandler<String>() {

							@Override
							public void onSuccess(Result<String> result) {
								cancelLoading();
								try {
									JSONObject jobj = new JSONObject(result.getData());
									boolean s = jobj.optBoolean("s");
									String d = jobj.optString("d");
									// A true "s" here means the number is already registered, so
									// no code is requested.
									if (s) {
										showToast("手机号码已被注册");
									} else {
										String c = jobj.optString("c");
										// Code "210013" shows the server's own message "m". Any
										// other non-success result goes on to request the SMS
										// code.
										if ("210013".equals(c)) {
											showToast(jobj.optString("m"));
										} else {
											getMobileVerification();
										}
									}
								} catch (JSONException e) {
									showToast("数据解析失败");
									e.printStackTrace();
								}
							}

							@Override
							public void onError(Result<String> result) {
								cancelLoading();
								showToast(result.getMsg());
							}
						});
					} else {
						showToast("手机号格式不正确，请重新输入");
						et_edit_msg_content.setText("");
						et_edit_msg_content.setFocusable(true);
						et_edit_msg_content.requestFocus();
					}
				} else {
					showToast("请填写要新绑定的手机号");
				}
			} else if (et_edit_msg_content.getText().toString() != null) {
				Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
				Matcher m = p.matcher(et_edit_msg_content.getText().toString());
				if (m.matches()) {
					showLoading();
					Map<String, String> params = new HashMap<String, String>();
					params.put("nickName", et_edit_msg_content.getText().toString());
					// The same verfiPhone call is reused for emails, again with the value under
					// "nickName".
					LoginDao.verfiPhone(params, new UIHandler<String>() {

						@Override
						public void onSuccess(Result<String> result) {
							cancelLoading();
							try {
								JSONObject jobj = new JSONObject(result.getData());
								boolean s = jobj.optBoolean("s");
								String d = jobj.optString("d");
								if (s) {
									showToast("该邮箱已被绑定");
								} else {
									String c = jobj.optString("c");

									if ("210013".equals(c)) {
										showToast(jobj.optString("m"));
									} else {
										getEmailVerification();
									}
								}
							} catch (JSONException e) {
								showToast("数据解析失败");
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Result<String> result) {
							cancelLoading();
							showToast(result.getMsg());
						}
					});
				} else {
					showToast("邮箱格式不正确，请重新填写");
					et_edit_msg_content.setText("");
					et_edit_msg_content.setFocusable(true);
					et_edit_msg_content.requestFocus();
				}
			} else {
				showToast("请填写要新绑定的邮箱");
			}
		}
		// Confirm button. It submits according to the mode set in init.
		if (v.getId() == R.id.btn_bottom) {// 底部的确认按钮
			switch (type) {
			case 1:
				showLoading();
				Map<String, String> params2 = new HashMap<String, String>();
				// Phone and code are trimmed before sending. The login token "k" comes from the
				// cached user, so a user must be logged in.
				params2.put("mobile", et_edit_msg_content.getText().toString().trim());// 填写的手机号
				params2.put("noteVerifyCode", et_edit_yanzhengma_content.getText().toString().trim());// 验证码
				params2.put("k", LoginManager.getInstance().getUserEntity().getToken());// 登录令牌
				AccountMessageDao.firstBindMobile(new UIHandler<String>() {

					@Override
					public void onSuccess(Result<String> result) {
						cancelLoading();
						try {
							JSONObject jobj = new JSONObject(result.getData());
							boolean s = jobj.optBoolean("s");
							String d = jobj.optString("d");
							String m = jobj.optString("m");
							// On success the cached user gets the new mobile and is written to
							// local storage, so that later screens read the updated value.
							if (s) {
								UserEntity entity = LoginManager.getInstance().getUserEntity();
								entity.setMobile(et_edit_msg_content.getText().toString().trim());
								LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), entity);
								Intent intent = new Intent();
								// The caller receives the entered number under
								// "phonenumModifyText".
								intent.putExtra("phonenumModifyText", et_edit_msg_content.getText().toString());
								setResult(RESULT_OK, intent);
								finish();
							} else {
								showToast(m);
							}
						} catch (JSONException e) {
							showToast("数据解析失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Result<String> result) {
						// Network errors only hide the loading state. No toast is shown here.
						cancelLoading();
					}
				}, params2);
				break;
			// Same flow as case 1, but for email, with the code under "emailVerifyCode" and the
			// result under "EmailModifyText".
			case 2:
				showLoading();
				Map<String, String> params = new HashMap<String, String>();
				params.put("email", et_edit_msg_content.getText().toString().trim());
				params.put("emailVerifyCode", et_edit_yanzhengma_content.getText().toString().trim());
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				AccountMessageDao.firstBindEmail(new UIHandler<String>() {

					@Override
					public void onSuccess(Result<String> result) {
						cancelLoading();
						try {
							JSONObject jobj = new JSONObject(result.getData());
							boolean s = jobj.optBoolean("s");
							String d = jobj.optString("d");
							String m = jobj.optString("m");
							if (s) {
								UserEntity entity = LoginManager.getInstance().getUserEntity();
								entity.setEmail(et_edit_msg_content.getText().toString().trim());
								LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), entity);
								Intent intent = new Intent();
								intent.putExtra("EmailModifyText", et_edit_msg_content.getText().toString());
								setResult(RESULT_OK, intent);
								finish();
							} else {
								showToast(m);
							}
						} catch (JSONException e) {
							showToast("数据解析失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Result<String> result) {
						cancelLoading();
					}
				}, params);
				break;
			case 3:
				if (et_edit_msg_content.getText().toString() != null) {
					// Password rule: 6 to 20 characters drawn from letters, digits and !@#$%^&*_.
					// For example, "abc123" passes, while "abc12" (too short) or "abc 123" (space)
					// fail.
					Pattern pd = Pattern.compile("^[0-9a-zA-Z!@#$%^&*_]{6,20}$");
					Matcher md = pd.matcher(et_edit_msg_content.getText().toString());
					if (md.matches()) {
						if (et_edit_yanzhengma_content.getText().toString() != null) {
							// Both boxes must be equal. On a mismatch, both are cleared and focus
							// returns to the first box.
							if (et_edit_msg_content.getText().toString()
									.equals(et_edit_yanzhengma_content.getText().toString())) {
								Map<String, String> params3 = new HashMap<String, String>();
								// The account is identified by the cached user's nickName and sent
								// as "mobile", together with the random token from the intent.
								params3.put("mobile", LoginManager.getInstance().getUserEntity().getNickName());
								params3.put("password", et_edit_msg_content.getText().toString());
								params3.put("random", random);
								AccountMessageDao.resetPassword(new UIHandler<String>() {

									@Override
									public void onSuccess(Result<String> result) {
										cancelLoading();
										try {
											JSONObject jobj = new JSONObject(result.getData());
											boolean s = jobj.optBoolean("s");
											String m = jobj.optString("m");
											if (s) {
												showToast("重置密码成功");
												setResult(RESULT_OK);
												// finish() only schedules closing, so the lines
												// after it still run and store the new password in
												// the cached user.
												finish();
												UserEntity entity = LoginManager.getInstance().getUserEntity();
												entity.setPassword(et_edit_msg_content.getText().toString());
												LocalKeeperNew.writeUserInfo(AccountMessageBangDingNewMsgActivity.this,
														entity);
											} else {
												showToast(m);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onError(Result<String> result) {
										cancelLoading();
										showToast("重置密码失败");
									}
								}, params3);
							} else {
								showToast("两次密码输入不一致，请重新输入");
								et_edit_msg_content.setText("");
								et_edit_yanzhengma_content.setText("");
								et_edit_msg_content.setFocusable(true);
								et_edit_msg_content.requestFocus();
							}
						} else {
							showToast("确认新密码不能为空");
							et_edit_msg_content.setFocusable(true);
							et_edit_msg_content.requestFocus();
						}
					} else {
						showToast("密码长度应为6-20位字符，支持英文字母、数字及 !@#$%^&*_");
					}
				} else {
					showToast("新密码不能为空");
					et_edit_msg_content.setFocusable(true);
					et_edit_msg_content.requestFocus();
				}
				break;
			// No request is made. The intent that started this screen is reused to carry the
			// result back.
			case 4:
				if (!TextUtils.isEmpty(et_edit_msg_content.getText().toString())) {
					Pattern p1 = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
					Matcher m1 = p1.matcher(et_edit_msg_content.getText().toString());
					if (m1.matches()) {
						Intent intent = this.getIntent();
						intent.putExtra("EmailModifyText", et_edit_msg_content.getText().toString());
						this.setResult(RESULT_OK, intent);
						this.finish();
					} else {
						showToast("邮箱格式不正确，请重新填写");
						et_edit_msg_content.setText("");
						et_edit_msg_content.setFocusable(true);
						et_edit_msg_content.requestFocus();
					}
				} else {
					// An empty email is allowed and returned as "".
					Intent intent = this.getIntent();
					intent.putExtra("EmailModifyText", "");
					this.setResult(RESULT_OK, intent);
					this.finish();
				}
				break;
			}
		}
	}

	/**
	 * Starts a 60-second countdown with one tick per second, which updates the get-code label.
	 */
	private void getTimer() {
		cdt = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {

				// The count starts at 60 and drops by one per tick, so the first tick displays
				// "重新获取(59)s".
				secondsLeft--;
				tv_yanzhengma_time.setText("重新获取(" + secondsLeft + ")s");
			}

			@Override
			public void onFinish() {
				// At the end the label returns to its idle text, and the counter is reset for the
				// next request.
				tv_yanzhengma_time.setText("获取验证码");
				secondsLeft = 60;
			}
		}.start();
	}

	/**
	 * 手机验证码获取接口(首次绑定)
	 */
	private void getMobileVerification() {
		// Called only after verfiPhone reports the number as free. It asks the server to send an
		// SMS code to the trimmed number, using the login token.
		showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", et_edit_msg_content.getText().toString().trim());
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		AccountMessageDao.firstBindMobileGetValidate(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					JSONObject jobj = new JSONObject(result.getData());
					boolean s = jobj.optBoolean("s");
					String d = jobj.optString("d");
					String m = jobj.optString("m");
					String c = jobj.optString("c");
					if (s) {
						ll_youxiangyanzheng_tishi.setVisibility(View.VISIBLE);
						tv_youxiangyanzheng_tishi
								.setText("已向您的手机" + et_edit_msg_content.getText().toString() + "发送了一条验证短信。请将手机中的6位验证码输入上方的输入框内，完成手机验证。");

						// A previous countdown is cancelled and the label reset before a new one
						// starts, so repeated requests restart from 60.
						if (cdt != null) {
							cdt.cancel();
							secondsLeft = 60;
							tv_yanzhengma_time.setText("获取验证码");
						}
						getTimer();
					} else {
						showToast(m);

					}
				} catch (JSONException e) {
					showToast("数据解析失败");
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getData());
			}
		}, params);
	}

	/**
	 * 邮箱验证码获取接口
	 */
	private void getEmailVerification() {
		// Email version of the SMS request, called only after the availability check passes. It
		// sends the trimmed address and the token.
		showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("email", et_edit_msg_content.getText().toString().trim());
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		AccountMessageDao.firstBindEmailGetValidate(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					JSONObject jobj = new JSONObject(result.getData());
					boolean s = jobj.optBoolean("s");
					String d = jobj.optString("d");
					String m = jobj.optString("m");
					String c = jobj.optString("c");
					if (s) {
						ll_youxiangyanzheng_tishi.setVisibility(View.VISIBLE);
						tv_youxiangyanzheng_tishi
								.setText("已向您的邮箱" + et_edit_msg_content.getText().toString() + "发送了一封验证邮件。请将邮箱中的6位验证码输入上方的输入框内，完成邮箱验证。");
						// Same countdown restart as for phones, so that only one timer updates
						// secondsLeft.
						if (cdt != null) {
							cdt.cancel();
							secondsLeft = 60;
							tv_yanzhengma_time.setText("获取验证码");
						}
						getTimer();
					} else {
						showToast(m);
					}
				} catch (JSONException e) {
					showToast("数据解析失败");
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getData());
			}
		}, params);
	}
}
