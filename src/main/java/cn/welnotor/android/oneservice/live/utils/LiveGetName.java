/*
 * Turns a certificate type id into a title and appends it to a name.
 */
package cn.welnotor.android.oneservice.live.utils;

/**
 * 主播名后的身份：certificateTypeId 1 律师，2 法律执业者
 */
public class LiveGetName {

	public static String getNameOrg(int certificateTypeId) {
		if (certificateTypeId == 1) {
			return "律师";
		} else if (certificateTypeId == 2) {
			return "法律执业者";
		}
		// Any other id adds nothing, so getName returns just the name, or an empty string for a
		// null name.
		return "";
	}

	public static String getName(int certificateTypeId, String name) {
		return (name == null ? "" : name) + getNameOrg(certificateTypeId);
	}
}
