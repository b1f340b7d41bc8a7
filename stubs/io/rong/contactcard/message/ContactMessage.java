// Stand-in for the RongCloud contact card module's io.rong.contactcard.message.ContactMessage (a small
// in-process replacement of the IM kit, written from the app's callers): a contact card message body, the
// card user's id, name and portrait.
package io.rong.contactcard.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CardMsg", flag = MessageTag.ISCOUNTED)
public class ContactMessage extends MessageContent {
	private String id;
	private String name;
	private String imgUrl;

	private ContactMessage() {
	}

	public ContactMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		id = json.optString("userId");
		name = json.optString("name");
		imgUrl = json.optString("portraitUri");
	}

	public static ContactMessage obtain(String id, String name, String imgUrl) {
		ContactMessage message = new ContactMessage();
		message.id = id;
		message.name = name;
		message.imgUrl = imgUrl;
		return message;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("userId", id);
			json.putOpt("name", name);
			json.putOpt("portraitUri", imgUrl);
		} catch (JSONException e) {
			return null;
		}
		return encodeJson(json);
	}

	public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
		@Override
		public ContactMessage createFromParcel(Parcel in) {
			return new ContactMessage(in.createByteArray());
		}

		@Override
		public ContactMessage[] newArray(int size) {
			return new ContactMessage[size];
		}
	};
}
