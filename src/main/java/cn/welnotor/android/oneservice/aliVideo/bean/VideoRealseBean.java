/*
 * Carries, in DBean, the text that explains why recording is refused.
 */
package cn.welnotor.android.oneservice.aliVideo.bean;

/**
 * 是否允许发布视频
 */
public class VideoRealseBean {

    public static class DBean {
        //不允许录制的原因
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
