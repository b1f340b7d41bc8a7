/*
 * Shows a profile screen for the Friend passed as the "friend" Parcelable extra, with its
 * portrait, its name, a button that opens a private chat with that user and a button that sends a
 * friend request. The whole view tree is built in code; when the extra is missing, only the title
 * is set and no content view is installed.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;

import io.rong.imkit.RongIM;

/**
 * 用户资料（extra friend）：头像、名字，发消息、加好友
 */
public class UserDetailActivity extends BaseActivityIm {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Friend friend = getIntent().getParcelableExtra("friend");
		setTitle("详细资料");
		if (friend == null) {
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		ImageView head = new ImageView(this);
		root.addView(head, new LinearLayout.LayoutParams(160, 160));
		// The portrait is loaded only when a URI is present; otherwise the ImageView stays blank
		// at its fixed 160 by 160 pixel size.
		if (friend.getPortraitUri() != null) {
			ImageLoaderXi.displayImage(friend.getPortraitUri().toString(), head, IMManager.getOptions());
		}
		TextView name = new TextView(this);
		name.setText(friend.getName());
		name.setTextSize(18);
		root.addView(name);
		Button chat = new Button(this);
		chat.setText("发消息");
		chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongIM.getInstance().startPrivateChat(UserDetailActivity.this, friend.getUserId(), friend.getName());
			}
		});
		root.addView(chat);
		final Button add = new Button(this);
		add.setText("加好友");
		// The button is disabled when SealUserInfoManager already reports a friend relationship
		// for this user id. The state is read once here and is not re-checked while the screen
		// stays open.
		add.setEnabled(!SealUserInfoManager.getInstance().isFriendsRelationship(friend.getUserId()));
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Long.parseLong throws NumberFormatException when the friend's user id is not a
				// decimal number. The button itself is handed to AddFriend.addFriend along with
				// both ids.
				AddFriend.addFriend(UserDetailActivity.this, LoginManager.getInstance().getUserEntity().getId(), Long.parseLong(friend.getUserId()), add);
			}
		});
		root.addView(add);
		setContentView(root);
	}
}
