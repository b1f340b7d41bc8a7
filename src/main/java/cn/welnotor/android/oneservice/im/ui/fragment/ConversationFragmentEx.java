/*
 * Extends the IM conversation screen with two hooks. One forwards announcement content and its URL
 * to a listener that the host sets. The other replaces the cached portrait of the chat partner,
 * who is identified by the targetId query parameter of the conversation URI.
 */
package cn.welnotor.android.oneservice.im.ui.fragment;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

/**
 * 会话页：在 IM 的会话界面上加客服公告栏回调，并可更新对方头像
 */
public class ConversationFragmentEx extends ConversationFragment {
	private OnShowAnnounceListener onShowAnnounceListener;

	public interface OnShowAnnounceListener {
		void onShowAnnounceView(String content, String url);
	}

	public void setOnShowAnnounceBarListener(OnShowAnnounceListener listener) {
		onShowAnnounceListener = listener;
	}

	/**
	 * 客服发来公告时由会话调用，交给界面显示公告栏
	 */
	public void showAnnounce(String content, String url) {
		// With no listener set, announcements are dropped silently.
		if (onShowAnnounceListener != null) {
			onShowAnnounceListener.onShowAnnounceView(content, url);
		}
	}

	/**
	 * 用最新的头像刷新对方的用户信息缓存
	 */
	public void setPortraitUri(String portraitUri) {
		// Without a conversation URI or a targetId there is no user to update, so the call does
		// nothing.
		String targetId = getUri() == null ? null : getUri().getQueryParameter("targetId");
		if (targetId == null) {
			return;
		}
		UserInfo old = RongUserInfoManager.getInstance().getUserInfo(targetId);
		// The cached name is kept and only the portrait changes; if nothing is cached yet, the new
		// entry has a null name.
		RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, old == null ? null : old.getName(), Uri.parse(portraitUri)));
	}
}
