/*
 * Extends the IM library's UserInfo with a display name, relation status, timestamp, index
 * letters, region and two pinyin spellings, and is built either from server data or from a
 * friend-table row. Parceling writes the superclass fields and then four extra strings, and the
 * Parcel constructor reads those same four back in the same order. timestamp, letters and region
 * are not part of the parcel, so a copy made through a Parcel has them null.
 */
package cn.welnotor.android.oneservice.im.db;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.model.UserInfo;

/**
 * 本地好友（SealUserInfoManager 的 friend 表）。也是名片模块展示的联系人。
 * status "20" 表示已是好友
 */
public class Friend extends UserInfo {
    private String displayName;
    private String status;
    /**
     * A boxed Long, so it can hold null; both constructors that take it receive null from
     * SealUserInfoManager.
     */
    private Long timestamp;
    private String letters;
    private String region;
    private String nameSpelling;
    private String displayNameSpelling;

    /**
     * All fields added by this class stay null with this constructor.
     */
    public Friend(String userId, String name, Uri portraitUri) {
        super(userId, name, portraitUri);
    }

    public Friend(String userId, String name, Uri portraitUri, String displayName, String status, Long timestamp,
                  String letters, String region, String nameSpelling, String displayNameSpelling) {
        super(userId, name, portraitUri);
        this.displayName = displayName;
        this.status = status;
        this.timestamp = timestamp;
        this.letters = letters;
        this.region = region;
        this.nameSpelling = nameSpelling;
        this.displayNameSpelling = displayNameSpelling;
    }

    protected Friend(Parcel in) {
        // Must read in exactly the order writeToParcel writes: superclass first, then displayName,
        // status, nameSpelling and displayNameSpelling.
        super(in);
        displayName = in.readString();
        status = in.readString();
        nameSpelling = in.readString();
        displayNameSpelling = in.readString();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public String getDisplayNameSpelling() {
        return displayNameSpelling;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field here also requires reading it at the same position in Friend(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeString(displayName);
        dest.writeString(status);
        dest.writeString(nameSpelling);
        dest.writeString(displayNameSpelling);
    }

    /**
     * Declared on Friend so that unparceling rebuilds a Friend with its extra fields, not a plain
     * UserInfo.
     */
    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };
}
