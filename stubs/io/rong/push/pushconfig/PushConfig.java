// Stand-in for the RongCloud push config io.rong.push.pushconfig.PushConfig (a small in-process replacement
// of the IM kit, written from the app's callers): which vendor push channels are switched on.
package io.rong.push.pushconfig;

public class PushConfig {
	private boolean enableHWPush;
	private boolean enableVivoPush;
	private boolean enableFCM;

	public static class Builder {
		private final PushConfig config = new PushConfig();

		public Builder enableHWPush(boolean enable) {
			config.enableHWPush = enable;
			return this;
		}

		public Builder enableVivoPush(boolean enable) {
			config.enableVivoPush = enable;
			return this;
		}

		public Builder enableFCM(boolean enable) {
			config.enableFCM = enable;
			return this;
		}

		public PushConfig build() {
			return config;
		}
	}
}
