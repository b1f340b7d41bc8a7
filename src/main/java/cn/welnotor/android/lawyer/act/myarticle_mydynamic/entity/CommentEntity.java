/*
 * Holds one comment or reply as a Serializable value object. Each of its eight fields is private
 * with a plain getter and setter, and nothing links a reply to its parent beyond the numeric
 * commentId.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity;

import java.io.Serializable;

/**
 * 文章/动态的评论
 */
public class CommentEntity implements Serializable {
    /**
     * id and commentId are both int, so a reply's commentId compares directly with another
     * comment's id, while fromUid uses the wider long type.
     */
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

    public void setId(int id) {
        this.id = id;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromHeadPortrait(String fromHeadPortrait) {
        this.fromHeadPortrait = fromHeadPortrait;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
