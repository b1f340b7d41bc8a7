package cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity;

import java.io.Serializable;

/**
 * 文章/动态的评论
 */
public class CommentEntity implements Serializable {
    private int id;
    private int commentId;//回复的评论ID，0 表示直接评论
    private long fromUid;//评论人
    private String fromUserName;
    private String fromHeadPortrait;
    private String toUserName;//被回复人
    private String content;
    private long createTime;

    public int getId() {
        return id;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public long getFromUid() {
        return fromUid;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromHeadPortrait() {
        return fromHeadPortrait;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
