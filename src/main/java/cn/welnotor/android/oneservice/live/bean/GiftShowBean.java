/*
 * Pairs one gift entry with the UserInfo of its sender; both are set only in the constructor, and
 * there are no setters.
 */
package cn.welnotor.android.oneservice.live.bean;

import io.rong.imlib.model.UserInfo;

/**
 * 一次要飘出的礼物：什么礼物、谁送的
 */
public class GiftShowBean {
	private GiftInfoBean.DBean gift;
	private UserInfo userInfo;

	public GiftShowBean(GiftInfoBean.DBean gift, UserInfo userInfo) {
		this.gift = gift;
		this.userInfo = userInfo;
	}

	public GiftInfoBean.DBean getGift() {
		return gift;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}
}
