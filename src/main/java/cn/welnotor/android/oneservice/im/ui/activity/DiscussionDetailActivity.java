/*
 * Builds a discussion settings screen in code. A name label is filled in asynchronously from
 * RongIM's getDiscussion, and a button clears the discussion's messages.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.oneservice.im.server.utils.NToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

/**
 * 讨论组设置（extra TargetId）：名称、清空聊天记录
 */
public class DiscussionDetailActivity extends BaseActivityIm {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Final so the callbacks can capture it; a missing extra leaves it null.
		final String targetId = getIntent().getStringExtra("TargetId");
		setTitle("讨论组");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		final TextView name = new TextView(this);
		name.setTextSize(18);
		root.addView(name);
		RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
			@Override
			public void onSuccess(Discussion discussion) {
				name.setText(discussion.getName());
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {
				// Every error code shows the same not-in-discussion text.
				name.setText("不在讨论组中");
			}
		});
		Button clear = new Button(this);
		clear.setText("清空聊天记录");
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No callback is passed, so the toast appears at once without waiting for the
				// clear to finish.
				RongIM.getInstance().clearMessages(Conversation.ConversationType.DISCUSSION, targetId, null);
				NToast.shortToast(mContext, "已清空");
			}
		});
		root.addView(clear);
		setContentView(root);
	}
}
