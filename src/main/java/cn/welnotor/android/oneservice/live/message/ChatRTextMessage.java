/*
 * Text message for the live chatroom. obtain builds one for sending, and the byte[] constructor
 * rebuilds a received one. Both directions use a JSON object with a single content key.
 */
package cn.welnotor.android.oneservice.live.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 直播聊天室的文字消息
 */
@MessageTag(value = "WN:ChatRTxtMsg", flag = MessageTag.NONE)
public class ChatRTextMessage extends MessageContent {
	private String content;

	/**
	 * Private, so instances are created only by obtain, the byte[] constructor and CREATOR.
	 */
	private ChatRTextMessage() {
	}

	public ChatRTextMessage(byte[] data) {
		// A missing content key gives an empty string.
		content = decodeJson(data).optString("content");
	}

	public static ChatRTextMessage obtain(String content) {
		ChatRTextMessage message = new ChatRTextMessage();
		message.content = content;
		return message;
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			// A null content leaves the key out, so the receiving side reads an empty string.
			json.put("content", content);
		} catch (JSONException e) {
			// 键不为空，不会发生
		}
		return encodeJson(json);
	}

	public static final Creator<ChatRTextMessage> CREATOR = new Creator<ChatRTextMessage>() {
		@Override
		public ChatRTextMessage createFromParcel(Parcel source) {
			return new ChatRTextMessage(source.createByteArray());
		}

		@Override
		public ChatRTextMessage[] newArray(int size) {
			return new ChatRTextMessage[size];
		}
	};
}
