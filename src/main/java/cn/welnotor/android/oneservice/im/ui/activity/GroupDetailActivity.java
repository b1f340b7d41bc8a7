/*
 * Lists a group's members and offers a quit button. Members come from
 * SealUserInfoManager.getGroupMembers and are appended to a list backed by an adapter. Quitting
 * goes through request(QUIT_GROUP), where doInBackground calls action.quitGroup. onSuccess then
 * either sets the result and finishes, or shows a failure toast.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.db.GroupMember;
import cn.welnotor.android.oneservice.im.server.network.http.HttpException;
import cn.welnotor.android.oneservice.im.server.response.QuitGroupResponse;
import cn.welnotor.android.oneservice.im.server.utils.NToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组设置（extra TargetId）：群成员，退出群组（成功后返回 501 关闭会话）
 */
public class GroupDetailActivity extends BaseActivityIm {
	private static final int QUIT_GROUP = 26;
	/**
	 * Set in onCreate from the launching intent and read in doInBackground by the quit request.
	 */
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetId = getIntent().getStringExtra("TargetId");
		setTitle("群组信息");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// Local list captured by the callback; rows are appended without clearing first.
		final List<String> names = new ArrayList<>();
		final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		// Height 0 with weight 1 lets the list fill the space left above the quit button.
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button quit = new Button(this);
		quit.setText("退出群组");
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request(QUIT_GROUP);
			}
		});
		root.addView(quit);
		setContentView(root);
		SealUserInfoManager.getInstance().getGroupMembers(targetId, new SealUserInfoManager.ResultCallback<List<GroupMember>>() {
			@Override
			public void onSuccess(List<GroupMember> members) {
				for (GroupMember member : members) {
					// A role of 0 gets the suffix after the name; every other role shows the plain
					// name.
					names.add(member.getRole() == 0 ? member.getName() + "（群主）" : member.getName());
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String errString) {
				NToast.shortToast(mContext, "获取群成员失败");
			}
		});
	}

	@Override
	public Object doInBackground(int requestCode, String id) throws HttpException {
		// Any other request code returns null, which onSuccess treats as a failure.
		return requestCode == QUIT_GROUP ? action.quitGroup(targetId) : null;
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		// Success needs the quit code, a non-null reply and code 200; anything else, including
		// another request code, shows the failure toast.
		if (requestCode == QUIT_GROUP && data != null && ((QuitGroupResponse) data).getCode() == 200) {
			setResult(501);
			finish();
		} else {
			NToast.shortToast(mContext, "退出失败");
		}
	}
}
