/*
 * Serializable record of a live-broadcast permission application, with its status, a separate
 * playback application status, the lawyer's name, review notes and a certificate type id. Only the
 * playback status and the remark have setters.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.entity;

import java.io.Serializable;

/**
 * 直播权限申请
 */
public class LiveApply implements Serializable {
    private int status;//申请状态
    private int playbackApplyStatus;//回放申请状态
    private String lawyerName;
    private String operation;//审核意见
    private int certificateTypeId;
    private String reason;//驳回原因
    private String remark;

    public int getStatus() {
        return status;
    }

    public int getPlaybackApplyStatus() {
        return playbackApplyStatus;
    }

    public void setPlaybackApplyStatus(int playbackApplyStatus) {
        this.playbackApplyStatus = playbackApplyStatus;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public String getOperation() {
        return operation;
    }

    public int getCertificateTypeId() {
        return certificateTypeId;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Prints only the two status codes and the name; review text, reason and remark are left
        // out.
        return "LiveApply{status=" + status + ", playbackApplyStatus=" + playbackApplyStatus + ", lawyerName=" + lawyerName + "}";
    }
}
