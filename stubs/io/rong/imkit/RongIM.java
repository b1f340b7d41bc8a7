// Stand-in for the RongCloud IMKit's io.rong.imkit.RongIM (a small in-process replacement of the IM kit,
// written from the app's callers): the kit's entry point. It keeps the registered message types and
// templates and the send listener, hands the message work to the in-process RongIMClient, and opens the
// app's conversation screen as the real kit does: an ACTION_VIEW intent with the data URI
// rong://<app package>/conversation/<type name>?targetId=<id>&title=<title>.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIM {
	private static final String TAG = "RongIM";
	private static final RongIM sInstance = new RongIM();
	private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();
	private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();

	private OnSendMessageListener sendMessageListener;

	/**
	 * Unlike the kit's own init, which sets up the IM SDK, this ignores the context and only
	 * registers the five built-in message types, plus a DefaultExtensionModule when no input-bar
	 * module has been registered yet.
	 */
	public static void init(Context context) {
		registerMessageType(TextMessage.class);
		registerMessageType(VoiceMessage.class);
		registerMessageType(FileMessage.class);
		registerMessageType(ImageMessage.class);
		registerMessageType(RecallNotificationMessage.class);
		if (RongExtensionManager.getInstance().getExtensionModules().isEmpty()) {
			RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
		}
	}

	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
	}

	public static RongIM getInstance() {
		return sInstance;
	}

	/** 注册自定义消息类型：类上须有 MessageTag */
	public static void registerMessageType(Class<? extends MessageContent> type) {
		MessageTag tag = type.getAnnotation(MessageTag.class);
		if (tag == null) {
			throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
		}
		messageTypes.put(tag.value(), type);
	}

	/** 注册消息的展示模板：按模板类上 ProviderTag 指定的消息类型 */
	public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
		ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
		if (tag == null) {
			Log.w(TAG, provider.getClass().getName() + " has no @ProviderTag, not used");
			return;
		}
		templates.put(tag.messageContent(), provider);
	}

	public static IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
		return templates.get(type);
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title, null);
	}

	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		startConversation(context, type, targetId, title, null);
	}

	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle extras) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(context.getPackageName());
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 公众号资料页：rong://<包名>/publicServiceProfile/<类型>?targetId=..，App 没有声明时不打开 */
	public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String targetId) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("publicServiceProfile").appendPath(type.getName())
				.appendQueryParameter("targetId", targetId).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage(context.getPackageName());
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			Log.w(TAG, "no public service profile screen for " + uri);
		}
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		RongUserInfoManager.getInstance().setUserInfo(userInfo);
	}

	/** 当前用户的资料，发出的消息带上它 */
	public void setCurrentUserInfo(UserInfo userInfo) {
		RongUserInfoManager.getInstance().setUserInfo(userInfo);
	}

	public String getCurrentUserId() {
		return RongIMClient.getInstance().getCurrentUserId();
	}

	public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return RongIMClient.getInstance().getCurrentConnectionStatus();
	}

	/** 本地时间与服务器时间之差：在本进程里服务器时间就是本地时间 */
	public long getDeltaTime() {
		return 0;
	}

	/** 讨论组只能由服务器建立，本进程里没有，回调 NOT_IN_DISCUSSION */
	public void getDiscussion(String discussionId, final RongIMClient.ResultCallback<Discussion> callback) {
		RongIMClient.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(RongIMClient.ErrorCode.NOT_IN_DISCUSSION);
			}
		});
	}

	/** 公众号资料来自服务器，本进程里没有，回调 NOT_FOUND */
	public void getPublicServiceProfile(Conversation.PublicServiceType type, String publicServiceId, final RongIMClient.ResultCallback<PublicServiceProfile> callback) {
		RongIMClient.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(RongIMClient.ErrorCode.NOT_FOUND);
			}
		});
	}

	public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
		RongIMClient.getInstance().addToBlacklist(userId, callback);
	}

	public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
		RongIMClient.getInstance().removeFromBlacklist(userId, callback);
	}

	public void getBlacklistStatus(String userId, RongIMClient.ResultCallback<RongIMClient.BlacklistStatus> callback) {
		RongIMClient.getInstance().getBlacklistStatus(userId, callback);
	}

	public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
		RongIMClient.getInstance().clearMessages(type, targetId, callback);
	}

	public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
		RongIMClient.getInstance().deleteMessages(messageIds, callback);
	}

	public void recallMessage(Message message, String pushContent) {
		RongIMClient.getInstance().recallMessage(message, pushContent);
	}

	public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
		RongIMClient.getInstance().setNotificationQuietHours(startTime, spanMinutes, callback);
	}

	public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
		RongIMClient.getInstance().removeNotificationQuietHours(callback);
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		this.sendMessageListener = listener;
	}

	public void setConversationClickListener(ConversationClickListener listener) {
		RongContext.getInstance().setConversationClickListener(listener);
	}

	/** 会话界面发消息：先经发送监听 onSend（返回 null 即不发），发完回调 onSent */
	public void sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
		final OnSendMessageListener listener = sendMessageListener;
		if (listener != null) {
			message = listener.onSend(message);
			if (message == null) {
				return;
			}
		}
		RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(Message m) {
				if (callback != null) {
					callback.onAttached(m);
				}
			}

			@Override
			public void onSuccess(Message m) {
				if (listener != null) {
					listener.onSent(m, null);
				}
				if (callback != null) {
					callback.onSuccess(m);
				}
			}

			@Override
			public void onError(Message m, RongIMClient.ErrorCode errorCode) {
				if (listener != null) {
					listener.onSent(m, SentMessageErrorCode.of(errorCode));
				}
				if (callback != null) {
					callback.onError(m, errorCode);
				}
			}
		});
	}

	public void sendMediaMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
		final OnSendMessageListener listener = sendMessageListener;
		if (listener != null) {
			message = listener.onSend(message);
			if (message == null) {
				return;
			}
		}
		RongIMClient.getInstance().sendMediaMessage(message, pushContent, pushData, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
			@Override
			public void onAttached(Message m, IRongCallback.MediaMessageUploader uploader) {
				callback.onAttached(m, uploader);
			}

			@Override
			public void onProgress(Message m, int progress) {
				callback.onProgress(m, progress);
			}

			@Override
			public void onCanceled(Message m) {
				callback.onCanceled(m);
			}

			@Override
			public void onSuccess(Message m) {
				if (listener != null) {
					listener.onSent(m, null);
				}
				callback.onSuccess(m);
			}

			@Override
			public void onError(Message m, RongIMClient.ErrorCode errorCode) {
				if (listener != null) {
					listener.onSent(m, SentMessageErrorCode.of(errorCode));
				}
				callback.onError(m, errorCode);
			}
		});
	}

	public interface OnSendMessageListener {
		/** 发送前调用，可改写消息；返回 null 不发送 */
		Message onSend(Message message);

		/** 发送后调用；成功时 errorCode 为 null */
		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	public enum SentMessageErrorCode {
		UNKNOWN,
		NOT_IN_CHATROOM;

		static SentMessageErrorCode of(RongIMClient.ErrorCode code) {
			return code == RongIMClient.ErrorCode.NOT_IN_CHATROOM ? NOT_IN_CHATROOM : UNKNOWN;
		}
	}

	public interface ConversationClickListener {
		/** 点了消息里的链接；返回 true 表示已处理 */
		boolean onMessageLinkClick(Context context, String link, Message message);
	}
}
