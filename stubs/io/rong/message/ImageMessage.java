// Stand-in for the RongCloud IM SDK's io.rong.message.ImageMessage (a small in-process replacement of the
// IM kit, written from the app's callers): an image message body, sent by the kit's ImagePlugin. There is no
// upload server in-process, so the local image is the one shown.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
	private Uri localUri;

	private ImageMessage() {
	}

	public ImageMessage(byte[] data) {
		String uri = decodeJson(data).optString("localPath");
		localUri = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
	}

	public static ImageMessage obtain(Uri localUri) {
		ImageMessage message = new ImageMessage();
		message.localUri = localUri;
		return message;
	}

	public Uri getLocalUri() {
		return localUri;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("localPath", localUri == null ? null : localUri.toString());
		} catch (JSONException e) {
			return null;
		}
		return encodeJson(json);
	}

	public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
		@Override
		public ImageMessage createFromParcel(Parcel in) {
			return new ImageMessage(in.createByteArray());
		}

		@Override
		public ImageMessage[] newArray(int size) {
			return new ImageMessage[size];
		}
	};
}
