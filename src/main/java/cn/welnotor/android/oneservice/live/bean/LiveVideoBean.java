/*
 * Carries one video or live entry, made of anchor fields plus a nested AllVideoInfoBean with the
 * video's own data, across Intents as a Parcelable. Each class writes its fields in a fixed order
 * in writeToParcel and reads them back in the same order in its Parcel constructor. The nested
 * bean goes through writeParcelable and is restored with its own class loader. Public setters and
 * no-argument constructors let a JSON parser fill instances field by field.
 */
package cn.welnotor.android.oneservice.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频/直播列表项（作为 Intent 的 "video" 传给播放页，所以是 Parcelable；fastjson 用 setter 填字段）：主播信息 + allVideoInfo（视频本身）。
 * vtype 区分直播与短视频；status 0 直播中，2 已下架；mark 是列表里分组标记（如 "hasData"）
 */
public class LiveVideoBean implements Parcelable {
	private String name;
	private String headPortrait;
	private int certificateTypeId;
	private String mark;
	private AllVideoInfoBean allVideoInfo;

	public LiveVideoBean() {
	}

	/**
	 * Reads must mirror writeToParcel exactly: name, headPortrait, certificateTypeId, mark, then
	 * allVideoInfo. A new field has to go at the same position in both methods, or every later
	 * field is read from the wrong bytes.
	 */
	protected LiveVideoBean(Parcel in) {
		name = in.readString();
		headPortrait = in.readString();
		certificateTypeId = in.readInt();
		mark = in.readString();
		// readParcelable returns null when null was written, so a missing allVideoInfo comes back
		// as null after the round trip.
		allVideoInfo = in.readParcelable(AllVideoInfoBean.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(headPortrait);
		dest.writeInt(certificateTypeId);
		dest.writeString(mark);
		// writeParcelable records the concrete class name before the data, and readParcelable uses
		// that name with the given class loader to find CREATOR.
		dest.writeParcelable(allVideoInfo, flags);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel finds this public static field by its exact name CREATOR when rebuilding the object.
	 */
	public static final Creator<LiveVideoBean> CREATOR = new Creator<LiveVideoBean>() {
		public LiveVideoBean createFromParcel(Parcel in) {
			return new LiveVideoBean(in);
		}

		public LiveVideoBean[] newArray(int size) {
			return new LiveVideoBean[size];
		}
	};

	public void setName(String name) {
		this.name = name;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setCertificateTypeId(int certificateTypeId) {
		this.certificateTypeId = certificateTypeId;
	}

	public void setAllVideoInfo(AllVideoInfoBean allVideoInfo) {
		this.allVideoInfo = allVideoInfo;
	}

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

	/**
	 * Nested video data that is Parcelable on its own, so the outer bean can write it with
	 * writeParcelable.
	 */
	public static class AllVideoInfoBean implements Parcelable {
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

		public AllVideoInfoBean() {
		}

		/**
		 * The order here must match writeToParcel field for field: id, title, picurl, url, vtype,
		 * status, the three booleans, timespan, visites, createtime.
		 */
		protected AllVideoInfoBean(Parcel in) {
			id = in.readLong();
			title = in.readString();
			picurl = in.readString();
			url = in.readString();
			vtype = in.readInt();
			status = in.readInt();
			// Booleans travel as ints, 1 for true and 0 for false; any value other than 1 reads
			// back as false.
			liveVideo = in.readInt() == 1;
			hsScreen = in.readInt() == 1;
			deleted = in.readInt() == 1;
			timespan = in.readString();
			visites = in.readInt();
			createtime = in.readLong();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(id);
			dest.writeString(title);
			dest.writeString(picurl);
			dest.writeString(url);
			dest.writeInt(vtype);
			dest.writeInt(status);
			dest.writeInt(liveVideo ? 1 : 0);
			dest.writeInt(hsScreen ? 1 : 0);
			dest.writeInt(deleted ? 1 : 0);
			dest.writeString(timespan);
			dest.writeInt(visites);
			dest.writeLong(createtime);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<AllVideoInfoBean> CREATOR = new Creator<AllVideoInfoBean>() {
			public AllVideoInfoBean createFromParcel(Parcel in) {
				return new AllVideoInfoBean(in);
			}

			public AllVideoInfoBean[] newArray(int size) {
				return new AllVideoInfoBean[size];
			}
		};

		public void setId(long id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setVtype(int vtype) {
			this.vtype = vtype;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setLiveVideo(boolean liveVideo) {
			this.liveVideo = liveVideo;
		}

		public void setHsScreen(boolean hsScreen) {
			this.hsScreen = hsScreen;
		}

		public void setDeleted(boolean deleted) {
			this.deleted = deleted;
		}

		public void setTimespan(String timespan) {
			this.timespan = timespan;
		}

		public void setVisites(int visites) {
			this.visites = visites;
		}

		public void setCreatetime(long createtime) {
			this.createtime = createtime;
		}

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
