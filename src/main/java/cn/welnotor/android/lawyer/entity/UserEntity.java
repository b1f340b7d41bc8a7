/*
 * Holds the signed-in account's profile, third-party binding ids, lawyer and organization flags, a
 * nested LawyerInfo and extra values returned at login such as tokens. Accessors are plain field
 * reads and writes, but not every field has both: some have a getter only and some a setter only,
 * so which ones a caller can change through this class varies per field.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;

/**
 * 登录用户信息 (userData), 由LocalKeeperNew以Gson存入SharedPreferences
 */
public class UserEntity {
    /**
     * id and increaseId have getters but no setters, so they get values only through reflection,
     * as with the Gson storage noted above, or stay 0.
     */
    private long id;
    private long increaseId;
    private String uuid;
    private String nickName;
    private String mobile;
    private String email;
    private String headPortrait;
    /**
     * The password is held as whatever string is set; this class neither transforms nor clears it.
     */
    private String password;
    /**
     * The three third-party ids and wexinNo have getters only, so within this class they are
     * filled only by reflection.
     */
    private String thirdqqId;
    private String thirdwxId;
    private String thirdsinaId;
    private String snsBound;
    private String wexinNo;
    /**
     * Boxed Boolean defaulting to false; setIsLawyer(null) stores null, and a caller that unboxes
     * getIsLawyer() would then throw NullPointerException.
     */
    private Boolean isLawyer = false;
    /**
     * isOrg is a primitive, so it is false until set and can never be null.
     */
    private boolean isOrg;
    /**
     * Nested lawyer profile; null until set.
     */
    private LawyerInfo mLawyerInfo;
    // 登录接口返回的其它数据
    private String token;
    /**
     * imToken, m, c, script and result have setters only, so no code in this class reads them
     * back.
     */
    private String imToken;
    private String m;
    private String c;
    private String script;
    private String result;
    /**
     * Login flag, false until set; nothing here ties it to the token being present.
     */
    private boolean login;

    public long getId() {
        return id;
    }

    public long getIncreaseId() {
        return increaseId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getThirdqqId() {
        return thirdqqId;
    }

    public String getThirdwxId() {
        return thirdwxId;
    }

    public String getThirdsinaId() {
        return thirdsinaId;
    }

    public String getSnsBound() {
        return snsBound;
    }

    public void setSnsBound(String snsBound) {
        this.snsBound = snsBound;
    }

    public String getWexinNo() {
        return wexinNo;
    }

    public Boolean getIsLawyer() {
        return isLawyer;
    }

    public void setIsLawyer(Boolean isLawyer) {
        this.isLawyer = isLawyer;
    }

    public boolean getIsOrg() {
        return isOrg;
    }

    public void setIsOrg(boolean isOrg) {
        this.isOrg = isOrg;
    }

    public LawyerInfo getmLawyerInfo() {
        return mLawyerInfo;
    }

    public void setmLawyerInfo(LawyerInfo mLawyerInfo) {
        this.mLawyerInfo = mLawyerInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
