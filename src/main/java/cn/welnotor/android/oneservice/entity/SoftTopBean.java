/*
 * Carries a list of article entries, each with an id, title, preview text, link, cover image path,
 * two timestamps, a pinned flag and a comment count. Both the wrapper and DBean implement
 * Serializable, so the whole list or a single entry can be passed as a serializable extra.
 */
package cn.welnotor.android.oneservice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯/文章列表
 */
public class SoftTopBean implements Serializable {
    /**
     * Serializing the wrapper also needs the List assigned here to be a serializable
     * implementation, because the List interface itself is not Serializable.
     */
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    public void setD(List<DBean> d) {
        this.d = d;
    }

    public static class DBean implements Serializable {
        private long id;
        private String title;
        private String preview;// 内容简介
        private String uri;
        private String faceImgPath;
        /**
         * publishTime and createTime are stored separately; nothing here orders, compares or
         * formats them.
         */
        private long publishTime;
        private long createTime;
        private boolean top;// 置顶
        /**
         * Its accessors are getmCount and setmCount, which JavaBeans naming reads as the property
         * "mCount"; renaming either one changes how accessor-based mappers see this field.
         */
        private int mCount;// 评论数

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getFaceImgPath() {
            return faceImgPath;
        }

        public void setFaceImgPath(String faceImgPath) {
            this.faceImgPath = faceImgPath;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public int getmCount() {
            return mCount;
        }

        public void setmCount(int mCount) {
            this.mCount = mCount;
        }
    }
}
