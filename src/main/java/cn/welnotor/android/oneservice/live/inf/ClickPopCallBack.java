/*
 * A single-method callback that passes the tapped target to its owner as a type string.
 */
package cn.welnotor.android.oneservice.live.inf;

/**
 * 直播头部点击（如“主播头像”）的回调，参数说明点了什么
 */
public interface ClickPopCallBack {
	void popCallBack(String type);
}
