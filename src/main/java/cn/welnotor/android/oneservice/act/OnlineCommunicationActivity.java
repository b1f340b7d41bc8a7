/*
 * Shows a private conversation with one other user, chosen by the fromUserId extra, as a list that
 * grows at both ends. onCreate fetches that user's nickname and loads the first ten messages. The
 * times of the first and last loaded messages become startTime and endTime, which bound all later
 * fetches. After that load, myHandler polls every five seconds for messages after endTime and
 * appends them, while pulling the list down fetches messages before startTime and prepends them.
 * Sending a message pauses polling through isRequest, then fetches the new tail and scrolls to it.
 */
package cn.welnotor.android.oneservice.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.adapter.OnlineAdapter;
import cn.welnotor.android.oneservice.dao.MessageCenterDao;
import cn.welnotor.android.oneservice.entity.OnlineCommunicationBean;
import cn.welnotor.android.oneservice.entity.OnlineCommunicationBean.DBean;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 在线交流---私信列表
 */
public class OnlineCommunicationActivity extends BaseTitleActivity {
	private PullToRefreshListView HLPullToRefresh = null;
	private OnlineAdapter adapter;
	/**
	 * Gate for the polling loop: false while a send is in flight, so ticks skip fetching but still
	 * reschedule.
	 */
	private boolean isRequest = true;

