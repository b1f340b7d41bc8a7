/*
 * Maps a status code to a fixed prompt and inserts it as an already-sent outgoing text in the
 * private conversation with targetId; any other code does nothing.
 */
package cn.welnotor.android.imkit.utils;

import cn.welnotor.android.oneservice.im.SealUserInfoManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 在单聊里插入一条只在本地显示的交换微信提示
 */
public class InsertMessageUtils {

	/**
	 * type 3 已拒绝对方，4 对方拒绝，5 已发出请求
	 */
	public static void send(String targetId, int type) {
		String text;
		if (type == 3) {
			text = "您已拒绝与对方交换微信";
		} else if (type == 4) {
			text = "对方拒绝了您的交换微信请求";
		} else if (type == 5) {
			text = "交换微信请求已发送，等待对方同意";
			// Only the request case also records targetId with SealUserInfoManager, before the
			// message is inserted.
			SealUserInfoManager.getInstance().addWeChatRequest(targetId);
		} else {
			return;
		}
		// Stored with SENT status and no callback is passed.
		RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, TextMessage.obtain(text), null);
	}
}
