/*
 * Wraps a single int comment count, which reads 0 when never set.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 新闻评论数
 */
public class NewsInfo {
    private int commentCount;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
