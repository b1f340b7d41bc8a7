/*
 * Carries one comment reply as four strings: avatar image, nickname, content and sname. Each has a
 * getter and setter that store and return the value unchanged, and any field never set reads as
 * null.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 评论回复
 */
public class BigDataReply {
    private String headImage;
    private String nickname;
    private String content;
    private String sname;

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

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
