package cn.welnotor.android.oneservice.live.bean;

import java.io.Serializable;

/**
 * 视频/直播列表项：主播信息 + allVideoInfo（视频本身）。
 * vtype 区分直播与短视频；status 0 直播中，2 已下架；mark 是列表里分组标记（如 "hasData"）
 */
public class LiveVideoBean implements Serializable {
	private String name;
	private String headPortrait;
	private int certificateTypeId;
	private String mark;
	private AllVideoInfoBean allVideoInfo;

	public String getName() {
		return name;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public int getCertificateTypeId() {
		return certificateTypeId;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public AllVideoInfoBean getAllVideoInfo() {
		return allVideoInfo;
	}

	public static class AllVideoInfoBean implements Serializable {
		private long id;
		private String title;
		private String picurl;
		private String url;
		private int vtype;
		private int status;
		private boolean liveVideo;
		private boolean hsScreen;
		private boolean deleted;
		private String timespan;
		private int visites;
		private long createtime;

		public long getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getPicurl() {
			return picurl;
		}

		public String getUrl() {
			return url;
		}

		public int getVtype() {
			return vtype;
		}

		public int getStatus() {
			return status;
		}

		public boolean isLiveVideo() {
			return liveVideo;
		}

		public boolean isHsScreen() {
			return hsScreen;
		}

		public boolean isDeleted() {
			return deleted;
		}

		public String getTimespan() {
			return timespan;
		}

		public int getVisites() {
			return visites;
		}

		public long getCreatetime() {
			return createtime;
		}
	}
}