	/**
	 * Polling loop; its first message is posted by requestData's success callback, so if the first
	 * load fails no polling starts.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Rescheduling comes before the isRequest check, so a skipped tick never ends the
			// loop; only onDestroy removes the pending message.
			myHandler.sendEmptyMessageDelayed(1, 5 * 1000);
			if (isRequest == true) {
				// 获取新数据
				requsestNewData();
			}

			super.handleMessage(msg);
		};
	};
	/**
	 * User on the other side of the conversation, sent as reverseId in every request; it is 0 when
	 * the intent lacks the fromUserId extra.
	 */
	private long reverseId;
	private int pageIndex = 1;
	private OnlineCommunicationBean bean = new OnlineCommunicationBean();
	/**
	 * Backing list shared with the adapter, kept in time order: addData inserts at the front,
	 * while the polling and send paths append at the end.
	 */
	private List<DBean> messages = new ArrayList<OnlineCommunicationBean.DBean>();
	private String nickname;
	private ImageView iv_send;
	private EditText et_content;
	/**
	 * Time of the oldest loaded message; addData asks for messages before it.
	 */
	private long startTime;
	private LinearLayout ll_login;
	private View message_line;
	/**
	 * Time of the newest loaded message; polling asks for messages after it and moves it forward.
	 */
	private long endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_online_communication);
		Intent intent = getIntent();
		reverseId = intent.getLongExtra("fromUserId", 0);
		nickname = intent.getStringExtra("name");
		getNickName();
		init();
	}

	/**
	 * 根据id获取昵称
	 */
	private void getNickName() {
		RequestParams params = new RequestParams();
		params.put("reverseId", reverseId);
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		MessageCenterDao.getNickHead(new UIHandler<String>() {

			@Override
			public void onError(Result<String> error) {
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				// The name comes from the response's d object; on error the title keeps the name
				// taken from the intent.
				JSONObject jsonObject = new JSONObject(result.getData());
				JSONObject jsonObject2 = jsonObject.getJSONObject("d");
				if (jsonObject2.getString("name") != null) {
					nickname = jsonObject2.getString("name");
					setTitleText(nickname);
				}
			}
		}, params);
	}

	@Override
	protected void onDestroy() {
		// Stops the self-rescheduling poll; without this the handler would keep firing every five
		// seconds after the screen closes.
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Checked on every resume, so coming back from LoginActivity after logging in swaps the
		// login panel for the list.
		if (LoginManager.getInstance().isLogin()) {
			HLPullToRefresh.setVisibility(View.VISIBLE);
			ll_login.setVisibility(View.GONE);
		} else {
			HLPullToRefresh.setVisibility(View.GONE);
			ll_login.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	private void init() {
		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		message_line = findViewById(R.id.message_line);
		message_line.setBackgroundColor(Color.parseColor("#e5e5e5"));
		et_content = (EditText) findViewById(R.id.et_content);
		iv_send = (ImageView) findViewById(R.id.iv_send);
		HLPullToRefresh = (PullToRefreshListView) findViewById(R.id.hl_pull_to_refresh);
		// Only pulling down from the top is enabled; it loads older messages, while newer ones
		// arrive by polling.
		HLPullToRefresh.setMode(Mode.PULL_FROM_START);
		Button bt_login = (Button) findViewById(R.id.bt_login);
		bt_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						OnlineCommunicationActivity.this,
						LoginActivity.class);
				startActivity(intent);
			}
		});
		setTitleText(nickname);
		adapter = new OnlineAdapter(this, messages);
		HLPullToRefresh.setAdapter(adapter);
		HLPullToRefresh
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						addHeadAndFootView(refreshView);
						addData();
					}
				});
		// Called after the adapter is attached, because its callback fills messages and notifies
		// the adapter.
		requestData();
		et_content.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((ListView) HLPullToRefresh.getRefreshableView())
						.setSelection(HLPullToRefresh.getBottom());
			}
		});


		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The send button is disabled and the line grey whenever the field is empty; once
				// it has text, the button is enabled and the line is blue.
				if(s.length()==0){
					iv_send.setImageResource(R.drawable.e_01_fs);
					message_line.setBackgroundColor(Color.parseColor("#e5e5e5"));
					iv_send.setClickable(false);
					iv_send.setEnabled(false);
				}else{
					iv_send.setImageResource(R.drawable.e_02_fs);
					message_line.setBackgroundColor(Color.parseColor("#38adff"));
					iv_send.setClickable(true);
					iv_send.setEnabled(true);
				}
			}
		});
		iv_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Disabled before the request so that repeated taps cannot send the same text
				// twice; both SendMessage callbacks enable it again.
				iv_send.setEnabled(false);
				iv_send.setClickable(false);
				sendMessage();
			}
		});
	}



	/**
	 * 获取对话信息
	 */
	private void requestData() {
		// Initial load: it asks for page 1 of at most ten messages (l), with no time bound.
		showLoading();
		pageIndex = 1;
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("l", 10);
		params.put("p", pageIndex);
		params.put("reverseId", reverseId);
		MessageCenterDao.getOrderList(new UIHandler<String>() {

			@Override
			public void onError(Result<String> error) {
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				bean = GsonUtil.fromJson(result.getData(),
						OnlineCommunicationBean.class);
				if (bean.getD() != null) {
					List<DBean> d = bean.getD();
					// The new messages are appended, then initTime sets the bounds; e.g. times
					// 100, 200, 300 give startTime 100 and endTime 300.
					messages.addAll(d);
					initTime();
				}
				cancelLoading();
				adapter.notifyDataSetChanged();
				((ListView) HLPullToRefresh.getRefreshableView())
						.setSelection(HLPullToRefresh.getBottom());
				// The polling loop starts only after this first load succeeds, so every poll uses
				// an endTime set here (0 if nothing came back).
				myHandler.sendEmptyMessageDelayed(1, 5 * 1000);
			}
		}, params);
	}

	/**
	 * 初始化 开始结束时间
	 */
	private void initTime() {
		// On an empty list both bounds keep their current values.
		if (messages.size() > 0) {
			startTime = messages.get(0).getTime();
			DBean dBean = messages.get(messages.size() - 1);
			endTime = dBean.getTime();
		}
	}

	/**
	 * 设置下拉时间
	 * 
	 * @param refreshView
	 */
	private void addHeadAndFootView(PullToRefreshBase<ListView> refreshView) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
		String label = "最近更新:" + format.format(new Date(System.currentTimeMillis()));
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	private void addData() {
		pageIndex++;
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("l", 10);
		// Older messages are chosen by startTime rather than by page number, so p stays 1.
		params.put("p", 1);
		params.put("startTime", startTime);
		params.put("reverseId", reverseId);
		MessageCenterDao.getOrderList(new UIHandler<String>() {

			@Override
			public void onError(Result<String> error) {
				if (HLPullToRefresh.isRefreshing()) {
					HLPullToRefresh.onRefreshComplete();
				}
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				isRequest = false;
				OnlineCommunicationBean bean = GsonUtil.fromJson(
						result.getData(), OnlineCommunicationBean.class);
				// Prepends by copying the current list aside, clearing it, adding the older batch
				// and then restoring the copy, so the adapter keeps the same list object.
				List<DBean> mArray = new ArrayList<OnlineCommunicationBean.DBean>();
				mArray.addAll(messages);
				messages.clear();
				if (bean.getD() != null) {
					List<DBean> d = bean.getD();
					// Continuing the example, an older batch 40, 70 makes the list 40, 70, 100,
					// 200, 300 and startTime 40; an empty batch leaves startTime as it is.
					if (d.size() > 0) {
						messages.addAll(d);
						DBean dBean = d.get(0);
						startTime = dBean.getTime();
					}
				} else {
					// Only a missing d shows this toast; an empty d list does not.
					showToast("没有更多数据了...");
				}
				// Runs in both branches, so the existing messages come back even when nothing
				// older was returned.
				messages.addAll(mArray);
				if (HLPullToRefresh.isRefreshing()) {
					HLPullToRefresh.onRefreshComplete();
				}
				adapter.notifyDataSetChanged();
				isRequest = true;
			}
		}, params);
	}

	private void requsestNewData() {
		// 获取新数据
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("l", 10);
		params.put("p", 1);
		// Asks only for messages newer than endTime, at most ten per poll.
		params.put("endTime", endTime);
		params.put("reverseId", reverseId);
		MessageCenterDao.getOrderList(new UIHandler<String>() {

			@Override
			public void onError(Result<String> error) {
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				OnlineCommunicationBean bean = GsonUtil.fromJson(
						result.getData(), OnlineCommunicationBean.class);
				if (bean.getD() != null) {
					List<DBean> d = bean.getD();
					// The batch is appended in the order returned and endTime moves to its last
					// item; e.g. a batch 310, 320 after 300 sets endTime to 320.
					messages.addAll(d);
					if (d.size() > 0) {
						DBean dBean = d.get(d.size() - 1);
						endTime = dBean.getTime();
					}
				}
				adapter.notifyDataSetChanged();
				// Scrolls to the newest item only when the last visible position equals the
				// adapter's item count; otherwise the scroll position is left alone.
				if (((ListView) HLPullToRefresh.getRefreshableView())
						.getLastVisiblePosition() == adapter.getCount()) {
					((ListView) HLPullToRefresh.getRefreshableView())
							.setSelection(adapter.getCount() - 1);
				}
			}
		}, params);
	}

	/**
	 * Same request as requsestNewData, used after a send: it always scrolls to the last item, and
	 * sets isRequest back to true on success and on error, which resumes polling.
	 */
	private void requsestNewData1() {
		// 获取新数据
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("l", 10);
		params.put("p", 1);
		params.put("endTime", endTime);
		params.put("reverseId", reverseId);
		MessageCenterDao.getOrderList(new UIHandler<String>() {

			@Override
			public void onError(Result<String> error) {
				isRequest = true;
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				OnlineCommunicationBean bean = GsonUtil.fromJson(
						result.getData(), OnlineCommunicationBean.class);
				if (bean.getD() != null) {
					List<DBean> d = bean.getD();
					messages.addAll(d);
					if (d.size() > 0) {
						DBean dBean = d.get(d.size() - 1);
						endTime = dBean.getTime();
					}
				}
				adapter.notifyDataSetChanged();
				((ListView) HLPullToRefresh.getRefreshableView())
						.setSelection(adapter.getCount() - 1);
				isRequest = true;
			}
		}, params);
	}

	private void sendMessage() {
		String content = et_content.getText().toString();
		// Empty text shows a prompt and sends nothing; isRequest is not changed on this path.
		if (TextUtils.isEmpty(content)) {
			showToast("请您输入内容");
			return;
		}
		// Pauses polling from here until the send fails or requsestNewData1 finishes, so no poll
		// request runs between the send and the refresh that fetches the new message.
		isRequest = false;
		RequestParams params = new RequestParams();
		params.put("reverseId", reverseId);
		params.put("content", content);
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		MessageCenterDao.SendMessage(new UIHandler<String>() {

			@Override
			public void onError(Result<String> error) {
				// On failure the typed text is discarded, the button is enabled again and polling
				// resumes.
				showToast("发送失败");
				et_content.setText("");
				iv_send.setEnabled(true);
				iv_send.setClickable(true);
				isRequest = true;
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject jsonObject = new JSONObject(result.getData());
				// s tells whether the server accepted the message; m holds the text shown when it
				// did not.
				boolean success = jsonObject.getBoolean("s");
				if (success) {
					et_content.setText("");
					// isRequest stays false here; requsestNewData1 sets it back after fetching the
					// new tail.
					requsestNewData1();
				} else {
					showToast(jsonObject.getString("m"));
					et_content.setText("");
					isRequest = true;
				}
				// Enabled again whether or not the server accepted the message.
				iv_send.setEnabled(true);
				iv_send.setClickable(true);
			}
		}, params);
	}
}
