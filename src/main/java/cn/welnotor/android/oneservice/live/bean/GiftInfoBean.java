/*
 * Mirrors a gift-list JSON response: the boolean s and the list d of DBean entries, each carrying
 * an id, a gift name, a picture URL and a price, plus a count that callers set through setCount.
 * Gson fills the private fields by reflection, so field names must match the JSON keys.
 */
package cn.welnotor.android.oneservice.live.bean;

import java.util.List;

/**
 * 礼物列表：{"s":true,"d":[{id, giftName, picUrl, price}]}；price 为猎币数
 */
public class GiftInfoBean {
	private boolean s;
	private List<DBean> d;

	public boolean isS() {
		return s;
	}

	public List<DBean> getD() {
		return d;
	}

	public static class DBean {
		private long id;
		private String giftName;
		private String picUrl;
		private long price;
		private int count;

		public long getId() {
			return id;
		}

		public String getGiftName() {
			return giftName;
		}

		public void setGiftName(String giftName) {
			this.giftName = giftName;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public long getPrice() {
			return price;
		}

		/**
		 * 赠送的数量
		 */
		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
