/*
 * Submits a written reason for the "id" extra along one of two paths chosen by the "type" extra.
 * commit checks the reason, sends the login token, the id and the reason, and hands one shared
 * handler to MyDao.chexiaoHongbao or MyDao.tousu. The handler reads the reply body as JSON and
 * closes the screen only after the success toast is dismissed.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉律师（type 0）或撤下红包优先权（type 1）：填写理由后提交，"id" 为回复的 id
 */
public class TouSuOrHongBaoCheXiaoActivity extends BaseTitleActivity {
	private EditText et_reason;
	private long id;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_tousu_chexiao);
		// Missing extras default to 0: an id of 0 is still sent, and type 0 selects the complaint
		// path, as does every value other than 1.
		id = getIntent().getLongExtra("id", 0);
		type = getIntent().getIntExtra("type", 0);
		setTitleText(type == 1 ? "撤下红包优先权" : "投诉");
		et_reason = (EditText) findViewById(R.id.et_reason);
		Button btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commit();
			}
		});
	}

	private void commit() {
		// Because of the trim, a reason of only spaces counts as empty and is rejected before any
		// request is made.
		String reason = et_reason.getText().toString().trim();
		if (TextUtils.isEmpty(reason)) {
			showToast("请填写理由");
			return;
		}
		showLoading();
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("id", id);
		params.put("reason", reason);
		UIHandler<String> handler = new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				// Loading is cancelled first in both callbacks, so the indicator opened by
				// showLoading closes whether the reply parses or not.
				cancelLoading();
				try {
					// In the reply, "s" true means success and otherwise "m" carries the message.
					// A missing "s" reads as false, and a body that is not a JSON object falls
					// through to the generic failure toast.
					JSONObject obj = new JSONObject(result.getData());
					if (obj.optBoolean("s")) {
						// finish runs from the toast's cancel listener, so the screen stays open
						// until that listener fires.
						showToast("提交成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								finish();
							}
						});
					} else {
						showToast(obj.optString("m"));
					}
				} catch (JSONException e) {
					showToast("提交失败");
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		};
		if (type == 1) {
			MyDao.chexiaoHongbao(handler, params);
		} else {
			MyDao.tousu(handler, params);
		}
	}
}
