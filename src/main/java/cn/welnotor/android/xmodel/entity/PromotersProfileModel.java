/*
 * Plain data holder for a promoter's profile: an online invitation code, one QR code string and a
 * list of them, plus two int codes.
 */
package cn.welnotor.android.xmodel.entity;

import java.util.List;

/**
 * 推广人资料
 */
public class PromotersProfileModel {
    private String onlineInvitationCode;
    /**
     * status and promoterType are raw ints; nothing here limits their range or names their values,
     * and both default to 0.
     */
    private int status;
    private List<String> qrCodesString;
    private int promoterType;
    private String qrCode;

    public String getOnlineInvitationCode() {
        return onlineInvitationCode;
    }

    public void setOnlineInvitationCode(String onlineInvitationCode) {
        this.onlineInvitationCode = onlineInvitationCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this model.
     */
    public List<String> getQrCodesString() {
        return qrCodesString;
    }

    public void setQrCodesString(List<String> qrCodesString) {
        this.qrCodesString = qrCodesString;
    }

    public int getPromoterType() {
        return promoterType;
    }

    public void setPromoterType(int promoterType) {
        this.promoterType = promoterType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
