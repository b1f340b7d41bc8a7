/*
 * Shows the signed-in user's consult list, optionally limited to recent months, in a
 * WelnoTorPullToRefresh whose callback loads pages, renders rows with BookDownloadItemView and
 * handles taps. A host switches multi-choice mode on and off through checkDelete. In that mode,
 * taps mark rows as selected on the beans instead of opening the contract detail screen.
 * deleteHeTong gathers the selected ids into one comma-separated request and, on success, notifies
 * the host through CancelType.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractDetailNewsActivity;
import cn.welnotor.android.lawyer.adapter.ContractOrderListAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.ConsultDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.xin.BookDownloadItemBean;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.BookDownloadItemView;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BDFragment extends WelnotorBaseFragment {
	private WelnoTorPullToRefresh bd_three_list;
	private RelativeLayout ll_no_data_wenshu;
	
	private boolean isMulChoice = false;
	private ContractOrderListAdapter adapter;
	
	/**
	 * Points at the pull-to-refresh view's data once a row is selected or checkAll runs. Until
	 * then it is this empty list, so deleteHeTong and getDelecteNumber find nothing selected.
	 */
	private List<BookDownloadItemBean> list = new ArrayList<BookDownloadItemBean>();
	
	/**
	 * Host callback run after a successful delete. The no-argument constructor leaves it null.
	 */
	private CancelType type;
	/**
	 * Working string rebuilt on each delete or count, with each selected id followed by a comma.
	 */
	private String deleteIds = "";
	/**
	 * When 0, no "months" filter is sent; any other value is passed as "months".
	 */
	private int month;
	private int pageNo = 1;
	public BDFragment(int month,CancelType type) {
		this.month = month;
		this.type = type;
	}

	/**
	 * Used only when the system restores the fragment; BookDownloadActivity removes restored
	 * instances and adds its own.
	 */
	public BDFragment() {
		this(0, null);
	}
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_bd_three, null);
		initView(v);
		getListData();
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads every time the fragment resumes, so returning from the detail screen shows
		// current data.
		bd_three_list.refresh();
	}
	
	private void initView(View v) {
		bd_three_list = (WelnoTorPullToRefresh) v.findViewById(R.id.bd_three_list);
		
	}
	
	public void deleteHeTong(){
		deleteIds = "";
		
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isSelected()) {
				deleteIds = deleteIds + list.get(i).getId() + ",";
			}
		}
		if (deleteIds.length() == 0) {
			showToast("请选择删除项");
			return;
		}
		
		// Selected ids 5 and 9 build "5,9,", and dropping the last character sends "5,9".
		String ids = deleteIds.substring(0, deleteIds.length() - 1);
		RequestParams requestParams = new RequestParams();
		requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
		requestParams.put("id", ids);
		ConsultDao.deleteConsult(requestParams, new UIHandler<String>() {
			
			@Override
			public void onSuccess(Result<String> data) {
				try {
					JSONObject jsonObject=new JSONObject(data.getData());
					boolean success=jsonObject.optBoolean("s");
					if (success) {
						showToast("删除成功");
						type.cancel();
						
					} else {
						showToast("删除失败");
					}
					
					// The list reloads whether or not the server reported success. JSON parse
					// errors are only logged.
					bd_three_list.refresh();
				} catch (JSONException e) {
					e.printStackTrace();
				}
		
			}
			
			@Override
			public void onError(Result<String> data) {
				
			}
		});
		// These run as soon as the request is sent, not after the response, so selections are
		// cleared and multi-choice ends even if the delete fails.
		checkAll(false);
		isMulChoice = false;	
		
	}
	
	private void getListData() {
		bd_three_list.getListView().setDivider(getResources().getDrawable(R.color.gainsboro));
		bd_three_list.getListView().setDividerHeight(1);
		bd_three_list.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
			
			@Override
			public void onLoadData(String pageSize, String p,
					UIHandler<PageData> handler) {
				RequestParams requestParams = new RequestParams();
				requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
				// The refresh view supplies the page number and page size as strings.
				requestParams.put("pageNo", p);
				requestParams.put("pageSize", pageSize);
				if (month != 0) {
					requestParams.put("months", month);
				}
				ConsultDao.getConsultList(handler,requestParams);
			}
			
			@SuppressWarnings({ "static-access", "null" })
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id, List data) {
				// position counts the header row, so position - 1 indexes the data. In
				// multi-choice mode, a tap toggles both the checkbox visibility and the bean's
				// selected flag.
				if (isMulChoice) {
					CheckBox edit_choise = (CheckBox) view.findViewById(R.id.edit_choise);
					if (((BookDownloadItemBean) data.get(position - 1)).isSelected()) {
						edit_choise.setVisibility(view.GONE);
						((BookDownloadItemBean) data.get(position - 1)).setSelected(false);
					} else {
						edit_choise.setVisibility(view.VISIBLE);
						((BookDownloadItemBean) data.get(position - 1)).setSelected(true);
						
						// Only selecting, not deselecting, re-points list at the view's data.
						list = data;
					}
				} else {
					// 已登录时打开合同详情页
					if (LoginManager.getInstance().isLogin()) {
						Intent intent = new Intent(getActivity(), ContractDetailNewsActivity.class);
						//直接传递合同id
						intent.putExtra("id", ""+ ((BookDownloadItemBean) data.get(position - 1)).getContractId());
						intent.putExtra("isPay", ((BookDownloadItemBean) data.get(position - 1)).isPaid());
						startActivity(intent);
					} else {
						// Without a login, the tap opens the login screen instead.
						IntentUtil.startLoginActivity((BaseActivity)getActivity());
					}
				}
			}
			
			@Override
			public View getView(int positon, View v, ViewGroup parent, List data) {
				// A new item view is created only when none is supplied for reuse. Any failure
				// while filling it is logged, and the view is returned as it is.
				if (v == null) {
					v = new BookDownloadItemView(getActivity());
				}
				try {
					((BookDownloadItemView)v).setData((BookDownloadItemBean) data.get(positon));
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				return v;
			}
		});
		
		bd_three_list.refresh();
	}
	
	/**
	 * Sets or clears the selected flag on every loaded bean, points list at the loaded data and
	 * redraws. With no loaded rows, list is left unchanged.
	 */
	public void checkAll(boolean checkAll) {
		for (int i = 0; i < bd_three_list.getData().size(); i++) {
			if (checkAll) {
				((BookDownloadItemBean) bd_three_list.getData().get(i)).setSelected(true);
			} else {
				((BookDownloadItemBean) bd_three_list.getData().get(i)).setSelected(false);
			}
			list = bd_three_list.getData();
		}
		bd_three_list.notifydatachanged();
	}
	
	public void checkDelete(boolean isMulChoice) {
		this.isMulChoice = isMulChoice;
	}

	/**
	 * Unlike deleteHeTong, returns the ids with the trailing comma kept, for example "5,9,", and
	 * an empty string when nothing is selected.
	 */
	public String getDelecteNumber() {
		deleteIds = "";
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isSelected()) {
				deleteIds = deleteIds + list.get(i).getId() + ",";
			}
		}
		return deleteIds;
	}

	public interface CancelType {
		public void cancel();
	}
}
