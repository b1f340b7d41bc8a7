/*
 * Holds the state of a one-to-one consultation session. It has getters only; no method here sets a
 * field.
 */
package cn.welnotor.android.oneservice.optimize.bean;

/**
 * 一对一咨询会话的状态（回复次数、关联订单等）
 */
public class ImTabBean {
    //3:律师
    private int identity;
    //是否有关联订单
    private boolean isExistelevanceOrder;
    //是否有语图咨询订单
    private boolean isExistYTZOrder;
    //是否还有剩余回复次数
    private boolean residueTimes;
    //是否首次进入
    private boolean isfirst;
    //给律师的提示语
    private String lawyerPrompt;
    //剩余回复次数
    private int times;
    //会话创建时间（服务器时间，毫秒）
    private long createServertime;

    public int getIdentity() {
        return identity;
    }

    public boolean isIsExistelevanceOrder() {
        return isExistelevanceOrder;
    }

    public boolean isIsExistYTZOrder() {
        return isExistYTZOrder;
    }

    /**
     * residueTimes is only a flag for whether replies remain, while getTimes gives the number
     * left.
     */
    public boolean isResidueTimes() {
        return residueTimes;
    }

    public boolean isIsfirst() {
        return isfirst;
    }

    public String getLawyerPrompt() {
        return lawyerPrompt;
    }

    public int getTimes() {
        return times;
    }

    public long getCreateServertime() {
        return createServertime;
    }
}
