// Stand-in for the RongCloud call kit's io.rong.callkit.RongCallAction (a small in-process replacement of
// the IM kit, written from the app's callers): the "callAction" extra of the call screen's intent.
package io.rong.callkit;

public enum RongCallAction {
	ACTION_OUTGOING_CALL("ACTION_OUTGOING_CALL");

	private final String name;

	RongCallAction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
