/*
 * Resets the login password for an account identified by the id and k values received in the
 * launch Intent. Pressing OK checks for a network connection and then compares the two entered
 * passwords locally. If they match, it sends them with id and k through FindPasswordDao. The
 * response is parsed as JSON: a success flag combined with a result code decides which message is
 * shown and whether the screen closes.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.FindPasswordDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码界面
 *
 */
public class ResetPasswordActivity extends BaseTitleActivity {

	// view
	private EditText etNewPwd, etNewPwd1;
	private Button btok;

	// params
	private String id, k;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_reset_password);
		init();
	}

	private void init() {
		setTitleText("重置登录密码");

		// Both values come from Intent extras. They are null if absent and are forwarded to the
		// server unchanged.
		id = getIntent().getStringExtra("id");
		k = getIntent().getStringExtra("k");

		etNewPwd = (EditText) findViewById(R.id.activity_reset_password_et_password);
		etNewPwd1 = (EditText) findViewById(R.id.activity_reset_password_et_password1);

		btok = (Button) findViewById(R.id.activity_reset_password_bt_ok);
		btok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no network the click returns without sending anything.
				if (!isNetworkAvailable()) {
					return;
				}
				ResetPwd();
			}
		});

	}

	/**
	 * 根据网络请求修改登陆密码
	 */
	private void ResetPwd() {
		// Only equality is checked locally. Two empty fields are equal, so they pass this check
		// and are reported by the server as result "4".
		if (!etNewPwd.getText().toString()
				.equals(etNewPwd1.getText().toString())) {
			showToast("两次输入密码不一致,请检查!");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("k", k);
			params.put("id", id);
			params.put("password", etNewPwd.getText().toString());
			params.put("confirmPassword", etNewPwd1.getText().toString());
			// The loading indicator is cleared in both onSuccess and onError.
			showLoading();
			FindPasswordDao.ResetPassword(params, new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> result) {
					JSONObject object = JSONObject.parseObject(result.getData());
					// Only success=true with result "0" shows the success message. The screen then
					// closes when that message is cancelled. Success with any other code shows
					// nothing.
					if (object.getBooleanValue("success")) {
						if (object.getString("result").equals("0")) {
							showToast("重置密码成功", new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									finish();
								}
							});
						}
					} else {
						// On failure, codes "4" (empty password) and "3" (mismatch) get messages.
						// Any other code shows none.
						if (object.getString("result").equals("4")) {
							showToast("用户密码或确认密码为空");
						} else if (object.getString("result").equals("3")) {
							showToast("两次输入密码不一致");
						}
					}
					cancelLoading();
				}

				@Override
				public void onError(Result<String> result) {
					// Shows the message carried by the failed Result.
					cancelLoading();
					showToast(result.getMsg());
				}
			});
		}
	}
}
