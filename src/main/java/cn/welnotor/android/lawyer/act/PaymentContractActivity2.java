/*
 * Pays for a contract in steps. The pay button first requests a contract serial number. Then it
 * asks the server for Alipay order data, with that number as attach and the money extra as amount.
 * Then it runs the Alipay PayTask on a worker thread and posts the result back to mHandler on the
 * main thread. Both the server's hadPay answer and a success status from the SDK lead to paid().
 * Loading opened in getContractPk stays up through the second request and is closed in each of
 * that request's callbacks.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.pay.PayResult;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

/**
 * 购买合同：先取合同流水号，再用支付宝支付 "money" 元。支付成功后以 RESULT_OK、code=1 返回，
 * 调用方据此重新下载合同。
 */
public class PaymentContractActivity2 extends BaseTitleActivity {

	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Both values come from the intent unchanged; money is shown and sent as a string, so "9.9"
	 * shows as 应付金额：9.9元.
	 */
	private String money, contractId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_payment_contract_act);
		setTitleText("支付");
		money = getIntent().getStringExtra("money");
		contractId = getIntent().getStringExtra("contractId");
		String text = getIntent().getStringExtra("text");
		((TextView) findViewById(R.id.tv_contract_pay_name)).setText(TextUtils.isEmpty(text) ? "合同下载" : text);
		((TextView) findViewById(R.id.tv_contract_pay_money)).setText("应付金额：" + money + "元");
		Button bt_pay = (Button) findViewById(R.id.bt_contract_pay);
		bt_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetworkAvailable()) {
					getContractPk();
				}
			}
		});
	}

	/** 取合同流水号，作为支付的 attach */
	private void getContractPk() {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("contractId", contractId);
		MyDao.getContractPk(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject obj = new JSONObject(result.getData());
					if (obj.optBoolean("s")) {
						// Loading is not cancelled here, because pay carries on the same chain of
						// requests.
						pay(obj.optString("d"));
					} else {
						cancelLoading();
						showToast(obj.optString("m"));
					}
				} catch (JSONException e) {
					cancelLoading();
					showToast("支付失败");
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		});
	}

	private void pay(String pk) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("payType", "aliDataForApp");
		p.put("amount", money);
		p.put("attach", pk);
		MyDao.getzfbPay(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> data) {
				cancelLoading();
				try {
					JSONObject jso = new JSONObject(data.getData());
					if (!"true".equals(jso.optString("success"))) {
						showToast("支付失败");
						return;
					}
					final String result = jso.optString("result");
					// hadPay skips the SDK and goes straight to paid().
					if ("hadPay".equals(result)) {
						paid();
						return;
					}
					// 支付宝支付须在子线程调用
					new Thread(new Runnable() {
						@Override
						public void run() {
							// pay blocks until the Alipay flow ends and returns its raw result
							// string, which mHandler then carries to the main thread.
							String ss = new PayTask(PaymentContractActivity2.this).pay(result, true);
							mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, ss));
						}
					}).start();
				} catch (JSONException e) {
					showToast("支付失败");
				}
			}

			@Override
			public void onError(Result<String> hasError) {
				cancelLoading();
				showToast(hasError.getMsg());
			}
		}, p);
	}

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it runs
	 * on the main thread's looper. Status 9000 leads to paid(); 8000 only shows a pending toast
	 * and keeps the page open; any other status shows a failure toast.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == SDK_PAY_FLAG) {
				String status = new PayResult((String) msg.obj).getResultStatus();
				if (TextUtils.equals(status, "9000")) {
					paid();
				} else if (TextUtils.equals(status, "8000")) {
					showToast("支付结果确认中");
				} else {
					showToast("支付失败");
				}
			}
		}
	};

	private void paid() {
		showToast("支付成功", new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The result carries code 1 with RESULT_OK only after this toast is cancelled;
				// leaving the page any other way returns no such result.
				Intent intent = new Intent();
				intent.putExtra("code", 1);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
