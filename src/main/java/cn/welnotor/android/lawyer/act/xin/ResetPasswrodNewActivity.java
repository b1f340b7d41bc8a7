/*
 * Sets a new password for a phone number handed over by the launching Intent, with the extra
 * "currentphonenum" giving the number and the extra "result" sent as "random". Two password
 * fields, each with its own show/hide checkbox, start masked and highlight their underline while
 * focused. The button runs resetPWD, which checks length, emptiness and that both entries match
 * before calling LoginDao.resetPassword. On success, once the message dialog is cancelled,
 * ActivityManager.goBackTo is asked to return to LoginActivity.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.os.Bundle;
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
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswrodNewActivity extends  BaseTitleActivity {

	private Button	btn_register;
	private EditText	et_password;
	private CheckBox	cb_password_hide;
	private EditText	et_password1;
	private CheckBox	cb_password_hide1;
	/**
	 * Despite its name, this underlines the first password field.
	 */
	private View	line_phone_bottom;
	/**
	 * Despite its name, this underlines the confirmation field.
	 */
	private View	line_code_bottom;
	/**
	 * Replaced in initView by the "result" extra, which is null if the Intent lacks it.
	 */
	private String result ="";
	private String currentPhoneNum;//要重置密码的手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_reset_passwrod_new);
		initView();
	}

	private void initView() {
		setTitleText("重置密码");
		result = getIntent().getStringExtra("result");
		currentPhoneNum = getIntent().getStringExtra("currentphonenum");
		line_phone_bottom = findViewById(R.id.line_phone_bottom);
		line_code_bottom = findViewById(R.id.line_code_bottom);
		btn_register = (Button) findViewById(R.id.btn_register);
		et_password = (EditText) findViewById(R.id.et_password);
		cb_password_hide = (CheckBox) findViewById(R.id.cb_password_hide);
		et_password1 = (EditText) findViewById(R.id.et_password1);
		cb_password_hide1 = (CheckBox) findViewById(R.id.cb_password_hide1);

		// Both fields start masked, matching the unchecked state of their checkboxes.
		et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
		et_password1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
		cb_password_hide
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

						} else {
							et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});
		cb_password_hide1
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							et_password1.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

						} else {
							et_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});

		btn_register.setOnClickListener(click);
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_register:
				resetPWD();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 重置密码
	 */
	private void resetPWD() {
		String password = et_password.getText().toString();
		String confirmPassword = et_password1.getText().toString();

		// Length is measured in bytes, not characters, so "abc12" (5 bytes) is rejected, and an
		// empty entry (0 bytes) also gets the format message.
		if (password.getBytes().length >= 6 && password.getBytes().length<=20) {

			if (TextUtils.isEmpty(password)) {
				showToast("请输入新密码");
			} else if (TextUtils.isEmpty(confirmPassword)) {
				showToast("请输入确认新密码");
			} else if (!password.equals(confirmPassword)) {
				showToast("两次密码输入不一致，请重新输入");
			} else {
				showLoading();
				Map<String,String> map = new HashMap<String, String>();
				// Sends the confirmation field, which equals password once the checks above have
				// passed.
				map.put("password", et_password1.getText().toString());//密码
				map.put("mobile", currentPhoneNum);//手机号
				map.put("random", result);
				LoginDao.resetPassword(map, new UIHandler<String>() {

					@Override
					public void onError(Result<String> result) {
						cancelLoading();
						showToast("密码重置失败");
					}

					@Override
					public void onSuccess(Result<String> result) {
						cancelLoading();
						try {
							JSONObject jsonData = new JSONObject(result.getData());
							String msg = jsonData.optString("m");
							if (jsonData.optBoolean("s")) {
								//返回登陆界面
								showToast(msg, new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										// The indicator was already hidden at the start of
										// onSuccess, so only the navigation remains.
										ActivityManager.getInstance().goBackTo(LoginActivity.class);
									}
								});
							} else {
								showToast(msg);
							}
						} catch (JSONException e) {
							// A parse failure is only logged; the user sees no message.
							e.printStackTrace();
						}

					}
				});
			}
		}else{
			showToast("密码格式不对,只能为6-20个普通字符");
		}
	}
}
