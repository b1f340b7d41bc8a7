package cn.welnotor.android.lawyer.entity.xin;

/**
 * 大数据文章评论
 */
public class BigDataComment {
    private long id;
    private String headImage;
    private String nickname;
    private String content;

    public long getId() {
        return id;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
