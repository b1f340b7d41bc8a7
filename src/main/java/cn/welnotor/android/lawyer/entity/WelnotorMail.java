/*
 * Message record with sender and recipient ids, nicknames and pictures, a title, content, a
 * creation time, a file value and three flags. It implements Serializable, and since no
 * serialVersionUID is declared, the runtime computes one from the class shape, so adding or
 * removing fields changes it and older serialized copies no longer read back.
 */
package cn.welnotor.android.lawyer.entity;

import java.io.Serializable;

/**
 * 站内信
 */
public class WelnotorMail implements Serializable {
    /**
     * id is a long while fromUserId and toUserId are int, so user ids above Integer.MAX_VALUE
     * cannot be held here.
     */
    private long id;
    private String nicknameOfFromUser;
    /**
     * Creation time as a raw long; 0 when never set.
     */
    private long createTime;
    private int fromUserId;
    private String title;
    /**
     * selected and set are flags local to this object, both false until set; nothing in the class
     * links them to isRead.
     */
    private boolean selected;
    private int toUserId;
    /**
     * file is an int whose meaning this class does not fix; 0 when unset.
     */
    private int file;
    private String fromPic;
    private String nicknameOftoUser;
    /**
     * isRead starts false; its accessors are named getIsRead and setIsRead rather than isRead.
     */
    private boolean isRead;
    private String toPic;
    private String content;
    private boolean set;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNicknameOfFromUser() {
        return nicknameOfFromUser;
    }

    public void setNicknameOfFromUser(String nicknameOfFromUser) {
        this.nicknameOfFromUser = nicknameOfFromUser;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public int getFile() {
        return file;
    }

    public void setFile(int file) {
        this.file = file;
    }

    public String getFromPic() {
        return fromPic;
    }

    public void setFromPic(String fromPic) {
        this.fromPic = fromPic;
    }

    public String getNicknameOftoUser() {
        return nicknameOftoUser;
    }

    public void setNicknameOftoUser(String nicknameOftoUser) {
        this.nicknameOftoUser = nicknameOftoUser;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public String getToPic() {
        return toPic;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSet() {
        return set;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public void setSet(boolean set) {
        this.set = set;
    }
}
