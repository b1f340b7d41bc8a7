/*
 * Lets the user edit a friend's remark. The text field is prefilled from the intent, and Save
 * posts the token, the user's own id, the friend id and the trimmed remark through
 * ImDao.updateRemark. On a reply it toasts the m text; when s is true it also broadcasts
 * update_friend and closes.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.server.utils.NToast;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 给好友设置备注名（extra friendId，可带原备注 remark）
 */
public class NoteInformationActivity extends BaseActivityIm {
	private EditText remarkEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("备注");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		remarkEdit = new EditText(this);
		remarkEdit.setHint("请输入备注名");
		// A missing remark extra gives null, which leaves the field empty.
		remarkEdit.setText(getIntent().getStringExtra("remark"));
		root.addView(remarkEdit);
		Button save = new Button(this);
		save.setText("保存");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveRemark();
			}
		});
		root.addView(save);
		setContentView(root);
	}

	private void saveRemark() {
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("userId", LoginManager.getInstance().getUserEntity().getId());
		// Read from the intent at save time, as a string.
		params.put("friendId", getIntent().getStringExtra("friendId"));
		// Trimmed, so a remark of only spaces is sent as empty text.
		params.put("remark", remarkEdit.getText().toString().trim());
		ImDao.updateRemark(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject json = new JSONObject(result.getData());
				// Shown for both outcomes; optString returns an empty string when m is absent, and
				// NToast then shows nothing.
				NToast.shortToast(mContext, json.optString("m"));
				// optBoolean returns false when s is missing, so the screen stays open unless s is
				// true.
				if (json.optBoolean("s")) {
					BroadcastManager.getInstance(mContext).sendBroadcast("update_friend");
					finish();
				}
			}

			@Override
			public void onError(Result<String> result) {
				// The screen stays open on an error, so Save can be pressed again.
				NToast.shortToast(mContext, "保存失败");
			}
		}, params);
	}
}
