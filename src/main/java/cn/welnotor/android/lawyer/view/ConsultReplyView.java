/*
 * Shows one lawyer's replies to a consultation as a lawyer card, a mail button, a list of reply
 * rows and a hidden follow-up edit box. setData fills the card and tags it with the lawyer id,
 * tags the mail button with the lawyer name, and adds one ConsultReplyListView per reply. Each
 * row's callback opens the edit box and rebinds the send button so it posts the typed text through
 * ConsultDao.consultAsk for that row's consultation. When the server returns result "1", a row
 * built on the device is appended. The context must be a BaseActivity.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.OwnHuntlawmailSendActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.ConsultDao;
import cn.welnotor.android.lawyer.entity.ConsultListItem;
import cn.welnotor.android.lawyer.entity.ConsultReplyContent;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultReplyView extends LinearLayout {

	private LayoutInflater inflater;
	private Context mContext;
	private LoginManager loginManager;
	private View view;
	private ImageButton hairMail;
	private LinearLayout replyList;
	private LinearLayout replyEdit;
	private EditText replyContent;
	private ImageButton replyBtn;
	private ImageButton replyCancel;
	private FindLawerListItemLayout lawyerCard;

	public ConsultReplyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ConsultReplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ConsultReplyView(Context context) {
		super(context);
		init(context);
	}

	// 初始化变量
	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		loginManager = LoginManager.getInstance();
		view = inflater.inflate(R.layout.layout_ownconsult_reply_list_item,
				this);
		lawyerCard = (FindLawerListItemLayout) view
				.findViewById(R.id.consult_reply_lawyer_business);
		hairMail = (ImageButton) view
				.findViewById(R.id.consult_reply_hair_mail);
		replyList = (LinearLayout) view.findViewById(R.id.consult_reply_list);
		replyEdit = (LinearLayout) view.findViewById(R.id.consult_reply_edit);
		replyContent = (EditText) view
				.findViewById(R.id.consult_reply_edit_content);
		replyBtn = (ImageButton) view.findViewById(R.id.consult_reply_commit);
		replyCancel = (ImageButton) view
				.findViewById(R.id.consult_reply_cancel);

		replyCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Besides hiding the box and clearing the draft, the edit field is made
				// unfocusable so it cannot take focus while hidden.
				replyEdit.setVisibility(View.GONE);
				replyContent.setText("");
				replyContent.setFocusable(false);
				replyContent.setFocusableInTouchMode(false);
			}
		});

		hairMail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginManager.isLogin()) {
					Intent intent = new Intent(mContext,
							OwnHuntlawmailSendActivity.class);
					intent.putExtra("mailId", "-1");
					// Reads the tags that setData sets, so setData must run before the mail button
					// is clicked.
					intent.putExtra("name", hairMail.getTag().toString());
					intent.putExtra("fromUserId", lawyerCard.getTag()
							.toString());
					mContext.startActivity(intent);
				} else {
					IntentUtil.startLoginActivity((BaseActivity) mContext);
				}
			}
		});
	}

	public void setData(final ConsultListItem replyData, String name) {
		lawyerCard.setData(replyData.getLawyer());
		// Clears earlier rows so that calling setData again replaces the list instead of adding to
		// it.
		replyList.removeAllViews();
		lawyerCard.setTag(replyData.getLawyer().getLawyerId());
		hairMail.setTag(replyData.getLawyer().getName());
		if (replyData.getReplyContentList().size() > 0) {
			for (int i = 0; i < replyData.getReplyContentList().size(); i++) {
				ConsultReplyListView v = new ConsultReplyListView(mContext);
				v.setData(replyData.getReplyContentList().get(i), replyData
						.getLawyer().getName(), replyData.getLawyer()
						.getVerifyIdEntity(), name, replyData.getLawyer()
						.getLawyerId(), replyData.getLawyer().getOrgFlag());

				// The callback fires when a row asks for a follow-up and passes that row's reply
				// data.
				v.setCallback(new ConsultReplyListView.Callback() {

					@Override
					public void askListener(
							View view,
							final ConsultReplyContent data) {
						replyEdit.setVisibility(View.VISIBLE);
						replyContent.setFocusable(true);
						replyContent.setFocusableInTouchMode(true);
						replyContent.requestFocus();
						replyContent.findFocus();
						getInput();
						// Replacing the listener on every ask means the send button always posts
						// for the reply asked about most recently.
						replyBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								((BaseActivity) mContext).showLoading();
								Map<String, String> map = new HashMap<String, String>();
								// The current user id is sent both as k and as replyPeopleId.
								map.put("k", loginManager.getCurrentUid());
								map.put("freeConsultId",
										data.getFreeConsultId());
							
								map.put("replyPeopleId", loginManager.getCurrentUid());
								map.put("content", replyContent.getText()
										.toString());
								ConsultDao.consultAsk(
										new UIHandler<String>() {

											@Override
											public void onSuccess(
													Result<String> rs) {
												// The new row is built on the device from the sent
												// text, with role lawyer, isAppraise N, the current
												// name, an empty lawyer id and org flag "0", instead
												// of being reloaded from the server.
												ConsultReplyListView rel = new ConsultReplyListView(
														mContext);
												ConsultReplyContent content = new ConsultReplyContent();
												content.setContent(replyContent
														.getText().toString());
												content.setRole("lawyer");
												content.setIsAppraise("N");
												// Formats the current time in the device's default
												// time zone.
												SimpleDateFormat formatter = new SimpleDateFormat(
														"yyyy-MM-dd HH:mm:ss");
												Date curDate = new Date(
														System.currentTimeMillis());// 获取当前时间
												String createTime = formatter
														.format(curDate);
												content.setCreateTime(createTime);
												rel.setData(
														content,
														replyData.getLawyer()
																.getName(),
														replyData.getLawyer()
																.getVerifyIdEntity(),
														loginManager.getCurrentName(),
														"", "0");
												try {
													// optString returns "" when result is absent, so a
													// missing field counts as a failed reply.
													if (new JSONObject(
															rs.getData())
															.optString("result")
															.equals("1")) {
														replyList.addView(rel);
														replyEdit
																.setVisibility(View.GONE);
														replyContent.setText("");
														((BaseActivity) mContext)
																.showToast("回复成功");
														replyEdit
																.setVisibility(View.GONE);
													} else {
														((BaseActivity) mContext)
																.showToast("回复失败");
													}
													((BaseActivity) mContext)
															.cancelLoading();
												} catch (JSONException e) {

													// cancelLoading sits inside the try, so it runs only
													// when the response body parses as JSON.
													e.printStackTrace();
												}

											}

											// On error the edit box keeps its text, so the user
											// can send it again.
											@Override
											public void onError(
													Result<String> rs) {
												((BaseActivity) mContext)
														.showToast(rs.getMsg());
												((BaseActivity) mContext)
														.cancelLoading();
											}

										}, map);

							}
						});
					}

				});

				replyList.addView(v);
			}
		}
	}

	// 获取输入法
	private void getInput() {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// toggleSoftInput shows the keyboard when it is hidden and hides it when it is showing.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
