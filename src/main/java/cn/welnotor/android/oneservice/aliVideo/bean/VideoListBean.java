/*
 * Holds one entry of a video list in DBean, with a getter and a setter for every field, so a
 * parser can fill it and the list UI can flip the selection flag.
 */
package cn.welnotor.android.oneservice.aliVideo.bean;

/**
 * 我的视频列表（已发布、草稿、回放）中的一条
 */
public class VideoListBean {

    public static class DBean {
        private long id;
        private String title;
        private String picurl;
        /**
         * Playable address of the video, alongside picurl for its cover.
         */
        private String url;
        //时长
        private String timespan;
        //播放次数
        private int visites;
        private long createtime;
        //状态 2:转码中 3、300、301:审核中
        private int status;
        //1:横屏 0:竖屏
        private int isHsScreen;
        //多选删除时是否选中（本地）
        private boolean seleted;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getUrl() {
            return url;
        }

        public String getTimespan() {
            return timespan;
        }

        public int getVisites() {
            return visites;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getStatus() {
            return status;
        }

        public int getIsHsScreen() {
            return isHsScreen;
        }

        public boolean isSeleted() {
            return seleted;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTimespan(String timespan) {
            this.timespan = timespan;
        }

        public void setVisites(int visites) {
            this.visites = visites;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setIsHsScreen(int isHsScreen) {
            this.isHsScreen = isHsScreen;
        }

        /**
         * Toggles the local selection mark and changes nothing else on this object.
         */
        public void setSeleted(boolean seleted) {
            this.seleted = seleted;
        }
    }
}
