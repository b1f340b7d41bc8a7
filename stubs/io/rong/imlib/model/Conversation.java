// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.Conversation (a small in-process replacement of
// the IM kit, written from the app's callers): the conversation kinds and public service kinds.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		PRIVATE(1, "private"),
		DISCUSSION(2, "discussion"),
		GROUP(3, "group"),
		CHATROOM(4, "chatroom"),
		CUSTOMER_SERVICE(5, "customer_service"),
		SYSTEM(6, "system"),
		APP_PUBLIC_SERVICE(7, "app_public_service"),
		PUBLIC_SERVICE(8, "public_service");

		private final int value;
		private final String name;

		ConversationType(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		/** 会话类型名，如 "private"；会话页面的 URI 路径用它 */
		public String getName() {
			return name;
		}
	}

	public enum PublicServiceType {
		APP_PUBLIC_SERVICE,
		PUBLIC_SERVICE
	}
}
