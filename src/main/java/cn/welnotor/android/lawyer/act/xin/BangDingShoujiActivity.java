/*
 * Binds a mobile number to the user whose id arrives in the "userid" intent extra, then logs in
 * again with the stored account. Tapping the code button first asks the server whether the number
 * is already bound. Only if it is not bound does it request a verification code through VerUtils,
 * and that request's callback starts the 60-second button countdown. Tapping OK posts user id,
 * number and code. A successful bind leads, once its toast is cancelled, to Login(), which reuses
 * the username and password read in initView and finally returns to the home screen.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.util.AccountUtil;
import cn.welnotor.android.lawyer.util.VerUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BangDingShoujiActivity extends BaseTitleActivity {
	private EditText et_verification_code;
	private EditText et_phone;
	private Button btn_verification_code;
	private Button btn_ok;
	private View line_code_bottom;
	private View line_phone_bottom;
	/**
	 * Created in initView with 60000 ms total and 1000 ms ticks, so the code button stays locked
	 * for about a minute after each code request.
	 */
	private MyCountDownTimer mMyCountDownTimer;
	/**
	 * Sent as "userId" in bindMobile; it is null when the launching intent carried no "userid"
	 * extra.
	 */
	private String userid;
	private String random  ="";
	/**
	 * Filled from AccountUtil in initView, together with password, and used later only by Login()
	 * after a successful bind.
	 */
	private String username ="" ;
	private String password ="" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_bangding_phone);
		initView();	
	}

	private void initView() {
		setTitleText("绑定手机");
		userid = getIntent().getStringExtra("userid");
		username = new AccountUtil().getUSER_USERNAME();
		password = new AccountUtil().getUSER_PASSWORD();
		et_verification_code = (EditText)findViewById(R.id.et_verification_code);
		btn_verification_code = (Button)findViewById(R.id.btn_verification_code);
		line_code_bottom = findViewById(R.id.line_code_bottom);
		et_phone = (EditText)findViewById(R.id.et_phone);
		line_phone_bottom = findViewById(R.id.line_phone_bottom);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
		// The underline below each input turns blue while its field has focus and returns to the
		// register line colour when focus leaves.
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
				}else {
					line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
				}
			}
		});
		et_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					line_code_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
				}else {
					line_code_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
				}
			}
		});
		btn_verification_code.setOnClickListener(click);
		btn_ok.setOnClickListener(click);
	}

	/**
	 * One listener serves both buttons and picks the action by view id.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.btn_verification_code://验证码
				VerificationPhone();
				break;
			case R.id.btn_ok://确定
				bindMobile();
				break;

			default:
				break;
			}
			
		}
	};
	/**
	 * 检验手机
	 */
	private void VerificationPhone() {
	      	String num=et_phone.getText().toString();
			if (TextUtils.isEmpty(num)) {
				showToast("请输入您的手机号");
			}else{
				boolean isPhone =false;
				// The number is judged only by length: any non-empty text of 11 or more characters
				// passes, so "12345678901" passes and a 10-character entry gets the format toast.
				isPhone=num.length() >=11;
				if (isPhone) {
					showLoading();
					Map<String, String> postParams = new HashMap<String, String>();
					// The server's existence check takes the phone number under the key
					// "nickName", not "mobile".
					postParams.put("nickName", et_phone.getText().toString());
					LoginDao.verfiPhone(postParams, new UIHandler<String>(){
					
						@Override
						public void onSuccess(Result<String> respone) {
							cancelLoading();
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(respone.getData());
								// optBoolean gives false when "s" is missing, so a reply without
								// it goes down the not-yet-bound path.
								boolean state = jsonObject.optBoolean("s");
								String data = jsonObject.optString("d");
								if (state) {
									//号码已被绑定
									showToast("该手机号码已被绑定，请更换手机号后重试");
								}else{
									String code = jsonObject.optString("c");
									// When the reply carries this particular code, the server's
									// "m" text is shown and no verification code is requested.
									if ("210013".equals(code)) {
										//显示服务端返回的失败信息
										showToast(jsonObject.optString("m"));
									}else{
										
										// VerUtils sends the code request; the countdown starts
										// from its callback, and the boolean it passes is ignored.
										VerUtils.getRandom(et_phone.getText().toString(), BangDingShoujiActivity.this,new VerUtils.IsMyCountDownTimer() {
											
											@Override
											public void isStart(boolean g) {
												mMyCountDownTimer.start();
											}
										});
									}
								}
							} catch (JSONException e) {
								// cancelLoading already ran at the top of onSuccess, so a parse
								// failure only needs the toast.
								showToast("数据解析失败");
								e.printStackTrace();
							}
						}
						@Override
						public void onError(Result<String> respone) {
							cancelLoading();
							showToast(respone.getMsg());
						}
					});
				}else{
					showToast("手机号码格式不正确，请重新输入");
				}
			}
	}
	/**
	 * 绑定手机
	 */
	private void bindMobile() {
		// The code is checked before the phone, so with both fields empty the user is asked for
		// the code first.
		String verification = et_verification_code.getText().toString();
		if (TextUtils.isEmpty(verification)) {
			showToast("请输入您的验证码");
		}else{
			String phone = et_phone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入您的手机号");
			}else{
				showLoading();
				HashMap<String, String> postParams = new HashMap<String, String>();
				postParams.put("userId", userid);
				postParams.put("mobile", phone);
				postParams.put("code", verification);
				LoginDao.bindMobile(postParams, new UIHandler<String>() {
					
					@Override
					public void onSuccess(Result<String> respone) {
						cancelLoading();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(respone.getData());
							boolean state = jsonObject.optBoolean("s");
							String data = jsonObject.optString("d");
							String msg = jsonObject.optString("m");
							// An empty server message is replaced by a default success or failure
							// text before the toast.
							if (state) {
								if (TextUtils.isEmpty(msg)) {
									msg = "绑定手机成功";
								}
								// Login() runs only when this toast's dialog is cancelled, not as
								// soon as the bind succeeds.
								showToast(msg,new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										Login();
									}
								});
								
							}else{
								if (TextUtils.isEmpty(msg)) {
									msg = "绑定手机失败";
								}
								showToast(msg);
							}
							
						} catch (JSONException e) {
							showToast("数据解析失败");
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(Result<String> respone) {
						showToast(respone.getMsg());
						cancelLoading();
					}
				});
			}
		}
	}
	/**
	 * 发送验证码
	 */
	private void getVerification() {
		String phone = et_phone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入您的手机号");
		}else{
			showLoading();
			HashMap<String, String> postParams = new HashMap<String, String>();
			postParams.put("mobile", et_phone.getText().toString());
			LoginDao.sendMobileVerify(postParams, new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> respone) {
					cancelLoading();
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(respone.getData());
						String data = jsonObject.optString("d");
						boolean status = jsonObject.optBoolean("s");
						String message = jsonObject.optString("m");
						if (status) {
							showToast("发送成功", new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									mMyCountDownTimer.start();
								}
							});

						}else{
							showToast(message);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("数据解析失败");
					} 
				}
				
				@Override
				public void onError(Result<String> respone) {
					showToast(respone.getMsg());
					cancelLoading();
				}
			});
		}
	}
	
	
	/**
	 * Inner (non-static) so that its callbacks can reach btn_verification_code directly.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Every tick disables the button again, and only onFinish enables it, so repeated taps
			// cannot start overlapping requests during the countdown.
			btn_verification_code.setClickable(false);
			btn_verification_code.setEnabled(false);
			// Seconds are truncated by integer division, e.g. 45500 ms left shows "(45s)".
			btn_verification_code.setText(Html.fromHtml("<font color = '#bbbbbb'>重新获取</font> <font color = '#666666'>("+ millisUntilFinished/1000 + "s)</font> "));
			
		}

		@Override
		public void onFinish() {
			btn_verification_code.setText("获取验证码");
			btn_verification_code.setClickable(true);
			btn_verification_code.setEnabled(true);
			
		}
	}
	/**
	 * 自动登录
	 */
	private void Login() {
		// Re-login reuses the credentials captured in initView. On success, order and service
		// state are queried right away, while goBackToHome waits for the toast to be cancelled.
		LoginManager.getInstance().Login(username, password, new UIHandler<String>() {
			
			@Override
			public void onSuccess(Result<String> respone) {
				showToast(respone.getMsg(),new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						ActivityManager.getInstance().goBackToHome();
					}
				});
				LoginManager.getInstance().isOrderState(BangDingShoujiActivity.this);
				LoginManager.getInstance().isServiceState(BangDingShoujiActivity.this);
			}
			
			@Override
			public void onError(Result<String> respone) {
				if(TextUtils.isEmpty(respone.getMsg())){
					respone.setMsg(respone.getMsg());
				}
				showToast(respone.getMsg());
			}
		});
	}
}
