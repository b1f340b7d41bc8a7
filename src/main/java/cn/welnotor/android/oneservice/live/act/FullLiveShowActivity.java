/*
 * Runs the viewer side of a live room for the LiveVideoBean passed as "video": a title and cover,
 * a scrolling list of chat lines, a heart animation area, and a bar for sending text or likes.
 * Incoming messages arrive through a Handler that onCreate registers with LiveKit and onDestroy
 * removes. The handler turns chat text and subject messages into list rows. Sending does not add a
 * row itself; rows come only from the handler.
 */
package cn.welnotor.android.oneservice.live.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.oneservice.live.animation.HeartLayout;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.customview.EmojiManager;
import cn.welnotor.android.oneservice.live.message.ChatRTextMessage;
import cn.welnotor.android.oneservice.live.message.LiveSubjectMessage;
import cn.welnotor.android.oneservice.live.utils.LiveKit;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看直播（竖屏）：extra "video" 为 LiveVideoBean。封面、聊天消息、发言与点赞
 */
public class FullLiveShowActivity extends BaseActivity {
	/**
	 * This list backs the chat adapter. Rows are appended in arrival order and never removed.
	 */
	private final List<CharSequence> messages = new ArrayList<>();
	private ArrayAdapter<CharSequence> adapter;

	/**
	 * The Handler binds to the looper of the thread that creates the activity, so the adapter is
	 * touched on that thread. Returning false passes the message on to the Handler's own
	 * handleMessage, which does nothing here, so other messages are ignored.
	 */
	private final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what != LiveKit.MESSAGE_ARRIVED) {
				return false;
			}
			if (msg.obj instanceof ChatRTextMessage) {
				ChatRTextMessage text = (ChatRTextMessage) msg.obj;
				// Operator precedence puts ": " only in the non-null branch, so a message without
				// user info gets no prefix at all, and one from "A" reads "A: " plus the content.
				String name = text.getUserInfo() == null ? "" : text.getUserInfo().getName() + ": ";
				// parse turns a null content into an empty string; the size argument 14 does not
				// affect its result.
				messages.add(name + EmojiManager.parse(text.getContent(), 14));
			} else if (msg.obj instanceof LiveSubjectMessage) {
				messages.add(((LiveSubjectMessage) msg.obj).getContent());
			} else {
				return false;
			}
			adapter.notifyDataSetChanged();
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LiveVideoBean video = getIntent().getParcelableExtra("video");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setTextSize(17);
		title.setPadding(30, 20, 30, 20);
		root.addView(title);
		ImageView cover = new ImageView(this);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		root.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// Title and cover are set only when both the bean and its video info exist; otherwise the
		// title stays empty and the cover stays blank.
		if (video != null && video.getAllVideoInfo() != null) {
			title.setText(video.getName() + "：" + video.getAllVideoInfo().getTitle());
			ImageLoader.getInstance().displayImage(video.getAllVideoInfo().getPicurl(), cover, LiveKit.options);
		}
		ListView chat = new ListView(this);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
		chat.setAdapter(adapter);
		// The cover and the chat list each have zero height and weight 1, so they split the space
		// left by the fixed-height rows equally.
		root.addView(chat, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		final HeartLayout hearts = new HeartLayout(this, null);
		// The hearts float inside this 200-pixel-tall area, since HeartLayout moves each heart by
		// its own height.
		root.addView(hearts, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
		LinearLayout bar = new LinearLayout(this);
		final EditText input = new EditText(this);
		input.setHint("说点什么");
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				// Input that is only whitespace trims to empty and is not sent; the field is
				// cleared only after a send.
				if (!TextUtils.isEmpty(text)) {
					LiveKit.sendMessage(ChatRTextMessage.obtain(text));
					input.setText("");
				}
			}
		});
		bar.addView(send);
		Button like = new Button(this);
		like.setText("点赞");
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hearts.addHeart();
			}
		});
		bar.addView(like);
		root.addView(bar);
		setContentView(root);
		// The handler is registered after the adapter exists because it uses the adapter on every
		// arriving message.
		LiveKit.addEventHandler(handler);
	}

	@Override
	protected void onDestroy() {
		// Removing the handler first stops LiveKit from delivering messages into this finished
		// activity.
		LiveKit.removeEventHandler(handler);
		super.onDestroy();
	}
}
