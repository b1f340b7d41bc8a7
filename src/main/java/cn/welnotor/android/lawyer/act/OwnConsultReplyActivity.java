/*
 * Shows one free consultation's detail, with a header and a paged list of replies underneath.
 * onCreate reads the consult id and unread number from the intent, then loadHeaderData requests
 * the header. Only when that request succeeds does initView wire the list and the header's reply
 * callback, so the order is: header first, list second. If the header request fails, the list is
 * never set up. The list's position 0 is the header view, and each later row renders one reply
 * item using the questioner taken from the header. Submitting a reply posts it and refreshes the
 * list.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.ConsultDao;
import cn.welnotor.android.lawyer.entity.ConsultListItem;
import cn.welnotor.android.lawyer.entity.OwnConsultReplyHead;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.ConsultReplyView;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.OwnConsultReplyHeadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         免费咨询拟答详情
 * 
 */
public class OwnConsultReplyActivity extends BaseTitleActivity {
	private String freeConsultId;
	private String unreadNo;
	private LoginManager loginManager;
	private WelnoTorPullToRefresh mWelnoTorPullToRefresh;
	private OwnConsultReplyHeadView head;
	private String questioner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate adds any content, otherwise
		// Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_ownconsult_reply);
		Intent intent = getIntent();
		freeConsultId = intent.getStringExtra("freeConsultId");
		unreadNo = intent.getStringExtra("unreadNo");
		this.setTitleText("免费咨询详情");
		loginManager = LoginManager.getInstance();
		head = new OwnConsultReplyHeadView(this);
		mWelnoTorPullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.ownconsult_detail_reply_list);
		loadHeaderData();
	}

	private void initView() {
		mWelnoTorPullToRefresh.setDivider(5, R.color.transparent);
		// The count of 1 matches getView, which serves position 0 as the header and shifts every
		// data index down by one.
		mWelnoTorPullToRefresh.setHeaderCounter(1);
		mWelnoTorPullToRefresh
				.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
					@Override
					public void onLoadData(String pageSize, String pageNo,
							UIHandler<PageData> uiHandler) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("k", loginManager.getCurrentUid());
						map.put("freeConsultId", freeConsultId);
						map.put("pageNo", pageNo);
						map.put("unreadNo",unreadNo);
						ConsultDao.gainConsultReply(uiHandler, map);
					}

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id, List dataList) {

					}

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent, List dataList) {
						View view = null;
						// Positions map to data as position minus one, so position 3 shows
						// dataList item 2.
						if (position == 0) {
							view = head;
						} else {
							// A recycled view can be the header itself, so it is replaced rather
							// than cast, which would fail.
							if (convertView == null
									|| convertView instanceof OwnConsultReplyHeadView) {
								convertView = new ConsultReplyView(
										OwnConsultReplyActivity.this);
							}
							Log.i("aaaa",
									"--------OwnConsultReplyActivity----1---"
											+ (dataList.get(position - 1) == null));
							Log.i("aaaa","--------OwnConsultReplyActivity----2---"+questioner);
							((ConsultReplyView) convertView)
									.setData((ConsultListItem) dataList
											.get(position - 1), questioner);
							view = convertView;
						}

						return view;
					}

				});
		// Starts the first page load, which goes through onLoadData above.
		mWelnoTorPullToRefresh.refresh();
		head.setCallBack(new OwnConsultReplyHeadView.callBack() {

			@Override
			public void CommitClick(String content) {
				// The loading indicator is cleared at the end of onSuccess or in onError.
				showLoading();
				Map<String, String> map = new HashMap<String, String>();
				map.put("k", loginManager.getCurrentUid());
				map.put("freeConsultId", freeConsultId);
				map.put("replyPeopleId", loginManager.getCurrentUid());
				map.put("content", content);
				ConsultDao.consultAsk(new UIHandler<String>() {

					@Override
					public void onSuccess(Result<String> rs) {
						// The reply endpoint answers with plain strings. "noLimit" means the
						// user's service qualification is not approved, "-2" sends the user to
						// mobile authentication, and anything else is parsed as JSON whose
						// "result" of "1" means success.
						if(rs.getData().equals("noLimit")){
							showToast("很抱歉，您的服务方资质尚未通过审核，无法进行该项操作。");
						}
						else if(rs.getData().equals("-2")){
							IntentUtil.startMobileAuthActivity(OwnConsultReplyActivity.this);
						}
						else {
							try {
								JSONObject jsonObject = new JSONObject(rs.getData());
								String result = jsonObject.optString("result");
								if (result.equals("1")) {
									// The list reloads only when the success toast is cancelled,
									// so the new reply appears after the user dismisses it.
									showToast("回复成功",new DialogInterface.OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface dialog) {
											mWelnoTorPullToRefresh.refresh();
										}
									});
								} else {
									showToast("回复失败");
								}
								
							} catch (JSONException e) {
								cancelLoading();
								e.printStackTrace();
							}
						}
						cancelLoading();
					}

					@Override
					public void onError(Result<String> rs) {
						showToast(rs.getMsg());
						cancelLoading();
					}
				}, map);
			}
		});
	}

	/**
	 * 列表表头数据
	 */
	private void loadHeaderData() {
		showLoading();
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", loginManager.getCurrentUid());
		map.put("freeConsultId", freeConsultId);
		ConsultDao.gainConsultHead(new UIHandler<OwnConsultReplyHead>() {

			@Override
			public void onSuccess(Result<OwnConsultReplyHead> rs) {
				OwnConsultReplyHead data = rs.getData();
				head.setData(data);
				// Stored before initView so the reply rows can be rendered with the questioner.
				questioner = data.getQuestioner();
				// The list is built only after header data exists, because getView needs both head
				// and questioner.
				initView();
				cancelLoading();
			}

			@Override
			public void onError(Result<OwnConsultReplyHead> rs) {
				showToast(rs.getMsg());
				cancelLoading();
			}
		}, map);
	}
}
