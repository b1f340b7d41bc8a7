/*
 * Carries one gift bean inside a Rong IM message by nesting it as a Gson-serialized string under
 * the gift key of the outer JSON object. encode and the byte[] constructor mirror each other, so
 * whatever Gson writes for the bean is read back into a DBean.
 */
package cn.welnotor.android.oneservice.live.message;

import android.os.Parcel;

import cn.welnotor.android.oneservice.live.bean.GiftInfoBean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 直播/视频里送礼物的消息，带礼物及数量
 */
@MessageTag(value = "WN:GiftMsg", flag = MessageTag.NONE)
public class GiftMessage extends MessageContent {
	private GiftInfoBean.DBean gift;

	public GiftMessage(GiftInfoBean.DBean gift) {
		this.gift = gift;
	}

	public GiftMessage(byte[] data) {
		// A missing gift key gives an empty string, which Gson turns into a null gift.
		gift = new Gson().fromJson(decodeJson(data).optString("gift"), GiftInfoBean.DBean.class);
	}

	public GiftInfoBean.DBean getGift() {
		return gift;
	}

	@Override
	public byte[] encode() {
		JSONObject json = new JSONObject();
		try {
			// The bean is stored as a JSON string value, not a nested object, so it is parsed
			// twice on receipt.
			json.put("gift", new Gson().toJson(gift));
		} catch (JSONException e) {
			// 键不为空，不会发生
		}
		return encodeJson(json);
	}

	public static final Creator<GiftMessage> CREATOR = new Creator<GiftMessage>() {
		@Override
		public GiftMessage createFromParcel(Parcel source) {
			return new GiftMessage(source.createByteArray());
		}

		@Override
		public GiftMessage[] newArray(int size) {
			return new GiftMessage[size];
		}
	};
}
