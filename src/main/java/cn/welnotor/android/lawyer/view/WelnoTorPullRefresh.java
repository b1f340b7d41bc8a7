/*
 * Shows a pull-to-refresh ListView whose rows and data loading are supplied by a
 * WelnoTorPullToRefreshCallback. Setup inflates the layout, adds an empty list header, installs
 * the pull handler and starts an automatic refresh. Each refresh asks the callback for the current
 * page through uiHandler. A successful reply appends the rows, advances the page, tells the
 * optional data callback, redraws the list, and closes the header 500 ms later through mHandler.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class WelnoTorPullRefresh extends LinearLayout {
	public PtrClassicFrameLayout mPtrLayout;
	public ListView mListView;
	/**
	 * Rows build up across loads: this class only ever appends to this list, so each refresh adds
	 * another page below the existing rows.
	 */
	public List mData = new ArrayList();
	public WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback mCallback = null;
	private WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback hDataCallback = null;
	public PullViewAdapater mAdapter = null;
	public int pageSize = 10;
	private TextView mPtrText;
	/**
	 * 1-based page number sent to the callback. It goes up by one after each non-empty page, so
	 * after two non-empty pages the next request asks for page 3.
	 */
	private int pageIndex = 1;
	/**
	 * Runs on the thread that built the view. Any message closes the refresh header; onComplete is
	 * what sends it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mPtrLayout.refreshComplete();
		}
	};
	public WelnoTorPullRefresh(Context context) {
		super(context);
		init();
	}
	public WelnoTorPullRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		inflate(getContext(), R.layout.layout_welnotor_pullrefresh, this);
		mPtrLayout = (PtrClassicFrameLayout) findViewById(R.id.fm_test_ptrLayout);
		mListView = (ListView) findViewById(R.id.fm_test_listView);
		View emptyHeaderView = View.inflate(getContext(), R.layout.list_empty_header_layout, null);
		mAdapter = new PullViewAdapater();
		// The header is added to the ListView before setAdapter is called.
		mListView.addHeaderView(emptyHeaderView);
		initPtr();
		if(mListView.getAdapter() == null){
			mListView.setAdapter(mAdapter);
		}
	}
	
	public void setCallback(WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback callback) {
		this.mCallback = callback;
	}
	
	public void setOnLoadData(WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback call) {
		this.hDataCallback = call;
	}

	private void initPtr() {
		final View header = View.inflate(getContext(), R.layout.fm_test_ptrhead_layout, null);
		mPtrText = (TextView) header.findViewById(R.id.loading_text);
		// Durations are in milliseconds for animating the header and content back after a refresh.
		mPtrLayout.setDurationToCloseHeader(1000);
		mPtrLayout.setDurationToClose(2000);
		mPtrLayout.setHeaderView(header);
		mPtrLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// The adapter is attached on demand, in case it was not set during init.
				if(mListView.getAdapter() == null){
					mListView.setAdapter(mAdapter);
				}
				mPtrText.setText("松开刷新");
				// The library check allows a pull only while the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				mPtrText.setText(R.string.refreshing);
				if(mCallback!=null){
					// The callback should answer through uiHandler, by onSuccess or onError,
					// because only those paths close the header.
					mCallback.onLoadData(pageSize + "", pageIndex + "", uiHandler);
				}
			}
		});
		// Starts the first load straight after setup. If mCallback is still null when
		// onRefreshBegin runs, no request is made.
		mPtrLayout.autoRefresh();
	}
	public UIHandler<PageData> uiHandler = new UIHandler<PageData>() {
		@Override
		public void onSuccess(Result<PageData> result) {
			if (result != null) {
				// An empty page leaves pageIndex unchanged, so the next refresh asks for the same
				// page again.
				if (result.getData()!=null && result.getData().getList()!=null && result.getData().getList().size()>0) {
					pageIndex++;
				}
				if (result != null && result.getData() != null ){
					if(result.getData().getList()!=null && result.getData().getList().size()>0){
						mData.addAll(result.getData().getList());
					}
					if(hDataCallback!=null){
						// The data callback receives the whole PageData, even when its list is
						// empty.
						hDataCallback.onLoad(result.getData());
					}
				}
				mAdapter.notifyDataSetChanged();
				onComplete();
			}
		};

		public void onError(Result<PageData> result) {
			onComplete();
		};
	};
	public class PullViewAdapater extends BaseAdapter {
		@Override
		public int getCount() {
			// Counts only the accumulated rows, because the ListView accounts for its own header
			// view.
			return mData ==null?0:mData.size();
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
	public void onComplete() {
		// Dropping any pending message first means repeated calls produce a single close, 500 ms
		// after the last call.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, 500);
	}
}
