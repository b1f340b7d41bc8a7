/*
 * Shows a grid with pull-down refresh, pull-up paging and an error view for the no-data and
 * no-network cases. A pull down, or refresh(), resets to page 1 and marks the next result to
 * replace the rows, while a pull up keeps the current page and appends. loadData checks the
 * network through the hosting BaseActivity and then asks the callback for a page through
 * uiHandler. uiHandler merges the page, sorts it if a comparator is set, shows the empty view when
 * needed, redraws the grid, closes the indicator and cancels the activity's loading state. The
 * callback must be set before a load for any request to be made.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.live.customview.GridViewWithHeaderAndFooter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class WelnoTorPullToGridRefresh extends LinearLayout {
	private PullToRefreshGridView mRefresh = null;
	private PulltoRefreshErrorView mErrorView = null;
	public int pageSize = 10;
	private View mLayout = null;
	/**
	 * When true, an empty first page replaces the grid with the error view's no-data message.
	 */
	private boolean isShowNoData = true;
	/**
	 * When true, the no-toast network check is used and the no-internet view is shown when
	 * offline. When false, the toast-showing check is used and the view is left as is.
	 */
	private boolean isShowNoInternet = true;
	private List mData = new ArrayList();
	private int pageIndex = 1;
	/**
	 * When true, the next non-empty page clears mData before it is added. When false, the page is
	 * appended.
	 */
	private boolean isRefresh;
	/**
	 * Controls only whether the error view is made visible. Its showNoData and showNoInternet are
	 * still called.
	 */
	private boolean isShowError = true;
	private WelnoTorPullToGridRefreshCallback mCallback = null;
	private WelnotorRefreshLoadDataCallback hDataCallback = null;
	private PullViewAdapater mAdapter = null;
	private Context mContext = null;
	private Comparator mComparator;
	public WelnoTorPullToGridRefresh(Context context) {
		super(context);
		init(context,null);
	}

	public WelnoTorPullToGridRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The attributes are not passed on to init, and no grid header is added.
		init(context,null);
	}

	public WelnoTorPullToGridRefresh(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context,null);
	}
	
	View head;
	/**
	 * This constructor does not inflate anything. The caller must call the public init()
	 * afterwards, which builds the layout and adds head as a grid header.
	 */
	public WelnoTorPullToGridRefresh(Context context,View head) {
		super(context);
		this.head=head;
	}
	
	public void init(){
		init(getContext(),head);
	}
	private void init(Context context, View head) {
		mContext = context;
		mLayout = LayoutInflater.from(context).inflate(R.layout.view_hunt_law_pull_to_grid_refresh, this);
		mErrorView = (PulltoRefreshErrorView) mLayout.findViewById(R.id.pl_error);
		mRefresh = (PullToRefreshGridView) mLayout.findViewById(R.id.pv_pull_to_refresh);
		// The error view's retry button runs the same path as refresh().
		mErrorView.setRefreshClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh();
			}
		});
		// BOTH allows pulling from the top, which refreshes, and from the bottom, which loads the
		// next page.
		mRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
				isRefresh=true;
				addHeadAndFootView(refreshView);
				// A pull up leaves pageIndex as it is; it already points one past the last
				// non-empty page.
				pageIndex = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
				isRefresh=false;
				addHeadAndFootView(refreshView);
				loadData();
			}
		});
		mAdapter = new PullViewAdapater();
		if(head!=null){
			mRefresh.getRefreshableView().addHeaderView(head);
		}
		mRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});
		setDefaultDivider();
		// Field initializers run before any constructor body calls init, so clickListener is
		// already set here.
		mRefresh.getRefreshableView().setOnItemClickListener(clickListener);
		mRefresh.setMode(PullToRefreshBase.Mode.BOTH);
	}
	private AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The raw grid position is passed on together with the shared data list, so the
			// callback maps positions itself.
			mCallback.onItemClick(parent,view,position,id,mData);
		}
	};
	
	public void setCallback(WelnoTorPullToGridRefreshCallback call) {
		this.mCallback = call;
	}

	public void setOnLoadData(WelnotorRefreshLoadDataCallback callback) {
		this.hDataCallback = callback;
	}

	private void loadData() {
		// The adapter is attached the first time data is requested.
		if(mRefresh.getRefreshableView().getAdapter() == null){
			mRefresh.setAdapter(mAdapter);
		}
		if (isShowNoInternet?isNetworkAvailableNoToast():isNetworkAvailable()) {
			if (mCallback != null) {
				mRefresh.setVisibility(View.VISIBLE);
				mErrorView.setVisibility(View.GONE);
				mCallback.onLoadData(pageSize + "", pageIndex + "", uiHandler);
			}
		} else {
			// When offline, the pull indicator still closes after the 500 ms delay.
			onComplete();
			if (isShowNoInternet) {
				mRefresh.setVisibility(View.GONE);
				if (isShowError) {
					mErrorView.setVisibility(View.VISIBLE);
				}
				mErrorView.showNoInterNet();
			}
		}
	}

	/**
	 * All of these helpers cast the context, so the view must be hosted by a BaseActivity or the
	 * cast throws ClassCastException.
	 */
	private void cancelLoading() {
		((BaseActivity) mContext).cancelLoading();
	}

	private boolean isNetworkAvailable() {
		return ((BaseActivity) mContext).isNetworkAvailable();
	}

	private boolean isNetworkAvailableNoToast() {
		return ((BaseActivity) mContext).isNetworkAvailableNoToast();
	}

	private void showToast(String text) {
		((BaseActivity) mContext).showToast(text);
	}

	public void refresh() {
		if(mRefresh.getRefreshableView().getAdapter() == null){
			mRefresh.setAdapter(mAdapter);
		}
		pageIndex = 1;
		isRefresh = true;
		// Ends any refresh in progress. After 300 ms it then forces a refresh from the top, which
		// the library reports through onPullDownToRefresh, and that calls loadData.
		mRefresh.onRefreshComplete();
		mRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Setting the mode first makes the start-side listener method run rather than the
				// end-side one.
				mRefresh.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mRefresh.setRefreshing(true);
			}
		}, 300);
	}

	public void ListonRefreshComplete() {
		mRefresh.onRefreshComplete();
	}

	/**
	 * 设置分割线的默认样式
	 */
	private void setDefaultDivider() {
		mRefresh.getRefreshableView().setNumColumns(1);
		mRefresh.getRefreshableView().setVerticalSpacing(CommonUtil.dip2px(mContext, 1f));
		mRefresh.getRefreshableView().setHorizontalSpacing(CommonUtil.dip2px(mContext, 1f));
	}
	/**
	 * 
	 * @param divider 分割线宽度
	 * @param colum 列数
	 */
	public void setDivider(int divider, int colum) {
		mRefresh.getRefreshableView().setNumColumns(colum);
		mRefresh.getRefreshableView().setVerticalSpacing(CommonUtil.dip2px(mContext, divider));
		mRefresh.getRefreshableView().setHorizontalSpacing(CommonUtil.dip2px(mContext, divider));
	}

	private void addHeadAndFootView(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
		// The label shows the current time on every pull in either direction.
		String time = "最近更新:" + dateFormat.format(new Date(System.currentTimeMillis()));
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
	}

	public interface WelnoTorPullToGridRefreshCallback {
		/**
		 * Page size and page index arrive as decimal strings. The implementer must reply through
		 * uiHandler.
		 */
		public void onLoadData(String pagesize, String pageindex, UIHandler<PageData> uiHandler);

		public View getView(int position, View convertView, ViewGroup parent, List data);
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id,List data);
	}

	public interface WelnotorRefreshLoadDataCallback {
		public void onLoad(PageData data);
	}
	
	public Comparator getmComparator() {
		return mComparator;
	}

	public void setmComparator(Comparator mComparator) {
		this.mComparator = mComparator;
	}
	
	public GridViewWithHeaderAndFooter getGridView(){
		return mRefresh.getRefreshableView();
	}
	public List getData(){
		return mData;
	}
	public void notifydatachanged(){
		mAdapter.notifyDataSetChanged();
	}
	private class PullViewAdapater extends BaseAdapter {
		@Override
		public int getCount() {
			// Adds mHeaderCount to the row count. For example, 8 rows with a header count of 2
			// gives 10, so getView gets positions 0 to 9 unchanged and the callback handles the
			// offset.
			return mData ==null?mHeaderCount:mData.size()+mHeaderCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(mCallback != null){
				return mCallback.getView(position, convertView, parent, mData);
			}else{
				return null;
			}
		}
		
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mRefresh.onRefreshComplete();
		}
	};
	
	public UIHandler<PageData> uiHandler = new UIHandler<PageData>() {
		@Override
		public void onSuccess(Result<PageData> result) {
			if (result != null) {
				// The no-more-data toast appears only for a pull up whose PageData is present but
				// whose list is null or empty.
				if(!isRefresh && result.getData() != null && (result.getData().getList() == null||result.getData().getList().size() == 0)){
					showToast("没有更多数据了...");
				}
				if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
					pageIndex++;
				}
				if (result != null ){
					if(result.getData()!=null){
						if(result.getData().getList()!=null && result.getData().getList().size()>0){
							if(isRefresh){
								// Old rows are cleared only when a non-empty page arrives, so an
								// empty refresh result keeps the previous rows.
								mData.clear();
							}
							mErrorView.setVisibility(View.GONE);
							mRefresh.setVisibility(View.VISIBLE);
							mData.addAll(result.getData().getList());
							if(mComparator!=null){
								// The whole list is re-sorted after each append, so the order
								// across pages follows the comparator rather than the order the
								// pages came in.
								Collections.sort(mData, mComparator);
							}
						}else{
							// pageIndex is still 1 only if no non-empty page has arrived since the
							// last reset. An empty refresh therefore shows the no-data view, while
							// an empty pull up after page 1 only shows the toast.
							if(pageIndex==1 && isShowNoData){
								mRefresh.setVisibility(View.GONE);
								if (isShowError) {
									mErrorView.setVisibility(View.VISIBLE);
								}
								mErrorView.showNoData(error_msg);
							}
						}
					}
					if(hDataCallback!=null){
						hDataCallback.onLoad(result.getData());
					}
				}
				mAdapter.notifyDataSetChanged();
				// On success the indicator closes at once; the error path waits 500 ms through
				// onComplete.
				mRefresh.onRefreshComplete();
			}
			// Runs even when result is null, so the activity's loading state ends on every
			// successful callback.
			cancelLoading();
		};

		public void onError(Result<PageData> result) {
			onComplete();
			cancelLoading();
		};
	};
	private int mHeaderCount=0;
	private void onComplete() {
		// Removing any pending message first collapses repeated calls into one close, 500 ms after
		// the last call.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, 500);
	}
	public void setHeaderCounter(int mHeaderCount){
		// Read only by the adapter's getCount.
		this.mHeaderCount = mHeaderCount;
	}
	private String error_msg;
	public void setNodataText(String text){
		// Passed to showNoData on an empty first page. It stays null until this is set.
		this.error_msg = text;
	}
	public void setMode(PullToRefreshBase.Mode mode){
		mRefresh.setMode(mode);
		
	}
	public void IsShowErrorView(boolean isShowNoData,boolean isShowNoInternet){
		// Both flags are read on the next load or result; they do not change what is shown now.
		this.isShowNoData = isShowNoData;
		this.isShowNoInternet = isShowNoInternet;
	}
	public void setGoneErrorView(boolean isShowError){
		this.isShowError = isShowError;
	}
}
