// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.MessageContent (a small in-process replacement of
// the IM kit, written from the app's callers): the base of every message body. A body encodes itself to
// JSON bytes (encode) and is built back from them by its byte[] constructor; it is Parcelable as those
// bytes (a subclass's CREATOR calls its byte[] constructor with in.createByteArray()).
package io.rong.imlib.model;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class MessageContent implements android.os.Parcelable {
	private UserInfo user;

	protected MessageContent() {
	}

	public MessageContent(byte[] data) {
	}

	public UserInfo getUserInfo() {
		return user;
	}

	public void setUserInfo(UserInfo info) {
		this.user = info;
	}

	/** 把消息体编成 JSON 字节 */
	public abstract byte[] encode();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeByteArray(encode());
	}

	/** 编码时附带的发送者信息 */
	protected JSONObject getJSONUserInfo() {
		if (user == null || user.getUserId() == null) {
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("id", user.getUserId());
			json.putOpt("name", user.getName());
			if (user.getPortraitUri() != null) {
				json.put("portrait", user.getPortraitUri().toString());
			}
		} catch (JSONException e) {
			return null;
		}
		return json;
	}

	protected UserInfo parseJsonToUserInfo(JSONObject json) {
		String id = json.optString("id");
		if (TextUtils.isEmpty(id)) {
			return null;
		}
		String portrait = json.optString("portrait");
		return new UserInfo(id, json.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
	}

	/** 解出 JSON 字节，顺带取出发送者信息 */
	protected JSONObject decodeJson(byte[] data) {
		try {
			JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
			JSONObject user = json.optJSONObject("user");
			if (user != null) {
				setUserInfo(parseJsonToUserInfo(user));
			}
			return json;
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** 编成 JSON 字节，带上发送者信息 */
	protected byte[] encodeJson(JSONObject json) {
		try {
			json.putOpt("user", getJSONUserInfo());
		} catch (JSONException e) {
			// 只在键为空时抛出
		}
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}
}
