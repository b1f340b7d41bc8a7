/*
 * Mutable holder for a replying lawyer's name, id, verification value and organisation flag; each
 * is a String read or replaced only through its paired getter and setter.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 回复咨询的律师
 */
public class ConsultLawyer {
    private String name;
    private String lawyerId;
    private String verifyIdEntity;
    /**
     * Kept as text, not a boolean, so whatever value is set passes through unchecked.
     */
    private String orgFlag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getVerifyIdEntity() {
        return verifyIdEntity;
    }

    public void setVerifyIdEntity(String verifyIdEntity) {
        this.verifyIdEntity = verifyIdEntity;
    }

    public String getOrgFlag() {
        return orgFlag;
    }

    public void setOrgFlag(String orgFlag) {
        this.orgFlag = orgFlag;
    }
}
