/*
 * A one-field Rong IM message content that carries a text notice. encode builds a JSON object with
 * a content key and hands it to encodeJson. The byte[] constructor reads that key back, and
 * CREATOR rebuilds the message from a byte array taken from a parcel.
 */
package cn.welnotor.android.oneservice.live.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 通话服务时长用完的提示消息（单聊里显示）
 */
@MessageTag(value = "WN:CallTimeFinishMsg", flag = MessageTag.ISPERSISTED)
public class CallTimeFinishNoticeTextMessage extends MessageContent {
	private String content;

	public CallTimeFinishNoticeTextMessage(byte[] data) {
		// optString gives an empty string, not null, when the key is missing.
		content = decodeJson(data).optString("content");
	}

	public CallTimeFinishNoticeTextMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			// A null content leaves the key out of the object, so it decodes as an empty string.
			json.put("content", content);
		} catch (JSONException e) {
			// 键不为空，不会发生
		}
		return encodeJson(json);
	}

	public static final Creator<CallTimeFinishNoticeTextMessage> CREATOR = new Creator<CallTimeFinishNoticeTextMessage>() {
		@Override
		public CallTimeFinishNoticeTextMessage createFromParcel(Parcel source) {
			return new CallTimeFinishNoticeTextMessage(source.createByteArray());
		}

		@Override
		public CallTimeFinishNoticeTextMessage[] newArray(int size) {
			return new CallTimeFinishNoticeTextMessage[size];
		}
	};
}
