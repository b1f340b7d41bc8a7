// Stand-in for the RongCloud IMKit's io.rong.imkit.model.UIMessage (a small in-process replacement of the
// IM kit, written from the app's callers): a message as the conversation list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class UIMessage {
	private final Message message;

	private UIMessage(Message message) {
		this.message = message;
	}

	public static UIMessage obtain(Message message) {
		return new UIMessage(message);
	}

	public Message getMessage() {
		return message;
	}

	public Conversation.ConversationType getConversationType() {
		return message.getConversationType();
	}

	public int getMessageId() {
		return message.getMessageId();
	}

	public String getSenderUserId() {
		return message.getSenderUserId();
	}

	public Message.SentStatus getSentStatus() {
		return message.getSentStatus();
	}

	public long getSentTime() {
		return message.getSentTime();
	}

	public Message.MessageDirection getMessageDirection() {
		return message.getMessageDirection();
	}
}
