/*
 * Wraps a single int id of an enabled time range; unset, it reads as 0.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 可接听时段
 */
public class OrdTimeRanges {
    private int enableTimeRangeId;

    public int getEnableTimeRangeId() {
        return enableTimeRangeId;
    }

    public void setEnableTimeRangeId(int enableTimeRangeId) {
        this.enableTimeRangeId = enableTimeRangeId;
    }
}
