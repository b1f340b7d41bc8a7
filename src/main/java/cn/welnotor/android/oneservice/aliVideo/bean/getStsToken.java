/*
 * Holds temporary STS credentials in DBean: the access key id and secret, the security token and
 * the expiration string.
 */
package cn.welnotor.android.oneservice.aliVideo.bean;

/**
 * 上传视频用的阿里云STS临时凭证
 */
public class getStsToken {

    public static class DBean {
        /**
         * These fields have no SerializedName, so they are matched by their own lowercase names,
         * unlike SecurityTokenInfo.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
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
}
