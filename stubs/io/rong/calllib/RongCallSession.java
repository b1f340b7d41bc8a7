// Stand-in for the RongCloud call library's io.rong.calllib.RongCallSession (a small in-process replacement
// of the IM kit, written from the app's callers): one call, its id, media type and times.
package io.rong.calllib;

public class RongCallSession {
	private final String callId;
	private final RongCallCommon.CallMediaType mediaType;
	private final long startTime;
	private final long activeTime;

	public RongCallSession(String callId, RongCallCommon.CallMediaType mediaType, long startTime, long activeTime) {
		this.callId = callId;
		this.mediaType = mediaType;
		this.startTime = startTime;
		this.activeTime = activeTime;
	}

	public String getCallId() {
		return callId;
	}

	public RongCallCommon.CallMediaType getMediaType() {
		return mediaType;
	}

	/** 发起或接到呼叫的时间 */
	public long getStartTime() {
		return startTime;
	}

	/** 接通的时间，未接通为 0 */
	public long getActiveTime() {
		return activeTime;
	}
}
