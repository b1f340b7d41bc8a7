// Stand-in for the RongCloud call kit's io.rong.callkit.RongCallKit (a small in-process replacement of the
// IM kit, written from the app's callers): keeps the app's call listener (no call takes place in-process,
// so it is never called) and its group member provider, which CallSelectMemberActivity asks for a group's
// members.
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {
	private static RongCallCustomerHandlerListener customerHandlerListener;
	private static GroupMembersProvider groupMembersProvider;

	public static void setCustomerHandlerListener(RongCallCustomerHandlerListener listener) {
		customerHandlerListener = listener;
	}

	public static void setGroupMemberProvider(GroupMembersProvider provider) {
		groupMembersProvider = provider;
	}

	public static GroupMembersProvider getGroupMemberProvider() {
		return groupMembersProvider;
	}

	public interface GroupMembersProvider {
		/** 直接返回成员，或返回 null 稍后经 result 交回 */
		ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
	}

	public interface OnGroupMembersResult {
		void onGotMemberList(ArrayList<String> members);
	}
}
