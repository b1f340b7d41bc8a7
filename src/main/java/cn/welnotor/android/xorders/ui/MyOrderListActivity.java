/*
 * Shows the signed-in lawyer's orders in a pull-to-refresh list, with three filters: sort order,
 * order state and service type. When the screen resumes with a user signed in, it tells the server
 * the user is acting as a lawyer, shows the list, reloads it and fetches the options for the state
 * and service-type pickers; otherwise it shows only the login panel. Each picker choice writes to
 * stateId, sortType or orderType and then triggers a refresh. Every page request reads these
 * fields again. Tapping a row opens one of several detail screens, chosen by the order's typeId,
 * stateId, orderVersion and owner.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LightingOrderDetialAcrivity;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.xin.ActivityOrderDetial;
import cn.welnotor.android.lawyer.act.xin.LightingCallDetialAcrivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.iInterface.SelectItemLestener;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.OrderStatePop;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.oneservice.entity.AllOrderBean;
import cn.welnotor.android.oneservice.view.AllOrderItemView;
import cn.welnotor.android.oneservice.view.ComListSelectPopwindow;
import cn.welnotor.android.oneservice.view.DragView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderListActivity extends BaseTitleActivity {

	/**
	 * The list widget asks its callback for each page and each row view; refresh() starts loading
	 * again from the first page.
	 */
	private WelnoTorPullToRefresh HLPullToRefresh = null;
	private LinearLayout lightingorderlisttitlelinear;
	private LinearLayout ll_login;
	/**
	 * Replaced by a new popup each time the creation-time header is tapped.
	 */
	private OrderdistencePop distencepop;
	/**
	 * Built once in init with an empty list; the getOrderState response fills the list, and the
	 * popup is shown only after that.
	 */
	private OrderStatePop statepop;
	private ComListSelectPopwindow selectPopwindow;
	private LinearLayout chuangjainshijian1;
	private LinearLayout dingdanstate1;
	private LinearLayout quanbufuwu1;
	private TextView chuangjainshijian;
	private TextView dingdanstate;
	private TextView quanbufuwu;
	/**
	 * Last text passed to gettype.
	 */
	private String typeString;

	/**
	 * Both 0 (the start value) and -1 (set by choosing "全部") mean no state filter, because
	 * onLoadData sends stateId only for other values.
	 */
	private int stateId = 0;
	/**
	 * Always sent with each page request; 0 comes from "由近到远" and 1 from "由远到近".
	 */
	private int sortType = 0;
	/**
	 * Null or empty means no service-type filter; seleteState sets it from the chosen label.
	 */
	private String orderType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before init, because init looks up views inside it.
		setContentLayout(R.layout.activity_all_order_list);
		init();
	}
	@Override
	public void onResume() {
		// Checked on every resume, so signing in on LoginActivity and coming back shows and loads
		// the list. On first start, init has already loaded once as well.
		if(LoginManager.getInstance().isLogin()) {
			changeState();
			lightingorderlisttitlelinear.setVisibility(View.VISIBLE);
			HLPullToRefresh.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			HLPullToRefresh.refresh();
			setSeleteData();
		}else {
			HLPullToRefresh.setVisibility(View.GONE);
			lightingorderlisttitlelinear.setVisibility(View.GONE);
			ll_login.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	/**
	 * 切换到律师登录
	 */
	private void changeState() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		map.put("isLawyer", "true");
		HomeDao.setChangeState(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
			}

			@Override
			public void onError(Result<String> result) {
			}

		}, map);
	}
	/**
	 * Binds the header views, the login button and the list callback, then creates the state and
	 * service-type popups. getView and the click listeners depend on these views being bound
	 * first.
	 */
	private void init() {
		setTitleText("我的订单");
		lightingorderlisttitlelinear = (LinearLayout) this.findViewById(R.id.lightingorderlisttitlelinear);
		this.ll_login = (LinearLayout) findViewById(R.id.ll_login);
		chuangjainshijian1 = (LinearLayout) findViewById(R.id.chuangjianshijian1);
		dingdanstate1 = (LinearLayout) findViewById(R.id.dingdanstate1);
		quanbufuwu1 = (LinearLayout) findViewById(R.id.quanbufuwu1);
		
		chuangjainshijian = (TextView) findViewById(R.id.chuangjianshijian);
		quanbufuwu = (TextView) findViewById(R.id.quanbufuwu);
		dingdanstate = (TextView) findViewById(R.id.dingdanstate);

		chuangjainshijian1.setOnClickListener(click);
		dingdanstate1.setOnClickListener(click);
		quanbufuwu1.setOnClickListener(click);
		
		HLPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.hl_pull_to_refresh);
		
		Button bt_login = (Button) findViewById(R.id.bt_login);
		bt_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final Intent tologin = new Intent(MyOrderListActivity.this, LoginActivity.class);
				startActivity(tologin);
			}
		});
		HLPullToRefresh.setNodataText("暂无订单");
		HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

			@Override
			public void onLoadData(String pageSize, String pageNo,
								   UIHandler<PageData> uiHandle) {
				// Builds the request from the current filter fields. Example: stateId 36 and
				// orderType "REV" send stateId=36 and orderType=REV. stateId -1 with orderType ""
				// sends neither key, so all orders come back.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("k", LoginManager.getInstance().getUserEntity().getToken());
				map.put("sortType", sortType);
				map.put("role","lawyer");
				// Page size and number are sent as strings; stateId and sortType stay ints.
				map.put("pageSize", ""+pageSize);
				map.put("pageNo", ""+pageNo);
				map.put("isAPP",true);
				if(stateId!=-1&&stateId!=0){
					map.put("stateId",stateId);
				}
				if (!TextUtils.isEmpty(orderType)){
					map.put("orderType",orderType);
				}
				OrderDao.getAllOrderList(uiHandle, map);
			}

			// Left empty because row taps are handled by the DragView foreground-click listener in
			// getView.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id, List data) {
			}

			@Override
			public View getView(final int position, View convertView,
								ViewGroup parent, final List data) {
				// A fresh holder is made on each call; when a row is reused, it is swapped for the
				// one stored in the view's tag.
				ViewHolder viewHolder = new ViewHolder();
				if (convertView == null) {
					convertView = new AllOrderItemView(MyOrderListActivity.this);
					convertView.setTag(viewHolder);

					// This listener is attached only once, when the row is created, so it reads
					// the current position from the DragView tag that is set on every bind. It
					// does not use the position from the call that created the row.
					DragView dv = (DragView) convertView.findViewById(R.id.order_dview);
					dv.setOnDragStateListener(new DragView.DragStateListener() {
						@Override
						public void onOpened(DragView dragView) {
						}

						@Override
						public void onForegroundViewClick(DragView dragView, View foregroundView) {
							int position = (int) dragView.getTag();
							// typeId 42 or 43 with stateId 56, 57 or 62 opens TenderDetailAct. All
							// other orders fall through to the routing below.
							if ((((AllOrderBean) data.get(position)).getTypeId() == 42 ||((AllOrderBean) data.get(position)).getTypeId() == 43 )&&
									(((AllOrderBean) data.get(position)).getStateId() == 56 || ((AllOrderBean) data.get(position)).getStateId() == 57 || ((AllOrderBean) data.get(position)).getStateId() == 62)){
								Intent it = new Intent(MyOrderListActivity.this,TenderDetailAct.class);
								it.putExtra("orderNo", ((AllOrderBean) data.get(position)).getOrderNo());
								startActivity(it);
							}else {

								// An order with an empty orderNo opens nothing.
								if (!TextUtils.isEmpty(((AllOrderBean) data.get(position)).getOrderNo())) {
									Intent intent = null;
									// typeId 1 to 5 always opens ActivityOrderDetial, whatever the
									// state.
									if (((AllOrderBean) data.get(position)).getTypeId() == 1
											|| ((AllOrderBean) data.get(position)).getTypeId() == 2
											|| ((AllOrderBean) data.get(position)).getTypeId() == 3
											|| ((AllOrderBean) data.get(position)).getTypeId() == 4
											|| ((AllOrderBean) data.get(position)).getTypeId() == 5) {
										intent = new Intent(MyOrderListActivity.this, ActivityOrderDetial.class);
									} else if (((AllOrderBean) data.get(position)).getTypeId() == 6) {
										// For typeId 6, orderVersion 2 is routed like the other
										// types, using state 44 and then the owner check. Older
										// versions open the call screen when stateId is 36 and the
										// lighting detail screen otherwise.
										if (((AllOrderBean) data.get(position)).getOrderVersion() == 2) {
											if (((AllOrderBean) data.get(position)).getStateId() == 44) {
												intent = new Intent(MyOrderListActivity.this, OneServiceDetailActivity.class);
											} else {
												if (((AllOrderBean) data.get(position)).getUserId() == LoginManager.getInstance().getUserEntity().getId()) {
													intent = new Intent(MyOrderListActivity.this, HzOrderDetialAcrivity.class);
												} else {
													intent = new Intent(MyOrderListActivity.this, OneServiceDetailActivity2.class);
												}
											}
										} else {
											if (((AllOrderBean) data.get(position)).getStateId() == 36) {
												intent = new Intent(MyOrderListActivity.this, LightingCallDetialAcrivity.class);
											} else {
												intent = new Intent(MyOrderListActivity.this, LightingOrderDetialAcrivity.class);
											}
										}
									} else {
										// All other typeIds: stateId 44 opens
										// OneServiceDetailActivity2 when typeId is also 44,
										// otherwise OneServiceDetailActivity. Any other state
										// opens HzOrderDetialAcrivity when the order's userId
										// equals the signed-in user's id, otherwise
										// OneServiceDetailActivity2. Example: typeId 8, stateId
										// 36, own order leads to HzOrderDetialAcrivity.
										if (((AllOrderBean) data.get(position)).getStateId() == 44) {
											if (((AllOrderBean) data.get(position)).getTypeId() == 44) {
												intent = new Intent(MyOrderListActivity.this, OneServiceDetailActivity2.class);
											} else {
												intent = new Intent(MyOrderListActivity.this, OneServiceDetailActivity.class);
											}
										} else {
											if (((AllOrderBean) data.get(position)).getUserId() == LoginManager.getInstance().getUserEntity().getId()) {

												intent = new Intent(MyOrderListActivity.this, HzOrderDetialAcrivity.class);
											} else {
												intent = new Intent(MyOrderListActivity.this, OneServiceDetailActivity2.class);
											}
										}
									}
									// Every branch above assigns intent, so it is set by this
									// point.
									intent.putExtra("orderNo", ((AllOrderBean) data.get(position)).getOrderNo());
									startActivity(intent);
								}
							}
						}

						@Override
						public void onClosed(DragView dragView) {
						}

						@Override
						public void onBackgroundViewClick(DragView dragView,
								View backgroundView) {
						}

					});
					// The holder keeps the DragView, and it is closed so a new row starts in the
					// closed position.
					viewHolder.dv = (DragView) convertView.findViewById(R.id.order_dview);
					viewHolder.dv.close();

					((AllOrderItemView)convertView).setNotityCollect(new AllOrderItemView.SetNotityCollect() {
						@Override
						public void notityCollect(boolean isCollect) {
							if (isCollect){
								if (HLPullToRefresh!=null){
									HLPullToRefresh.refresh();
								}

							}else {
								dv.closeAnim();
							}
						}
					});
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// Stores the bound position for onForegroundViewClick, since the same view is
				// rebound to other positions as it is reused.
				viewHolder.dv.setTag(position);
				if (((AllOrderBean)data.get(position)).getStateId() == 39||((AllOrderBean)data.get(position)).getStateId() == 54||((AllOrderBean)data.get(position)).getStateId() == 55) {
					viewHolder.dv.setIsSmooth(false);
				} else {
					viewHolder.dv.setIsSmooth(false);

				}
				// An exception while filling one row is printed and the row is still returned, so
				// the list keeps drawing.
				try {
					((AllOrderItemView)convertView).setData((AllOrderBean) data.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;
			}

		});
		// Loads the first page and the picker options right away when the user is already signed
		// in at creation.
		if (LoginManager.getInstance().isLogin()) {
			HLPullToRefresh.refresh();
			setSeleteData();
		}
		HLPullToRefresh.setDivider(1,R.color.whitetransparent);

		// State picks come back through orderStateclick. The popup's list is filled later by
		// setSeleteData.
		statepop =new OrderStatePop(this,orderStateclick);
		selectPopwindow = new ComListSelectPopwindow(this);
		// A null label changes nothing. Otherwise the header shows the label, orderType is derived
		// from it and the list reloads.
		selectPopwindow.setFinishListener(new SelectItemLestener<String>() {
			@Override
			public void onItemClick(int position, String label, View v) {
				if (label != null) {
					quanbufuwu.setText(label);
					seleteState(label);
					HLPullToRefresh.refresh();
				}
			}
		});
	}
	/**
	 * Keeps the row's DragView so reused rows skip the lookup.
	 */
	private class ViewHolder {
		DragView dv;
	}

	/**
	 * Turns a service label into the orderType code sent to the server. Labels must match the
	 * setSeleteData labels exactly; some codes accept two labels, e.g. "合同审核" or "文书审核" both give
	 * "REV". A label that matches nothing leaves orderType unchanged. "全部服务" sets "" so the filter
	 * is dropped.
	 */
	private void seleteState(String label) {
		if (label.equals("委托律师")){
			orderType="ESE";
		}else if (label .equals("企业全年服务")){
			orderType="EPS";
		}else if (label.equals("合同文书定制")){
			orderType="CDC";
		}else if (label .equals("律师有偿电话咨询")){
			orderType="PPS";
		}else if (label.equals("合同文书审核")){
			orderType="CDV";
		}else if (label .equals("电话咨询律师")){
			orderType="LNO";
		}else if (label.equals("一站式服务")){
			orderType="OSS";

		}else if (label .equals("合同起草")||label .equals("文书起草")){
			orderType="MAK";
		}else if (label.equals("合同审核")||label .equals("文书审核")){
			orderType="REV";
		}else if (label .equals("咨询意见书")||label .equals("1对1咨询")){
			orderType="CON";
		}else if (label.equals("自己打官司")||label .equals("自助打官司")){
			orderType="ZZD";
		}else if (label .equals("律师查档")){
			orderType="LSC";
		}else if (label.equals("律师函")){
			orderType="LSH";
		}else if (label .equals("劳动仲裁/诉讼服务")){
			orderType="LDZ";
		}else if (label.equals("股权架构专项服务")){
			orderType="GQJ";
		}else if (label.equals("股权激励专项服务")){
			orderType="GQL";
		}else if (label .equals("股权融资专项服务")){
			orderType="GQR";
		}else if (label.equals("尽职调查专项服务")){
			orderType="JZD";
		}else if (label .equals("企业全年劳动人事咨询")){
			orderType="QYQ";
		}else if (label.equals("企业全年法律顾问（咨询版）")){
			orderType="ZXB";
		}else if (label .equals("企业全年法律顾问（强化版）")){
			orderType="QHB";
		}else if (label.equals("全部服务")){
			orderType="";
		}else if (label .equals("私募基金法律意见书")){
			orderType="SMJ";
		}else if (label.equals("面对面咨询")){
			orderType="MDM";
		}else if (label .equals("协商谈判")){
			orderType="XST";
		}else if (label.equals("律师见证")){
			orderType="LSJ";
		}else if (label.equals("律师打官司")||label .equals("找律师打官司")){
			orderType="LSD";
		}else if (label.equals("语音图文1对1咨询")){
			orderType="YTZ";
		}else if (label .equals("语音连线律师")){
			orderType="YYL";
		}else if (label.equals("视频连线律师")){
			orderType="SPL";
		}else if (label .equals("私人律师")){
			orderType="SRL";
		}else if (label.equals("快速立案")){
			orderType="KSL";
		}else if (label .equals("刑事犯罪会见")){
			orderType="XFH";
		}else if (label.equals("快速劳动官司")){
			orderType="KLG";
		}else if (label .equals("离婚诉讼")){
			orderType="LHS";
		}else if (label.equals("家庭继承官司")){
			orderType="JTJ";
		}else if (label .equals("快速交通事故诉讼")){
			orderType="KSJ";
		}else if (label.equals("房屋租赁官司")){
			orderType="FWZ";
		}else if (label.equals("P2P理财纠纷诉讼")){
			orderType="LCJ";
		}else if (label.equals("案件委托")){
			orderType="AWT";
		}else if (label.equals("律师合作")){
			orderType="LHZ";
		}else if (label.equals("超级电话咨询")){
			orderType="SLN";
		}
	}
	

	/**
	 * Confirm applies the selection only when the popup reports a non-empty choice; with an empty
	 * choice the popup stays open. Cancel just closes it.
	 */
	View.OnClickListener orderStateclick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirmpicker://确认
				if(!TextUtils.isEmpty(statepop.getOrder())){
					gettype(statepop.getOrder());
					statepop.dismiss();
				}
				
				break;
			case R.id.quxiaopicker://取消
				statepop.dismiss();
				break;
			}
		}
	};
	/**
	 * Passes the tapped button's displayed text to gettype. sortType changes only if that text is
	 * exactly "由近到远" or "由远到近".
	 */
	View.OnClickListener distenceClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jindaoyuan:
				gettype(distencepop.getJindaoyuan().getText().toString());
				distencepop.dismiss();
				break;
			case R.id.yuandaojin:
				gettype(distencepop.getYuandaojin().getText().toString());
				distencepop.dismiss();
				break;
			case R.id.quxiao:
				distencepop.dismiss();
				break;

			default:
				break;
			}
		}
	};
	
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// 创建时间
				case R.id.chuangjianshijian1: {
					// A new popup is built for every tap; the inflated popmarcher view serves only
					// as the anchor for showAtLocation.
					distencepop = new OrderdistencePop(MyOrderListActivity.this, distenceClick);
					distencepop.showAtLocation(
							View.inflate(MyOrderListActivity.this, R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
					break;
				}
				// 订单状态
				case R.id.dingdanstate1: {
					// Reset before showing so that confirming "全部" clears the state filter.
					clickOne=false;
					// The state popup opens only after getOrderState has filled its list; before
					// that, taps do nothing.
					if(statepop!=null){
						if(statepop.list!=null){
							if(statepop.list.size()>0){
								statepop.showAtLocation(
										View.inflate(MyOrderListActivity.this, R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
							}
						}
					}
					break;
				}
				// 全部服务
				case R.id.quanbufuwu1: {
					// Drops the service-type list below the filter header bar.
					selectPopwindow.show(lightingorderlisttitlelinear);
					break;
				}
			}
		}

	};
	/**
	 * Read only in setitemposition; while false, choosing "全部" sets stateId to -1.
	 */
	private boolean clickOne=false;




	/**
	 * Fires two requests with the same token and role. One fills the service-type picker and the
	 * other fills the state picker, and each response is handled on its own.
	 */
	private void setSeleteData(){
		Map<String,Object> map = new HashMap<>();
		map.put("k", LoginManager.getInstance().getUserEntity()
				.getToken());
		map.put("role", "lawyer");
		map.put("isAPP", true);

		OrderDao.getOrderType(new UIHandler<PageData>() {
			@Override
			public void onSuccess(Result<PageData> result) throws Exception {
				List<AllOrderBean> list = result.getData().getList();
				List<String> listOrdertype = new ArrayList<>();
				// An empty response leaves the picker's old options in place. Otherwise "全部服务" is
				// always first.
				if (list.size()>0){
					listOrdertype.add("全部服务");

					for (int i = 0;i<list.size();i++){
						// Adds one label per returned entry. typeIds not listed, e.g. 30 to 32,
						// add nothing, and repeated typeIds add repeated labels.
						switch (list.get(i).getTypeId()){
							case 1:
								listOrdertype.add("企业全年服务");
								break;
							case 2:
								listOrdertype.add("合同文书定制");
								break;
							case 3:
								listOrdertype.add("律师有偿电话咨询");
								break;
							case 4:
								listOrdertype.add("合同文书审核");
								break;
							case 5:
								listOrdertype.add("委托律师");
								break;
							case 6:
								listOrdertype.add("电话咨询律师");

								break;
							case 7:
								listOrdertype.add("一站式服务");
								break;
							case 8:
								listOrdertype.add("合同起草");
								break;
							case 9:
								listOrdertype.add("合同审核");
								break;
							case 10:
								listOrdertype.add("咨询意见书");
								break;
							case 11:
								listOrdertype.add("自己打官司");
								break;
							case 12:
								listOrdertype.add("律师查档");
								break;
							case 13:
								listOrdertype.add("律师函");

								break;
							case 14:
								listOrdertype.add("劳动仲裁/诉讼服务");
								break;
							case 15:
								listOrdertype.add("股权架构专项服务");
								break;
							case 16:
								listOrdertype.add("股权激励专项服务");
								break;
							case 17:
								listOrdertype.add("股权融资专项服务");
								break;
							case 18:
								listOrdertype.add("尽职调查专项服务");
								break;
							case 19:
								listOrdertype.add("企业全年劳动人事咨询");
								break;
							case 20:
								listOrdertype.add("企业全年法律顾问（咨询版）");
								break;
							case 21:
								listOrdertype.add("企业全年法律顾问（强化版）");
								break;
							case 22:
								listOrdertype.add("私募基金法律意见书");
								break;
							case 23:
								listOrdertype.add("面对面咨询");
								break;
							case 24:
								listOrdertype.add("协商谈判");
								break;
							case 25:
								listOrdertype.add("律师见证");
								break;
							case 26:
								listOrdertype.add("找律师打官司");
								break;
							case 27:
								listOrdertype.add("语音图文1对1咨询");
								break;
							case 28:
								listOrdertype.add("语音连线律师");
								break;
							case 29:
								listOrdertype.add("视频连线律师");
								break;
							case 33:
								listOrdertype.add("私人律师");
								break;
							case 34:
								listOrdertype.add("快速立案");
								break;
							case 35:
								listOrdertype.add("刑事犯罪会见");
								break;
							case 36:
								listOrdertype.add("快速劳动官司");
								break;
							case 37:
								listOrdertype.add("离婚诉讼");
								break;
							case 38:
								listOrdertype.add("家庭继承官司");
								break;
							case 39:
								listOrdertype.add("快速交通事故诉讼");
								break;
							case 40:
								listOrdertype.add("房屋租赁官司");
								break;
							case 41:
								listOrdertype.add("P2P理财纠纷诉讼");
								break;
							case 42:
								listOrdertype.add("律师合作");
								break;
							case 43:
								listOrdertype.add("案件委托");
								break;

						}
					}
					// Replaces the picker's options with the new list.
					if(selectPopwindow != null) {
						selectPopwindow.setData(listOrdertype);
					}
				}
			}

			@Override
			public void onError(Result<PageData> result) {

			}
		},map);

		OrderDao.getOrderState(new UIHandler<PageData>() {

			@Override
			public void onSuccess(Result<PageData> result) throws Exception {
				List<AllOrderBean> list = result.getData().getList();
				if (list.size()>0){
					if (statepop!=null){
						// Cleared before refilling so repeated resumes don't pile up entries.
						statepop.list.clear();
					}
					statepop.list.add("全部");
					for (int i = 0;i<list.size();i++){
						if (statepop!=null){
							// Several stateIds share a label, and setitemposition maps each label
							// back to one id. For example, 39, 54 and 55 all show "订单结束", and
							// picking it filters by 39. Both 44 and 200 show "等待接单", which maps to
							// 44 because that branch matches first.
							switch (list.get(i).getStateId()) {
								case 31:
									statepop.list.add("尚待律师竞标");
									break;
								case 32:
									statepop.list.add("尚待选定付款");
									break;
								case 33:
									statepop.list.add("客户已撤销该订单");
									break;
								case 35:
									statepop.list.add("客户已选择其他律师");
									break;
								case 36:
									statepop.list.add("服务中");
									break;
								case 37:
									statepop.list.add("服务完成，尚待确认");
									break;
								case 38:
									statepop.list.add("平台调处中");
									break;
								case 39:
									statepop.list.add("订单结束");
									break;
								case 40:
									statepop.list.add("退款申请中");
									break;
								case 41:
									statepop.list.add("退款协商中");
									break;
								case 42:
									statepop.list.add("订单流标");
									break;
								case 43:
									statepop.list.add("尚未发布");
									break;
								case 44:
									statepop.list.add("等待接单");
									break;
								case 100:
									statepop.list.add("退款处理中");
									break;
								case 200:
									statepop.list.add("等待接单");
									break;
								case 53:
									statepop.list.add("退款处理中");
									break;
								case 54:
									statepop.list.add("订单结束");
									break;
								case 55:
									statepop.list.add("订单结束");
									break;
								case 56:
									statepop.list.add("等待律师报价");
									break;
								case 57:
									statepop.list.add("尚待选定付款");
									break;
								case 62:
									statepop.list.add("已落选");
									break;
							}
						}
					}
					if (statepop!=null){
						// Pushes the rebuilt list into the popup's picker so the new options
						// appear.
						statepop.ordertypepicker.setData(statepop.list);
					}
				}
			}

			@Override
			public void onError(Result<PageData> result) {

			}
		},map);
	}

	/**
	 * Null or empty text is stored but not applied.
	 */
	public void gettype(String type) {
		typeString = type;
		if (!TextUtils.isEmpty(typeString)) {
			setitemposition(typeString);
		}
	}
	
	
	/**
	 * Matches the text against state labels, which set stateId and the state header, or sort
	 * labels, which set sortType and the time header. Any non-empty text ends in a refresh, even
	 * text that matches nothing. Example: "服务中" sets stateId 36 and then reloads.
	 */
	public void setitemposition(String type) {
		if (TextUtils.equals("", type)) {
		} else {
			if (TextUtils.equals("全部", type)) {
				if(!clickOne){
					dingdanstate.setText(type);
					stateId=-1;
				}
			}else if(TextUtils.equals("尚待律师竞标", type)){//31
				stateId=31;
				dingdanstate.setText(type);	
			}else if(TextUtils.equals("尚待选定付款", type)){//32
				stateId=32;
				dingdanstate.setText(type);	
			}else if(TextUtils.equals("客户已撤销该订单", type)){//33
				stateId=33;
				dingdanstate.setText(type);	
			}else if(TextUtils.equals("客户已选择其他律师", type)){//35
				stateId=35;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("服务中", type)){//36
				stateId=36;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("服务完成，尚待确认", type)){//37
				stateId=37;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("平台调处中", type)){//38
				stateId=38;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("订单结束", type)){//39
				stateId=39;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("退款申请中", type)){//40
				stateId=40;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("退款协商中", type)){//41
				stateId=41;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("订单流标", type)){//42
				stateId=42;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("尚未发布", type)){//43
				stateId=43;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("等待接单", type)){//44
				stateId=44;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("退款处理中", type)){//53
				stateId=53;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("等待接单", type)){//200
				stateId=200;
				dingdanstate.setText(type);		
			}else if(TextUtils.equals("等待律师报价", type)){//56
				stateId=56;
				dingdanstate.setText(type);
			}else if(TextUtils.equals("已落选", type)){//62
				stateId=62;
				dingdanstate.setText(type);
			}else if(TextUtils.equals("由近到远", type)){
				sortType=0;
				chuangjainshijian.setText(type);		
			}else if(TextUtils.equals("由远到近", type)){
				sortType=1;
				chuangjainshijian.setText(type);	
			}
			
			HLPullToRefresh.refresh();
		}
	}

}
