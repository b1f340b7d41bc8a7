/*
 * Builds a display name by appending a role label in full-width parentheses.
 */
package cn.welnotor.android.oneservice.im.utils;

import android.text.TextUtils;

/**
 * 会话里显示的名字：名字后加身份，如 "张三（律师）"、"李四（客户）"
 */
public class GetName {

	/**
	 * certificateTypeId 1 律师，2 法律执业者；机构认证的律师附上机构名
	 */
	public static String getName(boolean isLawyer, int certificateTypeId, String name, String enterprise) {
		// A null name becomes empty. For a lawyer with certificateTypeId 2, enterprise "X" and
		// name "A", the result is "A（X 法律执业者）"; any other type id gives the lawyer label.
		String showName = name == null ? "" : name;
		if (!isLawyer) {
			return showName + "（客户）";
		}
		String type = certificateTypeId == 2 ? "法律执业者" : "律师";
		if (!TextUtils.isEmpty(enterprise)) {
			type = enterprise + " " + type;
		}
		return showName + "（" + type + "）";
	}
}
