/*
 * Holds the live room's subject text and moves it to and from the wire as a JSON object with one
 * content key. The string constructor is for sending; the byte[] constructor and CREATOR are for
 * receiving.
 */
package cn.welnotor.android.oneservice.live.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 直播主题（公告）消息
 */
@MessageTag(value = "WN:LiveSubjectMsg", flag = MessageTag.NONE)
public class LiveSubjectMessage extends MessageContent {
	private String content;

	public LiveSubjectMessage(byte[] data) {
		// A missing key decodes as an empty string rather than null.
		content = decodeJson(data).optString("content");
	}

	public LiveSubjectMessage(String content) {
		this.content = content;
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

	public static final Creator<LiveSubjectMessage> CREATOR = new Creator<LiveSubjectMessage>() {
		@Override
		public LiveSubjectMessage createFromParcel(Parcel source) {
			return new LiveSubjectMessage(source.createByteArray());
		}

		@Override
		public LiveSubjectMessage[] newArray(int size) {
			return new LiveSubjectMessage[size];
		}
	};
}
