/*
 * Composes and sends an internal mail. The recipient id and an optional reply mail id come from
 * the extras as strings, and the user fills in the title and content. send checks the recipient,
 * title, content and network, then posts them with the login token. On success a toast appears and
 * the page closes once it is cancelled; otherwise the server message m or the error message is
 * shown.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MailDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

/**
 * 写猎律邮件：收件人为 "fromUserId"（显示名 "name"），回复时带上原邮件 "mailId"。
 * 调用方传入的 id 可能是 int、long 或字符串，统一按字符串发送。
 */
public class OwnHuntlawmailSendActivity extends BaseTitleActivity {

	private EditText et_title, et_content;
	private String toUserId, mailId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_ownhuntlawmail_send_act);
		setTitleText("发送邮件");
		Bundle extras = getIntent().getExtras();
		// Bundle.get accepts any type, so an int 7 and a long 7 both become "7"; a missing key
		// becomes an empty string.
		toUserId = extras == null || extras.get("fromUserId") == null ? "" : String.valueOf(extras.get("fromUserId"));
		// Without a mailId extra, the request still carries mailId as an empty string.
		mailId = extras == null || extras.get("mailId") == null ? "" : String.valueOf(extras.get("mailId"));
		TextView tv_name = (TextView) findViewById(R.id.tv_mail_send_name);
		tv_name.setText("收件人：" + (getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name")));
		et_title = (EditText) findViewById(R.id.et_mail_send_title);
		et_content = (EditText) findViewById(R.id.et_mail_send_content);
		Button bt_send = (Button) findViewById(R.id.bt_mail_send);
		bt_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		// Trimmed input means a title or body of only spaces is rejected as empty.
		String title = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		// The recipient is checked first, so a missing recipient is reported even when the title
		// and content are blank.
		if (TextUtils.isEmpty(toUserId)) {
			showToast("收件人不存在");
			return;
		}
		if (TextUtils.isEmpty(title)) {
			showToast("请填写邮件标题");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			showToast("请填写邮件内容");
			return;
		}
		if (!isNetworkAvailable()) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("toUserId", toUserId);
		params.put("title", title);
		params.put("content", content);
		params.put("mailId", mailId);
		showLoading();
		MailDao.saveMail(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				cancelLoading();
				try {
					JSONObject obj = new JSONObject(result.getData());
					if (obj.optBoolean("s")) {
						showToast("发送成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
					} else {
						showToast(obj.optString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		}, params);
	}
}
