/*
 * Holds one order rating: three float scores for attitude, efficiency and quality, plus free text.
 * Accessors store and return values without range checks, so any score limits must be enforced by
 * the code that sets them.
 */
package cn.welnotor.android.lawyer.entity.xin;

/**
 * 订单评价
 */
public class OrderAppraise {
    /**
     * Unset scores read as 0.0f.
     */
    private float serviceAttitude;
    private float serviceEfficiency;
    private float serviceQuality;
    private String content;

    public float getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(float serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public float getServiceEfficiency() {
        return serviceEfficiency;
    }

    public void setServiceEfficiency(float serviceEfficiency) {
        this.serviceEfficiency = serviceEfficiency;
    }

    public float getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(float serviceQuality) {
        this.serviceQuality = serviceQuality;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
