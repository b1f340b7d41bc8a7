// Stand-in for the RongCloud IM SDK's io.rong.imlib.typingmessage.TypingStatus (a small in-process
// replacement of the IM kit, written from the app's callers): what kind of message someone is typing.
package io.rong.imlib.typingmessage;

public class TypingStatus {
	private final String typingContentType;

	public TypingStatus(String typingContentType) {
		this.typingContentType = typingContentType;
	}

	/** 正在输入的消息类型名，即其 MessageTag 的 value */
	public String getTypingContentType() {
		return typingContentType;
	}
}
