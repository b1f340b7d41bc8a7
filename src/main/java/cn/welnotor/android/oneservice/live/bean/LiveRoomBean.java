/*
 * Mirrors a live-room JSON response with the boolean s and an object d that holds a lawyer name, a
 * portrait, a certificate type, an online count and a favorites flag. Only getters exist; Gson
 * fills the private fields by reflection, so field names must match the JSON keys.
 */
package cn.welnotor.android.oneservice.live.bean;

/**
 * 直播间信息：{"s":true,"d":{lawyerName, headportrait, certificateTypeId, onlineNumber, favorites}}
 */
public class LiveRoomBean {
	private boolean s;
	private DBean d;

	public boolean isS() {
		return s;
	}

	public DBean getD() {
		return d;
	}

	public static class DBean {
		private String lawyerName;
		private String headportrait;
		private int certificateTypeId;
		private int onlineNumber;
		private boolean favorites;

		public String getLawyerName() {
			return lawyerName;
		}

		public String getHeadportrait() {
			return headportrait;
		}

		public int getCertificateTypeId() {
			return certificateTypeId;
		}

		public int getOnlineNumber() {
			return onlineNumber;
		}

		public boolean isFavorites() {
			return favorites;
		}
	}
}
