/*
 * init registers the four custom message types and a store listener, then chatroom traffic is
 * relayed to Handlers kept in a static list. The listener records the last chatroom that changed
 * in currentRoomId, which sendMessage later uses as its target. It records the highest message id
 * already seen in lastMessageId. Each sent content is stamped with whatever currentUser holds at
 * that moment, which is null if setCurrentUser has not run.
 */
package cn.welnotor.android.oneservice.live.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.live.bean.GiftShowBean;
import cn.welnotor.android.oneservice.live.message.ChatRInformationNotificationMessage;
import cn.welnotor.android.oneservice.live.message.ChatRTextMessage;
import cn.welnotor.android.oneservice.live.message.GiftMessage;
import cn.welnotor.android.oneservice.live.message.LiveSubjectMessage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天室消息的分发：聊天室里别人发的每条新消息以 what=MESSAGE_ARRIVED、obj=消息体 发给注册的 Handler
 * （自己发的由发送的界面自己显示，经 sendMessage 发的在发送成功时分发）；
 * 礼物消息另以 what=GIFT_ARRIVED、obj=GiftShowBean 发出（用于飘礼物）
 */
public class LiveKit {
	public static final int MESSAGE_ARRIVED = 1;
	public static final int GIFT_ARRIVED = 2;

	/**
	 * Shared image-loader options for portraits. The default portrait shows while loading and on
	 * failure, results are cached in memory and on disk, and RGB_565 uses two bytes per pixel.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.de_default_portrait)
			.showImageOnFail(R.drawable.de_default_portrait)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	private static final List<Handler> eventHandlers = new ArrayList<>();
	private static UserInfo currentUser;
	private static String currentRoomId;
	/**
	 * Highest message id handled so far, shared across all rooms. A message is dispatched only if
	 * its id is above this value.
	 */
	private static int lastMessageId;

	public static void init(Context context) {
		RongIM.registerMessageType(ChatRTextMessage.class);
		RongIM.registerMessageType(GiftMessage.class);
		RongIM.registerMessageType(LiveSubjectMessage.class);
		RongIM.registerMessageType(ChatRInformationNotificationMessage.class);
		RongIMClient.getInstance().addMessageStoreListener(new RongIMClient.MessageStoreListener() {
			@Override
			public void onMessagesChanged(Conversation.ConversationType type, String targetId) {
				if (type != Conversation.ConversationType.CHATROOM) {
					return;
				}
				currentRoomId = targetId;
				// The whole history is scanned on each change, and only ids above lastMessageId
				// pass. Messages still in SENDING state do not advance lastMessageId.
				for (Message message : RongIMClient.getInstance().getHistoryMessages(type, targetId)) {
					if (message.getMessageId() > lastMessageId && message.getSentStatus() != Message.SentStatus.SENDING) {
						lastMessageId = message.getMessageId();
						// lastMessageId has already advanced at this point, so the current user's
						// own message is marked as handled even though it is not dispatched.
						if (!TextUtils.equals(message.getSenderUserId(), RongIMClient.getInstance().getCurrentUserId())) {
							dispatch(message.getContent());
						}
					}
				}
			}
		});
	}

	public static void addEventHandler(Handler handler) {
		// Adding the same Handler twice keeps one entry, so it receives each message once.
		if (!eventHandlers.contains(handler)) {
			eventHandlers.add(handler);
		}
	}

	public static void removeEventHandler(Handler handler) {
		eventHandlers.remove(handler);
	}

	public static UserInfo getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(UserInfo user) {
		currentUser = user;
	}

	/**
	 * 以当前用户身份发到当前聊天室；还没进过聊天室时只在本地分发
	 */
	public static void sendMessage(final MessageContent content) {
		content.setUserInfo(currentUser);
		// With no room recorded yet, nothing goes to the server, but handlers in this process
		// still see the content.
		if (TextUtils.isEmpty(currentRoomId)) {
			dispatch(content);
			return;
		}
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, currentRoomId, content, null, null,
				new IRongCallback.ISendMessageCallback() {
					@Override
					public void onAttached(Message message) {
					}

					@Override
					public void onSuccess(Message message) {
						// Local handlers see the content only after the server accepts it.
						// onAttached and onError take no action.
						dispatch(content);
					}

					@Override
					public void onError(Message message, RongIMClient.ErrorCode errorCode) {
					}
				});
	}

	private static void dispatch(MessageContent content) {
		// Iterating over a copy keeps the loop valid if the list is changed while it runs.
		for (Handler handler : new ArrayList<>(eventHandlers)) {
			handler.obtainMessage(MESSAGE_ARRIVED, content).sendToTarget();
			// Example: one GiftMessage with two handlers posts four messages, a MESSAGE_ARRIVED
			// then a GIFT_ARRIVED to each handler.
			if (content instanceof GiftMessage) {
				handler.obtainMessage(GIFT_ARRIVED, new GiftShowBean(((GiftMessage) content).getGift(), content.getUserInfo())).sendToTarget();
			}
		}
	}
}
