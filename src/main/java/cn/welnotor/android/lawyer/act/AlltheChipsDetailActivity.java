/*
 * Loads one crowdfunding project by id and fills in its title, region, target amount, amount
 * raised and purpose from the d object of the reply. The support button sends a logged-out user to
 * login; otherwise it opens the amount page with the same id as a string. The id is read once in
 * onCreate, before getDetail runs, and both paths reuse it.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

/**
 * 众筹项目详情：按 "id" 取项目详情，显示标题、地区、目标金额、已筹金额和项目目的；“我要支持”进入选择金额页。
 */
public class AlltheChipsDetailActivity extends BaseTitleActivity {

	private String id;
	private TextView tvTitle, tvAddress, tvMoney, tvPay, tvPurpose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_allthechips_detail_act);
		setTitleText("众筹详情");
		// 列表传入的 id 为 long，其他入口可能为字符串
		Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
		// A missing extra gives an empty id, which is still sent. String.valueOf turns a long 42
		// into "42", the same as a string extra would give.
		id = extra == null ? "" : String.valueOf(extra);
		tvTitle = (TextView) findViewById(R.id.tv_chips_title);
		tvAddress = (TextView) findViewById(R.id.tv_chips_address);
		tvMoney = (TextView) findViewById(R.id.tv_chips_money);
		tvPay = (TextView) findViewById(R.id.tv_chips_already_pay);
		tvPurpose = (TextView) findViewById(R.id.tv_chips_purpose);
		Button btSupport = (Button) findViewById(R.id.bt_chips_support);
		btSupport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!LoginManager.getInstance().isLogin()) {
					IntentUtil.startLoginActivity(AlltheChipsDetailActivity.this);
					return;
				}
				Intent intent = new Intent(AlltheChipsDetailActivity.this, AlltheChipsSelectMoneyNumActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		getDetail();
	}

	private void getDetail() {
		// When offline, nothing is requested and the fields keep whatever the layout gives them.
		if (!isNetworkAvailable()) {
			return;
		}
		showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		AlltheChipsDao.getAlltheChipsDetail(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					JSONObject obj = new JSONObject(result.getData());
					if (!obj.optBoolean("s")) {
						showToast(obj.optString("m"));
						return;
					}
					JSONObject d = obj.optJSONObject("d");
					// A successful reply without d leaves the fields unchanged.
					if (d == null) {
						return;
					}
					// The amount raised gets two decimals, so 1234.5 shows as 1234.50. The target
					// is read with optLong, which turns 1000.9 into 1000.
					DecimalFormat df = new DecimalFormat("0.00");
					tvTitle.setText(d.optString("title"));
					tvAddress.setText(d.optString("address"));
					tvMoney.setText("目标金额：" + d.optLong("money") + "元");
					// The default 0 shows 0.00 when alreadPay is missing or not a number.
					tvPay.setText("已筹金额：" + df.format(d.optDouble("alreadPay", 0)) + "元");
					String purpose = d.optString("proPurpose");
					tvPurpose.setText(TextUtils.isEmpty(purpose) ? "" : purpose);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		});
	}
}
