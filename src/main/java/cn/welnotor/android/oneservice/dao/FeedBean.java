/*
 * Models a list of feedback entries as read-only data. Each DBean has optional reply fields, an
 * attachment holder DirectoryVo that lists FeedBackFile records, and a nested list of DBean
 * children. No setters are declared, so values reach these fields only through code that writes
 * them directly. Unset fields keep Java defaults (null, 0, false).
 */
package cn.welnotor.android.oneservice.dao;

import java.util.List;

/**
 * 我的意见反馈
 */
public class FeedBean {
    private List<DBean> d;

    public List<DBean> getD() {
        return d;
    }

    /**
     * Because childrenList holds DBean again, entries can nest to any depth, so code walking them
     * should expect children of children and a null list where none was set.
     */
    public static class DBean {
        private long id;
        private String title;
        private String content;
        private long createTime;
        //是否已回复
        private boolean status;
        private String reply;
        private long replyTime;
        //0:用户提交 1:客服回复
        private int commentType;
        //附件
        private DirectoryVo directoryVo;
        //同一反馈下的提交与回复
        private List<DBean> childrenList;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public boolean isStatus() {
            return status;
        }

        public String getReply() {
            return reply;
        }

        public long getReplyTime() {
            return replyTime;
        }

        public int getCommentType() {
            return commentType;
        }

        public DirectoryVo getDirectoryVo() {
            return directoryVo;
        }

        public List<DBean> getChildrenList() {
            return childrenList;
        }
    }

    public static class DirectoryVo {
        private List<FeedBackFile> files;

        public List<FeedBackFile> getFiles() {
            return files;
        }
    }

    public static class FeedBackFile {
        private String name;
        /**
         * Size is kept as text, not a number, so any arithmetic on it needs parsing first.
         */
        private String size;
        private String wholeUrl;

        public String getName() {
            return name;
        }

        public String getSize() {
            return size;
        }

        public String getWholeUrl() {
            return wholeUrl;
        }
    }
}
