/*
 * Holds one comment as CommentListBean.DBean; VideoInputPanel fills each row from its name,
 * content and createtime.
 */
package cn.welnotor.android.oneservice.aliVideo.bean;

/**
 * 短视频评论列表
 */
public class CommentListBean {

    public static class DBean {
        /**
         * The comment's server id; the panel's list uses the row position as item id instead.
         */
        private long id;
        //评论人
        private String name;
        /**
         * Avatar address of the commenter; the panel's rows do not show it.
         */
        private String headPortrait;
        private String content;
        /**
         * Timestamp as a long, which the panel turns into display text with
         * DateUtil.parserTimeLongToDateForLive.
         */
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

        // 列表由 fastjson 解析，它经 setter 填字段
        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
    }
}
