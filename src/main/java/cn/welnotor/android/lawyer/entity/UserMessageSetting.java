/*
 * Mutable set of notification preferences: a master on switch, sound choices, a quiet-hours window
 * held as two strings, and per-category push and SMS toggles. Each is read and written through a
 * plain accessor with no checks. Every boolean starts false and both strings null, so a fresh
 * object reports everything off. No method combines the flags, so the caller decides whether on,
 * free or the window override the others.
 */
package cn.welnotor.android.lawyer.entity;

public class UserMessageSetting {

    private boolean on;
    private boolean isSound;
    private boolean isQuake;
    private String sound;
    private boolean showAlert;
    /**
     * freeTimeStart and freeTimeEnd are stored as given with no format or order check, and nothing
     * here tests whether a time falls inside the window.
     */
    private String freeTimeStart;
    private String freeTimeEnd;

    private boolean remindHtlmail;// 新消息通知
    private boolean remindConsult;// 抢单消息推送
    private boolean remindKehuConsult;// 新客户咨询
    private boolean remindKehuAsk;// 新客户提问
    private boolean remindKehuOrder;// 新客户订单
    private boolean remindWealth;// 资金变动通知
    private boolean remindNews;// 法律资讯推送

    /**
     * free is independent of freeTimeStart and freeTimeEnd, so setting the window does not enable
     * it.
     */
    private boolean free;// 开启消息免打扰

    private boolean sealTalk;// 离群推送

    private boolean smsConsult;// 案件消息短信推送
    private boolean smsWealth;// 财务消息短信推送

    public boolean isOn() {
        return on;
    }

    /**
     * Changes only this flag; every category toggle keeps its value.
     */
    public void setOn(boolean on) {
        this.on = on;
    }

    public boolean isSound() {
        return isSound;
    }

    /**
     * setSound is overloaded. setSound(true) picks this boolean version, while a String argument,
     * or a plain null, selects setSound(String), since null cannot be a primitive boolean.
     */
    public void setSound(boolean isSound) {
        this.isSound = isSound;
    }

    public boolean isQuake() {
        return isQuake;
    }

    public void setQuake(boolean isQuake) {
        this.isQuake = isQuake;
    }

    public String getSound() {
        return sound;
    }

    /**
     * Stores the sound string without touching the isSound flag, so the two are set separately.
     */
    public void setSound(String sound) {
        this.sound = sound;
    }

    public boolean isShowAlert() {
        return showAlert;
    }

    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }

    public String getFreeTimeStart() {
        return freeTimeStart;
    }

    public void setFreeTimeStart(String freeTimeStart) {
        this.freeTimeStart = freeTimeStart;
    }

    public String getFreeTimeEnd() {
        return freeTimeEnd;
    }

    public void setFreeTimeEnd(String freeTimeEnd) {
        this.freeTimeEnd = freeTimeEnd;
    }

    public boolean isRemindHtlmail() {
        return remindHtlmail;
    }

    public void setRemindHtlmail(boolean remindHtlmail) {
        this.remindHtlmail = remindHtlmail;
    }

    public boolean isRemindConsult() {
        return remindConsult;
    }

    public void setRemindConsult(boolean remindConsult) {
        this.remindConsult = remindConsult;
    }

    public boolean isRemindNews() {
        return remindNews;
    }

    public void setRemindNews(boolean remindNews) {
        this.remindNews = remindNews;
    }

    public boolean isSealTalk() {
        return sealTalk;
    }

    public void setSealTalk(boolean sealTalk) {
        this.sealTalk = sealTalk;
    }

    public boolean isRemindWealth() {
        return remindWealth;
    }

    public void setRemindWealth(boolean remindWealth) {
        this.remindWealth = remindWealth;
    }

    public boolean isSmsConsult() {
        return smsConsult;
    }

    public void setSmsConsult(boolean smsConsult) {
        this.smsConsult = smsConsult;
    }

    public boolean isSmsWealth() {
        return smsWealth;
    }

    public void setSmsWealth(boolean smsWealth) {
        this.smsWealth = smsWealth;
    }

    public boolean isRemindKehuConsult() {
        return remindKehuConsult;
    }

    public void setRemindKehuConsult(boolean remindKehuConsult) {
        this.remindKehuConsult = remindKehuConsult;
    }

    public boolean isRemindKehuAsk() {
        return remindKehuAsk;
    }

    public void setRemindKehuAsk(boolean remindKehuAsk) {
        this.remindKehuAsk = remindKehuAsk;
    }

    public boolean isRemindKehuOrder() {
        return remindKehuOrder;
    }

    public void setRemindKehuOrder(boolean remindKehuOrder) {
        this.remindKehuOrder = remindKehuOrder;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
