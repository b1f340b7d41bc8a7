// Stand-in for the RongCloud IM SDK's io.rong.imlib.RongIMClient (a small in-process replacement of the IM
// kit, written from the app's callers). There is no IM server: this keeps the connection state, the current
// user, the messages of every conversation, the joined chat rooms, the blacklist and the quiet hours in
// memory, and answers callbacks on the main thread as the server would.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.RecallNotificationMessage;

public class RongIMClient {
	/** 小视频最长时长（秒） */
	private static final int VIDEO_LIMIT_SECONDS = 300;

	private static final RongIMClient sInstance = new RongIMClient();
	/**
	 * Stored here but never called in this stub, whereas the SDK calls this listener when the
	 * other side's typing status changes.
	 */
	private static TypingStatusListener typingStatusListener;

	private String currentUserId;
	private ConnectionStatusListener.ConnectionStatus connectionStatus = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
	private final List<Message> messages = new ArrayList<>();
	private final Set<String> chatRooms = new HashSet<>();
	private final Set<String> blacklist = new HashSet<>();
	private String quietStartTime;
	private int quietSpanMinutes;
	private int lastMessageId;
	private final List<MessageStoreListener> storeListeners = new ArrayList<>();

	public static RongIMClient getInstance() {
		return sInstance;
	}

	public static void setTypingStatusListener(TypingStatusListener listener) {
		typingStatusListener = listener;
	}

