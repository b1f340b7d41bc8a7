/*
 * Holds one written review and three scores for attitude, efficiency and quality.
 */
package cn.welnotor.android.lawyer.entity.order;

/**
 * 用户对律师的评价
 */
public class LawyerAppraise {
    private String content;
    /**
     * Scores are boxed Integer, so an unrated item stays null; callers that unbox them, for
     * example to average, must check for null first, and this class puts no range on the values.
     */
    private Integer serviceAttitude;
    private Integer serviceEfficiency;
    private Integer serviceQuality;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(Integer serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public Integer getServiceEfficiency() {
        return serviceEfficiency;
    }

    public void setServiceEfficiency(Integer serviceEfficiency) {
        this.serviceEfficiency = serviceEfficiency;
    }

    public Integer getServiceQuality() {
        return serviceQuality;
    }

    public void setServiceQuality(Integer serviceQuality) {
        this.serviceQuality = serviceQuality;
    }
}
