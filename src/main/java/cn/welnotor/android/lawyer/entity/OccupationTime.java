/*
 * Pairs a String id with a yearRange label; both stay text, so a range is never parsed into
 * numbers here.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 执业年限
 */
public class OccupationTime {
    private String yearRange;
    private String id;

    public String getYearRange() {
        return yearRange;
    }

    public void setYearRange(String yearRange) {
        this.yearRange = yearRange;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
