// Stand-in for the RongCloud call library's io.rong.calllib.RongCallClient (a small in-process replacement
// of the IM kit, written from the app's callers). Audio/video calls need the device's camera and microphone
// and the call server, so no call is ever in progress here: getCallSession() returns null and there is
// nothing to hang up.
package io.rong.calllib;

public class RongCallClient {
	private static final RongCallClient sInstance = new RongCallClient();
	private RongCallSession callSession;

	public static RongCallClient getInstance() {
		return sInstance;
	}

	/** 进行中的通话，没有时为 null */
	public RongCallSession getCallSession() {
		return callSession;
	}

	public void hangUpCall(String callId) {
		if (callSession != null && callSession.getCallId().equals(callId)) {
			callSession = null;
		}
	}
}
