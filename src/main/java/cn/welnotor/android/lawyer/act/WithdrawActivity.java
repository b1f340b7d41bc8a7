/*
 * Withdrawal screen that shows the withdrawable balance, lets the user pick a settlement account
 * through AccountActivity, and submits an amount. The chosen account id is kept in accountId,
 * which setAccount fills both from the launching intent and from the picker's result. apply will
 * not submit until that id is set and the amount parses to a positive number. Both server calls
 * send the login token as "k" and read a JSON reply whose "s" flag marks success.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

/**
 * 提现：显示可提现余额，选择结算账户（AccountActivity 以 resultCode 10 返回 "name"、"id"），输入金额后提交提现申请。
 */
public class WithdrawActivity extends BaseTitleActivity {

	/**
	 * Request code for the account picker; onActivityResult only accepts a reply that carries this
	 * code together with resultCode RESULT_ACCOUNT.
	 */
	private static final int REQUEST_ACCOUNT = 1;
	private static final int RESULT_ACCOUNT = 10;

	private TextView tv_balance, tv_account;
	private EditText et_money;
	/**
	 * Null until an account is chosen; apply refuses to submit while it is empty.
	 */
	private String accountId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_withdraw_act);
		setTitleText("提现");
		tv_balance = (TextView) findViewById(R.id.tv_withdraw_balance);
		tv_account = (TextView) findViewById(R.id.tv_withdraw_account);
		et_money = (EditText) findViewById(R.id.et_withdraw_money);
		RelativeLayout rl_account = (RelativeLayout) findViewById(R.id.rl_withdraw_account);
		Button bt_ok = (Button) findViewById(R.id.bt_withdraw_ok);
		setAccount(getIntent());
		rl_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WithdrawActivity.this, AccountActivity.class);
				intent.putExtra("type", 1);
				startActivityForResult(intent, REQUEST_ACCOUNT);
			}
		});
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				apply();
			}
		});
		getLawyerWealth();
	}

	/** 支付宝账户和银行卡的 id 都以字符串传入 */
	private void setAccount(Intent data) {
		// An intent without an "id" extra leaves the current account untouched, so a plain launch
		// with no extras changes nothing.
		if (data == null || data.getExtras() == null || data.getExtras().get("id") == null) {
			return;
		}
		// String.valueOf turns any extra type into text, so a long 12 becomes "12" just as a
		// string "12" does.
		accountId = String.valueOf(data.getExtras().get("id"));
		tv_account.setText(data.getStringExtra("name"));
	}

	private void getLawyerWealth() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
		WealthDao.getLawyerWealth(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject object = new JSONObject(result.getData());
					// The balance is only written when "s" is true; a false flag, bad JSON or a
					// network error leaves the label as laid out.
					if (object.optBoolean("s")) {
						tv_balance.setText("可提现余额：" + object.optString("d") + "元");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
			}
		}, maps);
	}

	private void apply() {
		String money = et_money.getText().toString().trim();
		if (TextUtils.isEmpty(accountId)) {
			showToast("请选择提现账户");
			return;
		}
		double amount;
		try {
			// Empty and unparsable input both become 0, so "abc", "" and "0" all end at the same
			// prompt.
			amount = TextUtils.isEmpty(money) ? 0 : Double.parseDouble(money);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			showToast("请输入提现金额");
			return;
		}
		if (!isNetworkAvailable()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("accountId", accountId);
		// The trimmed text is sent as typed, not the parsed double, so "10.50" reaches the server
		// as "10.50".
		params.put("money", money);
		showLoading();
		WealthDao.saveWealthApply(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					JSONObject obj = new JSONObject(result.getData());
					if (obj.optBoolean("s")) {
						// On success the screen closes only once the toast's cancel listener
						// fires, so the message is seen before the activity finishes.
						showToast("提现申请已提交", new DialogInterface.OnCancelListener() {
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
		}, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ACCOUNT && resultCode == RESULT_ACCOUNT) {
			setAccount(data);
		}
	}
}
