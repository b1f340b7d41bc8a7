// Stand-in for the RongCloud push client io.rong.push.RongPushClient (a small in-process replacement of the
// IM kit, written from the app's callers). There is no push server in-process: the config is only kept.
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
	private static PushConfig pushConfig;

	public static void setPushConfig(PushConfig config) {
		pushConfig = config;
	}
}
