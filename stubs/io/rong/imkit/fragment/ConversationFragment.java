// Stand-in for the RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment (a small in-process
// replacement of the IM kit, written from the app's callers): the conversation screen named by its URI
// (rong://<package>/conversation/<type>?targetId=..). It lists the conversation's messages from the
// in-process RongIMClient, each drawn by the template registered for its body type (RongIM
// .registerMessageTemplate) or as a line of text, with the RongExtension input bar below; it refreshes when
// messages change and hands activity results and permission answers to the input bar's plugins.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ConversationFragment extends UriFragment implements RongIMClient.MessageStoreListener {
	private Conversation.ConversationType conversationType;
	private String targetId;
	private RongExtension extension;
	private final List<Message> messages = new ArrayList<>();
	private BaseAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		Uri uri = getUri();
		if (uri != null) {
			conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
			targetId = uri.getQueryParameter("targetId");
		}
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(context);
		list.setDivider(null);
		list.setStackFromBottom(true);
		list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		adapter = new MessageAdapter();
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		extension = new RongExtension(context);
		extension.setConversation(this, conversationType, targetId);
		root.addView(extension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		RongIMClient.getInstance().addMessageStoreListener(this);
		refresh();
		return root;
	}

	@Override
	public void onDestroyView() {
		RongIMClient.getInstance().removeMessageStoreListener(this);
		super.onDestroyView();
	}

	@Override
	public void onMessagesChanged(Conversation.ConversationType type, String targetId) {
		if (type == conversationType && TextUtils.equals(targetId, this.targetId)) {
			refresh();
		}
	}

	private void refresh() {
		messages.clear();
		// The whole history is reloaded on every change, where the kit's fragment loads older
		// messages page by page as the list is scrolled up.
		messages.addAll(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId));
		adapter.notifyDataSetChanged();
	}

	/** 输入栏，界面建好之前为 null */
	public RongExtension getRongExtension() {
		return extension;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (extension == null || !extension.onActivityPluginResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (extension == null || !extension.onRequestPermissionResult(requestCode, permissions, grantResults)) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/** 返回键：先收起插件面板；收起了返回 true */
	public boolean onBackPressed() {
		return extension != null && extension.collapse();
	}

	/** 位置共享要用 IM 服务器和地图，本进程里不会进行 */
	public boolean isLocationSharing() {
		return false;
	}

	public void showQuitLocationSharingDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage("退出当前页面将会终止位置共享，是否退出？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/** 消息摘要：有模板用模板的，否则按消息类型给一句文字 */
	@SuppressWarnings("unchecked")
	static CharSequence getSummary(Context context, MessageContent content) {
		if (content == null) {
			return "";
		}
		IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
		Spannable summary = provider == null ? null : provider.getContentSummary(context, content);
		if (summary != null) {
			return summary;
		}
		if (content instanceof TextMessage) {
			return ((TextMessage) content).getContent();
		} else if (content instanceof RecallNotificationMessage) {
			boolean self = TextUtils.equals(((RecallNotificationMessage) content).getOperatorId(), RongIM.getInstance().getCurrentUserId());
			return (self ? "你" : "对方") + "撤回了一条消息";
		} else if (content instanceof ImageMessage) {
			return "[图片]";
		} else if (content instanceof FileMessage) {
			return "[文件] " + ((FileMessage) content).getName();
		} else if (content instanceof VoiceMessage) {
			return "[语音]";
		}
		MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
		return "[" + (tag != null ? tag.value() : content.getClass().getSimpleName()) + "]";
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return messages.get(position).getMessageId();
		}

		@Override
		@SuppressWarnings("unchecked")
		public View getView(final int position, View convertView, ViewGroup parent) {
			// 各模板的视图互不通用，每次新建
			Context context = parent.getContext();
			final Message message = messages.get(position);
			final MessageContent content = message.getContent();
			final UIMessage uiMessage = UIMessage.obtain(message);
			final IContainerItemProvider.MessageProvider provider = content == null ? null : RongIM.getMessageTemplate(content.getClass());
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			row.setPadding(24, 12, 24, 12);
			View item;
			if (provider != null) {
				item = provider.newView(context, row);
				provider.bindView(item, position, uiMessage);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						provider.onItemClick(v, position, content, uiMessage);
					}
				});
				item.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						provider.onItemLongClick(v, position, content, uiMessage);
						return true;
					}
				});
			} else {
				TextView text = new TextView(context);
				text.setText(getSummary(context, content));
				item = text;
			}
			// Of the ProviderTag settings only centerInHorizontal is used here; no portrait,
			// sender name, read state or progress is drawn around the template's view, unlike the
			// kit's message list.
			ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
			if ((tag != null && tag.centerInHorizontal()) || content instanceof RecallNotificationMessage) {
				row.setGravity(Gravity.CENTER_HORIZONTAL);
			} else if (message.getMessageDirection() == Message.MessageDirection.SEND) {
				row.setGravity(Gravity.END);
			} else {
				row.setGravity(Gravity.START);
			}
			row.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (message.getSentStatus() == Message.SentStatus.FAILED) {
				TextView failed = new TextView(context);
				failed.setText("发送失败");
				failed.setTextColor(Color.RED);
				row.addView(failed);
			}
			return row;
		}
	}
}
