/*
 * Plain holder for app version data, with a getter and setter for each field and no logic. Numeric
 * fields read 0 and booleans read false until set, and strings stay null.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 应用版本信息
 */
public class AppVersion {
    /**
     * code and versionCode are separate ints, and nothing here keeps them in step.
     */
    private int code;
    /**
     * isForced and isForce are two independent string fields. Setting one leaves the other
     * unchanged, and neither is parsed into a boolean here.
     */
    private String isForced;
    private String name;
    private String url;
    private int versionCode;
    private String content;
    private String description;
    private String isForce;
    /**
     * md5 and versionPath are stored exactly as given, with no format check.
     */
    private String md5;
    private String versionPath;
    /**
     * market and web are independent flags that can both be true at once.
     */
    private boolean market;
    private boolean web;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getIsForced() {
        return isForced;
    }

    public void setIsForced(String isForced) {
        this.isForced = isForced;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getVersionPath() {
        return versionPath;
    }

    public void setVersionPath(String versionPath) {
        this.versionPath = versionPath;
    }

    public boolean isMarket() {
        return market;
    }

    public void setMarket(boolean market) {
        this.market = market;
    }

    public boolean isWeb() {
        return web;
    }

    public void setWeb(boolean web) {
        this.web = web;
    }
}
