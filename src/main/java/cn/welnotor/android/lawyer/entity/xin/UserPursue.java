/*
 * Holds one follow-up question from a user: text content, creation time, optional media list, and
 * an audio clip's path, length and audiotocontent text. Media entries reuse
 * DynamicDetailEntity.MediaList. Accessors store and return values unchanged.
 */
package cn.welnotor.android.lawyer.entity.xin;

import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;

import java.util.List;

/**
 * 用户追问
 */
public class UserPursue {
    /**
     * Null when unset, not empty.
     */
    private List<DynamicDetailEntity.MediaList> mediaList;
    private String content;
    private long createTime;
    /**
     * audioLength is a String here, unlike the int audio lengths in the order beans, so it must be
     * parsed before arithmetic and may be null.
     */
    private String audioLength;
    private String audioPath;
    private String audiotocontent;

    public List<DynamicDetailEntity.MediaList> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<DynamicDetailEntity.MediaList> mediaList) {
        this.mediaList = mediaList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudiotocontent() {
        return audiotocontent;
    }

    public void setAudiotocontent(String audiotocontent) {
        this.audiotocontent = audiotocontent;
    }
}
