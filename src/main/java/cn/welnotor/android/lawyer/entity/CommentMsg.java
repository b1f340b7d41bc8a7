/*
 * Holds a long id and a String name with plain accessors. id reads 0 and name is null until set.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 被回复的评论
 */
public class CommentMsg {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
