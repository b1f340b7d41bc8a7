/*
 * Shows the signed-in user's saved payout accounts, reloading them from the server each time the
 * screen resumes and adding one row per account to one of two containers depending on the
 * account's platform id. Tapping a row either opens an edit screen or, when the screen was
 * launched with a nonzero "type" extra, offers to hand the account back to the caller as result
 * code 10 and close. A long press asks for confirmation, deletes the account by its number, and
 * reloads the list once the success toast is dismissed. The add button opens a popup whose two
 * choices open the matching add screen, passing whether any account is already listed.
 */
package cn.welnotor.android.lawyer.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.AccountDao;
import cn.welnotor.android.lawyer.entity.xin.AllPayInfo;
import cn.welnotor.android.lawyer.entity.xin.AllPayInfoResult;
import cn.welnotor.android.lawyer.util.VibratorUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.Accountpopw;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both list containers are emptied and refilled on every resume, so rows do not pile up after
 * returning from the add or edit screens.
 */
public class AccountActivity extends BaseActivity {

	private LinearLayout back;
	private LinearLayout ll_yinlian;
	private LinearLayout ll_zhifubao;
	private LinearLayout ll_add;
	/**
	 * A value of 0, which is also the default when the intent has no "type" extra, makes a row tap
	 * open the edit screen directly. Any other value shows a dialog to either pick the account for
	 * withdrawal or edit it.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		// Must run after setContentView, because findViewById looks views up in the layout that
		// call inflates.
		init();
	}

	private void init() {
		back = (LinearLayout) findViewById(R.id.common_title_back_img);
		ll_yinlian = (LinearLayout) findViewById(R.id.ll_yinlian);
		ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
		ll_add = (LinearLayout) findViewById(R.id.ll_add);
		type = getIntent().getIntExtra("type", 0);
		ll_add.setOnClickListener(click);
		back.setOnClickListener(click);
	}

	/**
	 * The back button and the add button share this listener and are told apart by view id.
	 */
	private OnClickListener click = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_title_back_img:
				finish();
				break;
			case R.id.ll_add:
				// A new popup is built on each tap and stored in menuWindow so that itemsOnClick
				// can dismiss it.
				menuWindow = new Accountpopw(AccountActivity.this, itemsOnClick);
				// 显示窗口
				menuWindow.showAtLocation((View) AccountActivity.this.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				break;
			default:
				break;
			}
		}
	};

	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissing before the switch closes the popup for every choice, including cancel and
			// ids not listed below.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.rl_zhifubao:
				Intent intent_zhifubao = new Intent(AccountActivity.this, AlipayActivity.class);
				// isExit is true when either container holds at least one row. For example, one
				// bank row and no other rows gives true, and two empty containers give false.
				intent_zhifubao.putExtra("isExit", ll_yinlian.getChildCount() > 0 || ll_zhifubao.getChildCount() > 0 ? true : false);
				startActivity(intent_zhifubao);
				break;
			case R.id.rl_yinlian:
				Intent intent_yinlian = new Intent(AccountActivity.this, UnionpayActivity.class);
				intent_yinlian.putExtra("isExit", ll_yinlian.getChildCount() > 0 || ll_zhifubao.getChildCount() > 0 ? true : false);
				startActivity(intent_yinlian);
				break;
			case R.id.btn_quxiao:// 取消
				menuWindow.dismiss();
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Assigned by the add-button handler and read by itemsOnClick, which can only be triggered
	 * from a popup that has already been created.
	 */
	private Accountpopw menuWindow; // 弹出框

	@Override
	protected void onResume() {
		super.onResume();
		// Both containers are cleared before the fetch so the refreshed list replaces the old
		// rows. Without a network, a toast is shown, and cancelling it closes the screen.
		if (isNetworkAvailableNoToast()) {
			ll_yinlian.removeAllViews();
			ll_zhifubao.removeAllViews();
			getUserPaymentInfo();
		} else {
			showToast("无法连接到网络，请您稍后再试。", new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					AccountActivity.this.finish();
				}
			});
		}
	}

	/**
	 * 查询所有的支付方式
	 */
	private void getUserPaymentInfo() {
		Map<String, String> params = new HashMap<String, String>();
		// The token of the logged-in user is sent as "k". The request also depends on LoginManager
		// already holding a user entity.
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		showLoading();
		AccountDao.getPaymentPlatformInfo(params, new UIHandler<String>() {
			@Override
			public void onSuccess(cn.welnotor.android.lawyer.util.net.Result<String> obj) {
				cancelLoading();
				try {
					JSONObject json = new JSONObject(obj.getData());
					// A missing or non-boolean "s" counts as failure, and the "m" text is then
					// shown as a toast.
					boolean isStatu = json.optBoolean("s", false);
					String msg = json.optString("m");
					String data = json.optString("d");
					if (isStatu) {// 查询成功
						// The raw response is parsed a second time with Gson, this time into typed
						// entries taken from its "d" list.
						final AllPayInfoResult mAllPayInfoResult = new Gson().fromJson(obj.getData(), AllPayInfoResult.class);
						List<AllPayInfo> mAllPayInfos = mAllPayInfoResult.getD();
						// Rows are appended in the order the server returns the entries.
						for (int i = 0; i < mAllPayInfos.size(); i++) {
							final AllPayInfo mAllPayInfo = mAllPayInfos.get(i);
							// An account with platform id 1 gets an ll_zhifubao row. Every other
							// id falls through to the bank-card branch below.
							if (mAllPayInfo.getPlatformId() == 1) {// 支付宝
								View v = LayoutInflater.from(AccountActivity.this).inflate(R.layout.layout_lv_zhifubao_item, null);
								TextView mTvName = (TextView) v.findViewById(R.id.tv_zhifubao_name);
								TextView mTvZhanghao = (TextView) v.findViewById(R.id.tv_zhifubao_zhanghao);
								ImageView mImgMoren = (ImageView) v.findViewById(R.id.img_zhifubao_moren);
								// Only state 2 shows the marker image. Every other state hides it,
								// and GONE also frees the marker's space in the row.
								if (mAllPayInfo.getState() == 2) {
									mImgMoren.setVisibility(View.VISIBLE);
								} else {
									mImgMoren.setVisibility(View.GONE);
								}
								mTvName.setText(mAllPayInfo.getName());
								mTvZhanghao.setText(mAllPayInfo.getNo());
								v.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// The entry is passed as the "account" extra. Passing an
										// object like this requires AllPayInfo to be Serializable
										// or Parcelable.
										if (type == 0) {
											Intent mIntent = new Intent(AccountActivity.this, AlipayActivity.class);
											mIntent.putExtra("account", mAllPayInfo);
											startActivity(mIntent);
										}else {
											AlertDialog.Builder dialog_Exit = new AlertDialog.Builder(AccountActivity.this);
											dialog_Exit.setMessage("请选择操作");
											dialog_Exit.setTitle("提示");
											dialog_Exit.setPositiveButton("选择为提现账户", new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent mIntent = new Intent(AccountActivity.this, WithdrawActivity.class);
													// The label is a fixed prefix, a dash and the full
													// account number. The id is sent as a string.
													mIntent.putExtra("name", "支付宝"+"-"+mAllPayInfo.getNo());
													mIntent.putExtra("id", mAllPayInfo.getId()+"");
													Log.i("test", "getid----"+mAllPayInfo.getId());
													// The caller receives result code 10 and this intent
													// only if it started this screen for a result.
													// finish() then returns control to it.
													setResult(10,mIntent);
													finish();
												}
											});
											dialog_Exit.setNegativeButton("编辑该结算账户", new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Intent mIntent = new Intent(AccountActivity.this, AlipayActivity.class);
													mIntent.putExtra("account", mAllPayInfo);
													startActivity(mIntent);
												}
											});
											AlertDialog alertDialog = dialog_Exit.create();
											alertDialog.show();
										}
									}
								});
								// Long press starts the delete flow: a confirmation dialog, then a
								// server call that identifies the account by token and account
								// number.
								v.setOnLongClickListener(new OnLongClickListener() {
									@Override
									public boolean onLongClick(View v) {
										VibratorUtil.Vibrate(AccountActivity.this, 100);
										AlertDialog.Builder dialog_Exit = new AlertDialog.Builder(AccountActivity.this);
										dialog_Exit.setMessage("确定要删除此账户吗?");
										dialog_Exit.setTitle("提示\u02be");
										dialog_Exit.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// If no network is available, nothing is sent and
												// the dialog simply closes.
												if(isNetworkAvailable()){
													Map<String, String> params = new HashMap<String, String>();
													params.put("k", LoginManager.getInstance().getUserEntity().getToken());
													params.put("no", mAllPayInfo.getNo());
													AccountDao.deletePaymentPlatformInfo(params, new UIHandler<String>() {
														@Override
														public void onSuccess(Result<String> obj) {
															String data = obj.getData();
															try {
																JSONObject json = new JSONObject(data);
																// Any response without a true "s" shows the fixed
																// message about the default account, whatever the
																// server actually said.
																boolean isStatus = json.optBoolean("s", false);
																if(isStatus){
																	// The reload runs in the toast's cancel callback, so
																	// the list refreshes after that toast is dismissed.
																	// Clearing both containers first keeps old rows from
																	// being duplicated.
																	showToast("删除成功", new OnCancelListener() {
																		@Override
																		public void onCancel(DialogInterface arg0) {
																			ll_yinlian.removeAllViews();
																			ll_zhifubao.removeAllViews();
																			getUserPaymentInfo();
																		}
																	});
																}else{
																	showToast("默认账户不能删除");
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
														@Override
														public void onError(Result<String> obj) {
															cancelLoading();
															showToast(obj.getMsg());
														}
													});
												}
											}
										});
										dialog_Exit.setNegativeButton("取消",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										AlertDialog alertDialog = dialog_Exit.create();
										alertDialog.show();
										// Returning true consumes the long press, so the view's
										// click handler does not also run when the finger lifts.
										return true;
									}
								});
								ll_zhifubao.addView(v);
							} else {// 银联卡
								View v = LayoutInflater.from(AccountActivity.this).inflate(R.layout.layout_lv_yinlian_item, null);
								TextView mTvName = (TextView) v.findViewById(R.id.tv_yinlian_name);
								TextView mTvZhanghao = (TextView) v.findViewById(R.id.tv_yinlian_zhanghao);
								TextView mTvYinhang = (TextView) v.findViewById(R.id.tv_yinlian_yinhang);
								TextView tv_yinlian_address = (TextView) v.findViewById(R.id.tv_yinlian_address);
								ImageView mImgMoren = (ImageView) v.findViewById(R.id.img_yinlian_moren);
								// Same marker rule as the other row type: only state 2 shows
								// img_yinlian_moren.
								if (mAllPayInfo.getState() == 2) {
									mImgMoren.setVisibility(View.VISIBLE);
								} else {
									mImgMoren.setVisibility(View.GONE);
								}
								mTvName.setText(mAllPayInfo.getName());
								mTvZhanghao.setText(mAllPayInfo.getNo());
								// The bank line shows the platform name, which is also reused in
								// the withdrawal label below.
								mTvYinhang.setText(mAllPayInfo.getPlatformName());
								String areaName = mAllPayInfo.getAreaName();
								// A null or empty area name leaves the address line blank and
								// skips the parsing below.
								if (TextUtils.isEmpty(areaName)) {
									tv_yinlian_address.setText("");
								} else {//辽宁|沈阳市,和平区
									String[] split = areaName.split(",");
									String[] split0 = split[0].split("\\|");
									String[] split1 = split[1].split("\\|");
									// Takes the text after the first '|' in the first comma-separated
									// part and the last '|'-separated piece of the second. "a|b,c|d"
									// becomes "b-d" and "a|b,c" becomes "b-c". The first part must
									// contain a '|', and a comma must be present.
									tv_yinlian_address.setText(split0[1]+"-"+split1[split1.length-1]);
								}
								v.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										 // Same branching on type as the other row type, but the
										 // edit target is UnionpayActivity.
										 if(type==0){
											 Intent mIntent = new Intent(AccountActivity.this, UnionpayActivity.class);
												mIntent.putExtra("account", mAllPayInfo);
												startActivity(mIntent);
										 }else{
											 AlertDialog.Builder dialog_Exit = new AlertDialog.Builder(AccountActivity.this);
												dialog_Exit.setMessage("请选择操作");
												dialog_Exit.setTitle("提示");
												dialog_Exit.setPositiveButton("选择为提现账户", new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														Intent mIntent = new Intent(AccountActivity.this, WithdrawActivity.class);
														// The label is the platform name, a dash, the tail
														// marker, then the last four characters of the
														// account number. For example, a number ending in
														// "7890" gives "<platform>-尾号7890". The number must
														// be at least four characters long.
														mIntent.putExtra("name", mAllPayInfo.getPlatformName()+"-"+"尾号"+mAllPayInfo.getNo().substring(mAllPayInfo.getNo().length()-4, mAllPayInfo.getNo().length()));
														mIntent.putExtra("id", mAllPayInfo.getId()+"");
														setResult(10,mIntent);
														finish();
													}
												});
												dialog_Exit.setNegativeButton("编辑该结算账户", new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														Intent mIntent = new Intent(AccountActivity.this, UnionpayActivity.class);
														mIntent.putExtra("account", mAllPayInfo);
														startActivity(mIntent);
													}
												});
												AlertDialog alertDialog = dialog_Exit.create();
												alertDialog.show();
										 }
									}
								});
								v.setOnLongClickListener(new OnLongClickListener() {
									@Override
									public boolean onLongClick(View v) {
										VibratorUtil.Vibrate(AccountActivity.this, 100);
										AlertDialog.Builder dialog_Exit = new AlertDialog.Builder(AccountActivity.this);
										dialog_Exit.setMessage("确定要删除此账户吗?");
										dialog_Exit.setTitle("提示\u02be");
										dialog_Exit.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if(isNetworkAvailable()){
													Map<String, String> params = new HashMap<String, String>();
													params.put("k", LoginManager.getInstance().getUserEntity().getToken());
													// Deletion is keyed by the account number, so this
													// row's number identifies which account to remove.
													params.put("no", mAllPayInfo.getNo());
													AccountDao.deletePaymentPlatformInfo(params, new UIHandler<String>() {
														@Override
														public void onSuccess(Result<String> obj) {
															String data = obj.getData();
															try {
																JSONObject json = new JSONObject(data);
																boolean isStatus = json.optBoolean("s", false);
																// Same outcome handling as the other row type: on
																// success, the list reloads once the toast is
																// dismissed; otherwise the fixed default-account
																// message is shown.
																if(isStatus){
																	showToast("删除成功", new OnCancelListener() {
																		@Override
																		public void onCancel(DialogInterface arg0) {
																			ll_yinlian.removeAllViews();
																			ll_zhifubao.removeAllViews();
																			getUserPaymentInfo();
																		}
																	});
																}else{
																	showToast("默认账户不能删除");
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
														@Override
														public void onError(Result<String> obj) {
															cancelLoading();
															showToast(obj.getMsg());
														}
													});
												}
											}
										});
										dialog_Exit.setNegativeButton("取消",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										});
										AlertDialog alertDialog = dialog_Exit.create();
										alertDialog.show();
										// As with the other row type, consuming the long press
										// keeps the tap handler from running as well.
										return true;
									}
								});
								// The finished row is appended to the bank-card container after
								// both of its listeners are attached.
								ll_yinlian.addView(v);
							}
						}
					} else {// 请求失败
						// On failure, the server's "m" text is shown. It may be empty if the
						// response has no "m".
						showToast(msg);
					}
				} catch (JSONException e) {
					// Malformed JSON only prints a stack trace. The loading indicator was already
					// hidden at the start of onSuccess, so the screen is left with whatever rows
					// were added before the failure.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> obj) {
				// On a request error, the error message is shown and the loading indicator started
				// before the request is hidden.
				showToast(obj.getMsg());
				cancelLoading();
			}
		});
	}
}
