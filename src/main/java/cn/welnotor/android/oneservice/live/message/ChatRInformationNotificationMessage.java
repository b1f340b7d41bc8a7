/*
 * Carries a chatroom notice made of three strings: operation, message and extra. They are encoded
 * as a JSON object with one key per field and decoded with optString, so missing keys become empty
 * strings. There is no public constructor taking values; instances come only from bytes, directly
 * or through CREATOR.
 */
package cn.welnotor.android.oneservice.live.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 聊天室通知：operation 如 AddChatroomGag（禁言）、RemoveChatroomGag、ChatroomBlock；
 * message 为提示文字，extra 附加数据（如在线人数）
 */
@MessageTag(value = "WN:ChatRInfoNtf", flag = MessageTag.NONE)
public class ChatRInformationNotificationMessage extends MessageContent {
	private String operation;
	private String message;
	private String extra;

	public ChatRInformationNotificationMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		operation = json.optString("operation");
		message = json.optString("message");
		extra = json.optString("extra");
	}

	public String getOperation() {
		return operation;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put drops a key whose value is null, so any null field comes back as an
			// empty string after decoding.
			json.put("operation", operation);
			json.put("message", message);
			json.put("extra", extra);
		} catch (JSONException e) {
			// 键不为空，不会发生
		}
		return encodeJson(json);
	}

	public static final Creator<ChatRInformationNotificationMessage> CREATOR = new Creator<ChatRInformationNotificationMessage>() {
		@Override
		public ChatRInformationNotificationMessage createFromParcel(Parcel source) {
			// Reads one byte array from the parcel and decodes it with the byte[] constructor.
			return new ChatRInformationNotificationMessage(source.createByteArray());
		}

		@Override
		public ChatRInformationNotificationMessage[] newArray(int size) {
			return new ChatRInformationNotificationMessage[size];
		}
	};
}
