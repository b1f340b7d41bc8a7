/*
 * Builds a one-to-one chat settings screen in code from intent extras. It shows the avatar and
 * name, and a button that clears the private conversation through RongIM with a toast for each
 * outcome. The More button first asks RongIM for the peer's blacklist status, then opens
 * SinglePopWindow anchored to itself. If that lookup fails, it opens the window with a null
 * status.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.server.utils.NToast;
import cn.welnotor.android.oneservice.im.ui.widget.SinglePopWindow;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 单聊设置（extra TargetId、name、headImg）：对方资料、清空聊天记录，“更多”里删除好友与黑名单
 */
public class PrivateChatDetailActivity extends BaseActivityIm {
	/**
	 * Read by the click listeners long after onCreate, so it is kept as a field.
	 */
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		targetId = getIntent().getStringExtra("TargetId");
		final String name = getIntent().getStringExtra("name");
		String headImg = getIntent().getStringExtra("headImg");
		setTitle("聊天详情");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		ImageView head = new ImageView(this);
		root.addView(head, new LinearLayout.LayoutParams(160, 160));
		// A null headImg gives an empty address; otherwise it is joined to the static-file base
		// from UrlConstant, and this same string later feeds the Friend's portrait.
		final String portrait = headImg == null ? "" : UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, headImg);
		ImageLoaderXi.displayImage(portrait, head, IMManager.getOptions());
		TextView nameView = new TextView(this);
		nameView.setText(name);
		nameView.setTextSize(18);
		root.addView(nameView);
		Button clear = new Button(this);
		clear.setText("清空聊天记录");
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						NToast.shortToast(mContext, "已清空");
					}

					@Override
					public void onError(RongIMClient.ErrorCode e) {
						NToast.shortToast(mContext, "清空失败");
					}
				});
			}
		});
		root.addView(clear);
		final Button more = new Button(this);
		more.setText("更多");
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Friend is built on each click; with no headImg, its Uri is parsed from an
				// empty string.
				final Friend friend = new Friend(targetId, name, Uri.parse(portrait));
				// The popup waits for this lookup, so it appears only after RongIM answers.
				RongIM.getInstance().getBlacklistStatus(targetId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
					@Override
					public void onSuccess(RongIMClient.BlacklistStatus status) {
						new SinglePopWindow(PrivateChatDetailActivity.this, friend, status).showPopupWindow(more);
					}

					@Override
					public void onError(RongIMClient.ErrorCode e) {
						// On error the popup still opens, with a null status instead of a
						// BlacklistStatus.
						new SinglePopWindow(PrivateChatDetailActivity.this, friend, null).showPopupWindow(more);
					}
				});
			}
		});
		root.addView(more);
		setContentView(root);
	}
}
