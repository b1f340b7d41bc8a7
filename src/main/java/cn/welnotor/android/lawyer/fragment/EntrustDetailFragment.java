/*
 * Shows the details of one order, looked up by the order number given through setData, and lets
 * the user respond to it with a price quote, add or remove it from favorites, report it, open its
 * service content or write mail to its publisher. getContentView inflates the layout, and init
 * binds the views and listeners and loads the report types once. onResume reloads the order each
 * time, fills the views and picks which pricing panel appears. Taps go through the click listener:
 * rushOrder reads and checks the entered amounts and hands off to xiangying, which submits them.
 * The callbacks share mEntrustDetail, the favorite flag and id, and the strprice/strshou fields.
 */
package cn.welnotor.android.lawyer.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.OwnHuntlawmailSendActivity;
import cn.welnotor.android.lawyer.adapter.StringAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.dao.CollectDao;
import cn.welnotor.android.lawyer.dao.EntrustDetailDao;
import cn.welnotor.android.lawyer.entity.EntrustDetail;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.order.OrderCumstomInfoLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntrustDetailFragment extends BaseTitleFragment {
	/**
	 * Root of the inflated layout; every findViewById runs against it, including the EditText
	 * lookups that rushOrder makes later.
	 */
	private View mLayout = null;
	/**
	 * Sent as orderNo or ordNo in every request. It must be set through setData before onResume
	 * runs, or the first detail request carries an empty string.
	 */
	private String mOrderNo = "";
	private ImageView img_send_mail;
	private TextView tvOrderNo;
	private TextView tvFaburen;
	private TextView tvOrderDate;
	private TextView tvOrderMenlei;
	private TextView tvOrderName;
	private TextView tvOrderShengyuDate;
	private TextView tvOrderNumber;
	private TextView tvPrice;
	private TextView tvOrderType;
	private TextView tvOrderState;
	private TextView tv_zhu;
	private ImageView imgFavorites;
	private ImageView imgReport;
	private TextView tvstate;
	private RadioButton rbyicixing;
	private RadioButton rbfenqi;
	private RadioButton rbbubaojia;
	private LinearLayout llyoufenqi;
	private LinearLayout llfenqi;
	private LinearLayout llnofenqi;
	private LinearLayout llyicixing;
	private Button btok;
	private LinearLayout ll_demand_container;

	private ListView lvjb;
	/**
	 * Filled by getReport. A tapped row's position in lvjb indexes this list, so it stays null
	 * until that request succeeds.
	 */
	private List<PPSType> jbdata;
	private StringAdapter adapter;
	private LinearLayout ll_user_info;
	private OrderCumstomInfoLayout mCustomInfoLayout;
	/**
	 * Chooses whether a tap on the favorite icon removes or adds. FavoritesId holds the server id
	 * that deleteFavorite needs; it comes from getIsExistFavorites or from the addFavorite result.
	 */
	private boolean isFavorites = false;
	private String FavoritesId = "";

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mLayout = inflater.inflate(R.layout.activity_entrust_detail, null);
		// Must run after inflation, because it looks up children of mLayout.
		init();
		return mLayout;
	}

	private void init() {
		setTitleText("订单详情");
		img_send_mail = (ImageView) mLayout.findViewById(R.id.img_send_mail);
		tvOrderNo = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_orderno);
		tvFaburen = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_faburen);
		tvOrderDate = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_date);
		tvOrderName = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_order_name);
		tvOrderMenlei = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_order_falv_menlei);
		tvOrderShengyuDate = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_order_shengyu_shijian);
		tvOrderNumber = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_order_person_number);
		tvPrice = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_price);
		tvOrderType = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_order_type);
		tvOrderState = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_order_state);
		imgFavorites = (ImageView) mLayout.findViewById(R.id.activity_entrust_detail_img_sc);
		imgReport = (ImageView) mLayout.findViewById(R.id.activity_entrust_detail_img_jubao);
		tvstate = (TextView) mLayout.findViewById(R.id.tv_state);
		lvjb = (ListView) mLayout.findViewById(R.id.activity_entrust_detail_jb_lv);
		ll_user_info = (LinearLayout) mLayout.findViewById(R.id.ll_user_info);

		rbyicixing = (RadioButton) mLayout.findViewById(R.id.activity_entrust_detail_rb_yicixing);
		rbfenqi = (RadioButton) mLayout.findViewById(R.id.activity_entrust_detail_rb_fenqi);
		rbbubaojia = (RadioButton) mLayout.findViewById(R.id.activity_entrust_detail_rb_bubaojia);
		llyicixing = (LinearLayout) mLayout.findViewById(R.id.activity_entrust_detail_ll_yicixing);
		llfenqi = (LinearLayout) mLayout.findViewById(R.id.activity_entrust_detail_ll_fenqi);
		llyoufenqi = (LinearLayout) mLayout.findViewById(R.id.activity_entrust_detail_ll_changfa_price);
		llnofenqi = (LinearLayout) mLayout.findViewById(R.id.activity_entrust_detail_ll_no_fenqi);

		btok = (Button) mLayout.findViewById(R.id.activity_entrust_detail_bt_ok);

		ll_demand_container = (LinearLayout) mLayout.findViewById(R.id.ll_demand_container);
		tv_zhu = (TextView) mLayout.findViewById(R.id.activity_entrust_detail_tv_zhu);

		img_send_mail.setOnClickListener(click);
		tv_zhu.setOnClickListener(click);
		ll_demand_container.setOnClickListener(click);
		imgFavorites.setOnClickListener(click);
		btok.setOnClickListener(click);
		rbyicixing.setOnClickListener(click);
		rbfenqi.setOnClickListener(click);
		rbbubaojia.setOnClickListener(click);
		imgReport.setOnClickListener(click);
		lvjb.setOnItemClickListener(itemclick);
		// Report types load once per view creation, while the order itself reloads on each
		// onResume.
		getReport();

	}

	/**
	 * The row position becomes the index into jbdata. Nothing happens without a network, and a
	 * user who is not logged in is sent to the login screen instead of reporting.
	 */
	private AdapterView.OnItemClickListener itemclick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if (isNetworkAvailable()) {
				if (LoginManager.getInstance().isLogin()) {
					doReport(arg2);
				} else {
					IntentUtil.startLoginActivity(getBaseActivity());
				}
			}
		}

		// The current uid goes as both k and lawyerId. The reply data "3" or "2" is a bare code
		// checked before any JSON parsing; any other reply is parsed for "result": 0 is success, 1
		// is failure, 4 is a repeat report, and other values show no toast.
		private void doReport(int position) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("k", LoginManager.getInstance().getCurrentUid());
			map.put("ordNo", mOrderNo);
			map.put("lawyerId", LoginManager.getInstance().getCurrentUid());
			map.put("lawyerNickname", LoginManager.getInstance().getCurrentName());
			map.put("reportTypeId", jbdata.get(position).getId());
			showLoading();
			EntrustDetailDao.Report(map, new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> rs) {
					cancelLoading();
					if (rs.getData().equals("3")) {
						showToast("没有权限");
					} else if (rs.getData().equals("2")) {
						IntentUtil.startMobileAuthActivity(getBaseActivity());
					} else {
						String result = JSONObject.parseObject(rs.getData()).getString("result");
						if (result.equals("0")) {
							showToast("您的举报已成功提交。");
						} else if (result.equals("1")) {
							showToast("举报失败");
						} else if (result.equals("4")) {
							showToast("您已对该订单提交举报，请勿重复举报。");
						}

					}
					// Runs after every successful reply, whatever the code, so the report list
					// closes once a choice is sent.
					lvjb.setVisibility(View.GONE);
				}

				@Override
				public void onError(Result<String> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
			});
		}
	};

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.img_send_mail:
				Intent in = new Intent(getActivity(), OwnHuntlawmailSendActivity.class);
				// Reads mEntrustDetail, which is set only after getOrderInfo has succeeded.
				in.putExtra("name", mEntrustDetail.getPublishName());
				in.putExtra("fromUserId", mEntrustDetail.getPublishId());
				startActivity(in);
				break;
			case R.id.activity_entrust_detail_img_sc:
				if (isFavorites == true) {
					cancelFavorites();
				} else {
					Favorite();
				}
				break;
			case R.id.activity_entrust_detail_img_jubao:
				// The report icon toggles the list between GONE and VISIBLE.
				if (lvjb.getVisibility() == View.GONE) {
					lvjb.setVisibility(View.VISIBLE);
				} else {
					lvjb.setVisibility(View.GONE);
				}
				break;
			case R.id.ll_demand_container:
				// Passes the loaded order on to the service content screen, replacing this
				// fragment.
				ServiceContentFragment fragment = new ServiceContentFragment();
				fragment.setData(mEntrustDetail);
				replaceFragment(fragment);
				break;
			case R.id.activity_entrust_detail_tv_zhu:
				View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contract_customized_prout_dialog,
						null);
				ImageView contractImg = (ImageView) v.findViewById(R.id.contract_customized_img);
				contractImg.setImageResource(R.drawable.wtlb_zhu);
				// Shows an image-only dialog that closes on a tap outside it.
				Dialog dialog = new Dialog(getActivity(), R.style.Activity_Dialog_Theme);
				dialog.setContentView(v);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				break;
			// The three buttons form a group by hand. Each case checks one button, unchecks the
			// other two and shows only the matching input panel; the no-quote case hides both
			// panels.
			case R.id.activity_entrust_detail_rb_yicixing:
				rbyicixing.setChecked(true);
				rbbubaojia.setChecked(false);
				rbfenqi.setChecked(false);
				llyicixing.setVisibility(View.VISIBLE);
				llfenqi.setVisibility(View.GONE);
				break;
			case R.id.activity_entrust_detail_rb_fenqi:
				rbyicixing.setChecked(false);
				rbfenqi.setChecked(true);
				rbbubaojia.setChecked(false);
				llyicixing.setVisibility(View.GONE);
				llfenqi.setVisibility(View.VISIBLE);
				break;
			case R.id.activity_entrust_detail_rb_bubaojia:
				rbyicixing.setChecked(false);
				rbfenqi.setChecked(false);
				rbbubaojia.setChecked(true);
				llyicixing.setVisibility(View.GONE);
				llfenqi.setVisibility(View.GONE);
				break;
			case R.id.activity_entrust_detail_bt_ok:
				// Clears the amounts from an earlier tap. Without this, a down payment entered in
				// installment mode would still be sent after switching to one-time payment.
				strprice = "";
				strshou = "";
				if (isNetworkAvailable()) {
					rushOrder();
				}

				break;
			}
		}
	};

	/**
	 * Set only by a successful getOrderInfo and null before that.
	 */
	private EntrustDetail mEntrustDetail = null;

	@Override
	public void onResume() {
		super.onResume();
		// The order reloads on every resume, for example when returning from the mail or login
		// screen, so the state and favorite icon are refreshed.
		getOrderInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Sets the list's height from the measured height of one row. Example: 4 rows of 40 px with 1
	 * px dividers gives 4*40 + 4*1 + 5 = 169. Only the last row built is measured, so every row is
	 * counted at that height.
	 */
	private void setListViewHeight() {

		if (adapter != null) {
			int count = adapter.getCount();
			View item = null;
			// Each pass overwrites item, so only the last built row reaches the measure step.
			for (int i = 0; i < count; i++) {
				item = adapter.getView(i, null, lvjb);
			}
			if (item != null) {
				item.measure(0, 0);
				int itemHeight = item.getMeasuredHeight();
				int dividerHeight = lvjb.getDividerHeight();
				int totleHeight = itemHeight * count + dividerHeight * count;
				ViewGroup.LayoutParams lp = lvjb.getLayoutParams();
				lp.height = totleHeight + 5;
			}
		}
	}

	private void getReport() {
		if (isNetworkAvailable()) {
			// Takes no parameters. On success it keeps the full PPSType list for doReport and
			// gives only the names to the adapter.
			EntrustDetailDao.getReportType(null, new UIHandler<List<PPSType>>() {

				@Override
				public void onSuccess(Result<List<PPSType>> rs) {
					jbdata = rs.getData();
					List<String> jb = new ArrayList<String>();
					for (PPSType ppstype : jbdata) {
						jb.add(ppstype.getName());
					}
					adapter = new StringAdapter(jb, getActivity());
					lvjb.setAdapter(adapter);
					setListViewHeight();
				}

				@Override
				public void onError(Result<List<PPSType>> rs) {
					showToast(rs.getMsg());

				}
			});
		}
	}

	private void getOrderInfo() {
		// With no network, a toast shows and cancelling it finishes the host activity.
		if (!isNetworkAvailableNoToast()) {
			showToast("无法连接到网络，请您稍后再试。", new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					getActivity().finish();
				}
			});
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("k", LoginManager.getInstance().getCurrentUid());
			map.put("orderNo", mOrderNo);
			showLoading();
			EntrustDetailDao.getEntrustById(map, new UIHandler<EntrustDetail>() {

				@Override
				public void onSuccess(Result<EntrustDetail> rs) {
					cancelLoading();
					mEntrustDetail = rs.getData();
					tvFaburen.setText(mEntrustDetail.getPublishName());
					tvOrderDate.setText(mEntrustDetail.getOrderInfo().getCreateTime());
					tvOrderMenlei.setText(TextUtils.isEmpty(mEntrustDetail.getOrderInfo().getTypeName()) ? "-"
							: mEntrustDetail.getOrderInfo().getTypeName());
					tvOrderName.setText(mEntrustDetail.getOrderInfo().getTitle());
					tvOrderNo.setText(mEntrustDetail.getOrderInfo().getOrdNo());
					tvOrderNumber.setText(mEntrustDetail.getLawyerCount());
					tvOrderShengyuDate.setText(mEntrustDetail.getOrderInfo().getSurplusDate());
					tvOrderType.setText(mEntrustDetail.getOrderInfo().getOrderType());
					// An empty priceRangeId shows the "to be negotiated" text. Otherwise the unit
					// suffix is appended, so "5000" shows as "5000 元以下".
					tvPrice.setText(TextUtils.isEmpty(mEntrustDetail.getOrderInfo().getPriceRangeId()) ? "待协商"
							: mEntrustDetail.getOrderInfo().getPriceRangeId() + " 元以下");
					tvOrderState.setText(mEntrustDetail.getOrderInfo().getStateName());
					tvstate.setText(mEntrustDetail.getOrderInfo().getStateName());
					// "0" means not a favorite. Any other value counts as a favorite and is kept
					// as the id needed to delete it.
					if (mEntrustDetail.getIsExistFavorites().equals("0")) {
						imgFavorites.setBackgroundResource(R.drawable.wtlb_shoucang);
						isFavorites = false;
					} else {
						imgFavorites.setBackgroundResource(R.drawable.wylb_quxiaoshoucang);
						FavoritesId = mEntrustDetail.getIsExistFavorites();
						isFavorites = true;
					}

					// For types EPS, IPS, ISE and ESE, the payment-mode panel (one-time or
					// installments) replaces the single price field; ESE and ISE also show the
					// no-quote option. Every other type uses the single field in llnofenqi.
					if (mEntrustDetail.getOrdType().equals("EPS") || mEntrustDetail.getOrdType().equals("IPS")
							|| mEntrustDetail.getOrdType().equals("ISE") || mEntrustDetail.getOrdType().equals("ESE")) {
						if (mEntrustDetail.getOrdType().equals("ESE") || mEntrustDetail.getOrdType().equals("ISE")) {
							rbbubaojia.setVisibility(View.VISIBLE);
						}
						llyoufenqi.setVisibility(View.VISIBLE);
						llnofenqi.setVisibility(View.GONE);
					} else {
						llyoufenqi.setVisibility(View.GONE);
						llnofenqi.setVisibility(View.VISIBLE);
					}
					// The customer info view is added only on the first load, so repeated onResume
					// loads do not stack copies. It keeps the data from that first load.
					if (ll_user_info.getChildCount() < 1) {
						mCustomInfoLayout = new OrderCumstomInfoLayout(getActivity());
						mCustomInfoLayout.setData(mEntrustDetail);
						ll_user_info.addView(mCustomInfoLayout);
					}
				}

				@Override
				public void onError(Result<EntrustDetail> rs) {
					cancelLoading();
					// The empty-data message is shown as "order is past its grab period". In both
					// branches, cancelling the toast finishes the activity.
					if (rs.getMsg().equals("获取数据为空")) {
						showToast("订单已过抢单期", new OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								getActivity().finish();
							}
						});
					} else {
						showToast(rs.getMsg(), new OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								getActivity().finish();
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Carry the entered total and down payment from rushOrder to xiangying. An empty value means
	 * the field is left out of the request.
	 */
	private String strprice = "";
	private String strshou = "";
	/**
	 * The input source follows the visible panel. No-quote submits straight away with no amounts.
	 * A hidden llyoufenqi means the single price field is used; otherwise the checked mode
	 * decides. If no mode is checked, strprice stays empty and the user is asked for a quote.
	 */
	private void rushOrder() {
		if (rbbubaojia.isChecked()) {
			xiangying();
		} else {
			if (llyoufenqi.getVisibility() == View.GONE) {
				EditText etPrice = (EditText) mLayout.findViewById(R.id.activity_entrust_detail_et_price);
				strprice = etPrice.getText().toString().trim();
			} else if (rbfenqi.isChecked()) {
				EditText etzong = (EditText) mLayout.findViewById(R.id.activity_entrust_detail_et_fenqi_zong_price);
				EditText etshou = (EditText) mLayout.findViewById(R.id.activity_entrust_detail_et_fenqi_shou_price);
				strprice = etzong.getText().toString().trim();
				strshou = etshou.getText().toString().trim();

			} else if (rbyicixing.isChecked()) {
				EditText etzong = (EditText) mLayout.findViewById(R.id.activity_entrust_detail_et_yicixing_zong_price);
				strprice = etzong.getText().toString().trim();
			}
			// -1 marks an empty field, so 0 can be told apart as an entered zero.
			int intprice = -1;
			int intshou = -1;
			if (!TextUtils.isEmpty(strprice)) {
				intprice = Integer.parseInt(strprice);
			}
			if (!TextUtils.isEmpty(strshou)) {
				intshou = Integer.parseInt(strshou);
			}
			// Checks run in order: empty total, zero total, then the checks that apply only while
			// the installment panel is visible: empty down payment, zero down payment, and a down
			// payment not below the total. Example: a total of 1000 with 1000 down is rejected,
			// while 300 down passes.
			if (TextUtils.isEmpty(strprice)) {
				showToast("请填写报价");
			} else if (intprice == 0) {
				showToast("总价款不能为0元");
			} else if (llfenqi.getVisibility() == View.VISIBLE && TextUtils.isEmpty(strshou)) {
				showToast("请填写首付款");
			} else if (llfenqi.getVisibility() == View.VISIBLE && intshou == 0) {
				showToast("首付款不能为0元");
			} else if (llfenqi.getVisibility() == View.VISIBLE && Integer.parseInt(strshou) >= Integer.parseInt(strprice)) {
				showToast("请您正确填写报价，首付款金额应小于总价款。");
			} else {
				xiangying();
			}
		}
	}

	/**
	 * Only non-empty amounts are put in the map, so a no-quote response sends just k and ordNo.
	 * The plain replies "-1", "-2" and "noLimit" are checked before the JSON is parsed.
	 */
	private void xiangying() {
		showLoading();
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getCurrentUid());
		map.put("ordNo", mOrderNo);
		if (!TextUtils.isEmpty(strprice)) {
			map.put("price", strprice);
		}
		if (!TextUtils.isEmpty(strshou)) {
			map.put("initalPay", strshou);
		}
		EntrustDetailDao.rushOrder(map, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> rs) {
				cancelLoading();
				String result = rs.getData();
				if (result.equals("-1")) {
					showToast("角色不对");
				} else if (result.equals("-2")) {
					IntentUtil.startMobileAuthActivity(getBaseActivity());
				} else if (result.equals("noLimit")) {
					showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
				} else {
					result = JSONObject.parseObject(result).getString("result");
					// In this reply "0" means failure and "1" means success, the reverse of the
					// report codes. After a success, cancelling the toast calls goback; "9" is the
					// server's own down-payment check.
					if (result.equals("0")) {
						showToast("报价失败");
					} else if (result.equals("1")) {
						showToast("您已成功响应该订单，请等待用户选择。", new OnCancelListener() {

							@Override
							public void onCancel(DialogInterface arg0) {
								goback();
							}
						});
					} else if (result.equals("5")) {
						showToast("您已响应该订单，请勿重复响应。");
					} else if (result.equals("9")) {
						showToast("请您正确填写报价，首付款金额应小于总价款。");
					} else {
						showToast("操作失败，请您稍后再试。");
					}
				}
			}

			@Override
			public void onError(Result<String> rs) {
				cancelLoading();
				showToast(rs.getMsg());
			}
		});

	}

	/**
	 * Stores the number that getOrderInfo, the response, report and favorite requests all send. It
	 * has an effect only if called before the next onResume.
	 */
	public void setData(String no) {
		mOrderNo = no;
	}

	/**
	 * Deletes by the stored FavoritesId. Only a "result" of "1" resets the flag and icon to the
	 * not-favorite state.
	 */
	private void cancelFavorites() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getCurrentUid());
		map.put("id", FavoritesId);
		showLoading();
		CollectDao.deleteFavorite(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> rs) {
				if (JSONObject.parseObject(rs.getData()).getString("result").equals("1")) {
					showToast("您已取消收藏。");
					isFavorites = false;
					imgFavorites.setBackgroundResource(R.drawable.wtlb_shoucang);
				} else {
					showToast("失败");
				}
				cancelLoading();
			}

			@Override
			public void onError(Result<String> rs) {
				cancelLoading();
				showToast(rs.getMsg());
			}
		}, map);

	}

	/**
	 * A true "success" flag means the new favorite's id comes back in "result". It is kept so that
	 * a later tap can delete it without reloading the order.
	 */
	private void Favorite() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getCurrentUid());
		map.put("orderNo", mOrderNo);
		showLoading();
		CollectDao.addFavorite(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> rs) {
				JSONObject jo = JSONObject.parseObject(rs.getData());
				if (jo.getBooleanValue("success")) {
					showToast("您已成功收藏。");
					FavoritesId = jo.getString("result");
					imgFavorites.setBackgroundResource(R.drawable.wylb_quxiaoshoucang);
					isFavorites = true;
				} else {
					showToast("收藏失败");
				}
				cancelLoading();
			}

			@Override
			public void onError(Result<String> rs) {
				cancelLoading();
				showToast(rs.getMsg());
			}
		}, map);
	}
}
