// Stand-in for the RongCloud IMKit's io.rong.imkit.userInfoCache.RongUserInfoManager (a small in-process
// replacement of the IM kit, written from the app's callers): the cache of user info the app refreshes.
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
	private static final RongUserInfoManager sInstance = new RongUserInfoManager();
	private final Map<String, UserInfo> users = new HashMap<>();

	public static RongUserInfoManager getInstance() {
		return sInstance;
	}

	public synchronized UserInfo getUserInfo(String userId) {
		return users.get(userId);
	}

	public synchronized void setUserInfo(UserInfo userInfo) {
		if (userInfo != null && userInfo.getUserId() != null) {
			users.put(userInfo.getUserId(), userInfo);
		}
	}
}
