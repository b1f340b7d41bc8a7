/*
 * Drives the first step of password recovery: it gets a key from the server (or reuses the one
 * saved in SharedPreferenceManager), shows the image captcha for that key, and on submit sends the
 * account, the key and the typed captcha to look up the bound mobile number. The key is shared
 * state. getUUIDK stores it, reflushCode re-reads it from preferences and builds the image URL
 * from it, and getphoneNum sends it with the answer, so the answer matches the image last shown.
 * On success the mobile number goes to ResetNextNewActivity as the extra "currentPhoneNum".
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetNewActivity extends BaseTitleActivity {

	private EditText et_phone;
	// 手机号
	private View line_phone_bottom;
	// 手机号下边的线
	private EditText et_verification_code;
	// 验证码
	private ImageView iv_verification_code;
	// 验证码图片
	private View line_code_bottom;
	// 验证码下边的线
	private Button btn_register;

	/**
	 * Memory and disc caching are both off, so every reload of the same "/code?k=" URL fetches a
	 * new image instead of showing a cached one.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(false).cacheOnDisc(false)
			.showStubImage(R.drawable.morenyemian2)
			.showImageOnFail(R.drawable.morenyemian2) // 设置图片加载/解码过程中错误时候显示的图片
			.showImageForEmptyUri(R.drawable.morenyemian2).build();

	/**
	 * Sent as "k" with every request. It is also stored through putToken, and reflushCode re-reads
	 * it from preferences, so the field follows the stored value.
	 */
	private String captchaKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_reset_new);
		initView();
	}

	private void initView() {
		setTitleText("找回密码");
		et_phone = (EditText) findViewById(R.id.et_phone);
		line_phone_bottom = findViewById(R.id.line_phone_bottom);
		et_verification_code = (EditText) findViewById(R.id.et_verification_code);
		iv_verification_code = (ImageView) findViewById(R.id.iv_verification_code);
		line_code_bottom = findViewById(R.id.line_code_bottom);
		btn_register = (Button) findViewById(R.id.btn_register);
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
		iv_verification_code.setOnClickListener(click);
		btn_register.setOnClickListener(click);
		// A saved key is reused. A new one is requested only when the stored value is null or "",
		// and getUUIDK then loads the image itself once the key arrives.
		captchaKey = SharedPreferenceManager.getInstance().getToken();
		if (TextUtils.isEmpty(captchaKey)) {
			getUUIDK();
		} else {
			reflushCode();
		}
	}

	/**
	 * One listener serves both the captcha image, where a tap reloads it, and the submit button.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_verification_code:
				reflushCode();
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
	 * 验证码部分
	 */
	public void getUUIDK() {
		// The reply is JSON with a boolean "s" and the key in "d". On error, or when "s" is false,
		// nothing happens, so no captcha image is requested.
		LoginDao.getCheck(null, new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {

			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				if (!TextUtils.isEmpty(result.getData())) {
					JSONObject json = new JSONObject(result.getData());
					boolean s = json.getBoolean("s");
					if (s) {
						captchaKey = json.getString("d");
						// The key must be stored before reflushCode runs, because reflushCode
						// takes the key from preferences rather than from the field.
						SharedPreferenceManager.getInstance().putToken(
								captchaKey);
						reflushCode();
					}
				}

			}
		});

	}

	/**
	 * 刷新验证码
	 */
	private void reflushCode() {
		Map<String, String> map = new HashMap<String, String>();
		captchaKey = SharedPreferenceManager.getInstance().getToken();
		map.put("k", captchaKey);
		// The key is first sent through LoginDao.reflushCode. The image is fetched only when that
		// reply has "s" true.
		LoginDao.reflushCode(map, new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {

			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {

				try {
					JSONObject json = new JSONObject(result.getData());
					boolean s = json.getBoolean("s");
					if (s) {
						// The URL is BASE_DOMAIN_NAME_U merged with "/code?k=" plus the key; for a
						// key "abc" the path ends in "/code?k=abc".
						ImageLoader
								.getInstance()
								.displayImage(
										UrlConstant.getMergedURL(
												UrlConstant.BASE_DOMAIN_NAME_U,
												"/code?k=" + captchaKey),
										iv_verification_code, options,

										new ImageLoadingListener() {

											@Override
											public void onLoadingStarted(
													String arg0, View arg1) {
											}

											@Override
											public void onLoadingFailed(
													String arg0, View arg1,
													FailReason arg2) {
												// A failure is only logged. The fail drawable from
												// options stays in the view, and the user can tap to
												// retry.
												Log.i("zg", "arg0 = " + arg0
														+ "arg2 = " + arg2);
											}

											@Override
											public void onLoadingComplete(
													String arg0, View arg1,
													Bitmap arg2) {
												iv_verification_code
														.setImageBitmap(arg2);
											}

											@Override
											public void onLoadingCancelled(
													String arg0, View arg1) {
											}

										});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * The checks run in order: the account first, then the captcha, and only the first empty one
	 * gets a toast. The captcha text is not checked here; it is sent to the server with the key.
	 */
	private void verify() {
		String phone = et_phone.getText().toString();
		String yanzheng = et_verification_code.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入您的账号（手机号、邮箱、用户名）");
		} else if (TextUtils.isEmpty(yanzheng)) {
			showToast("请输入您的验证码");
		} else {
			getphoneNum(et_phone.getText().toString());
		}
	}

	/**
	 * 获取电话号码
	 */
	private void getphoneNum(String name) {
		if (!TextUtils.isEmpty(name)) {
			// Each showLoading is matched by cancelLoading in both callbacks, so the spinner
			// closes on error as well as on success.
			showLoading();
			Map<String, String> map = new HashMap<String, String>();
			map.put("account", name);
			// The same key whose image was shown is sent, so the server can pair it with
			// imgVerifyCode.
			map.put("k", captchaKey);
			map.put("imgVerifyCode", et_verification_code.getText().toString());
			LoginDao.getUserPhone(map, new UIHandler<String>() {
				@Override
				public void onError(Result<String> result) {
					cancelLoading();
					showToast("获取手机号失败");
				}

				@Override
				public void onSuccess(Result<String> result) {
					cancelLoading();
					try {
						JSONObject jobj = new JSONObject(result.getData());
						jobj.optString("m");
						boolean s = jobj.optBoolean("s");
						// When "s" is true, "d" is itself a JSON string holding "mobile". If
						// "mobile" is absent, optString yields "", which is forwarded, and the
						// next screen then refuses to go on.
						if (s) {
							String dataJson = jobj.optString("d");
							JSONObject jobj_ = new JSONObject(dataJson);
							String mobile = jobj_.optString("mobile");

							Intent intent = new Intent(ResetNewActivity.this,
									ResetNextNewActivity.class);
							intent.putExtra("currentPhoneNum", mobile);
							startActivity(intent);
						} else {
							// When "s" is false, a "result" of "2" gets the unknown-user toast and
							// any other value gets the no-bound-phone toast.
							String result_=jobj.optString("result");
							if (TextUtils.equals("2", result_)) {
								showToast("用户名不存在");
							}else{
								showToast("未绑定手机号，无法找回密码");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();

					} catch (Exception e) {
						e.printStackTrace();
						showToast("尚未绑定手机号");
					}
				}
			});
		}
	}
}
