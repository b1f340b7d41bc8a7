// Stand-in for the RongCloud IM SDK's io.rong.message.TextMessage (a small in-process replacement of the IM
// kit, written from the app's callers): a text message body, encoded as {"content","extra","user"}.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
	private String content;
	/**
	 * This stub has no setter for extra, so only decoded bytes fill it and obtain leaves it null,
	 * unlike the SDK, whose TextMessage has setExtra.
	 */
	private String extra;

	protected TextMessage() {
	}

	public TextMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		content = json.optString("content");
		extra = json.optString("extra", null);
	}

	public static TextMessage obtain(String text) {
		TextMessage message = new TextMessage();
		message.content = text;
		return message;
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("content", content);
			json.putOpt("extra", extra);
		} catch (JSONException e) {
			return null;
		}
		return encodeJson(json);
	}

	public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
		@Override
		public TextMessage createFromParcel(Parcel in) {
			return new TextMessage(in.createByteArray());
		}

		@Override
		public TextMessage[] newArray(int size) {
			return new TextMessage[size];
		}
	};
}
