/*
 * Keeps the logged-in user's id, name, org flag and avatar URL in two places: the LoginManager
 * singleton and the private preferences file "lawyer_welnotor_userinfo". readUserInfo reads only
 * the file and returns the four values under the keys id, name, orgflag and imgurl, using "" for
 * any that are absent. cleanUserInfo clears both places by writing empty strings.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.welnotor.android.lawyer.app.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地存储用户信息:id,name,orgFlag,头像地址
 * */

public class LocalKeeper {
	/**
	 * Fetched lazily on the first write and then reused by later writes.
	 */
	private static LoginManager mLoginManager = null;

	/**
	 * 本地存储当前登录用户ID、姓名、orgFlag和头像地址
	 * */
	public static void writeUserInfo(Context context, String id, String name,
			String orgFlag, String imgUrl) {
		if (mLoginManager == null) {
			mLoginManager = LoginManager.getInstance();
		}
		mLoginManager.setCurrentUid(id);
		mLoginManager.setCurrentName(name);
		mLoginManager.setCurrentOrgFlag(orgFlag);
		mLoginManager.setImageUrl(imgUrl);
		SharedPreferences sp = context
				.getSharedPreferences("lawyer_welnotor_userinfo",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("current_uid", id);
		editor.putString("current_uname", name);
		editor.putString("current_orgFlag", orgFlag);
		editor.putString("profile_image", imgUrl);
		// commit writes synchronously, so the values are on disk when this method returns.
		editor.commit();
	}

	/**
	 * 读取本地存储的当前登录用户信息
	 * */
	public static Map<String, String> readUserInfo(Context context) {
		SharedPreferences sp = context
				.getSharedPreferences("lawyer_welnotor_userinfo",
						Context.MODE_PRIVATE);
		String current_uid = sp.getString("current_uid", "");
		String current_uname = sp.getString("current_uname", "");
		String current_orgFlag = sp.getString("current_orgFlag", "");
		String imgurl = sp.getString("profile_image", "");
		// The map keys differ from the preference keys; callers must use id, name, orgflag and
		// imgurl.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", current_uid);
		map.put("name", current_uname);
		map.put("orgflag", current_orgFlag);
		map.put("imgurl", imgurl);
		return map;
	}

	/**
	 * 清除本地存储的用户信息
	 * */
	public static void cleanUserInfo(Context context) {
		// Overwrites the values with empty strings instead of removing the keys, so readUserInfo
		// returns "" both after a clean and before any write.
		writeUserInfo(context, "", "", "", "");
	}
}
