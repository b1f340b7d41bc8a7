// Stand-in for the RongCloud IM SDK's io.rong.message.FileMessage (a small in-process replacement of the IM
// kit, written from the app's callers): a file message body; the local file, and the remote address the
// app's uploader hands back.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
	private String name;
	private long size;
	private String type;
	private Uri localPath;
	private Uri fileUrl;

	private FileMessage() {
	}

	public FileMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		name = json.optString("name");
		size = json.optLong("size");
		type = json.optString("type");
		String url = json.optString("fileUrl");
		fileUrl = TextUtils.isEmpty(url) ? null : Uri.parse(url);
	}

	/** 本地文件不存在时返回 null */
	public static FileMessage obtain(Uri localUri) {
		if (localUri == null || localUri.getPath() == null) {
			return null;
		}
		File file = new File(localUri.getPath());
		if (!file.isFile()) {
			return null;
		}
		FileMessage message = new FileMessage();
		message.localPath = localUri;
		message.name = file.getName();
		message.size = file.length();
		return message;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFileUrl(Uri fileUrl) {
		this.fileUrl = fileUrl;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("name", name);
			json.put("size", size);
			json.putOpt("type", type);
			json.putOpt("fileUrl", fileUrl == null ? null : fileUrl.toString());
		} catch (JSONException e) {
			return null;
		}
		return encodeJson(json);
	}

	public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
		@Override
		public FileMessage createFromParcel(Parcel in) {
			return new FileMessage(in.createByteArray());
		}

		@Override
		public FileMessage[] newArray(int size) {
			return new FileMessage[size];
		}
	};
}
