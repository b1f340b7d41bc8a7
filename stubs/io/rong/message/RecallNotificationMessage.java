// Stand-in for the RongCloud IM SDK's io.rong.message.RecallNotificationMessage (a small in-process
// replacement of the IM kit, written from the app's callers): what a recalled message's body becomes.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
	private String operatorId;
	private String originalObjectName;

	public RecallNotificationMessage(String operatorId, String originalObjectName) {
		this.operatorId = operatorId;
		this.originalObjectName = originalObjectName;
	}

	public RecallNotificationMessage(byte[] data) {
		JSONObject json = decodeJson(data);
		operatorId = json.optString("operatorId");
		originalObjectName = json.optString("originalObjectName");
	}

	public String getOperatorId() {
		return operatorId;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			json.putOpt("operatorId", operatorId);
			json.putOpt("originalObjectName", originalObjectName);
		} catch (JSONException e) {
			return null;
		}
		return encodeJson(json);
	}

	public static final Creator<RecallNotificationMessage> CREATOR = new Creator<RecallNotificationMessage>() {
		@Override
		public RecallNotificationMessage createFromParcel(Parcel in) {
			return new RecallNotificationMessage(in.createByteArray());
		}

		@Override
		public RecallNotificationMessage[] newArray(int size) {
			return new RecallNotificationMessage[size];
		}
	};
}
