/*
 * Wraps a pull-to-refresh RecyclerView and an error view in one layout, and pages data through a
 * caller-supplied HuntPullToRefreshCallback. A pull down resets pageIndex to 1, while a pull up
 * requests the current pageIndex. Both go through loadData, which checks the network through the
 * hosting BaseActivity and then passes pageSize, pageIndex and uiHandler to the callback.
 * uiHandler hands each successful result to the RefreshResultCallback together with isRefresh, so
 * the receiver can tell a reload from a next-page load. onComplete ends the refresh spinner after
 * a 500 ms delay through mHandler.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.QuickWithPositionAdapter;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.RecyclerDividerItem;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HuntRecyclerPullToRefreshDefault extends LinearLayout {

	/**
	 * The list and mErrorView take turns being visible: each state change shows one and hides the
	 * other.
	 */
	private PullToRefreshRecyclerView mRefresh = null;
	private PulltoRefreshErrorView mErrorView = null;
	/**
	 * Sent as a string with every request; 10 unless the caller changes it.
	 */
	public int pageSize = 10;
	private View mLayout = null;
	/**
	 * When true, loadData uses the no-toast network check and swaps in the no-internet view when
	 * offline. When false, it uses the toasting check and keeps the list visible.
	 */
	private boolean isShowNoInternet =true;
	/**
	 * Starts at 1 and is reset to 1 by a pull down and by refresh(). Only addPage raises it, so a
	 * pull up asks for page 2 only after the caller has called addPage once.
	 */
	private int pageIndex = 1;
	private Context mContext = null;
	/**
	 * True for a pull down or refresh(), false for a pull up. Passed to resultCallback with each
	 * success.
	 */
	private boolean isRefresh;
	
	/**
	 * Set by setNodataText and shown by setErrorState; it stays null until set.
	 */
	private String error_msg;

	public HuntRecyclerPullToRefreshDefault(Context context) {
		super(context);
		init(context);
	}

	public HuntRecyclerPullToRefreshDefault(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public HuntRecyclerPullToRefreshDefault(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setErrorState(){
		mRefresh.setVisibility(View.GONE);
		mErrorView.setVisibility(View.VISIBLE);
		mErrorView.showNoData(error_msg);
	}
	
	public void setSuccessState(){
		mErrorView.setVisibility(View.GONE);
		mRefresh.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Nothing in this class calls this. The caller advances the page once a page has arrived,
	 * before the next pull up.
	 */
	public void addPage(){
		pageIndex++;
	}
	
	public boolean isFirstPage(){
		return pageIndex==1;
	}

	/**
	 * Inflates into this layout and fixes a vertical LinearLayoutManager. Mode BOTH enables both
	 * pull directions. The default divider is added last.
	 */
	private void init(Context context) {
		mContext =context;
		mLayout =LayoutInflater.from(context)
				.inflate(R.layout.view_hunt_recycler_pull_to_refresh, this);
		mErrorView = (PulltoRefreshErrorView) mLayout.findViewById(R.id.pl_error);
		mRefresh =  (PullToRefreshRecyclerView) mLayout.findViewById(R.id.pv_pull_to_refresh);
		LinearLayoutManager manager=new LinearLayoutManager(getContext());
		manager.setOrientation(RecyclerView.VERTICAL);
		mRefresh.getRefreshableView().setLayoutManager(manager);
		mErrorView.setRefreshClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The retry button reuses refresh(), so recovery from the error view follows the
				// same pull-down path.
				refresh();
				
			}
		});

		mRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		mRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = true;
				addHeadAndFootView(refreshView);
				pageIndex = 1;
				loadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				isRefresh = false;
				addHeadAndFootView(refreshView);
				loadData();
			}
		});
		setDivider();
	}
	
	public void setLayoutManager(RecyclerView.LayoutManager layout){
		if(mRefresh!=null&&mRefresh.getRefreshableView()!=null)
			mRefresh.getRefreshableView().setLayoutManager(layout);
	}

	/**
	 * If the network is up but no callback is set, no request is made. When offline, onComplete
	 * still schedules the spinner to stop.
	 */
	private void loadData() {
		boolean isNetLive = isShowNoInternet?isNetworkAvailableNoToast():isNetworkAvailable();
		if (isNetLive) {
			if (mCallback != null) {
				mRefresh.setVisibility(View.VISIBLE);
				mErrorView.setVisibility(View.GONE);
				// Numbers go out as strings: pageSize 10 and pageIndex 2 become "10" and "2".
				mCallback.onLoadData(pageSize + "", pageIndex + "", uiHandler);
			}
		} else {
			onComplete();
			if(isShowNoInternet){
				mRefresh.setVisibility(View.GONE);
				mErrorView.setVisibility(View.VISIBLE);
				mErrorView.showNoInterNet();
			}
		}
	}

	public interface HuntPullToRefreshCallback {
		void onLoadData(String pageSize, String pageIndex,
				UIHandler<String> handler);
	}

	private HuntPullToRefreshCallback mCallback = null;
	private RefreshResultCallback resultCallback =null;
	
	public void setCallback(HuntPullToRefreshCallback mCallback) {
		this.mCallback = mCallback;
	}
	
	public void setResultCallback(RefreshResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	/**
	 * This and the network helpers below cast mContext, so the view must be created with a
	 * BaseActivity context.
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

	@SuppressWarnings("unused")
	private void showToast(String msg) {
		((BaseActivity) mContext).showToast(msg);
	}
	
	/**
	 * Any running refresh is ended first. The current mode is then set to pull-from-start, so the
	 * new refresh counts as a pull down and reaches onPullDownToRefresh, which loads page 1.
	 */
	public void refresh(){
		pageIndex = 1;
		isRefresh = true;
		mRefresh.onRefreshComplete();
		mRefresh.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefresh.setRefreshing(true);
	}

	public interface RefreshResultCallback {
		void onSuccess(Result<String> result, boolean isRefresh);
	}
	/**
	 * Called once from init. The public overload adds a second decoration rather than replacing
	 * this one.
	 */
	private void setDivider() {
		mRefresh.getRefreshableView().addItemDecoration(// 画横线
				new RecyclerDividerItem(getContext()));
	}

	public void setDivider(int dividerColor,int dividerHeight) {
		mRefresh.getRefreshableView().addItemDecoration(// 画横线
				new RecyclerDividerItem(getContext(), dividerHeight, dividerColor));
	}

	

	/**
	 * Puts the current time, as month-day and hours:minutes:seconds, into the last-updated label
	 * of the loading layouts.
	 */
	private void addHeadAndFootView(PullToRefreshBase<RecyclerView> refreshView) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
		String label = "最近更新:" + sdf.format(new Date(System.currentTimeMillis()));
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
	
	public RecyclerView getListView() {
		return mRefresh.getRefreshableView();
	}
	
	public PullToRefreshRecyclerView getRefreshRecyclerView() {
		return mRefresh;
	}

	public void setAdapter(QuickWithPositionAdapter adapter) {
		mRefresh.getRefreshableView().setAdapter(adapter);
	}
	
	/**
	 * Removing the pending message first merges calls made within 500 ms into a single
	 * onRefreshComplete.
	 */
	public void onComplete(){
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, 500);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			mRefresh.onRefreshComplete();
		}
		
	};
	public void setNodataText(String s) {
		error_msg = s;
	}

	/**
	 * On success, the result reaches resultCallback before the spinner stops and the activity's
	 * loading indicator is cancelled. On error, only the delayed stop and the cancel run.
	 */
	public UIHandler<String> uiHandler = new UIHandler<String>() {

		@Override
		public void onSuccess(Result<String> result) {
			if(resultCallback!=null){
				resultCallback.onSuccess(result,isRefresh);
			}
			mRefresh.onRefreshComplete();
			cancelLoading();
		}

		@Override
		public void onError(Result<String> result) {
			onComplete();
			cancelLoading();
		}
	};
	/**
	 * Replaces the BOTH mode set in init, for example to turn off pulling up for more.
	 */
	public void setMode(PullToRefreshBase.Mode mode) {
		mRefresh.setMode(mode);
	}
}
