/*
 * Mutable holder pairing a text entry with its creation Date; the getter hands back the same Date
 * object, not a copy.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.Date;

/**
 * 项目进度
 */
public class ProjectProgress {
    private String content;
    private Date createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
