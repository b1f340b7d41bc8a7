/*
 * Shows the lawyer's balance screen with buttons to withdraw, view the receiving account, or
 * recharge. init() sizes the top banner from the screen width and routes all three image buttons
 * to one shared click listener. Every onResume rebuilds the detail/withdraw view and asks
 * WealthDao for the balance, then writes the reply's "d" value into tv_number when "s" is true.
 * The recharge button opens a dialog that accepts only a positive whole number with no leading
 * zero, and its confirm button passes that amount as an int to PaymentwayActivity3.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity3;
import cn.welnotor.android.lawyer.adapter.view.DetailAndWithdrawView;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的财富界面
 */
public class MyTreasureActivity extends BaseTitleActivity {

	/**
	 * The banner whose height is set from the screen width in init().
	 */
	private RelativeLayout rl_container;
	/**
	 * Host for the DetailAndWithdrawView, which is emptied and refilled on each resume.
	 */
	private LinearLayout ll_container;
	
	/**
	 * 明细和提现界面
	 */
	private DetailAndWithdrawView mDetailAndWithdrawView;

	/**
	 * Screen width from CommonUtil, used only to derive the banner height.
	 */
	private int width;
	private TextView tv_number;
	private ImageView img_tixian;
	private ImageView img_chongzhi;
	private ImageView img_shoukuan;
	// 充值金额
	private EditText et_money;
	/**
	 * Replaced on each recharge tap, as et_money is; the confirm handler dismisses whichever
	 * dialog was created last.
	 */
	private Dialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_my_treasure);
		// Runs after setContentLayout so that findViewById can find the inflated views.
		init();
	}
	
	private void init() {
		setTitleText("余额");
		
		tv_number = (TextView) findViewById(R.id.tv_number);
		
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		rl_container = (RelativeLayout) findViewById(R.id.rl_container);
		width = CommonUtil.getWidth(this);
		// Height is 411/960 of the width, multiplied before dividing so integer division loses
		// little, e.g. width 1080 gives 443880/960 = 462 (462.375 truncated).
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, 411*width/960);
		rl_container.setLayoutParams(layoutParams);
		
		img_tixian = (ImageView) findViewById(R.id.img_tixian);
		img_chongzhi = (ImageView) findViewById(R.id.img_chongzhi);
		img_shoukuan = (ImageView) findViewById(R.id.img_shoukuan);
		img_chongzhi.setOnClickListener(click);
		img_shoukuan.setOnClickListener(click);
		img_tixian.setOnClickListener(click);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first stops a second DetailAndWithdrawView stacking up each time the user
		// returns. The balance is then fetched again, so changes made on the withdraw or payment
		// screens appear.
		ll_container.removeAllViews();
		/*
		 * 充值和明细界面
		 */
		mDetailAndWithdrawView = new DetailAndWithdrawView(MyTreasureActivity.this);
		ll_container.addView(mDetailAndWithdrawView);
		getLawyerWealth();
	}
	
	/**
	 * 监听事件
	 */
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_tixian:
				Intent intent1 = new Intent(MyTreasureActivity.this, WithdrawActivity.class);
				startActivity(intent1);
				break;
			case R.id.img_shoukuan:
				Intent intent2 = new Intent(MyTreasureActivity.this, AccountActivity.class);
				startActivity(intent2);
				break;
			case R.id.img_chongzhi:
				View view = LayoutInflater.from(MyTreasureActivity.this).inflate(R.layout.layout_chongzhi, null);
				et_money = (EditText) view.findViewById(R.id.et_money);
				et_money.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Accepts digits that start with 1-9, or blank or whitespace-only text, so
						// clearing the field gives no warning. For example, "05" or "1.5" fails,
						// and the field is cleared. The setText("") below fires this watcher
						// again, but empty text matches, so it does not loop.
						Pattern p = Pattern.compile("^([1-9][0-9]*)$|^\\s*$");
						if (!p.matcher(s.toString()).matches()) {
							showToast("请输入正确金额");
							et_money.setText("");
							et_money.setFocusable(true);
							et_money.requestFocus();
						}
					}
				});
				TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
				tv_ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The empty case is checked first so that it gets its own message.
						if (TextUtils.isEmpty(et_money.getText().toString())) {
							showToast("请输入充值金额");
						} else if (Pattern.compile("^([1-9][0-9]*)$").matcher(et_money.getText().toString()).matches()) {
							// The dialog is dismissed before the payment screen opens, so
							// returning does not show it again.
							mDialog.dismiss();
							Intent intent = new Intent(MyTreasureActivity.this, PaymentwayActivity3.class);
							// Passed to the payment screen: showyue false, type "1", and the
							// amount as an int such as 200.
							intent.putExtra("showyue",false);
							intent.putExtra("type", "1");
							intent.putExtra("money", Integer.parseInt(et_money.getText().toString()));
							startActivity(intent);
						} else {
							showToast("请输入正确金额");
							et_money.setText("");
							et_money.setFocusable(true);
							et_money.requestFocus();
						}
					}
				});
				mDialog = new Dialog(MyTreasureActivity.this, R.style.dialog_price_modify);
				mDialog.setContentView(view);
				// Tapping outside closes the dialog without recharging.
				mDialog.setCanceledOnTouchOutside(true);
				mDialog.show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取余额
	 */
	private void getLawyerWealth() {
		// Paired with cancelLoading() in both callbacks, so the indicator clears on success and on
		// error.
		showLoading();
		
		Map<String, String> maps = new HashMap<String, String>();
		// The login token is sent under the key "k".
		maps.put("k", LoginManager.getInstance().getUserEntity().getToken());

		WealthDao.getLawyerWealth(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					// The reply is JSON with "s" (success flag), "d" (balance text) and "m"
					// (message). If "s" is missing, optBoolean gives false and the message is
					// shown. If the body is not valid JSON, only the stack trace is printed and
					// the old balance stays.
					JSONObject object = new JSONObject(result.getData());
					String data = object.optString("d");
					boolean success = object.optBoolean("s");
					String msg = object.optString("m");
					if (success) {// 数据请求成功
						tv_number.setText(data);
					} else {// 数据请求失败
						showToast(msg);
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
		}, maps);
	
	}
}
