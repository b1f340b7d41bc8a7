// Stand-in for the RongCloud IMKit's io.rong.imkit.RongContext (a small in-process replacement of the IM
// kit, written from the app's callers): holds the conversation click listener set through RongIM.
package io.rong.imkit;

public class RongContext {
	private static final RongContext sInstance = new RongContext();
	private RongIM.ConversationClickListener conversationClickListener;

	public static RongContext getInstance() {
		return sInstance;
	}

	public RongIM.ConversationClickListener getConversationClickListener() {
		return conversationClickListener;
	}

	void setConversationClickListener(RongIM.ConversationClickListener listener) {
		this.conversationClickListener = listener;
	}
}
