/*
 * Plain holder for one comment: user image, content, creation time, the louceng string and user
 * name.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.Date;

/**
 * 评论
 */
public class Comment {
    private String userImage;
    private String content;
    /**
     * creatTime is a mutable java.util.Date. The setter stores the given reference and the getter
     * returns it without copying, so changes made through either show up in both places.
     */
    private Date creatTime;
    private String louceng;
    private String userName;

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    public String getLouceng() {
        return louceng;
    }

    public void setLouceng(String louceng) {
        this.louceng = louceng;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
