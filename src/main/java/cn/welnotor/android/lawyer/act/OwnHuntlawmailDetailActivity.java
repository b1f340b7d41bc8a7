/*
 * Shows one mail or notice, taken from the item currently selected in MailDataManager, with a
 * layout chosen by the integer "boxtype" intent extra (1, 2 or 3). When the selection is missing
 * or has id 0, onCreate starts MainActivity with clear-top and builds no screen. Otherwise
 * initView binds the views and builds the delete-confirmation dialog once, and initData fills the
 * header, text and attachments, starts a detail request and wires the reply, delete, chat and
 * add-friend buttons. The dialog's confirm button sends boxtype 2 to deleteOutBoxMail and boxtype
 * 1 or 3 to deleteMail. onRestart refreshes the add-friend icon.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.MailDataManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AttachDao;
import cn.welnotor.android.lawyer.dao.MailDao;
import cn.welnotor.android.lawyer.entity.WelnotorMail;
import cn.welnotor.android.lawyer.entity.xin.FileDirectoryVo;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.MailAnnexView;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnHuntlawmailDetailActivity extends BaseTitleActivity {

	/**
	 * Read once from the intent, defaulting to 0. It decides reply visibility, the header image,
	 * which delete request confirm sends, and whether chat and add-friend use the recipient (2) or
	 * the sender (1). For 0 or any other value, confirm sends nothing and the dialog stays open.
	 */
	private int boxtype;
	/**
	 * This is the selected mail object shared through MailDataManager, not a copy made here, so
	 * setIsRead(true) in initData changes it for every holder of that reference.
	 */
	private WelnotorMail data;
	private LinearLayout mailAnnex;
	/**
	 * This second row takes attachments from the fourth onward; mailAnnex takes the first three.
	 */
	private LinearLayout mailAnnex2;
	private ImageView mailDetailHeadImg,iv_comm;
	private TextView mailDetailTitle;
	private TextView mailDetailName;
	private TextView mailDatailDate;
	private TextView mailDetailContent;
	private Button mailDetailReply;
	private Button mailDetailDelete;

	private TextView appTitle;
	private TextView appContent;
	private Button appConfirm;
	private Button appCancel;
	
	private View dialogView;

	/**
	 * The dialog is built in initView and must exist before the delete button or the delete
	 * callbacks use it; those callbacks reach it through the outer-class reference because their
	 * own parameter is also named dialog.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boxtype = getIntent().getIntExtra("boxtype", 0);
		data = MailDataManager.getInstance().getmSelData();
		// The guard runs before any view is set, so initView and initData never see a null mail.
		// In this branch the content layout is never set.
		if(data == null || data.getId() == 0){
			Intent intent = new Intent(this,MainActivity.class);
			intent.setFlags(Intent
					.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else{
			setContentLayout(R.layout.activity_ownhuntlawmail_detail);
			setTitleText("通知详情");
			initView();
			initData();
		}
	}

	private void initView() {
		mailDetailHeadImg = (ImageView) findViewById(R.id.ownhuntlawmail_detail_head_img);
		iv_comm=(ImageView) findViewById(R.id.iv_comm);
		mailDetailTitle = (TextView) findViewById(R.id.ownhuntlawmail_detail_title);
		mailDetailName= (TextView) findViewById(R.id.ownhuntlawmail_detail_name);
		mailDatailDate = (TextView) findViewById(R.id.ownhuntlawmail_detail_date);
		mailDetailContent = (TextView) findViewById(R.id.ownhuntlawmail_detail_content);
		mailDetailReply = (Button) findViewById(R.id.ownhuntlawmail_detail_reply);
		mailDetailDelete = (Button) findViewById(R.id.ownhuntlawmail_detail_delete);
		// Boxtypes 2 and 3 hide reply and 1 shows it. Other values keep the layout's default
		// visibility, though initData may still hide reply when there is no sender nickname.
		if (boxtype == 2 || boxtype == 3) {
			mailDetailReply.setVisibility(View.GONE);
		}else if(boxtype == 1){
			mailDetailReply.setVisibility(View.VISIBLE);
		}
		mailAnnex = (LinearLayout) findViewById(R.id.ownhuntlawmail_detail_annex_ll);
		mailAnnex2 = (LinearLayout) findViewById(R.id.ownhuntlawmail_detail_annex_ll2);

		initDialog();
	}

	private void initDialog() {
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_app_update, null);
		appTitle = (TextView) dialogView.findViewById(R.id.app_update_title);
		appTitle.setText("提示");
		appContent = (TextView) dialogView.findViewById(R.id.app_update_content);
		appContent.setText("确认删除吗？");
		appCancel = (Button) dialogView.findViewById(R.id.app_update_cancel);
		appCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		appConfirm = (Button) dialogView.findViewById(R.id.app_update_confirm);
		appConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mail id is sent as a decimal string, so id 57 becomes "57".
				if(boxtype==2){
					deleteOutBoxMail(data.getId()+"");
				}else if(boxtype==1 || boxtype==3){
					deleteMail(data.getId()+"");
				}
			}
		});
		dialog = new Dialog(this, R.style.Activity_Dialog_Theme);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Sends the token and mail id, but onSuccess never reads the response; the screen is filled
	 * from the local mail object. With no network it returns before showing the loading indicator.
	 */
	private void showDetailEmail(){
		if (!isNetworkAvailable()) {
            return;
        }
        showLoading();

        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("mailId", data.getId());


        MailDao.showMailDetail(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
			}
            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
	}

	private void initData() {
		// The detail request runs asynchronously while the fields below are filled from the local
		// data at once.
		showDetailEmail();
		if (boxtype ==2) {
			// For boxtype 2 the null check is on the sender picture, but the URL is built from the
			// recipient picture. A null or empty path becomes "" before it is merged with the
			// static domain, and the default avatar drawable is passed in the display options.
			if(data.getFromPic()!=null){
				String toPic = data.getToPic();
				if (TextUtils.isEmpty(toPic)) {
					toPic = "";

				}
				ImageLoader.getInstance().displayImage(
						UrlConstant.getMergedURL(
								UrlConstant.BASE_DOMAIN_NAME_U_STATIC, toPic),
						mailDetailHeadImg,
						ImageUtil
								.getDisplayImageOptions(R.drawable.moren_touxiang));			
			}
		}else if(boxtype==1){
			if(data.getFromPic()!=null){
				String fromPic = data.getFromPic();
				if (TextUtils.isEmpty(fromPic)) {
					fromPic = "";

				}
				ImageLoader.getInstance().displayImage(
						UrlConstant.getMergedURL(
								UrlConstant.BASE_DOMAIN_NAME_U_STATIC, fromPic),
						mailDetailHeadImg,
						ImageUtil
								.getDisplayImageOptions(R.drawable.moren_touxiang));			
			}
		}else if(boxtype==3){
			// System notices show the fixed logo and hide the chat and add-friend icons, because
			// there is no user to contact.
			mailDetailHeadImg.setImageDrawable(getResources().getDrawable(R.drawable.new_logo));
			iv_comm.setVisibility(View.GONE);
			findViewById(R.id.ivAddFriend).setVisibility(View.GONE);
		}
		if (data.getTitle() != null) {
			mailDetailTitle.setText(data.getTitle());
		}
		// A present sender nickname is shown as the name. If the recipient nickname is exactly
		// "匿名", the header image is reset to the default avatar, replacing any image loaded above.
		// With no sender nickname, reply is hidden and a fixed site name is shown.
		if (data.getNicknameOfFromUser() != null) {
			if("匿名".equals(data.getNicknameOftoUser())){
				mailDetailHeadImg.setImageResource(R.drawable.moren_touxiang);
			}
			mailDetailName.setText(data.getNicknameOfFromUser());
		}else{
			mailDetailReply.setVisibility(View.GONE);
			mailDetailName.setText("好律师网");
		}
		String createTimeStr = "";
		// A create time of 0 leaves the date text empty rather than formatting the epoch.
		if (data.getCreateTime() != 0) {
			createTimeStr = DateUtil
					.parserTimeLongToString1(data
							.getCreateTime());
		}
		mailDatailDate.setText(createTimeStr);
		// A directory id of 0 means no attachments, so no request is sent and both rows stay
		// empty.
		if (data.getFile() != 0l) {
			RequestParams params = new RequestParams();
			params.put("k", LoginManager.getInstance().getUserEntity().getToken());
			params.put("directoryId", data.getFile());
			AttachDao.selectMailAttach(new UIHandler<String>() {

				@Override
				public void onSuccess(Result<String> result) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result.getData());
						boolean success = jsonObject.optBoolean("s");
						if (success) {
							String d = jsonObject.optString("d");
							FileDirectoryVo fDVo = GsonUtil.fromJson(d, FileDirectoryVo.class);
							List<FileDirectoryVo.FileVo> datas = fDVo.getFiles();
							// Indices 0 to 2 go to the first row and the rest to the second. Each
							// view has weight 1, so views in a row share its width. With five
							// files, attachments 1 to 3 fill the first row and 4 and 5 the second.
							if (datas.size() > 0) {
								for (int i = 0; i < datas.size(); i++) {
									if(i <=2) {
										MailAnnexView mailAnnexView = new MailAnnexView(OwnHuntlawmailDetailActivity.this);
										LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT,(float) 1);
										mailAnnexView.setLayoutParams(linLayoutParam);
										// Labels count from 1 while the stored index counts from
										// 0, so the file at index 3 is labelled "附件4".
										mailAnnexView.setData("附件" + (i+1), i, datas.get(i).getWholeUrl(), datas.get(i).getId(),data.getId()+"");
										mailAnnex.addView(mailAnnexView);
									}else{
										MailAnnexView mailAnnexView = new MailAnnexView(OwnHuntlawmailDetailActivity.this);
										LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT,(float) 1);
										mailAnnexView.setLayoutParams(linLayoutParam);
										mailAnnexView.setData("附件" + (i+1), i, datas.get(i).getWholeUrl(), datas.get(i).getId(),data.getId()+"");
										mailAnnex2.addView(mailAnnexView);
									}
								}
							}
							// Only when there are exactly five files does the second row get an
							// invisible placeholder with index -1 and an empty URL. That gives the
							// row three weighted slots, so its two visible views keep the width of
							// those in the first row. Counts of 4 or 6 or more get no placeholder.
							if(datas.size()==5){
								MailAnnexView mailAnnexView = new MailAnnexView(OwnHuntlawmailDetailActivity.this);
								LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT,(float) 1);
								mailAnnexView.setLayoutParams(linLayoutParam);
								mailAnnexView.setData("附件", -1, "", 0l,"");
								mailAnnexView.setVisibility(View.INVISIBLE);
								mailAnnex2.addView(mailAnnexView);
							}
						} else {
							showToast("删除失败");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Result<String> result) {
					showToast("读取附件失败");
				}
			}, params);
		}
		if(data.getContent()!=null){
			mailDetailContent.setText(data.getContent());
		}
		// This marks the mail read only in memory.
		data.setIsRead(true);
		mailDetailReply.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OwnHuntlawmailDetailActivity.this,OwnHuntlawmailSendActivity.class);
				// Reply opens the send screen if the sender nickname is present or toUserId is
				// nonzero; otherwise it only shows a toast. For example, a null nickname with
				// toUserId 0 gives the toast. The fromUserId and mailId extras are added only when
				// nonzero.
				boolean isTrueShowToast=true;
					if(data.getNicknameOfFromUser()!=null){
						//名字
						intent.putExtra("name",data.getNicknameOfFromUser());
						isTrueShowToast=false;						
					}else if(data.getNicknameOfFromUser()==null){
						isTrueShowToast=true;						
					}
					if(data.getToUserId()!=0){
						intent.putExtra("toId", data.getToUserId());
						isTrueShowToast=false;						
					}
					if(data.getFromUserId()!=0){
						intent.putExtra("fromUserId", data.getFromUserId());						
					}
					if(data.getId()!=0){
						intent.putExtra("mailId", data.getId());						
					}
					if(!isTrueShowToast){
						startActivity(intent);
					}else{
						showToast("您不能为系统消息回复");
					}
				
			}
		});
		mailDetailDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		iv_comm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A logged-out user is sent to the login screen. When logged in, boxtype 2 opens a
				// private chat with the recipient and boxtype 1 with the sender, passing the id as
				// a string and that side's nickname as the title. An id of 0 does nothing.
				if (LoginManager.getInstance().isLogin()) {
					if(OwnHuntlawmailDetailActivity.this.boxtype==2){
						//私聊
						if(data !=null && data.getToUserId() != 0){
							RongIM.getInstance().startPrivateChat(OwnHuntlawmailDetailActivity.this, data.getToUserId()+"", data.getNicknameOftoUser());

						}
					}else if(OwnHuntlawmailDetailActivity.this.boxtype==1){
						//私聊
						if(data !=null && data.getFromUserId() != 0){
							RongIM.getInstance().startPrivateChat(OwnHuntlawmailDetailActivity.this, data.getFromUserId()+"", data.getNicknameOfFromUser());

						}
					}
				} else {
					IntentUtil.startLoginActivity(OwnHuntlawmailDetailActivity.this);
				}
			}
		});
		findViewById(R.id.ivAddFriend).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// This follows the same rule as chat: boxtype 2 adds the recipient and boxtype 1
				// adds the sender. The icon view itself is passed so addFriend receives it.
				if (LoginManager.getInstance().isLogin()) {
					if(OwnHuntlawmailDetailActivity.this.boxtype==2){
						//添加好友
						if(data !=null && data.getToUserId() != 0){
							showLoading();
							AddFriend.addFriend(OwnHuntlawmailDetailActivity.this, LoginManager.getInstance().getUserEntity().getId(), data.getToUserId(), (ImageView) findViewById(R.id.ivAddFriend));

						}
					}else if(OwnHuntlawmailDetailActivity.this.boxtype==1){
						//添加好友
						if(data !=null && data.getFromUserId() != 0){
							showLoading();
							AddFriend.addFriend(OwnHuntlawmailDetailActivity.this, LoginManager.getInstance().getUserEntity().getId(), data.getFromUserId(),  (ImageView) findViewById(R.id.ivAddFriend));

						}
					}
				} else {
					IntentUtil.startLoginActivity(OwnHuntlawmailDetailActivity.this);
				}
			}
		});
		// The icon state is checked against the sender id for every boxtype. An existing friend
		// gets the "added" image and a disabled view, so clicks do nothing; anyone else gets the
		// add image and an enabled view.
		if(SealUserInfoManager.getInstance().isFriendsRelationship(data.getFromUserId() + "")){
			((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zx_yijiahaoyou);
			((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(false);
		}else {
			((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zls_xq_jiahaoyou);
			((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(true);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// This repeats the check from initData so the icon shows a friendship made while the
		// activity was stopped, for example in a chat opened from here.
		if(SealUserInfoManager.getInstance().isFriendsRelationship(data.getFromUserId() + "")){
			((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zx_yijiahaoyou);
			((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(false);
		}else {
			((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zls_xq_jiahaoyou);
			((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(true);
		}
	}

	/**
	 * 删除邮件
	 *
	 * @param mails
	 *            要删除的邮件ID
	 */
	private void deleteMail(String mails) {
        // Shows loading, then posts the token and the id string under "mails". The reply body is
        // parsed as JSON and its boolean "s" decides the outcome.
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("mails", mails);

		MailDao.deleteMail(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.getData());
                    boolean success = jsonObject.optBoolean("s");
                    String m = jsonObject.optString("m");
                    if (success) {
						// On success the mail is removed from the shared manager before the toast.
						// The dialog is closed and the activity finished only in the toast's
						// cancel callback.
						MailDataManager.getInstance().remove(data);
						showToast("删除成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (OwnHuntlawmailDetailActivity.this.dialog.isShowing()) {
									OwnHuntlawmailDetailActivity.this.dialog.dismiss();
								}
								OwnHuntlawmailDetailActivity.this.finish();
							}
						});
                    } else {
                        // On failure the cancel callback only closes the dialog, so the user stays
                        // on the detail screen and can try again.
                        showToast("删除失败", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (OwnHuntlawmailDetailActivity.this.dialog.isShowing()) {
                                    OwnHuntlawmailDetailActivity.this.dialog.dismiss();
                                }
                            }
                        });
                    }
                    cancelLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Result<String> result) {
                // A network or server error shows the message carried by the result and clears
                // loading, but the confirmation dialog stays open.
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
	}

	/**
	 * 删除发件箱邮件
	 * 
	 * @param mails
	 *            要删除的邮件ID
	 */
	private void deleteOutBoxMail(String mails) {
		// Used only for boxtype 2. The request and the success and failure handling match
		// deleteMail; only the MailDao endpoint differs.
		showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("mails", mails);

		MailDao.deleteOutBoxMail(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result.getData());
					boolean success = jsonObject.optBoolean("s");
					String m = jsonObject.optString("m");
					if (success) {
						MailDataManager.getInstance().remove(data);
						showToast("删除成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (OwnHuntlawmailDetailActivity.this.dialog.isShowing()) {
									OwnHuntlawmailDetailActivity.this.dialog.dismiss();
								}
								OwnHuntlawmailDetailActivity.this.finish();
							}
						});
					} else {
						showToast("删除失败", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (OwnHuntlawmailDetailActivity.this.dialog.isShowing()) {
									OwnHuntlawmailDetailActivity.this.dialog.dismiss();
								}
							}
						});
					}
					cancelLoading();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		}, params);
	}

}
