/*
 * Describes one contract document: its name, storage ids and URIs, preview and page data,
 * counters, cost and flags. Only fileSize and paid have setters; every other field is read-only
 * through its getter. Equality and hashing use only id, so two instances count as the same
 * contract whenever their ids match, whatever their other fields hold.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.entity.xin.Result;

import java.io.Serializable;

public class ContractDetail extends Result implements Serializable {
    private long updateTime = 0;
    private String overview;
    private String uuid;
    /**
     * Defaults to 0, so any instances whose id was never set compare equal to one another under
     * equals.
     */
    private long id = 0;
    private String name;
    private String fileSize;
    private long contractTypeId;
    private int openRate = 0;

    private long imgDirId;
    private long docDirId;
    private String faceImgPath;
    private String uri;
    private String htmlUri;
    private String instructions;
    private int purchaseNum;
    private int collectNum;
    private int initCollectNum;
    private int showCollectNum;
    private int initDownloadRate;
    private int downloadRate;
    private int showDownloadRate;

    /**
     * A double, so prices are binary floating point, and summing or comparing them can show
     * rounding error.
     */
    private double cost;

    private boolean previewState;
    private String previewUid;
    private int previewPagenum;
    private int pagenum;
    private int publicType;
    private int onlineday;
    private int popularIndex;
    private boolean isRecommend;
    private boolean deleted;
    private int sort;
    private long logId;
    private boolean favorites;
    private String imgUri;
    private String docUri;
    private boolean paid;



    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getOverview() {
        return overview;
    }

    public long getContractTypeId() {
        return contractTypeId;
    }

    public String getUuid() {
        return uuid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public int getOpenRate() {
        return openRate;
    }

    public long getImgDirId() {
        return imgDirId;
    }

    public long getDocDirId() {
        return docDirId;
    }

    public String getFaceImgPath() {
        return faceImgPath;
    }

    public String getUri() {
        return uri;
    }

    public String getHtmlUri() {
        return htmlUri;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getInitCollectNum() {
        return initCollectNum;
    }

    public int getShowCollectNum() {
        return showCollectNum;
    }

    public int getInitDownloadRate() {
        return initDownloadRate;
    }

    public int getDownloadRate() {
        return downloadRate;
    }

    public int getShowDownloadRate() {
        return showDownloadRate;
    }

    public double getCost() {
        return cost;
    }

    public boolean isPreviewState() {
        return previewState;
    }

    public String getPreviewUid() {
        return previewUid;
    }

    public int getPreviewPagenum() {
        return previewPagenum;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getPublicType() {
        return publicType;
    }

    public int getOnlineday() {
        return onlineday;
    }

    public int getPopularIndex() {
        return popularIndex;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public int getSort() {
        return sort;
    }

    public long getLogId() {
        return logId;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public String getImgUri() {
        return imgUri;
    }

    public String getDocUri() {
        return docUri;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ContractDetail even with the same id. Inherited Result fields take no part in the
        // comparison.
        if (o == null || getClass() != o.getClass())
            return false;

        ContractDetail other = (ContractDetail) o;
        if (id != other.id)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, the same result
        // Long.hashCode gives. Id 5 hashes to 5. Id 4294967297 (high half 1, low half 1) hashes to
        // 0, the same as id 0. Because only id is used, this stays consistent with equals.
        return (int) (id ^ (id >>> 32));
    }
}
