/*
 * Lists the logged-in lawyer's orders for one service kind, chosen by the "title" intent extra, in
 * a pull-to-refresh list with a sort picker and a state picker. init maps the title to an order
 * type code and wires the views and the list callback. onResume either posts a state change and
 * reloads, or swaps the list for a login panel when nobody is logged in. Picker popups pass the
 * chosen label through gettype into setitemposition, which updates sortType or stateId and the
 * header text and then reloads. onLoadData reads those fields on every page request.
 */
package cn.welnotor.android.oneservice.act;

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
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.OrderStatePop;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.oneservice.ItemView.OneServiceOrderItemNewView;
import cn.welnotor.android.oneservice.entity.OneServiceOrderItem;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneServiceOrderListActivity extends BaseTitleActivity {
	private WelnoTorPullToRefresh HLPullToRefresh = null;
	private TextView chuangjainshijian,dingdanstate;//订单排序和订单状态
    private LinearLayout dingdanstate1,chuangjainshijian1;
	/**
	 * Both 0 and -1 ("全部") leave stateId out of the request in onLoadData; any other value is sent
	 * as a filter.
	 */
	private int stateId = 0; // 现在是所有订单；
	/**
	 * 0 for "由近到远", 1 for "由远到近"; it is always sent with each page request.
	 */
	private int sortType = 0;
	private String typeString;
	private OrderdistencePop distencepop;
	private OrderStatePop statepop;
	private String title;
	/**
	 * Reset to false each time the state picker opens; the "全部" branch of setitemposition acts
	 * only while it is false.
	 */
	private boolean clickOne = false;
	private LinearLayout lightingorderlisttitlelinear,ll_login;
	/**
	 * Set once in init from title: "MAK", "REV" or "CON", sent as orderType on every page.
	 */
	private String orderType_new;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.fragment_lighting_order_list);
		init();
	}
	
	@Override
	public void onResume(){

		// The login check runs on every resume, so logging in elsewhere and returning shows the
		// list and loads it.
		if (LoginManager.getInstance().isLogin()) {
			changeState();
			lightingorderlisttitlelinear.setVisibility(View.VISIBLE);
			HLPullToRefresh.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			// Reloads with the current sortType and stateId, so chosen filters survive leaving and
			// returning.
			HLPullToRefresh.refresh();
		}else{
			HLPullToRefresh.setVisibility(View.GONE);
			lightingorderlisttitlelinear.setVisibility(View.GONE);
			
			ll_login.setVisibility(View.VISIBLE);
		}
		
		super.onResume();
	}
	/**
	 * 更改律师状态
	 */
	private void changeState() {
		// Picks the type value from title: "合同起草" gives "8", "合同审核" gives "9", and any other title
		// gives "10". The title must already be set by init, and the token requires a logged-in
		// user, which onResume checks first.
		Map<String, String> settingParams = new HashMap<String, String>();
		settingParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
		settingParams.put("isLawyer", "true");
		if(title.equals("合同起草"))
		{
			settingParams.put("type", "8");
			
		}
		else if(title.equals("合同审核"))
		{
			settingParams.put("type", "9");
		
		}
		else
		{
		
			settingParams.put("type", "10");
		}
		// Both callbacks are empty, so the result of this request changes nothing on screen.
		HomeDao.setChangeState(new UIHandler<String>(){

			@Override
			public void onError(Result<String> data) {
			}

			@Override
			public void onSuccess(Result<String> data) {
			}
		}, settingParams);
	}

	
	private void init() {
		// equals is called on this value below, so the activity needs the "title" extra to be
		// present.
		title=getIntent().getStringExtra("title");
		if(title.equals("合同起草"))
		{
		orderType_new="MAK";
		}
		else if(title.equals("合同审核"))
		{
		orderType_new="REV";
		
		}
		else
		{
		
		orderType_new="CON";
		}
		
		lightingorderlisttitlelinear=(LinearLayout) findViewById(R.id.lightingorderlisttitlelinear);
		ll_login=(LinearLayout) findViewById(R.id.ll_login);
		chuangjainshijian1=(LinearLayout) findViewById(R.id.chuangjianshijian1);
		dingdanstate1=(LinearLayout) findViewById(R.id.dingdanstate1);
		chuangjainshijian=(TextView) findViewById(R.id.chuangjianshijian);
		dingdanstate=(TextView) findViewById(R.id.dingdanstate);
		// Both header cells share the click listener, which tells them apart by view id.
		chuangjainshijian1.setOnClickListener(click);
		dingdanstate1.setOnClickListener(click);
		
		HLPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.hl_pull_to_refresh);
		
		Button bt_login = (Button) findViewById(R.id.bt_login);
		bt_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OneServiceOrderListActivity.this,LoginActivity.class);
				startActivity(intent);
			}
		});

		setTitleText(title);
		HLPullToRefresh.setNodataText("暂无订单");
		HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
			
			@Override
			public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
				// A raw Map is used because sortType and stateId go in as Integer values while the
				// other params are strings.
				Map params = new HashMap();
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				params.put("sortType",sortType);
				params.put("role", "lawyer");
				params.put("pageSize", "" + pageSize);
				params.put("pageNo", "" + pageNo);
				params.put("orderType",orderType_new);
                // A stateId of 0 (initial) or -1 ("全部") sends no stateId at all.
                if(stateId==-1||stateId==0){
                }else{
                    params.put("stateId", stateId);
                }

				OrderDao.getOrderList(handler, params);
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, List data) {
				// The row at list position 1 reads data index 0, so each item is looked up at
				// position - 1. Rows with an empty order number do nothing.
				if (!TextUtils.isEmpty(((OneServiceOrderItem) data.get(position - 1)).getOrderNo())) {
					Intent intent;
					// State 44, the id setitemposition gives "等待接单", opens
					// OneServiceDetailActivity; every other state opens OneServiceDetailActivity2.
					if(((OneServiceOrderItem) data.get(position - 1)).getStateId()==44){
						 intent = new Intent(OneServiceOrderListActivity.this, OneServiceDetailActivity.class);
					}else{
						intent = new Intent(OneServiceOrderListActivity.this,OneServiceDetailActivity2.class);
					}
					intent.putExtra("orderNo", ((OneServiceOrderItem) data.get(position - 1)).getOrderNo());
					startActivity(intent);
				}
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent, List data) {
				// A recycled row view is reused, and a new OneServiceOrderItemNewView is made only
				// when none is passed in.
				if(convertView == null) {
					convertView = new OneServiceOrderItemNewView(OneServiceOrderListActivity.this);
				}
				// If binding throws, the trace is printed and the row is still returned, showing
				// whatever it held before.
				try {
					((OneServiceOrderItemNewView) convertView).setData((OneServiceOrderItem) data.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;
			}
		});
		// This is the first load when already logged in; onResume, which follows onCreate, also
		// calls refresh.
		if(LoginManager.getInstance().isLogin()){
			HLPullToRefresh.refresh();
		}
		HLPullToRefresh.setDivider(8, io.rong.recognizer.R.color.transparent);
	}
	
	/**
	 * Stores the picked label and forwards it only when it is non-empty.
	 */
	public void gettype(String type){
		typeString=type;
		if(!TextUtils.isEmpty(typeString)){
			setitemposition(typeString);
		}
		
	}
	
	/**
	 * Maps a picker label to a filter. For example, "服务中" sets stateId to 36, shows that text in
	 * the state header, then reloads. Labels that match no branch change nothing but still trigger
	 * the reload.
	 */
	public void setitemposition(String str) {
		
		if (TextUtils.equals("", str))
			return;
		if(TextUtils.equals("全部", str)){
			if (!clickOne) {
				dingdanstate.setText(str);
				stateId = -1;
			}
		}else if (TextUtils.equals("服务中", str)) {
			stateId = 36;
			dingdanstate.setText(str);
		} else if (TextUtils.equals("服务完成尚待确认", str)) {
			stateId = 37;
			dingdanstate.setText(str);
		} else if (TextUtils.equals("退款处理中", str)) {
			stateId = 41;
			dingdanstate.setText(str);
		} else if (TextUtils.equals("订单结束", str)) {
			stateId = 39;
			dingdanstate.setText(str);
		} else if (TextUtils.equals("等待接单", str)) {
			stateId = 44;
			dingdanstate.setText(str);
		}else if(TextUtils.equals("由近到远", str)){
			sortType = 0;
			chuangjainshijian.setText(str);
		}else if(TextUtils.equals("由远到近", str)){
			sortType = 1;
			chuangjainshijian.setText(str);
		}

		// Runs after every non-empty label, so each confirmed choice starts again from the first
		// page.
		HLPullToRefresh.refresh();
	}
	
	
