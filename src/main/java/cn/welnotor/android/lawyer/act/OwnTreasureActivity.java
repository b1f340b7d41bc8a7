/*
 * Shows the lawyer's wealth total and opens the balance, coin and settlement-account screens from
 * three rows. Each time the screen resumes it checks the network first; with no connection it
 * shows a toast whose cancellation closes the activity. When logged in it shows the total field
 * and fetches the value through WealthDao.getLawyerWealth, otherwise it hides that field. The
 * reply's "s" flag chooses between displaying the "d" amount and showing the "m" message.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnTreasureActivity extends BaseTitleActivity {

	private TextView tv_caifu;
	private RelativeLayout rl_jiesuan;
	private RelativeLayout rl_lielvbi;
	private RelativeLayout rl_yue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_owntreasure);
		init();
	}

	private void init() {
		setTitleText("我的财富");

		rl_yue = (RelativeLayout) findViewById(R.id.rl_yue);
		rl_lielvbi = (RelativeLayout) findViewById(R.id.rl_lielvbi);
		tv_caifu = (TextView) findViewById(R.id.tv_caifu);
		rl_jiesuan = (RelativeLayout) findViewById(R.id.rl_jiesuan);
		rl_yue.setOnClickListener(click);
		rl_lielvbi.setOnClickListener(click);
		rl_jiesuan.setOnClickListener(click);
	}

	/**
	 * Each of the three rows opens its own screen; clicks on any other view do nothing.
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = null;
			switch (view.getId()) {
				case R.id.rl_yue:
					//我的余额
					intent = new Intent(OwnTreasureActivity.this, MyTreasureActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_lielvbi:
					//我的猎律币
					intent = new Intent(OwnTreasureActivity.this, WelnotorCoinActivity.class);
					startActivity(intent);
					break;
				case R.id.rl_jiesuan:
					//我的结算账号
					intent = new Intent(OwnTreasureActivity.this, AccountActivity.class);
					startActivity(intent);
					break;
			}
		}
	};

	/**
	 * Sends only the login token; loading is cancelled before parsing, so the spinner is cleared
	 * even if the reply isn't valid JSON.
	 */
	private void getLawyerWealth() {
		showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		WealthDao.getLawyerWealth(new UIHandler<String>() {
			@Override
			public void onError(Result<String> response) {
				showToast(response.getMsg());
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> response) {
				cancelLoading();
				JSONObject js;
				try {
					js = new JSONObject(response.getData());

					// 收入
					String data = js.optString("d");
					boolean s = js.optBoolean("s");
					String m = js.optString("m");
					if (s) {
						// The raw "d" string gets 元 appended, e.g. "120.50" is shown as "120.50元".
						tv_caifu.setText(data + "元");
					} else {
						showToast(m);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the total is fetched again each time the user returns from one
		// of the linked screens.
		if (isNetworkAvailableNoToast()) {
			if (LoginManager.getInstance().isLogin()) {
				tv_caifu.setVisibility(View.VISIBLE);
				getLawyerWealth();
			} else {
				tv_caifu.setVisibility(View.GONE);
			}
		} else {
			showToast("无法连接到网络，请您稍后再试。", new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
		}
	}

}
