/*
 * Mutable data holder for one reply: who wrote it and to whom, the sender and receiver identities,
 * its text, optional attached media reusing DynamicDetailEntity.MediaList, a mark, and optional
 * audio details. Every accessor only reads or writes its field with no checks, so unset fields
 * stay null, or 0 for id and createTime.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;

import java.util.List;

/**
 * 咨询回复
 */
public class ReplyContent {
    private String content;
    private String userName;
    private long id;
    /**
     * The getter returns this same list, so edits made through it by a caller change this reply as
     * well; null means no media was ever set.
     */
    private List<DynamicDetailEntity.MediaList> mediaList;
    private String toUserName;
    /**
     * Creation time as a raw long; this class fixes no unit and does no conversion.
     */
    private long createTime;
    private String identity;
    private String mark;
    private String toIdentity;
    /**
     * The audio fields are all plain strings, including the length, so any number in audioLength
     * must be parsed by the caller, where null or non-numeric text fails.
     */
    private String audioPath;
    private String audioLength;
    /**
     * audiotocontent is kept apart from content; nothing here fills one from the other.
     */
    private String audiotocontent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<DynamicDetailEntity.MediaList> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<DynamicDetailEntity.MediaList> mediaList) {
        this.mediaList = mediaList;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getToIdentity() {
        return toIdentity;
    }

    public void setToIdentity(String toIdentity) {
        this.toIdentity = toIdentity;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudiotocontent() {
        return audiotocontent;
    }

    public void setAudiotocontent(String audiotocontent) {
        this.audiotocontent = audiotocontent;
    }
}
