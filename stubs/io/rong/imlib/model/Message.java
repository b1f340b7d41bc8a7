// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.Message (a small in-process replacement of the IM
// kit, written from the app's callers): one message of a conversation, with its body and send state.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {
	private Conversation.ConversationType conversationType;
	private String targetId;
	private int messageId;
	private MessageDirection messageDirection;
	private String senderUserId;
	private SentStatus sentStatus;
	private long sentTime;
	private String objectName;
	private MessageContent content;
	/**
	 * Nothing in this stub sets extra, so getExtra always gives null here, unlike the SDK, whose
	 * Message also has setExtra.
	 */
	private String extra;

	public enum MessageDirection {
		SEND,
		RECEIVE
	}

	public enum SentStatus {
		SENDING,
		FAILED,
		SENT
	}

	public Message() {
	}

	public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
		Message message = new Message();
		message.targetId = targetId;
		message.conversationType = type;
		message.setContent(content);
		return message;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getTargetId() {
		return targetId;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public MessageDirection getMessageDirection() {
		return messageDirection;
	}

	public void setMessageDirection(MessageDirection messageDirection) {
		this.messageDirection = messageDirection;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public void setSenderUserId(String senderUserId) {
		this.senderUserId = senderUserId;
	}

	public SentStatus getSentStatus() {
		return sentStatus;
	}

	public void setSentStatus(SentStatus sentStatus) {
		this.sentStatus = sentStatus;
	}

	public long getSentTime() {
		return sentTime;
	}

	public void setSentTime(long sentTime) {
		this.sentTime = sentTime;
	}

	/** 消息体类型名，取自消息体类上的 MessageTag */
	public String getObjectName() {
		return objectName;
	}

	public MessageContent getContent() {
		return content;
	}

	public void setContent(MessageContent content) {
		this.content = content;
		MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
		objectName = tag == null ? null : tag.value();
	}

	public String getExtra() {
		return extra;
	}
}
