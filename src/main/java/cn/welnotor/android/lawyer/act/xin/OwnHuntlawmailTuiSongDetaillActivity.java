/*
 * Shows one pushed mail's detail, loading it from the server by the mailId and boxtype sent in the
 * launching intent. onCreate builds the views and the delete dialog first, then showDetailEmail
 * fetches the detail and showView fills the views and attaches every click listener. Before a load
 * succeeds, the reply, delete and chat views have no listeners. The shared field data holds the
 * loaded detail. The delete dialog's confirm button picks the inbox or outbox delete call by
 * boxtype, and a successful delete closes the screen.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.OwnHuntlawmailSendActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.MailDao;
import cn.welnotor.android.lawyer.entity.xin.WelnotorMailDetail;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.MailAnnexView;
import cn.welnotor.android.oneservice.act.OnlineCommunicationActivity;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *最新 推送消息详情
 */
public class OwnHuntlawmailTuiSongDetaillActivity extends BaseTitleActivity {

	/**
	 * Mailbox kind from the intent, 0 when absent. Type 1 shows reply and the sender's picture.
	 * Type 2 hides reply and uses the outbox delete. Type 3 hides reply and shows the bundled
	 * logo. Any other value keeps the layout defaults and makes the delete confirm do nothing.
	 */
	private int boxtype;
	private ImageView mailDetailHeadImg,iv_comm;
	private TextView mailDetailTitle, mailDetailName, mailDatailDate,
			mailDetailContent;
	private Button mailDetailReply;
	private Button mailDetailDelete;
	/**
	 * Id sent with the detail request. When the intent has no "mailId" extra it stays 0, and the
	 * request still goes out with 0.
	 */
	private long mailId = 0;
	private LinearLayout 
							mailAnnex,mailAnnex2;
	
	/**
	 * First record of the detail response. It is null until a load succeeds, and every listener
	 * that reads it is attached only after it is set.
	 */
	private WelnotorMailDetail data;
	
	/**
	 * Delete confirmation dialog, built once in initDialog from initView, so it exists before the
	 * delete button can be clicked.
	 */
	private Dialog dialog;
	private View dialogView;
	private TextView appTitle;
	private TextView appContent;
	private Button appConfirm, appCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		boxtype = getIntent().getIntExtra("boxtype", 0);
		mailId = getIntent().getLongExtra("mailId", 0);
		
		setContentLayout(R.layout.activity_ownhuntlawmail_detail);
		setTitleText("邮件详情");
		
		// initView must run before initData, because the network callback writes into these views
		// and its listeners use the dialog created here.
		initView();
		
