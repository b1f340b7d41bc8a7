/*
 * Carries one reply in a consultation thread: its text, author role, creation time, owning
 * consultation id, its own id and two appraisal fields. Every field is a String with a plain
 * getter and setter, so nothing is parsed or validated here, and callers must convert values such
 * as the time themselves.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 咨询回复内容
 */
public class ConsultReplyContent {
    private String role;
    private String serviceOveralAssess;
    private String content;
    /**
     * Kept as a String, so ordering replies by time means the caller parses it first.
     */
    private String createTime;
    private String freeConsultId;
    private String id;
    private String isAppraise;

    public String getRole() {
        return role;
    }

    public String getServiceOveralAssess() {
        return serviceOveralAssess;
    }

    public void setServiceOveralAssess(String serviceOveralAssess) {
        this.serviceOveralAssess = serviceOveralAssess;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFreeConsultId() {
        return freeConsultId;
    }

    public void setFreeConsultId(String freeConsultId) {
        this.freeConsultId = freeConsultId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAppraise() {
        return isAppraise;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsAppraise(String isAppraise) {
        this.isAppraise = isAppraise;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