View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View v)
		{
			
			switch (v.getId()) {
			case R.id.chuangjianshijian1:
				// A new popup is built on every tap, and distenceClick reads its buttons through
				// this field.
				distencepop = new OrderdistencePop(OneServiceOrderListActivity.this, distenceClick);
				distencepop.showAtLocation(View.inflate(OneServiceOrderListActivity.this, R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
				break;
			
			case R.id.dingdanstate1://订单状态
				clickOne= false;
				statepop = new OrderStatePop(OneServiceOrderListActivity.this, orderStateclick); 
				// The six entries are filled in this fixed order; each must match a label in
				// setitemposition exactly.
				statepop.list.clear();
				statepop.list.add("全部");
				statepop.list.add("等待接单");
				statepop.list.add("服务中");
				statepop.list.add("服务完成尚待确认");
				statepop.list.add("退款处理中");
				statepop.list.add("订单结束");
				
				statepop.ordertypepicker.setData(statepop.list);
                // Preselects the middle entry: 6 / 2 = 3 gives "服务中".
                statepop.order = statepop.list.get(statepop.list.size() / 2);
				statepop.showAtLocation(View.inflate(OneServiceOrderListActivity.this, R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
				break;
			default:
				break;
			} 
		}
	};
	
	
	
	/**
	 * Passes the tapped button's own text to gettype, so the sort changes only if that text is
	 * exactly "由近到远" or "由远到近".
	 */
	View.OnClickListener distenceClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.quxiao:
				distencepop.dismiss();
				break;
			case R.id.jindaoyuan:
				gettype(distencepop.getJindaoyuan().getText().toString()); 
				distencepop.dismiss();
				break;
			case R.id.yuandaojin:
				gettype(distencepop.getYuandaojin().getText().toString());
				distencepop.dismiss();
				break;
				
			default:
				break;
			}
			
		}
	};
	
	View.OnClickListener orderStateclick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.quxiaopicker:
				statepop.dismiss();
				break;
			case R.id.confirmpicker:
				// With an empty selection, the popup stays open and nothing changes.
				if(!TextUtils.isEmpty(statepop.getOrder())){
					gettype(statepop.getOrder());
					statepop.dismiss();
				}
				break;
			default:
				break;
			}
			
		}
	};
}
