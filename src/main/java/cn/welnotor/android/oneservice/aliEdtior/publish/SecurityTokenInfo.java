/*
 * Holds STS credentials read from JSON, where SerializedName maps the capitalized keys
 * AccessKeyId, AccessKeySecret, SecurityToken and Expiration onto lowercase fields.
 */
package cn.welnotor.android.oneservice.aliEdtior.publish;

import com.google.gson.annotations.SerializedName;

/**
 * STS凭证刷新接口返回的 "SecurityTokenInfo"
 */
public class SecurityTokenInfo {
    @SerializedName("AccessKeyId")
    private String accessKeyId;
    @SerializedName("AccessKeySecret")
    private String accessKeySecret;
    @SerializedName("SecurityToken")
    private String securityToken;
    /**
     * Kept as the raw string from the response; nothing here parses it into a time.
     */
    @SerializedName("Expiration")
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
