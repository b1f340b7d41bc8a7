/*
 * Shows the signed-in user's message list with pull-to-refresh and swipe-to-delete rows, or a
 * login prompt when nobody is signed in. Pull down calls requestData, which resets the page
 * counter p to 1 and replaces list, while pull up calls addData, which advances p and appends the
 * next ten entries; both end the refresh indicator on failure and on success. MyAdapter reads the
 * fragment's list field on every call and tracks every DragView it inflates so that only one row
 * stays swiped open. Each list request, and each successful delete reply, also queries unread
 * state and broadcasts the answer.
 */
package cn.welnotor.android.oneservice.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.dao.MessageCenterDao;
import cn.welnotor.android.oneservice.entity.MessageCenterBean;
import cn.welnotor.android.oneservice.view.DragView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageCenterFragment extends BaseTitleFragment {
	private PullToRefreshListView HLPullToRefresh = null;
	private View mLayout = null ;
	private LinearLayout ll_login;
	private MyAdapter adapter = new MyAdapter();
	/**
	 * Rows shown by MyAdapter; requestData swaps in the server's list object instead of copying
	 * into it, which works because the adapter reads this field on every call.
	 */
	private List<MessageCenterBean.DBean> list = new ArrayList<MessageCenterBean.DBean>();
	/**
	 * Page number sent as p: 1 after requestData and one more for each addData, so two pull-ups
	 * after a reload ask for page 3.
	 */
	private int p = 1;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mLayout = inflater.inflate(R.layout.activity_message_center, null);
		// init looks up its views inside mLayout, so it must run after the inflate above.
		init();
		setTitleText("消息中心");
		setTitleBtnLeft(-1);
		return mLayout;
	}

	@Override
	public void onResume() {
		// Runs on every resume, so coming back from LoginActivity after signing in hides the login
		// panel, shows the list and reloads page 1.
		if (LoginManager.getInstance().isLogin()) {
			HLPullToRefresh.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
			requestData();
		} else {
			HLPullToRefresh.setVisibility(View.GONE);
			ll_login.setVisibility(View.VISIBLE);
		}

		super.onResume();
	}

	private void init() {

		ll_login = (LinearLayout) mLayout.findViewById(R.id.ll_login);
		HLPullToRefresh = (PullToRefreshListView) mLayout.findViewById(R.id.refreshlistview);
		// BOTH enables pull-down and pull-up, routed to onPullDownToRefresh and onPullUpToRefresh
		// below.
		HLPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		HLPullToRefresh.setAdapter(adapter);
		Button bt_login = (Button) mLayout.findViewById(R.id.bt_login);
		// This load runs from getContentView before any login check; onResume issues another one
		// when the user is signed in.
		requestData();
		bt_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});

		HLPullToRefresh.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Any scroll event animates every open row closed, so a swiped row does not stay
				// open while the list moves.
				adapter.close();
			}
		});
		HLPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				addHeadAndFootView(refreshView);
				// 这里调用刷新
				requestData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				addHeadAndFootView(refreshView);
				// 这里调用刷新
				addData();
			}
		});

	}

	/**
	 * Loads the next page: p is raised before the request so it names the page being asked for,
	 * ten rows per page, with the user's token sent as k.
	 */
	private void addData() {
		isServiceState();
		p += 1;
		RequestParams params = new RequestParams();
		params.put("p", p);
		params.put("l", 10);
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		MessageCenterDao.getMessageList(new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {
				if(HLPullToRefresh.isRefreshing()){
					HLPullToRefresh.onRefreshComplete();
				}
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				MessageCenterBean messageListLawyerBean = GsonUtil.fromJson(result.getData(), MessageCenterBean.class);
				// A null d keeps the current rows and shows the no-more-data toast; a non-null d
				// is appended as it is, even when empty.
				if (messageListLawyerBean.getD() != null) {
					List<MessageCenterBean.DBean> messageList = messageListLawyerBean.getD();
					if (messageList.size() >= 0) {
						list.addAll(messageList);
					} else {
						showToast("没有更多数据了...");
					}
				} else {
					showToast("没有更多数据了...");
				}

				if (HLPullToRefresh.isRefreshing()) {
					HLPullToRefresh.onRefreshComplete();
				}
				adapter.notifyDataSetChanged();

			}
		}, params);

	}

	/**
	 * Reloads from page 1 and replaces list with d when d is non-null; a null d keeps the old rows
	 * but still ends the refresh and notifies the adapter.
	 */
	private void requestData() {
		isServiceState();
		p = 1;
		RequestParams params = new RequestParams();
		params.put("p", p);
		params.put("l", 10);
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		MessageCenterDao.getMessageList(new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {
				if(HLPullToRefresh.isRefreshing()){
					HLPullToRefresh.onRefreshComplete();
				}
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				MessageCenterBean messageListLawyerBean = GsonUtil.fromJson(result.getData(), MessageCenterBean.class);
				if (messageListLawyerBean.getD() != null) {
					list = messageListLawyerBean.getD();
				} 
				if (HLPullToRefresh.isRefreshing()) {
					HLPullToRefresh.onRefreshComplete();
				}
				adapter.notifyDataSetChanged();

			}
		}, params);
	}

	private void addHeadAndFootView(PullToRefreshBase<ListView> refreshView) {
		// The label is 最近更新: followed by the current month, day and time to the second, set on the
		// loading layouts of the refreshing view.
		String label = "最近更新:" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
	/**
	 * adapter的功能实现、提高性能
	 */
	class MyAdapter extends BaseAdapter {

		/**
		 * Every DragView this adapter has inflated; recycled rows reuse theirs, so it grows only
		 * with new row views and is what close, isAllOpen and onOpened scan.
		 */
		List<DragView> views = new ArrayList<DragView>();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// A fresh holder is made on each call but kept only when a new row is inflated; a
			// recycled row takes the one stored in its tag.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView =
						getActivity().getLayoutInflater().inflate(R.layout.list_item_message_cent, null);
				convertView.setTag(holder);
				DragView dragView = (DragView) convertView.findViewById(R.id.drag_view);
				views.add(dragView);
				dragView.setOnDragStateListener(new DragView.DragStateListener() {
					@Override
					public void onOpened(DragView dragView) {
						// 正在滑动某Item，关闭其他的item
						for (int i = 0; i < views.size(); i++) {
							if (views.get(i) != dragView) {
								if (views.get(i).isOpen()) {
									views.get(i).closeAnim();
								}
							}
						}
					}

					@Override
					public void onForegroundViewClick(DragView dragView, View view) {
						// 如果已经有item被打开，先关闭
						if (isAllOpen()) {
							adapter.close();
						} else {
							// The tag holds the adapter position that getView binds on each call,
							// so it follows recycled rows.
							int pos = (int) dragView.getTag();
							Intent intent = new Intent(getActivity(), OnlineCommunicationActivity.class);
							intent.putExtra("name",list.get(pos).getName());
							intent.putExtra("fromUserId",list.get(pos).getSendUser());
							getActivity().startActivity(intent);
						}
					}

					@Override
					public void onBackgroundViewClick(DragView dragView, View view) {
						int pos = (int) dragView.getTag();
						// Tapping the revealed back view asks the server to delete that row.
						deleteTalk(pos);
					}

					@Override
					public void onClosed(DragView dragView) {
					}
				});
				holder.dv = (DragView) convertView.findViewById(R.id.drag_view);
				holder.dv.close();
				holder.message_tv = (TextView) convertView.findViewById(R.id.message_tv);
				holder.message_time = (TextView) convertView.findViewById(R.id.message_time);
				holder.message_tv_1 = (TextView) convertView.findViewById(R.id.message_tv_1);
				holder.comm_iv_list = (CircleImageView) convertView.findViewById(R.id.comm_iv_list);
				holder.tab_bar_img4 = (ImageView) convertView.findViewById(R.id.tab_bar_img4);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rebound on every call so the drag callbacks above read the row's current position,
			// not the one it was inflated for.
			holder.dv.setTag(position);

			String authIdentity = list.get(position).getAuthIdentity();
			if(authIdentity == null){
				holder.message_tv.setText(list.get(position)
						.getName());
			}else{
				holder.message_tv.setText(list.get(position)
						.getName() + "（"+authIdentity+"）");
			}
			String time = "";
			// A time of 0 leaves the time text blank; any other value is formatted by
			// DateUtil.getConsultTime.
			if (list.get(position).getTime() != 0) {
				time = DateUtil.getConsultTime(list.get(position)
						.getTime());
			}
			holder.message_time.setText(time);
			// tab_bar_img4 is hidden when the entry's state is true and shown when it is false.
			if (list.get(position).isState()) {
				holder.tab_bar_img4.setVisibility(View.GONE);
			} else {
				holder.tab_bar_img4.setVisibility(View.VISIBLE);
			}
			holder.message_tv_1.setText(list.get(position).getContent());
			String url = list.get(position).getHeadPortrait();
			// Empty or null paths skip loading; other paths are appended to URL_WOZHICHI_TUPIAN
			// and displayed with options built from moren_touxiang.
			if (!TextUtils.isEmpty(url)) {
				ImageLoader.getInstance().displayImage(UrlConstant.URL_WOZHICHI_TUPIAN+url, holder.comm_iv_list, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
			}
			return convertView;
		}

		/**
		 * Animates every tracked open row closed; used on scroll, on taps while a row is open and
		 * after each delete reply.
		 */
		public void close() {
			for (int i = 0; i < views.size(); i++) {
				if (views.get(i).isOpen()) {
					views.get(i).closeAnim();
				}
			}
		}

		/**
		 * Returns true when at least one tracked row is open, not only when all of them are.
		 */
		public boolean isAllOpen() {
			boolean allOpen = false;
			for (int i = 0; i < views.size(); i++) {
				if (views.get(i).isOpen()) {
					allOpen = true;
					break;
				}
			}
			return allOpen;
		}

		class ViewHolder {
			CircleImageView comm_iv_list;
			TextView message_tv;
			TextView message_time;
			TextView message_tv_1;
			DragView dv;
			ImageView tab_bar_img4;
		}
	}

	/**
	 * 删除单聊信息
	 */
	private void deleteTalk(final int pos) {
		// Sends the row's removeId with the token, where pos is the index captured when the delete
		// was tapped.
		RequestParams params = new RequestParams();
		params.put("ids", list.get(pos).getRemoveId());
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		MessageCenterDao.DelateMessage(new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {
				showToast("删除失败");
				adapter.close();
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject json = new JSONObject(result.getData());
				// getBoolean throws when s is missing, so neither branch below runs and the row
				// stays.
				boolean isSuccess = json.getBoolean("s");
				if (isSuccess) {
					adapter.close();
					// Removing shifts later rows up one index; notifying rebinds the rows so their
					// DragView tags match the new positions.
					list.remove(pos);
					adapter.notifyDataSetChanged();
				}else{
					showToast("删除失败");
					adapter.close();
				}
				// Unread state is refreshed after every successful reply, whether or not the
				// delete went through.
				isServiceState();
			}
		}, params);
	}

	/**
	 * 发送消息广播
	 */
	private void isServiceState() {
		// Does nothing when signed out. Asks the server for unread state and broadcasts
		// ACTION_MSG_UNREAD with type message_new when s is true and message_new_no otherwise; a
		// failed request or unparsable body sends no broadcast.
		if (LoginManager.getInstance().isLogin()) {
			RequestParams params = new RequestParams();
			params.put("k", LoginManager.getInstance().getUserEntity().getToken());
			MessageCenterDao.UnreadMessage(new UIHandler<String>() {

				@Override
				public void onError(Result<String> result) {
				}

				@Override
				public void onSuccess(Result<String> result) {
					try {
						JSONObject json = new JSONObject(result.getData());
						boolean s = json.getBoolean("s");
						if (s) {
							Intent intent = new Intent();
							intent.putExtra("type", "message_new");
							intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
							getActivity().sendBroadcast(intent);
						} else {
							Intent intent = new Intent();
							intent.putExtra("type", "message_new_no");
							intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
							getActivity().sendBroadcast(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, params);
		}

	}
}
