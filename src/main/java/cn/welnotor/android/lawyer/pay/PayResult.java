/*
 * Splits a payment SDK result string on ";" and keeps the values of resultStatus and result.
 * Fields not present, or a null or empty input, stay null.
 */
package cn.welnotor.android.lawyer.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，由 PayTask.pay 返回的字符串
 * "resultStatus={9000};memo={...};result={...}" 解析而来（只取 resultStatus 与 result）
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			// Order matters here. "resultStatus" also starts with "result", so it must be tested
			// first and the second test placed behind else.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For "result={ok}", the prefix "result={" is 8 characters long and is found at 0, so
		// start is 8 and end is the last "}", giving "ok". When the prefix is missing, indexOf
		// returns -1, so start is 7, which is below 8, and the method returns "".
		int start = content.indexOf(prefix) + prefix.length();
		int end = content.lastIndexOf("}");
		return start >= prefix.length() && end >= start ? content.substring(start, end) : "";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
