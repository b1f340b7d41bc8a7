/*
 * Describes one in-site message: id, title, content and creation time, the sender's id, nickname
 * and picture, a recipient picture, a long file value and a list of attachments. Each nested
 * Attachment pairs a long fileId with a uri string. All accessors store and return values
 * unchanged, so nothing links the file field to the attachment list.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.util.List;

/**
 * 站内信详情
 */
public class WelnotorMailDetail {
    private long id;
    private String nicknameOfFromUser;
    private String fromPic;
    /**
     * fromUserId identifies the sender; the recipient has only a picture, toPic, and no id in this
     * class.
     */
    private long fromUserId;
    private String content;
    private long createTime;
    private String title;
    /**
     * Null until set; an empty list and a missing list are different states for callers.
     */
    private List<Attachment> attachment;
    /**
     * A long, so 0 doubles as its unset value.
     */
    private long file;
    private String toPic;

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

    public String getFromPic() {
        return fromPic;
    }

    public void setFromPic(String fromPic) {
        this.fromPic = fromPic;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public long getFile() {
        return file;
    }

    public void setFile(long file) {
        this.file = file;
    }

    public String getToPic() {
        return toPic;
    }

    public void setToPic(String toPic) {
        this.toPic = toPic;
    }

    /**
     * Each attachment reads a null uri and a fileId of 0 until set.
     */
    public static class Attachment {
        private long fileId;
        private String uri;

        public long getFileId() {
            return fileId;
        }

        public void setFileId(long fileId) {
            this.fileId = fileId;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
