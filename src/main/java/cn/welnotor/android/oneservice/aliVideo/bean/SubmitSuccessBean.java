/*
 * Wraps the saved video's id, title and cover address in DBean.
 */
package cn.welnotor.android.oneservice.aliVideo.bean;

import java.io.Serializable;

/**
 * 视频发布/保存成功后返回的视频信息，传给分享页
 */
public class SubmitSuccessBean {

    /**
     * Serializable so the object can be put into an Intent extra and read on the next page.
     */
    public static class DBean implements Serializable {
        private long id;
        private String title;
        private String picurl;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }
    }
}
