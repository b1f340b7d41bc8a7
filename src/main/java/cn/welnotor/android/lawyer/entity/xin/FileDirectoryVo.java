/*
 * Groups attachment entries in one list, each a nested FileVo pairing a long id with a wholeUrl
 * string. An unset list reads as null, not empty, so check before iterating.
 */
package cn.welnotor.android.lawyer.entity.xin;

import java.util.List;

/**
 * 附件目录
 */
public class FileDirectoryVo {
    private List<FileVo> files;

    public List<FileVo> getFiles() {
        return files;
    }

    public void setFiles(List<FileVo> files) {
        this.files = files;
    }

    public static class FileVo {
        private long id;
        private String wholeUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getWholeUrl() {
            return wholeUrl;
        }

        public void setWholeUrl(String wholeUrl) {
            this.wholeUrl = wholeUrl;
        }
    }
}
