/*
 * Form for adding a bank account or editing an existing one, chosen by whether the starting intent
 * carries an AllPayInfo under "account". Bank and region are picked in child screens started for
 * result (request 1 for the bank, 2 for the region), and onActivityResult stores their ids as view
 * tags that the submit methods later read back. On open it also fetches the user's current default
 * account so its id is ready for setMoren. Every server reply is a JSON object whose "s" flag
 * decides success; add and update show its "m" text on failure.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.AccountDao;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.xin.AllPayInfo;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行账户 添加或修改
 */
public class UnionpayActivity extends BaseActivity {
	private EditText et_name;
	private LinearLayout ll_set_moren;
	private RelativeLayout rl_bank_name, rl_address;
	private Button bt_ok;
	/*** 卡号账户 */
	private EditText et_bank_number;

	private LinearLayout ll_back;

	private TextView tv_bank_name, tv_title, tv_address;
	/** 设为默认账户的图标 */
	private ImageView img_set_moren;

	/**
	 * Id of the user's current default account, filled asynchronously by getMoren; it stays null
	 * until that reply arrives, and also if the request fails.
	 */
	private String oldId;
	/**
	 * Supplied by the caller; addUnionPay uses it to choose the state value sent for a new
	 * account.
	 */
	private boolean isExit =false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_unionpay);
		init();
	}

	private void init() {
		bt_ok = (Button) findViewById(R.id.bt_qd);
		et_name = (EditText) findViewById(R.id.et_huzhu_name);
		et_bank_number = (EditText) findViewById(R.id.et_kahao_zhanghu);
		ll_back = (LinearLayout) findViewById(R.id.common_title_back_img);
		rl_address = (RelativeLayout) findViewById(R.id.rl_xuanze_address);
		rl_bank_name = (RelativeLayout) findViewById(R.id.rl_kaihu_yinhang_name);
		tv_title = (TextView) findViewById(R.id.common_title_txt);
		ll_set_moren = (LinearLayout) findViewById(R.id.ll_set_moren);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_address = (TextView) findViewById(R.id.tv_address);
		img_set_moren = (ImageView) findViewById(R.id.img_set_moren);
		// getMoren runs before account and isExit are read; its result only matters later, when
		// setMoren sends the default id.
		getMoren();
		// The starting intent must carry extras, since getExtras() is dereferenced directly; a
		// missing "account" means add mode.
		account = (AllPayInfo) getIntent().getExtras().getSerializable("account");
		isExit = getIntent().getExtras().getBoolean("isExit");
		if (account == null) {
			tv_title.setText("添加银行账户");
			ll_set_moren.setVisibility(View.GONE);
		} else {
			tv_title.setText("编辑银行账户");
			et_name.setText(account.getName());
			et_bank_number.setText(account.getNo());
			tv_bank_name.setText(account.getPlatformName());
			// The bank id rides on the view tag, so submission can test for a selection and read
			// the id without parsing the label.
			tv_bank_name.setTag(account.getPlatformId());
			String area = account.getAreaName();
			if (TextUtils.isEmpty(area)) {
				tv_address.setText("");
			} else {
				// 格式: 省id|省名,市id|市名
				String[] array = area.split(",");
				// Each part has the form "id|name", and the pipe is escaped because split takes a
				// regex; for "1|A,2|B" the label becomes "A-B". The string needs at least two
				// comma parts, each containing a pipe.
				String[] province = array[0].split("\\|");
				String[] city = array[1].split("\\|");
				String provinceName=province[1];
				String cityName=city[1];
				tv_address.setText(provinceName+ "-" + cityName);
				tv_address.setTag(account.getAreaId());
			}
              // Puts the cursor after the prefilled text in both fields.
              et_name.setSelection(et_name.getText().toString().length());
              et_bank_number.setSelection(et_bank_number.getText().toString().length());
			ll_set_moren.setVisibility(View.VISIBLE);
			// State 2 marks the account as already the default: the default icon is shown and the
			// set-default row gets no listener.
			if (account.getState() == 2) {
				img_set_moren.setBackgroundResource(R.drawable.morenzhanghu);
				ll_set_moren.setOnClickListener(null);
			} else {
				ll_set_moren.setOnClickListener(click);
				img_set_moren.setBackgroundResource(R.drawable.sheweimoren);
			}
		}

		bt_ok.setOnClickListener(click);
		rl_address.setOnClickListener(click);
		rl_bank_name.setOnClickListener(click);
		ll_back.setOnClickListener(click);
	}

	/**
	 * One listener serves every clickable view and dispatches on view id; submit picks add or
	 * update by whether account is null.
	 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_qd:// 添加
				if (account == null) {
					addUnionPay();
				} else {// 修改
					UpdateUnionPay();
				}
				break;
			case R.id.common_title_back_img:
				finish();
				break;
			case R.id.rl_kaihu_yinhang_name:
				Intent intent = new Intent(UnionpayActivity.this, BankNameActivity.class);
				// Request code 1 is matched in onActivityResult to read the chosen bank.
				startActivityForResult(intent, 1);
				break;
			case R.id.rl_xuanze_address:
				address();
				break;
			case R.id.ll_set_moren:
				setMoren();
				break;
			}
		}
	};

	/**
	 * Reads the default account and keeps its id as a string in oldId; a reply with "s" false or
	 * unparsable JSON leaves oldId unchanged.
	 */
	private void getMoren() {
		if (isNetworkAvailable()) {
			showLoading();
			Map<String, String> params = new HashMap<String, String>();
			params.put("k", LoginManager.getInstance().getUserEntity().getToken());
			if (isNetworkAvailable()) {
				AccountDao.getMorenAccount(params, new UIHandler<String>() {
					@Override
					public void onSuccess(Result<String> result) {
						cancelLoading();
						String resultStr = result.getData();
						try {
							JSONObject obj = new JSONObject(resultStr);
							boolean success = obj.optBoolean("s");
							String data = obj.optString("d");
							if (success) {
								AllPayInfo bean = new Gson().fromJson(data, AllPayInfo.class);
								oldId = bean.getId() + "";
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Result<String> result) {
						cancelLoading();
					}
				});
			}
		}
	}

	/**
	 * Reachable only in edit mode for a non-default account, since only then does init attach this
	 * row's listener. It sends this account's id as oldId and the fetched default id as nowId.
	 */
	private void setMoren() {
		if (isNetworkAvailable()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("k", LoginManager.getInstance().getUserEntity().getToken());
			params.put("oldId", account.getId() + "");
			params.put("nowId", oldId);
			showLoading();
			AccountDao.updateDefalutAccount(params, new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> result) {
					cancelLoading();
					String resultStr = result.getData();
					JSONObject obj = null;
					try {
						obj = new JSONObject(resultStr);
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("失败");
						return;
					}
					boolean success = obj.optBoolean("s");
					if (success) {
						// finish is passed as the cancel callback of showToast, so the screen
						// closes when that message is cancelled.
						showToast("设置成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
					} else {
						showToast("失败");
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

	/**
	 * Fetches the region list first and hands it to the picker through its static data field,
	 * which the picker reads in init instead of an intent extra; request code 2 brings back the
	 * choice.
	 */
	private void address() {
		if (isNetworkAvailable()) {
			showLoading();
			LawyerDao.getLawyerAreas(new UIHandler<List<PPSType>>() {
				@Override
				public void onError(Result<List<PPSType>> result) {
					cancelLoading();
					showToast(result.getMsg());
				}

				@Override
				public void onSuccess(Result<List<PPSType>> result) {
					cancelLoading();
					UnionpaySelectAddressActivity.data = result.getData();
					Intent intent = new Intent(UnionpayActivity.this, UnionpaySelectAddressActivity.class);
					startActivityForResult(intent, 2);
				}
			});
		}
	}

	/**
	 * Checks run in order and only the first failure is toasted: name, card number present, bank
	 * chosen, region chosen, then a length of 8 to 30 characters. With the other fields filled, a
	 * 7-digit number passes the emptiness check but ends at the invalid-number toast.
	 */
	protected void addUnionPay() {
		// 卡号
		String bankNo = et_bank_number.getText().toString();
		if (TextUtils.isEmpty(et_name.getText().toString())) {
			showToast("户主姓名不能为空");
		} else if (TextUtils.isEmpty(bankNo)) {
			showToast("卡号账户不能为空");
		}else if (tv_bank_name.getTag() == null) {
			showToast("请选择开户银行");
		} else if (tv_address.getTag() == null) {
			showToast("请选择开户地区");
		} else if (bankNo.length()>=8&&bankNo.length()<=30) {
			if (isNetworkAvailable()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("k", LoginManager.getInstance().getUserEntity().getToken());
				map.put("platformName", tv_bank_name.getTag().toString());
				map.put("no", et_bank_number.getText().toString());
				tv_address.getTag().toString();
				map.put("areaId", tv_address.getTag().toString());
				map.put("userName",et_name.getText().toString());
				// With isExit true a new account is sent as state "1", otherwise as "2", the value
				// init treats as the default account; an existing account keeps its own state.
				map.put("state", isExit ? (account==null?"1" : account.getState()+"") : (account==null?"2" : account.getState()+""));
				showLoading();
				AccountDao.addUnionPay(map, new UIHandler<String>() {

					@Override
					public void onSuccess(Result<String> result) {
						cancelLoading();
						String resultStr = result.getData();
						JSONObject obj = null;
						try {
							obj = new JSONObject(resultStr);
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("失败");
							return;
						}
						boolean issucceed = obj.optBoolean("s");
						if (issucceed) {
							showToast("添加成功",new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									finish();
								}
							});
						} else {
							String msg = obj.optString("m");
							showToast(msg);
						}
					}

					@Override
					public void onError(Result<String> result) {
						cancelLoading();
						showToast(result.getMsg());
					}
				});
			}
		} else {
			showToast("卡号不合法");
		}
	}

	/**
	 * Same validation as addUnionPay; the request also sends the account id so the server updates
	 * that record, and it sends no state.
	 */
	protected void UpdateUnionPay() {
		// 卡号
		String bankNo = et_bank_number.getText().toString();
		if (TextUtils.isEmpty(et_name.getText().toString())) {
			showToast("户主姓名不能为空");
		} else if (TextUtils.isEmpty(bankNo)) {
			showToast("卡号账户不能为空");
		}else if (tv_bank_name.getTag() == null) {
			showToast("请选择开户银行");
		} else if (tv_address.getTag() == null) {
			showToast("请选择开户地区");
		} else if (bankNo.length()>=8&&bankNo.length()<=30) {
			if (isNetworkAvailable()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("k", LoginManager.getInstance().getUserEntity().getToken());
				// The click handler calls this only when account is non-null.
				map.put("id", account.getId() + "");
				map.put("platformName", tv_bank_name.getTag().toString());
				map.put("no", et_bank_number.getText().toString());
				tv_address.getTag().toString();
				map.put("areaId", tv_address.getTag().toString());
				map.put("userName",et_name.getText().toString());
				showLoading();
				AccountDao.updateUnionPay(map, new UIHandler<String>() {

					@Override
					public void onSuccess(Result<String> result) {
						cancelLoading();
						String resultStr = result.getData();
						JSONObject obj = null;
						try {
							obj = new JSONObject(resultStr);
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("失败");
							return;
						}
						boolean issucceed = obj.optBoolean("s");
						if (issucceed) {
							showToast("更改成功",new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									finish();
								}
							});
						} else {
							String msg = obj.optString("m");
							showToast(msg);
						}
					}

					@Override
					public void onError(Result<String> result) {
						cancelLoading();
						showToast(result.getMsg());
					}
				});
			}
		} else {
			showToast("卡号不合法");
		}
	}

	/**
	 * The account being edited, or null in add mode; set once in init from the intent.
	 */
	private AllPayInfo account = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results leave the current selection untouched.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			PPSType ppsType = (PPSType) data.getSerializableExtra("ppsType");
			tv_bank_name.setText(ppsType.getName());
			tv_bank_name.setTag(ppsType.getId());
		}
		if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
			PPSType pro = (PPSType) data.getSerializableExtra("province");
			PPSType city = (PPSType) data.getSerializableExtra("city");
			tv_address.setText(pro.getName() + "-" + city.getName());
			// Only the city id is stored as the region tag; the province appears in the label
			// alone.
			tv_address.setTag(city.getId());
		}
	}

}