		initData();
	}

	private void initView() {
		mailDetailHeadImg = (ImageView) findViewById(R.id.ownhuntlawmail_detail_head_img);
		iv_comm = (ImageView) findViewById(R.id.iv_comm);
		mailDetailTitle = (TextView) findViewById(R.id.ownhuntlawmail_detail_title);
		mailDetailName = (TextView) findViewById(R.id.ownhuntlawmail_detail_name);
		mailDatailDate = (TextView) findViewById(R.id.ownhuntlawmail_detail_date);
		mailDetailContent = (TextView) findViewById(R.id.ownhuntlawmail_detail_content);
		mailDetailReply = (Button) findViewById(R.id.ownhuntlawmail_detail_reply);
		mailDetailDelete = (Button) findViewById(R.id.ownhuntlawmail_detail_delete);
		
		if (boxtype == 2 || boxtype == 3) {
			mailDetailReply.setVisibility(View.GONE);
		} else if (boxtype == 1) {
			mailDetailReply.setVisibility(View.VISIBLE);
		}
		
		mailAnnex = (LinearLayout) findViewById(R.id.ownhuntlawmail_detail_annex_ll);
		mailAnnex2 = (LinearLayout) findViewById(R.id.ownhuntlawmail_detail_annex_ll2);
		
		initDialog();
	}

	/**
	 * 显示消息详情
	 */
	private void showDetailEmail() {
		// With no network the method returns before showLoading, so no spinner is left open, but
		// the screen stays empty and no listeners are attached.
		if (!isNetworkAvailable()) {
			return;
		}
		showLoading();
		
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance()
				.getUserEntity().getToken());
		params.put("mailId", mailId);

		MailDao.showMailDetail(new UIHandler<String>() {

			@Override
			public void onSuccess(
					cn.welnotor.android.lawyer.util.net.Result<String> result) {
				// The spinner is cleared before parsing, so a malformed body still clears it; its
				// exception is only printed.
				cancelLoading();

				try {
					JSONObject json = new JSONObject(result.getData());
					// The body is JSON with a boolean "s" and, in "d", a JSON list of details, of
					// which only the first is shown. An "s" of false, an empty "d" or an empty
					// list leaves the screen unfilled.
					boolean isSuccess =json.optBoolean("s") ;;
					if (isSuccess) {
						
						String welnotorMailStr = json.optString("d");
						List<WelnotorMailDetail> res = new ArrayList<WelnotorMailDetail>();
						if (!TextUtils.isEmpty(welnotorMailStr)) {
							res = JsonHelper
									.fromJsonByList(welnotorMailStr,
											WelnotorMailDetail.class);
							if (res.size()>0) {
								
								data = res.get(0);
								showView();								
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(
					cn.welnotor.android.lawyer.util.net.Result<String> result) {

				showToast(result.getMsg());
				cancelLoading();
			}
		}, params);
	}
	
	/**
	 * 显示数据
	 */
	private void showView() {
		// Head picture depends on the mailbox. Type 2 loads getToPic and type 1 loads getFromPic,
		// each merged onto the static domain with the default avatar as placeholder. Type 3 uses
		// the bundled logo.
		if (boxtype == 2) {
			if (data.getFromPic() != null) {
				String pic = data.getToPic();
				if (pic == null) {
					pic = "";
				}
				ImageLoader.getInstance().displayImage(
						UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, pic),
						mailDetailHeadImg,
						ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
			}

		} else if (boxtype == 1) {
			if (data.getFromPic() != null) {
				String pic = data.getFromPic();
				if (pic == null) {
					pic = "";
				}
				ImageLoader.getInstance().displayImage(
						UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, pic),
						mailDetailHeadImg,
						ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
			}

		} else if (boxtype == 3) {
			mailDetailHeadImg.setImageDrawable(getResources().getDrawable(R.drawable.new_logo));
		}
		if (data.getTitle() != null) {
			mailDetailTitle.setText(data.getTitle());
		}
		// A null sender nickname marks a system message: reply is hidden and a fixed site name is
		// shown instead.
		if (data.getNicknameOfFromUser()!=null) {
			mailDetailName.setText(data.getNicknameOfFromUser());
		} else {
			mailDetailReply.setVisibility(View.GONE);
			mailDetailName.setText("好律师网");
		}
		String date ="";
		// A createTime of 0 leaves the date text empty instead of formatting time zero.
		if (data.getCreateTime()!=0) {
			date = DateUtil.parserTimeLongToString1(data.getCreateTime()); 
		}
		mailDatailDate.setText(""
				+ date);
		// Attachment views are built only when the file flag is non-zero.
		if (data.getFile() != 0) {
			showAttachment();
		}
		if (data.getContent() != null) {
			mailDetailContent.setText(data.getContent());
		}
		
		mailDetailReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OwnHuntlawmailTuiSongDetaillActivity.this,
						OwnHuntlawmailSendActivity.class);
				// Extras are added only when present. A system message, one with a null nickname,
				// is refused with a toast and opens nothing.
				boolean isSystemMsg = false;
				if (data.getNicknameOfFromUser()!=null) {
					intent.putExtra("name", data.getNicknameOfFromUser());
				}else{
					isSystemMsg = true;
				}if (data.getFromUserId()!=0) {
					intent.putExtra("fromUserId", data.getFromUserId());
				}if (data.getId()!=0) {
					intent.putExtra("mailId", data.getId());
				}
				
				if (!isSystemMsg) {
					startActivity(intent);
				}else{
					showToast("您不能为系统消息回复");
				}
			}});
		
		mailDetailDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only shows the prepared dialog; the delete itself runs from the dialog's confirm
				// button.
				dialog.show();
			}
		});
		
		iv_comm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Chatting needs a login; without one the login screen opens and this screen
				// stays.
				if(LoginManager.getInstance().isLogin()){
					Intent intent = new Intent(
							OwnHuntlawmailTuiSongDetaillActivity.this,
							OnlineCommunicationActivity.class);
					intent.putExtra("name", data.getNicknameOfFromUser());
					intent.putExtra("fromUserId", data.getFromUserId());
					startActivity(intent);
				}else{
					IntentUtil.startLoginActivity(OwnHuntlawmailTuiSongDetaillActivity.this);
				}
			}
		});
	}
	
	/**
	 * Lays out attachment chips in two rows. Indexes 0 to 2 go to the first row and the rest to
	 * the second, each with weight 1, so the chips in a row share its width equally. Labels count
	 * from 1: index 0 is 附件1, and index 3 is 附件4, the first chip of the second row.
	 */
	private void showAttachment() {
		List<WelnotorMailDetail.Attachment> attachment = data.getAttachment();
		
		if (attachment.size()>0) {
			
			for (int i = 0; i < attachment.size(); i++) {
				if (i<=2) {
					
					MailAnnexView annexView = new MailAnnexView(OwnHuntlawmailTuiSongDetaillActivity.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					annexView.setLayoutParams(params);
					annexView.setData("附件"+(i+1), i, attachment.get(i).getUri(), attachment.get(i).getFileId(), data.getId()+"");
					mailAnnex.addView(annexView);
					
				} else {
					
					MailAnnexView annexView = new MailAnnexView(OwnHuntlawmailTuiSongDetaillActivity.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					annexView.setLayoutParams(params);
					annexView.setData("附件"+(i+1), i, attachment.get(i).getUri(), attachment.get(i).getFileId(), data.getId()+"");
					mailAnnex2.addView(annexView);
				}
			}
		}
	
		// With exactly five attachments the second row holds only two chips. An invisible weight-1
		// placeholder makes three slots, so those chips get the same widths as the first row's.
		// Four attachments get no placeholder.
		if (attachment.size()==5) {
			
			MailAnnexView annexView = new MailAnnexView(OwnHuntlawmailTuiSongDetaillActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			annexView.setLayoutParams(params);
			annexView.setData("附件", -1, "", 0L, "");
			annexView.setVisibility(View.INVISIBLE);
			mailAnnex2.addView(annexView);
		}
	}
	
	/**
	 * 获取数据
	 */
	private void initData() {
		showDetailEmail();
	}
	
	/**
	 * Reuses the app-update dialog layout, replacing its title and message with a delete prompt.
	 */
	private void initDialog() {
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_app_update, null);

		appTitle = (TextView) dialogView.findViewById(R.id.app_update_title);
		appTitle.setText("提示");
		appContent = (TextView) dialogView.findViewById(R.id.app_update_content);
		appContent.setText("确认删除吗？");
		appCancel = (Button) dialogView.findViewById(R.id.app_update_cancel);
		appCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		appConfirm = (Button) dialogView.findViewById(R.id.app_update_confirm);
		
		appConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Type 2 goes to the outbox delete, and types 1 and 3 go to the inbox delete.
				// Reading data is safe here, because the dialog can only be opened from the
				// listener that showView attaches after a load.
				if (boxtype == 2) {
					deleteOutBoxMail("" + data.getId());
				} else if (boxtype == 1 || boxtype == 3) {
					deleteMail(""+ data.getId());
				}
			}
		});

		dialog = new Dialog(this, R.style.Activity_Dialog_Theme);
		dialog.setContentView(dialogView);
		// Touching outside does not close the dialog; only cancel or a successful delete closes
		// it.
		dialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 删除收件箱邮件
	 */
	private void deleteMail(String ids) {

		// Sends the token and the id string under "mails". On "s" true a success toast is shown,
		// and when it is cancelled the dialog closes and the screen finishes. On "s" false the
		// dialog stays open so the user can confirm again.
		showLoading();

		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance()
				.getUserEntity().getToken());
		params.put("mails", ids);

		MailDao.deleteMail(new UIHandler<String>() {

			@Override
			public void onSuccess(
					cn.welnotor.android.lawyer.util.net.Result<String> result) {

				try {
					JSONObject json;
					json = new JSONObject(result.getData());

					boolean isSuccess = json.optBoolean("s");
					String msg = json.optString("m");
					if (isSuccess) {
						showToast("删除成功", new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface arg0) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								finish();
							}
						});
					} else {
						showToast("删除失败");
					}

					cancelLoading();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(
					cn.welnotor.android.lawyer.util.net.Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		}, params);
	}
	
	/**
	 * Same flow as deleteMail but through the outbox delete call, used only for mailbox type 2.
	 */
	private void deleteOutBoxMail(String ids) {

		showLoading();

		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance()
				.getUserEntity().getToken());
		params.put("mails", ids);

		MailDao.deleteOutBoxMail(new UIHandler<String>() {

			@Override
			public void onSuccess(
					cn.welnotor.android.lawyer.util.net.Result<String> result) {

				try {
					JSONObject json;
					json = new JSONObject(result.getData());

					boolean isSuccess = json.optBoolean("s");
					String msg = json.optString("m");
					if (isSuccess) {
						showToast("删除成功", new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface arg0) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								finish();
							}
						});
					} else {
						showToast("删除失败");
					}

					cancelLoading();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(
					cn.welnotor.android.lawyer.util.net.Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		}, params);
	}
}
