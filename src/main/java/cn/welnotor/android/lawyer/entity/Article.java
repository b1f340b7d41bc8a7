/*
 * Holds one article as received from the server: plain and HTML bodies, counters, a column code,
 * images, author details and per-user interaction flags. Every instance field has a plain getter
 * and setter with no conversion, so unset strings read as null and unset numbers and flags read as
 * 0 or false. toString prints every instance field, so its output grows with the size of the two
 * bodies.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

/**
 * 文章内容类
 */
public class Article implements Serializable {

    /**
     * Fixes the serialization version, so serialized Article data stays readable after compatible
     * field changes. Changing this number makes earlier serialized copies fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3640424075091696210L;
    /**
     * id : 000055
     * title : 标题0
     * content : 纯文本正文0
     * contentHtml : 这是0要显示的内容0
     * createTime : 12312312312121
     * readCount : 7
     * pointPraiseCount : 2
     * commentCount : 70
     * authorName : 作者姓名
     * authorDomain : 作者域
     * shareCount : 233
     * collectCount : 222
     * subordinateColumns : 策划:0,捐赠:1,看点:2
     */
    private String id;
    private String title;
    private String content;
    private String contentHtml;
    /**
     * Kept as text, so any date arithmetic must parse it first.
     */
    private String createTime;
    private int readCount;
    private int pointPraiseCount;
    private int commentCount;

    private int shareCount;
    private int collectCount;
    private int subordinateColumns;// 栏目标识, 0.策划 1.捐赠 2.看点  3 公益宣传  4 知行合一 5 益境益界
    private String pcImg;
    private String appImg;

    //针对应登录状态接口使用, 文章详情界面 :
    //ifCollect收藏, ifComment评论, ifPraise点赞, ifRead阅读, ifShare分享
    private boolean ifCollect; //是否收藏
    private boolean ifComment; //是否评论
    private boolean ifPraise; //是否点赞
    private boolean ifRead; //是否阅读
    private boolean ifShare; //是否分享

    private String authorName;
    private String authorDomain;
    private String authorHeadPortrait;
    /**
     * Held as a String, so the certificate codes in the trailing note must be compared as text
     * such as "1", not as ints.
     */
    private String authorCertificateType; //认证类型:0个人 1 律师 2 公司
    private long userId;

    public String getPraiseDescription() {
        return praiseDescription;
    }

    public void setPraiseDescription(String praiseDescription) {
        this.praiseDescription = praiseDescription;
    }

    private String praiseDescription;//点赞描述

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAuthorCertificateType() {
        return authorCertificateType;
    }

    public void setAuthorCertificateType(String authorCertificateType) {
        this.authorCertificateType = authorCertificateType;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    /**
     * Returns the raw column code; no mapping to a column name happens here.
     */
    public int getSubordinateColumns() {
        return subordinateColumns;
    }

    public void setSubordinateColumns(int subordinateColumns) {
        this.subordinateColumns = subordinateColumns;
    }

    public String getPcImg() {
        return pcImg;
    }

    public void setPcImg(String pcImg) {
        this.pcImg = pcImg;
    }

    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    /**
     * The is prefix sits on names that already start with if, so JavaBeans-style property names
     * derived from these getters come out as ifCollect, ifComment and so on.
     */
    public boolean isIfCollect() {
        return ifCollect;
    }

    public void setIfCollect(boolean ifCollect) {
        this.ifCollect = ifCollect;
    }

    public boolean isIfComment() {
        return ifComment;
    }

    public void setIfComment(boolean ifComment) {
        this.ifComment = ifComment;
    }

    public boolean isIfPraise() {
        return ifPraise;
    }

    public void setIfPraise(boolean ifPraise) {
        this.ifPraise = ifPraise;
    }

    public boolean isIfRead() {
        return ifRead;
    }

    public void setIfRead(boolean ifRead) {
        this.ifRead = ifRead;
    }

    public boolean isIfShare() {
        return ifShare;
    }

    public void setIfShare(boolean ifShare) {
        this.ifShare = ifShare;
    }

    /**
     * Kept as a String, so an id such as 000055 keeps its leading zeros, which a numeric type
     * would drop.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Holds the markup form of the body, while content holds plain text. The two are stored
     * independently, and nothing here keeps them in step.
     */
    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPointPraiseCount() {
        return pointPraiseCount;
    }

    public void setPointPraiseCount(int pointPraiseCount) {
        this.pointPraiseCount = pointPraiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorDomain() {
        return authorDomain;
    }

    public void setAuthorDomain(String authorDomain) {
        this.authorDomain = authorDomain;
    }

    public String getAuthorHeadPortrait() {
        return authorHeadPortrait;
    }

    public void setAuthorHeadPortrait(String authorHeadPortrait) {
        this.authorHeadPortrait = authorHeadPortrait;
    }

    /**
     * Includes the full content and contentHtml bodies, so the output can be very long. The static
     * serialVersionUID is not part of it.
     */
    @Override
    public String toString() {
        return "Article{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", contentHtml='" + contentHtml + '\'' +
                ", createTime='" + createTime + '\'' +
                ", readCount=" + readCount +
                ", pointPraiseCount=" + pointPraiseCount +
                ", commentCount=" + commentCount +
                ", shareCount=" + shareCount +
                ", collectCount=" + collectCount +
                ", subordinateColumns=" + subordinateColumns +
                ", pcImg='" + pcImg + '\'' +
                ", appImg='" + appImg + '\'' +
                ", ifCollect=" + ifCollect +
                ", ifComment=" + ifComment +
                ", ifPraise=" + ifPraise +
                ", ifRead=" + ifRead +
                ", ifShare=" + ifShare +
                ", authorName='" + authorName + '\'' +
                ", authorDomain='" + authorDomain + '\'' +
                ", authorHeadPortrait='" + authorHeadPortrait + '\'' +
                ", authorCertificateType='" + authorCertificateType + '\'' +
                ", userId=" + userId +
                ", praiseDescription='" + praiseDescription + '\'' +
                '}';
    }
}
