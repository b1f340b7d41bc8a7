// Stand-in for the RongCloud IM SDK's io.rong.imlib.model.UserInfo (a small in-process replacement of the
// IM kit, written from the app's callers): a user's id, name and portrait, passed in intents as a Parcelable.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
	private String id;
	private String name;
	private Uri portraitUri;

	public UserInfo(String id, String name, Uri portraitUri) {
		this.id = id;
		this.name = name;
		this.portraitUri = portraitUri;
	}

	protected UserInfo(Parcel in) {
		id = in.readString();
		name = in.readString();
		portraitUri = in.readParcelable(Uri.class.getClassLoader());
	}

	public String getUserId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Uri getPortraitUri() {
		return portraitUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeParcelable(portraitUri, flags);
	}

	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel in) {
			return new UserInfo(in);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}
