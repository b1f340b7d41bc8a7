/*
 * Serializable data holder for launch-page adverts and home-page skins: two lists of nested entry
 * types plus one string, each with plain getters and setters that do no checks.
 */
package cn.welnotor.android.lawyer.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 启动页广告与首页皮肤
 */
public class AdBean implements Serializable {
    /**
     * Setters store the lists they are given. Both element types implement Serializable, so
     * serializing an AdBean also serializes every list element.
     */
    private List<AdvertPage> advertPage;
    private List<IndexSkin> indexSkin;
    private String desktopBanners;// 桌面图标地址

    public List<AdvertPage> getAdvertPage() {
        return advertPage;
    }

    public void setAdvertPage(List<AdvertPage> advertPage) {
        this.advertPage = advertPage;
    }

    public List<IndexSkin> getIndexSkin() {
        return indexSkin;
    }

    public void setIndexSkin(List<IndexSkin> indexSkin) {
        this.indexSkin = indexSkin;
    }

    public String getDesktopBanners() {
        return desktopBanners;
    }

    public void setDesktopBanners(String desktopBanners) {
        this.desktopBanners = desktopBanners;
    }

    /**
     * 启动广告页, 图片已下载时download为true
     */
    public static class AdvertPage implements Serializable {
        private String picUrl;
        private boolean download;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }
    }

    public static class IndexSkin implements Serializable {
        /**
         * The type string is stored exactly as received.
         */
        private String type;
        private String picUrl;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
