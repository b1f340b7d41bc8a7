/*
 * Plain data holder for one visitor record: name, description, head-portrait path, a long id, a
 * long creation time and whether the visitor is a lawyer.
 */
package cn.welnotor.android.xmodel.entity;

/**
 * 访客信息
 */
public class VisitorInfoModel {
    private String visitorName;
    /**
     * A long with no unit fixed by this class; callers decide how to read and format it.
     */
    private long createTime;
    private String description;
    private String headPortrait;
    private long visitorId;
    /**
     * Exposed as isLawyer/setLawyer, the bean form for a boolean property named lawyer; false
     * until set.
     */
    private boolean lawyer;

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public long getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(long visitorId) {
        this.visitorId = visitorId;
    }

    public boolean isLawyer() {
        return lawyer;
    }

    public void setLawyer(boolean lawyer) {
        this.lawyer = lawyer;
    }
}
