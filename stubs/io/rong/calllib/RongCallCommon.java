// Stand-in for the RongCloud call library's io.rong.calllib.RongCallCommon (a small in-process replacement
// of the IM kit, written from the app's callers): call media types and the reasons a call ends.
package io.rong.calllib;

public class RongCallCommon {

	public enum CallMediaType {
		AUDIO(0),
		VIDEO(1);

		private final int value;

		CallMediaType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum CallDisconnectedReason {
		CANCEL,
		REJECT,
		HANGUP,
		BUSY_LINE,
		NO_RESPONSE,
		NETWORK_ERROR,
		INIT_VIDEO_ERROR,
		OTHER_DEVICE_HAD_ACCEPTED,
		REMOTE_CANCEL,
		REMOTE_REJECT,
		REMOTE_HANGUP,
		REMOTE_BUSY_LINE,
		REMOTE_NO_RESPONSE
	}
}
