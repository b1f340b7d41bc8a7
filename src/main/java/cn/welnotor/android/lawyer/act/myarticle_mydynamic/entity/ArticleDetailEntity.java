/*
 * Holds one article as a Serializable value object. Every field is private and has exactly one
 * getter and one setter that read or overwrite it with no checks, so callers see whatever was last
 * stored, including null strings and lists. Counts default to 0, flags to false and references to
 * null until set. Media entries reuse DynamicDetailEntity.MediaList, which is itself Serializable,
 * so an article serializes together with its media. No serialVersionUID is declared, so the
 * runtime derives one from the class shape, and any field change stops objects serialized under
 * the old shape from being read back.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 律师文章
 */
public class ArticleDetailEntity implements Serializable {
    private long id;
    private long userId;//作者ID
    private String userName;
    private String headPortrait;//头像
    private int certificateTypeId;//1 律师 2 机构
    /**
     * lawyer is stored apart from certificateTypeId and nothing here keeps the two consistent, so
     * a certificateTypeId of 1 does not set this flag.
     */
    private boolean lawyer;//作者是否律师
    private String title;
    private String content;
    private String source;//来源
    private int subordinateColumns;//1 律师观点 2 项目案例
    private String pinyin;//个人网站二级域名
    /**
     * imgs holds plain strings while mediaList holds typed entries. The two lists are independent,
     * and either may be null or empty on its own.
     */
    private List<String> imgs;//文章图片
    private List<DynamicDetailEntity.MediaList> mediaList;
    private int readCount;
    private int commentCount;
    private int pointPraiseCount;
    private int collectCount;
    private String praiseDescription;//点赞人
    private boolean pointPraise;//是否已点赞
    private boolean collect;//是否已收藏
    /**
     * status is an int here, whereas DynamicDetailEntity keeps a boolean status, so checks written
     * for one entity do not carry over to the other.
     */
    private int status;//1 上线，其余为下线
    private long createTime;
    private boolean fromCollect;//从收藏进入

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getCertificateTypeId() {
        return certificateTypeId;
    }

    public void setCertificateTypeId(int certificateTypeId) {
        this.certificateTypeId = certificateTypeId;
    }

    public boolean isLawyer() {
        return lawyer;
    }

    public void setLawyer(boolean lawyer) {
        this.lawyer = lawyer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getSubordinateColumns() {
        return subordinateColumns;
    }

    public void setSubordinateColumns(int subordinateColumns) {
        this.subordinateColumns = subordinateColumns;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this entity.
     */
    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<DynamicDetailEntity.MediaList> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<DynamicDetailEntity.MediaList> mediaList) {
        this.mediaList = mediaList;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPointPraiseCount() {
        return pointPraiseCount;
    }

    public void setPointPraiseCount(int pointPraiseCount) {
        this.pointPraiseCount = pointPraiseCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getPraiseDescription() {
        return praiseDescription;
    }

    public void setPraiseDescription(String praiseDescription) {
        this.praiseDescription = praiseDescription;
    }

    public boolean isPointPraise() {
        return pointPraise;
    }

    public void setPointPraise(boolean pointPraise) {
        this.pointPraise = pointPraise;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isFromCollect() {
        return fromCollect;
    }

    public void setFromCollect(boolean fromCollect) {
        this.fromCollect = fromCollect;
    }
}
