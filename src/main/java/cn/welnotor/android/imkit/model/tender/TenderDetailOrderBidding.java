/*
 * Read-only requirement block of a tender: matter and requirement text, a minPrice–maxPrice
 * budget, a voice note described by path, length and content strings, and a MultiMediaModel
 * attachment list, all exposed through getters only.
 */
package cn.welnotor.android.imkit.model.tender;

import cn.welnotor.android.imkit.model.MultiMediaModel;

import java.util.List;

/**
 * 招标要求：委托事项、预算（分）、语音与附件
 */
public class TenderDetailOrderBidding {
    private String matter;
    private String require;
    private String requirement;
    /**
     * Both bounds are longs, so budgets stay whole numbers in the unit the class comment names.
     */
    private long minPrice;
    private long maxPrice;
    private String audioPath;
    /**
     * audioLength is a String, so it has to be parsed before any arithmetic.
     */
    private String audioLength;
    private String audioContent;
    private List<MultiMediaModel> mediaList;

    public String getMatter() {
        return matter;
    }

    public String getRequire() {
        return require;
    }

    public String getRequirement() {
        return requirement;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public List<MultiMediaModel> getMediaList() {
        return mediaList;
    }
}
