package cn.welnotor.android.lawyer.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ConsultDetail;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.SelectTypeActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.dao.ConsultDao;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.OwnConsul;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.PrefrenceUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.TitleLayout;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.OwnConsultItemView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的咨询
 */
public class MyConsultFragment extends BaseTitleFragment {

	private View rootView;
	private RelativeLayout rl_filter;
	private ImageView img_number;
	private TextView tv_chongzhi;
	private TextView tv_menlei;
	private Button bt_release_consult;
	private LinearLayout ll_number_px;
	private WelnoTorPullToRefresh HLPullToRefresh = null;
    private String pid = "";// 法律类型
    private String singleSort = "";// 排序: desc/asc
    public String lawyerServiceTypeId = "";// 法律分类
	private String deleteIds = "";
	private boolean isMulChoice = false;
	private List<OwnConsul> list = new ArrayList<OwnConsul>();
	private String key = "";
	
	private LinearLayout  ll_login;
	private Button bt_login;
	
	private boolean isFirstRefresh = true;
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The root view is inflated once and reused. init still runs on every call, rebinding
		// listeners and refreshing again.
		if (rootView == null)
			rootView = inflater.inflate(R.layout.fragment_my_consult, null);
		init();
		return rootView;
	}

	private void init() {
		rl_filter = (RelativeLayout) rootView.findViewById(R.id.rl_filter);
		img_number = (ImageView) rootView.findViewById(R.id.img_number);
		tv_chongzhi = (TextView) rootView.findViewById(R.id.tv_chongzhi);
		tv_menlei = (TextView) rootView.findViewById(R.id.tv_menlei);
		bt_release_consult = (Button) rootView.findViewById(R.id.bt_release_consult);
		ll_number_px = (LinearLayout) rootView.findViewById(R.id.ll_number_px);
		bt_release_consult.setVisibility(View.GONE);

		// Extras from the launching intent preset the type filters before the first load.
		if (getActivity().getIntent().getExtras() != null) {
			lawyerServiceTypeId = getActivity().getIntent().getExtras().getString(
					"lawyerServiceTypeId");
			pid = getActivity().getIntent().getExtras().getString("pid");
			String name = getActivity().getIntent().getExtras().getString("name");
			if (!TextUtils.isEmpty(name)) {
				if (name.length() > 5) {
					name = name.substring(0, 5);
				}
			}
			
		}
		tv_chongzhi.setOnClickListener(click);
		ll_number_px.setOnClickListener(click);
		tv_menlei.setOnClickListener(click);
		bt_release_consult.setOnClickListener(click);
		
		setTitleBtnLeft(TitleLayout.BTN_ID_NONE);

		HLPullToRefresh = (WelnoTorPullToRefresh) rootView.findViewById(R.id.hl_pull_to_refresh);
		HLPullToRefresh.setNodataText("暂无咨询");
		ll_login = (LinearLayout) rootView.findViewById(R.id.ll_login);
		bt_login = (Button) rootView.findViewById(R.id.bt_login);
		
		if(!LoginManager.getInstance().isLogin()){
        	ll_login.setVisibility(View.VISIBLE);
        	HLPullToRefresh.setVisibility(View.GONE);
        }else{
        	HLPullToRefresh.setVisibility(View.VISIBLE);
        	ll_login.setVisibility(View.GONE);
        }
		bt_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view){
				Intent intent2 = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent2);
			}
		});
		HLPullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

			@Override
			public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("isGetUnread", "Y");
				map.put("pageSize", pageSize);
				map.put("pageNo", pageNo);
				// Every page request carries the user token, plus sort and type only when they are
				// set.
				map.put("k", LoginManager.getInstance().getUserEntity().getToken());
				if (!TextUtils.isEmpty(singleSort))
					map.put("singleSort", singleSort);
				if (!TextUtils.isEmpty(lawyerServiceTypeId))
					map.put("lawTypeId", lawyerServiceTypeId);
				ConsultDao.getOwnConsul(handler, map);
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id,List list) {
				if (isMulChoice) {
					ImageView iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
					// Click positions run one ahead of the data index, so index 0 here is position
					// 1. getView below gets the data index directly and does not subtract.
					if (((OwnConsul)list.get(position - 1)).isSelected()) {
						view.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
						iv_checked.setVisibility(View.GONE);
						((OwnConsul)list.get(position - 1)).setSelected(false);
					} else {
						view.setBackgroundColor(getActivity().getResources().getColor(R.color.mail_checked));
						iv_checked.setVisibility(View.VISIBLE);
						((OwnConsul)list.get(position - 1)).setSelected(true);
						// Only this assignment fills the field that the delete button scans. Until
						// an item has been selected in multi-choice mode, delete finds nothing and
						// shows "请选择删除项".
						MyConsultFragment.this.list = list;
					}
				} else {
					ConsultDetail.invoke(getContext(),
							true,
							((OwnConsul)list.get(position-1)).getId()+"",
							((OwnConsul)list.get(position-1)).getLawyerReplyCount());
					sendBroad();// 清除消息中心的未读数
				}
			}
			
			
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent,
					List list) {
				if (convertView == null) {
					convertView = new OwnConsultItemView(getActivity());
				}
				try {
					((OwnConsultItemView) convertView).setData((OwnConsul) list
							.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;
			}
		});
		
		// 缓存
		Map<String, String> map = new HashMap<String, String>();
		// Same parameters as the first page that the list loads, pageSize 10 and pageNo 1.
		map.put("isGetUnread", "Y");
		map.put("pageSize", "10");
		map.put("pageNo", "1");
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		ConsultDao.getCacheOwnConsul(map, new CacheUtil.CacheListener() {
			@Override
			public void onSuccess(Result result) {
			}
		});
		if(LoginManager.getInstance().isLogin()){
			HLPullToRefresh.refresh();
		}
		setTitleText("我的咨询");
		HLPullToRefresh.setDivider(5, R.color.transparent);
	}

	@Override
	public void onResume() {
		// Login state is checked again on every resume, so returning from LoginActivity shows the
		// list and filters and reloads.
		if(LoginManager.getInstance().isLogin()){
        	HLPullToRefresh.setVisibility(View.VISIBLE);
        	ll_login.setVisibility(View.GONE);
        	rl_filter.setVisibility(View.VISIBLE);
        	// The right title button code tracks multi-choice mode: 32 outside it, 31 inside.
        	// onclickItem and delete use the same pair.
        	if (!isMulChoice) {
    			setTitleBtnRight(TitleLayout.BTN_ID_EDIT);
    		} else {
    			setTitleBtnRight(TitleLayout.BTN_ID_CANCEL);
    		}
        	HLPullToRefresh.refresh();
        }else{
        	HLPullToRefresh.setVisibility(View.GONE);
        	ll_login.setVisibility(View.VISIBLE);
        	rl_filter.setVisibility(View.GONE);
        	setTitleBtnRight(TitleLayout.BTN_ID_NONE);
        }
		super.onResume();
	}
	
	@Override
	public void onResumePage(int requestCode, Intent intent) {
		// Refreshes only the first time this page resumes while logged in. After that, onResume
		// does the reloading.
		if(LoginManager.getInstance().isLogin() && isFirstRefresh)
		{
			HLPullToRefresh.refresh();
			isFirstRefresh = false;
		}
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 选择类型
			case R.id.tv_menlei:
				if (isNetworkAvailable()) {
				showFalvMenlei();
				}
				break;
			case R.id.tv_chongzhi:
				// Reset clears sort and both type filters and restores the default label before
				// reloading.
				img_number.setVisibility(View.GONE);
				img_number.setBackgroundResource(R.drawable.jiantou_01);
                singleSort ="";
				pid = "";
				lawyerServiceTypeId = "";
				tv_menlei.setText("门类筛选");
				tv_menlei.setTextColor(getResources().getColor(R.color.common_font_black));
				
				HLPullToRefresh.refresh();
				break;
			case R.id.ll_number_px:
				img_number.setVisibility(View.VISIBLE);
				// Sort cycles: empty goes to desc, desc to asc, and asc back to desc. Only the
				// reset button returns it to empty, which drops singleSort from the request.
				if (TextUtils.isEmpty(singleSort)) {
					singleSort ="desc";
					img_number.setBackgroundResource(R.drawable.jiantou_01);
				} else if (singleSort.equals("desc")) {
					singleSort ="asc";
					img_number.setBackgroundResource(R.drawable.jiantou_02);
				} else {
					singleSort ="desc";
					img_number.setBackgroundResource(R.drawable.jiantou_01);
				}

				HLPullToRefresh.refresh();
				break;
			case R.id.bt_release_consult:// 删除
				// Selected ids are joined with a trailing comma, which is cut off below. For
				// example, ids 12 and 40 give "12,40," and then "12,40".
				deleteIds = "";
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isSelected()) {
						deleteIds += list.get(i).getId() + ",";
					}
				}
				if (deleteIds.length() == 0) {
					showToast("请选择删除项");
					return;
				}
				String ids = deleteIds
						.substring(0, deleteIds.length() - 1);
				RequestParams params = new RequestParams();
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				params.put("consultIds", ids);
				HomeDao.deleteConsult(params, new UIHandler<String>() {
					@Override
					public void onError(Result<String> result) {
					}
					@Override
					public void onSuccess(Result<String> result) throws Exception {
						 JSONObject jo = new JSONObject(result.getData());
						 boolean s = jo.optBoolean("s");
						 String m = jo.optString("m");
						 if(s == true){
							 if(!TextUtils.isEmpty(m))
								 showToast(m);
							 else
								 showToast("删除成功");
							 HLPullToRefresh.refresh();// 刷新删除后的数据
							 
						 }else{
							 if(!TextUtils.isEmpty(m))
								 showToast(m);
							 else
								 showToast("删除失败");
							 HLPullToRefresh.refresh();
						 }
					}
				});
				// Multi-choice is left and the selection dropped at once, without waiting for the
				// server. The callbacks refresh on both success and failure, so the list is
				// reloaded from the server either way.
				list.clear();
				bt_release_consult.setVisibility(View.GONE);
				setTitleBtnRight(TitleLayout.BTN_ID_EDIT);
				isMulChoice = false;
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onclickItem() {
		// Leaving multi-choice clears the selected flag on every loaded item and redraws. Entering
		// it needs at least one loaded item.
		if (isMulChoice) {
			isMulChoice = false;
			setTitleBtnRight(TitleLayout.BTN_ID_EDIT);
			for (int i = 0; i < HLPullToRefresh.getData().size(); i++) {
				((OwnConsul)HLPullToRefresh.getData().get(i)).setSelected(false);
			}
			HLPullToRefresh.notifydatachanged();
			bt_release_consult.setVisibility(View.GONE);
		} else {
			if (HLPullToRefresh.getData() != null
					&& HLPullToRefresh.getData().size() > 0) {
				isMulChoice = true;
				setTitleBtnRight(TitleLayout.BTN_ID_CANCEL);
				bt_release_consult.setVisibility(View.VISIBLE);
			} else {
				showToast("无可编辑的咨询");
			}
		}
	}


	// 法律门类
	private void showFalvMenlei() {
		// The loading indicator is closed in both callbacks, so an error cannot leave it showing.
		showLoading();
		HomeDao.getPPSType(new UIHandler<List<PPSType>>() {

			@Override
			public void onError(Result<List<PPSType>> result) {
				showToast(result.getMsg());
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<List<PPSType>> result) {
				
				Intent intent = new Intent(getActivity(),
						SelectTypeActivity.class);
				intent.putExtra("data", (ArrayList) (result.getData()));
				intent.putExtra("TypeNo", 1);
				startActivityForResult(intent, 0);
				
				cancelLoading();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 0 with data changes the filter. A type of "all" keeps pid and clears
		// the type id, and any other type does the reverse. Empty id and pid together clear both
		// filters.
		if (resultCode == 0 && data != null) {
			if (!TextUtils.isEmpty(data.getExtras().getString("id"))
					|| !TextUtils.isEmpty(data.getExtras().getString("pid"))) {
				if (data.getExtras().getString("type").equals("all")) {
					pid= data.getExtras().getString("pid");
					lawyerServiceTypeId = "";
				}else {
					pid = "";
					lawyerServiceTypeId = data.getExtras().getString("id");
				}
				String name = data.getExtras().getString("name");
				// Long names are cut for the label. For example, a 7-character name shows its
				// first 5 characters plus "...".
				if (name.length() > 5) {
					name = name.substring(0, 5) + "...";
				}
				tv_menlei.setText(name);
				tv_menlei.setTextColor(getResources().getColor(R.color.common_font_blue));
			} else {
				pid = "";
				lawyerServiceTypeId = "";
				tv_menlei.setText("门类筛选");
				tv_menlei.setTextColor(getResources().getColor(R.color.common_font_black));
			}
			HLPullToRefresh.refresh();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	 private void sendBroad() {
		 	
	        Intent received = new Intent();
	        received.putExtra("name", 1);
	        received.putExtra("type", "consult_reply"); 
	        received.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
	        //处理旧未读消息 begin
	        PrefrenceUtil pu = new PrefrenceUtil();
	        pu.setMsgRead("consult_reply");
	        //处理旧未读消息 end
	        getActivity().sendBroadcast(received);
	    }
}
