/*
 * Collects a real name and an account number, checks that both are non-empty and that the network
 * is up, then sends them with the login token. The request either adds a new account or updates
 * the one passed in. One UIHandler serves both requests: if s is true it shows a toast and closes
 * the page once that toast is cancelled; otherwise it shows the server message m.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AccountDao;
import cn.welnotor.android.lawyer.entity.xin.AllPayInfo;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

/**
 * 支付宝账户 添加或修改（与 UnionpayActivity 相同的流程，平台为支付宝）。
 * "account" 为空时添加；"isExit" 表示用户是否已有结算账户，决定新账户的 state。
 */
public class AlipayActivity extends BaseTitleActivity {

	/** 支付宝的支付平台 id（AccountActivity 按 platformId == 1 归为支付宝） */
	private static final String PLATFORM_ALIPAY = "1";

	private EditText et_name, et_no;
	/**
	 * Null means add mode; otherwise its name and number prefill the fields, and its id selects
	 * the record to update.
	 */
	private AllPayInfo account;
	private boolean isExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_add_alipay_act);
		et_name = (EditText) findViewById(R.id.et_alipay_name);
		et_no = (EditText) findViewById(R.id.et_alipay_no);
		Button bt_ok = (Button) findViewById(R.id.bt_alipay_ok);
		account = (AllPayInfo) getIntent().getSerializableExtra("account");
		isExit = getIntent().getBooleanExtra("isExit", false);
		if (account == null) {
			setTitleText("添加支付宝账户");
		} else {
			setTitleText("编辑支付宝账户");
			et_name.setText(account.getName());
			et_no.setText(account.getNo());
		}
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		// Trimming makes input of only spaces count as empty, so it is rejected below.
		String name = et_name.getText().toString().trim();
		String no = et_no.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast("真实姓名不能为空");
			return;
		}
		if (TextUtils.isEmpty(no)) {
			showToast("支付宝账号不能为空");
			return;
		}
		if (!isNetworkAvailable()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		map.put("platformName", PLATFORM_ALIPAY);
		map.put("no", no);
		map.put("userName", name);
		UIHandler<String> handler = new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					// A reply that is not valid JSON is only logged; loading is already cancelled,
					// so the page stays open with no message.
					JSONObject obj = new JSONObject(result.getData());
					if (obj.optBoolean("s")) {
						showToast(account == null ? "添加成功" : "更改成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
					} else {
						showToast(obj.optString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		};
		// Loading is shown only after every check has passed, so no early return leaves an
		// indicator open.
		showLoading();
		if (account == null) {
			// 已有账户时新账户为普通账户(1)，否则设为默认账户(2)
			map.put("state", isExit ? "1" : "2");
			AccountDao.addAliPay(map, handler);
		} else {
			// Updates send the existing record's id and no state field; only the add branch sends
			// state.
			map.put("id", account.getId() + "");
			AccountDao.updateAliPay(map, handler);
		}
	}
}
