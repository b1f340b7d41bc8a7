/*
 * Base row view for the live chat list. Each subclass fills itself from the MessageContent passed
 * to setContent.
 */
package cn.welnotor.android.oneservice.live.message.msgview;

import android.content.Context;
import android.widget.LinearLayout;

import io.rong.imlib.model.MessageContent;

/**
 * 直播聊天列表里一条消息的视图，子类按消息类型显示内容
 */
public abstract class BaseMsgView extends LinearLayout {

	public BaseMsgView(Context context) {
		super(context);
	}

	public abstract void setContent(MessageContent message);
}
