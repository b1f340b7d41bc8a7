// Stand-in for the RongCloud IMKit's io.rong.imkit.widget.ILinkClickListener (a small in-process
// replacement of the IM kit, written from the app's callers): told which link in a message was tapped.
package io.rong.imkit.widget;

public interface ILinkClickListener {
	/** 返回 true 表示已处理，不再按默认方式打开 */
	boolean onLinkClick(String link);
}
