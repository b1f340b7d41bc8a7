/*
 * Chat message type carrying one text field. The byte[] constructor reads content from JSON,
 * encode writes it back under the same "content" key, and CREATOR rebuilds a message by passing a
 * parcel's byte array to that constructor.
 */
package cn.welnotor.android.imkit.model.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 支付通知消息（订单支付成功等），居中显示，不计未读
 */
@MessageTag(value = "WN:PayMsg", flag = MessageTag.ISPERSISTED)
public class PayMessage extends MessageContent {
	private String content;

	public PayMessage(byte[] data) {
		// optString never returns null, so a missing key still leaves content non-null.
		content = decodeJson(data).optString("content");
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("content", content);
		} catch (JSONException e) {
			// 键不为空，不会发生
		}
		return encodeJson(json);
	}

	@Override
	public String toString() {
		return "PayMessage{content='" + content + "'}";
	}

	public static final Creator<PayMessage> CREATOR = new Creator<PayMessage>() {
		@Override
		public PayMessage createFromParcel(Parcel source) {
			return new PayMessage(source.createByteArray());
		}

		@Override
		public PayMessage[] newArray(int size) {
			return new PayMessage[size];
		}
	};
}
