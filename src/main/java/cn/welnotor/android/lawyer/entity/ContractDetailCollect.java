/*
 * Holds one collected contract as an outer numeric id plus a nested ContractInfo carrying the
 * contract's text, price, counter, state and preview fields. The outer object builds its
 * ContractInfo when it is constructed, so callers can read or fill it straight away until
 * setContractInfo replaces it. ContractInfo is an inner, non-static class, so each instance is
 * bound to an enclosing ContractDetailCollect. Every accessor on both levels only stores or
 * returns its field.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.entity.xin.Result;

import java.io.Serializable;

public class ContractDetailCollect extends Result implements Serializable {
    /**
     * Separate from ContractInfo.id; nothing here copies one into the other, so the two values may
     * differ.
     */
    private long id;
    /**
     * Created eagerly so getContractInfo is non-null on a fresh object; it returns null only after
     * setContractInfo has been given null.
     */
    private ContractInfo contractInfo = new ContractInfo();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ContractInfo getContractInfo() {
        return contractInfo;
    }

    /**
     * Replaces the whole nested object, so values written into the previous ContractInfo are no
     * longer reachable through this instance.
     */
    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
    }

    /**
     * Because it is inner rather than static, a ContractInfo can only be created through an
     * enclosing instance (outer.new ContractInfo()), and serialising one also serialises that
     * enclosing ContractDetailCollect.
     */
    public class ContractInfo implements Serializable {
        private String overview;
        /**
         * favorites is a primitive boolean, so it reads false when never set.
         */
        private boolean favorites;
        private int sort;
        private String uuid;
        private String imgUri;
        /**
         * The explicit zero initialisers on cost, downloadRate, showDownloadRate, id and
         * updateTime give the same values Java assigns by default; the other numeric fields also
         * start at zero.
         */
        private double cost = 0.00;
        private int openRate;
        private int downloadRate = 0;
        /**
         * showDownloadRate is stored independently of downloadRate; no accessor derives one from
         * the other.
         */
        private int showDownloadRate = 0;
        private String name;
        private long id = 0;
        private String paramId;
        private long imgDirId;
        private long updateTime = 0;
        private long contractTypeId;
        private boolean deleted;
        /**
         * previewUid, previewPagenum and previewState are independent fields; setting one leaves
         * the others untouched, and previewPagenum is kept apart from pagenum.
         */
        private String previewUid;
        private long docDirId;
        private int previewPagenum;
        private boolean previewState;
        private int pagenum;

        public String getParamId() {
            return paramId;
        }

        public void setParamId(String paramId) {
            this.paramId = paramId;
        }

        public String getOverview() {
            return overview;
        }

        public void setOverview(String overview) {
            this.overview = overview;
        }

        public boolean isPreviewState() {
            return previewState;
        }

        public void setPreviewState(boolean previewState) {
            this.previewState = previewState;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getPagenum() {
            return pagenum;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getDownloadRate() {
            return downloadRate;
        }

        public void setDownloadRate(int downloadRate) {
            this.downloadRate = downloadRate;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public String getPreviewUid() {
            return previewUid;
        }

        public void setPreviewUid(String previewUid) {
            this.previewUid = previewUid;
        }

        public int getPreviewPagenum() {
            return previewPagenum;
        }

        public void setPreviewPagenum(int previewPagenum) {
            this.previewPagenum = previewPagenum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getImgDirId() {
            return imgDirId;
        }

        public void setImgDirId(long imgDirId) {
            this.imgDirId = imgDirId;
        }

        public long getContractTypeId() {
            return contractTypeId;
        }

        public void setContractTypeId(long contractTypeId) {
            this.contractTypeId = contractTypeId;
        }

        public long getDocDirId() {
            return docDirId;
        }

        public void setDocDirId(long docDirId) {
            this.docDirId = docDirId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getOpenRate() {
            return openRate;
        }

        public void setOpenRate(int openRate) {
            this.openRate = openRate;
        }

        public boolean isFavorites() {
            return favorites;
        }

        public void setFavorites(boolean favorites) {
            this.favorites = favorites;
        }

        public String getImgUri() {
            return imgUri;
        }

        public void setImgUri(String imgUri) {
            this.imgUri = imgUri;
        }

        public int getShowDownloadRate() {
            return showDownloadRate;
        }

        public void setShowDownloadRate(int showDownloadRate) {
            this.showDownloadRate = showDownloadRate;
        }

    }

}
