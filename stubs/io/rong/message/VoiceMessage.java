// Stand-in for the RongCloud IM SDK's io.rong.message.VoiceMessage (a small in-process replacement of the
// IM kit, written from the app's callers): a voice message body, its audio file and length in seconds.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
	private Uri uri;
	private int duration;

	public VoiceMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		String u = json.optString("uri");
		uri = TextUtils.isEmpty(u) ? null : Uri.parse(u);
		duration = json.optInt("duration");
	}

	/** 时长（秒） */
	public int getDuration() {
		return duration;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("uri", uri == null ? null : uri.toString());
			json.put("duration", duration);
		} catch (JSONException e) {
			return null;
		}
		return encodeJson(json);
	}

	public static final Creator<VoiceMessage> CREATOR = new Creator<VoiceMessage>() {
		@Override
		public VoiceMessage createFromParcel(Parcel in) {
			return new VoiceMessage(in.createByteArray());
		}

		@Override
		public VoiceMessage[] newArray(int size) {
			return new VoiceMessage[size];
		}
	};
}
