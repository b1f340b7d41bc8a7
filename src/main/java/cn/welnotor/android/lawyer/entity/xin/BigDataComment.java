/*
 * Holds one comment: its id, a head image reference, a nickname and the text.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 大数据文章评论
 */
public class BigDataComment {
    /**
     * id is a primitive long, so a comment never given an id reads as 0 rather than null.
     */
    private long id;
    private String headImage;
    private String nickname;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
