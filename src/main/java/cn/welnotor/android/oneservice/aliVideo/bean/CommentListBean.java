package cn.welnotor.android.oneservice.aliVideo.bean;

/**
 * 短视频评论列表
 */
public class CommentListBean {

    public static class DBean {
        private long id;
        //评论人
        private String name;
        private String headPortrait;
        private String content;
        private long createtime;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }
    }
}