	/**
	 * 连接：App 从自己的服务端取到的 token 即可连上，token 就代表这个用户（用作当前用户 id）；
	 * 空 token 连不上，回调 RC_CONN_TOKEN_INCORRECT。
	 */
	public static void connect(final String token, final ConnectCallback callback) {
		final RongIMClient client = sInstance;
		if (TextUtils.isEmpty(token)) {
			client.connectionStatus = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
			post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
					}
				}
			});
			return;
		}
		client.connectionStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
		// Any non-empty token connects at once and becomes the current user id, and onSuccess
		// receives the token itself; the SDK instead checks the token with the server and passes
		// the user id that the server resolves.
		client.currentUserId = token;
		post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
					callback.onSuccess(token);
				}
			}
		});
	}

	public String getCurrentUserId() {
		return currentUserId;
	}

	public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
		return connectionStatus;
	}

	public int getVideoLimitTime() {
		return VIDEO_LIMIT_SECONDS;
	}

	/** 加入聊天室：未连接时失败 */
	public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
		// defMessageCount is ignored here, while the SDK uses it to decide how many recent
		// chat-room messages to pull on joining.
		if (connectionStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			fail(callback, ErrorCode.RC_NET_UNAVAILABLE);
			return;
		}
		synchronized (this) {
			chatRooms.add(chatRoomId);
		}
		succeed(callback);
	}

	/** 发送消息：存入会话，先回调 onAttached，随后标为已发送并回调 onSuccess */
	public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
		// pushContent and pushData are ignored and the message never leaves the device: it is only
		// stored in this in-memory list and marked sent, unlike the SDK, which delivers it through
		// the server and uses both fields for the push notification.
		final ErrorCode error = attach(message);
		if (callback != null) {
			callback.onAttached(message);
		}
		post(new Runnable() {
			@Override
			public void run() {
				finish(message, error);
				if (callback != null) {
					if (error == null) {
						callback.onSuccess(message);
					} else {
						callback.onError(message, error);
					}
				}
			}
		});
	}

	public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
		sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
	}

	/** 发送媒体消息：由 App 上传文件，uploader.success 交回远端地址后消息才发出 */
	public void sendMediaMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
		final ErrorCode error = attach(message);
		if (error != null) {
			callback.onAttached(message, null);
			finish(message, error);
			callback.onError(message, error);
			return;
		}
		callback.onAttached(message, new IRongCallback.MediaMessageUploader() {
			@Override
			public void update(final int progress) {
				post(new Runnable() {
					@Override
					public void run() {
						callback.onProgress(message, progress);
					}
				});
			}

			@Override
			public void success(final Uri uploadedUri) {
				post(new Runnable() {
					@Override
					public void run() {
						MessageContent content = message.getContent();
						if (content instanceof FileMessage) {
							((FileMessage) content).setFileUrl(uploadedUri);
						}
						finish(message, null);
						callback.onSuccess(message);
					}
				});
			}

			@Override
			public void error() {
				post(new Runnable() {
					@Override
					public void run() {
						finish(message, ErrorCode.RC_MEDIA_EXCEPTION);
						callback.onError(message, ErrorCode.RC_MEDIA_EXCEPTION);
					}
				});
			}
		});
	}

	/** 本地会话中 sentTime 不晚于 recordTime 的消息全部删除 */
	public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
		// Only the local in-memory copy is deleted here, whereas the SDK removes the history on
		// the server.
		synchronized (this) {
			Iterator<Message> it = messages.iterator();
			while (it.hasNext()) {
				Message m = it.next();
				if (inConversation(m, type, targetId) && m.getSentTime() <= recordTime) {
					it.remove();
				}
			}
		}
		changed(type, targetId);
		succeed(callback);
	}

	public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
		cleanRemoteHistoryMessages(type, targetId, Long.MAX_VALUE, null);
		if (callback != null) {
			callback.onSuccess(true);
		}
	}

	public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
		List<Message> removed = new ArrayList<>();
		synchronized (this) {
			for (int id : messageIds) {
				for (Message m : messages) {
					if (m.getMessageId() == id) {
						removed.add(m);
					}
				}
			}
			messages.removeAll(removed);
		}
		for (Message m : removed) {
			changed(m.getConversationType(), m.getTargetId());
		}
		if (callback != null) {
			callback.onSuccess(true);
		}
	}

	/** 撤回：消息体换成撤回通知 */
	public void recallMessage(Message message, String pushContent) {
		if (message == null) {
			return;
		}
		// Only the local message body is replaced and nothing reaches the other side; the SDK
		// sends the recall through the server, and pushContent is unused here.
		message.setContent(new RecallNotificationMessage(currentUserId, message.getObjectName()));
		changed(message.getConversationType(), message.getTargetId());
	}

	public void addToBlacklist(String userId, OperationCallback callback) {
		synchronized (this) {
			blacklist.add(userId);
		}
		succeed(callback);
	}

	public void removeFromBlacklist(String userId, OperationCallback callback) {
		synchronized (this) {
			blacklist.remove(userId);
		}
		succeed(callback);
	}

	public void getBlacklistStatus(String userId, final ResultCallback<BlacklistStatus> callback) {
		final BlacklistStatus status;
		synchronized (this) {
			status = blacklist.contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
		}
		post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(status);
			}
		});
	}

	/** 免打扰时段：startTime 为 "HH:mm:ss"，spanMinutes 在 1..1439 */
	public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
		if (startTime == null || !startTime.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d") || spanMinutes <= 0 || spanMinutes >= 1440) {
			fail(callback, ErrorCode.PARAMETER_ERROR);
			return;
		}
		synchronized (this) {
			quietStartTime = startTime;
			quietSpanMinutes = spanMinutes;
		}
		succeed(callback);
	}

	public void removeNotificationQuietHours(OperationCallback callback) {
		synchronized (this) {
			quietStartTime = null;
			quietSpanMinutes = 0;
		}
		succeed(callback);
	}

	/** 会话内的消息，按时间先后 */
	public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
		List<Message> list = new ArrayList<>();
		for (Message m : messages) {
			if (inConversation(m, type, targetId)) {
				list.add(m);
			}
		}
		return list;
	}

	/** 每个会话的最后一条消息，最近的在前 */
	public synchronized List<Message> getLatestMessages() {
		Map<String, Message> latest = new LinkedHashMap<>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Message m = messages.get(i);
			String key = m.getConversationType() + "/" + m.getTargetId();
			if (!latest.containsKey(key)) {
				latest.put(key, m);
			}
		}
		return new ArrayList<>(latest.values());
	}

	public synchronized void addMessageStoreListener(MessageStoreListener listener) {
		storeListeners.add(listener);
	}

	public synchronized void removeMessageStoreListener(MessageStoreListener listener) {
		storeListeners.remove(listener);
	}

	/** 插入一条只存在本地的发出消息（不发送），回调新消息 */
	public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus, MessageContent content, final ResultCallback<Message> callback) {
		final Message message = Message.obtain(targetId, type, content);
		synchronized (this) {
			message.setMessageId(++lastMessageId);
			message.setMessageDirection(Message.MessageDirection.SEND);
			message.setSenderUserId(currentUserId);
			message.setSentStatus(sentStatus);
			message.setSentTime(System.currentTimeMillis());
			messages.add(message);
		}
		changed(type, targetId);
		if (callback != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callback.onSuccess(message);
				}
			});
		}
	}

	private ErrorCode attach(Message message) {
		ErrorCode error = null;
		if (connectionStatus != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			error = ErrorCode.RC_NET_UNAVAILABLE;
		} else if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
			synchronized (this) {
				if (!chatRooms.contains(message.getTargetId())) {
					error = ErrorCode.NOT_IN_CHATROOM;
				}
			}
		}
		if (message.getContent() != null && message.getContent().getUserInfo() == null && currentUserId != null) {
			// 发送者信息随消息体带上
			message.getContent().setUserInfo(io.rong.imkit.userInfoCache.RongUserInfoManager.getInstance().getUserInfo(currentUserId));
		}
		synchronized (this) {
			message.setMessageId(++lastMessageId);
			message.setMessageDirection(Message.MessageDirection.SEND);
			message.setSenderUserId(currentUserId);
			message.setSentStatus(Message.SentStatus.SENDING);
			message.setSentTime(System.currentTimeMillis());
			messages.add(message);
		}
		changed(message.getConversationType(), message.getTargetId());
		return error;
	}

	private void finish(Message message, ErrorCode error) {
		message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
		changed(message.getConversationType(), message.getTargetId());
	}

	private static boolean inConversation(Message m, Conversation.ConversationType type, String targetId) {
		return m.getConversationType() == type && TextUtils.equals(m.getTargetId(), targetId);
	}

	private void changed(final Conversation.ConversationType type, final String targetId) {
		final List<MessageStoreListener> listeners;
		synchronized (this) {
			listeners = new ArrayList<>(storeListeners);
		}
		post(new Runnable() {
			@Override
			public void run() {
				for (MessageStoreListener l : listeners) {
					l.onMessagesChanged(type, targetId);
				}
			}
		});
	}

	private static void succeed(final OperationCallback callback) {
		if (callback == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	private static void fail(final OperationCallback callback, final ErrorCode error) {
		if (callback == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				callback.onError(error);
			}
		});
	}

	/** 回调都在主线程 */
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** 本地消息有增删改时通知会话界面刷新 */
	public interface MessageStoreListener {
		void onMessagesChanged(Conversation.ConversationType type, String targetId);
	}

	public static abstract class ConnectCallback {
		public abstract void onSuccess(String userId);

		public abstract void onError(ConnectionErrorCode errorCode);

		public abstract void onDatabaseOpened(DatabaseOpenStatus status);
	}

	public static abstract class OperationCallback {
		public abstract void onSuccess();

		public abstract void onError(ErrorCode errorCode);
	}

	public static abstract class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode e);
	}

	public interface TypingStatusListener {
		void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<io.rong.imlib.typingmessage.TypingStatus> typingStatusSet);
	}

	public interface ConnectionStatusListener {
		/**
		 * Only two states exist in this stub, whereas the SDK's enum also has states such as
		 * connecting, network unavailable and kicked offline.
		 */
		enum ConnectionStatus {
			CONNECTED,
			UNCONNECTED
		}
	}

	public enum DatabaseOpenStatus {
		DATABASE_OPEN_SUCCESS,
		DATABASE_OPEN_ERROR
	}

	public enum BlacklistStatus {
		IN_BLACK_LIST,
		NOT_IN_BLACK_LIST
	}

	public enum ConnectionErrorCode {
		RC_CONN_TOKEN_INCORRECT(1),
		RC_CONNECT_TIMEOUT(2);

		private final int value;

		ConnectionErrorCode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum ErrorCode {
		/**
		 * getValue returns this stub's own small numbers from 1 to 6, not the SDK's error code
		 * values.
		 */
		PARAMETER_ERROR(1),      // 参数错误
		RC_NET_UNAVAILABLE(2),   // 未连接
		NOT_IN_CHATROOM(3),      // 不在聊天室中
		NOT_IN_DISCUSSION(4),    // 不在讨论组中
		RC_MEDIA_EXCEPTION(5),   // 媒体文件上传失败
		NOT_FOUND(6);            // 没有这个讨论组/公众号

		private final int value;

		ErrorCode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
