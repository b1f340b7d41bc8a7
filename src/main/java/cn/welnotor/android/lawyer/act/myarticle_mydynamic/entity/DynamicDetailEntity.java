/*
 * Holds one posted update as a Serializable value object, with a nested static MediaList type for
 * its media entries. Each field is private, with a plain getter and setter that store values
 * unchecked. Images can be present two ways at once: the nine fixed slots img1 to img9 and the
 * mediaList. Nothing here keeps the two in step, so readers must choose which one to use. Video
 * data sits in url, picurl and timespan, beside the int type code.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 律师动态
 */
public class DynamicDetailEntity implements Serializable {
    private long id;
    private long userId;//发布人ID
    private String userName;
    private String headPortrait;//头像
    private int certificateTypeId;//1 律师 2 机构
    private String content;
    private String pinyin;//个人网站二级域名
    /**
     * type is an int code here, while MediaList.type is a string, so the two are compared against
     * different kinds of values.
     */
    private int type;//2 视频
    private String url;//视频地址
    private String picurl;//视频封面
    /**
     * timespan is a String, so a duration is stored as given and is never parsed or validated
     * here.
     */
    private String timespan;//视频时长
    /**
     * The nine slots are fixed: a tenth image has no field, and unused slots stay null unless set.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    private String img7;
    private String img8;
    private String img9;
    private List<MediaList> mediaList;
    private int readCount;
    private int commentCount;
    private int pointPraiseCount;
    private int collectCount;
    private String praiseDescription;//点赞人
    private boolean pointPraise;//是否已点赞
    private boolean collect;//是否已收藏
    /**
     * status is a boolean here, unlike ArticleDetailEntity's int status. isStatus returns it
     * directly, and it is false when never set.
     */
    private boolean status;//是否禁用
    /**
     * reason is independent of status; a value can be stored whether or not status is true.
     */
    private String reason;//下线原因
    /**
     * createTime and updateTime are raw longs; no unit and no ordering between them is enforced
     * here.
     */
    private long createTime;
    private long updateTime;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public int getCertificateTypeId() {
        return certificateTypeId;
    }

    public String getContent() {
        return content;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTimespan() {
        return timespan;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getImg5() {
        return img5;
    }

    public String getImg6() {
        return img6;
    }

    public String getImg7() {
        return img7;
    }

    public String getImg8() {
        return img8;
    }

    public String getImg9() {
        return img9;
    }

    /**
     * Returns the stored list reference rather than a copy, so edits through it change this
     * entity.
     */
    public List<MediaList> getMediaList() {
        return mediaList;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getPointPraiseCount() {
        return pointPraiseCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getPraiseDescription() {
        return praiseDescription;
    }

    public boolean isPointPraise() {
        return pointPraise;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setCertificateTypeId(int certificateTypeId) {
        this.certificateTypeId = certificateTypeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTimespan(String timespan) {
        this.timespan = timespan;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public void setImg5(String img5) {
        this.img5 = img5;
    }

    public void setImg6(String img6) {
        this.img6 = img6;
    }

    public void setImg7(String img7) {
        this.img7 = img7;
    }

    public void setImg8(String img8) {
        this.img8 = img8;
    }

    public void setImg9(String img9) {
        this.img9 = img9;
    }

    public void setMediaList(List<MediaList> mediaList) {
        this.mediaList = mediaList;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPointPraiseCount(int pointPraiseCount) {
        this.pointPraiseCount = pointPraiseCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setPraiseDescription(String praiseDescription) {
        this.praiseDescription = praiseDescription;
    }

    public void setPointPraise(boolean pointPraise) {
        this.pointPraise = pointPraise;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 图片/视频：type 为 "video" 时 path 是视频地址，thumb 是封面
     */
    public static class MediaList implements Serializable {
        /**
         * Being static, MediaList holds no hidden reference to a DynamicDetailEntity, so
         * ArticleDetailEntity can create and serialize entries without one. Its three strings are
         * stored unchecked, and nothing requires a thumb when type marks a video.
         */
        private String type;
        private String path;
        private String thumb;

        public String getType() {
            return type;
        }

        /**
         * Returns whatever was stored for images and videos alike; callers must branch on getType
         * to know how to use it.
         */
        public String getPath() {
            return path;
        }

        public String getThumb() {
            return thumb;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
