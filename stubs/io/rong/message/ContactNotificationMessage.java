// Stand-in for the RongCloud IM SDK's io.rong.message.ContactNotificationMessage (a small in-process
// replacement of the IM kit, written from the app's callers): a friend-request notice, encoded as
// {"operation","sourceUserId","targetUserId","message","extra","user"}.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {
	public static final String CONTACT_OPERATION_REQUEST = "Request";
	public static final String CONTACT_OPERATION_ACCEPT_RESPONSE = "AcceptResponse";
	public static final String CONTACT_OPERATION_REJECT_RESPONSE = "RejectResponse";

	private String operation;
	private String sourceUserId;
	private String targetUserId;
	private String message;

	/**
	 * This stub gives only this byte[] constructor, so a notice can only be rebuilt from encoded
	 * bytes, unlike the SDK, which also builds one with a static obtain.
	 */
	public ContactNotificationMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		operation = json.optString("operation");
		sourceUserId = json.optString("sourceUserId");
		targetUserId = json.optString("targetUserId");
		message = json.optString("message");
	}

	public String getOperation() {
		return operation;
	}

	public String getSourceUserId() {
		return sourceUserId;
	}

	public String getTargetUserId() {
		return targetUserId;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.put("operation", operation);
			json.put("sourceUserId", sourceUserId);
			json.put("targetUserId", targetUserId);
			json.put("message", message);
		} catch (JSONException e) {
			return null;
		}
		return encodeJson(json);
	}

	public static final Creator<ContactNotificationMessage> CREATOR = new Creator<ContactNotificationMessage>() {
		@Override
		public ContactNotificationMessage createFromParcel(Parcel in) {
			return new ContactNotificationMessage(in.createByteArray());
		}

		@Override
		public ContactNotificationMessage[] newArray(int size) {
			return new ContactNotificationMessage[size];
		}
	};
}
