/*
 * Holds the header of a consultation thread: its title, text, optional audio and media, the
 * asker's identity and IP location, timing values, and a set of money and status markers. Status
 * is spread over mixed types: closed, acceptGiven, rewardGiven and hiddenQuestions are booleans,
 * isAccept, isAward, isReply, isFirst and ipDisable are Strings, and anonym is a boxed Boolean, so
 * each is read in its own way. Times are longs and money values ints. Every accessor returns or
 * replaces the stored value or reference without checks.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;

import java.util.List;

/**
 * 咨询详情头部(咨询本身)
 */
public class OwnConsultReplyHead {
    /**
     * Primitive int, so it reads 0 when unset; its values are not interpreted anywhere in this
     * class.
     */
    private int consultType;
    /**
     * Numeric id of the asker, kept beside the questioner and userName Strings; the three are set
     * independently and this class keeps nothing in step between them.
     */
    private long questionerId;
    /**
     * isFirst, isAccept, isAward and isReply hold text, so testing them means comparing against
     * the exact string the data uses, not a boolean check.
     */
    private String isFirst;
    /**
     * The question text; title and audiotocontent are separate Strings, and none is derived from
     * another here.
     */
    private String content;
    private String profileImage;
    /**
     * A boolean stored separately from the String isAccept; the two are set independently.
     */
    private boolean acceptGiven;
    /**
     * ipDisable, ipProvince, ipCity and ipCountry are all Strings, and none is validated.
     */
    private String ipDisable;
    private String ipProvince;
    private String isAccept;
    private String isAward;
    /**
     * time, closeTime, lastTime, endTime and respondTime are longs that read 0 when unset; this
     * class fixes no unit for them.
     */
    private long time;
    private String title;
    /**
     * bonusAmount, firstMoney, acceptMoney and rewardMoney are ints, so no fractional amount can
     * be held; no unit is stated here.
     */
    private int bonusAmount;
    private String firstResult;
    private String userName;
    /**
     * A boxed Boolean, unlike the other flags: it may be null, and using it directly in an if test
     * unboxes it and throws NullPointerException.
     */
    private Boolean anonym;
    private long closeTime;
    private long lastTime;
    private String lawType;
    /**
     * Primitive boolean, so false when unset; it hides nothing by itself.
     */
    private boolean hiddenQuestions;
    /**
     * A String here, unlike the int audioLength in LightingOrderItem, so it must be parsed before
     * any arithmetic.
     */
    private String audioLength;
    private String audioPath;
    private String audiotocontent;
    private long endTime;
    /**
     * An int, while isFirst and firstResult are Strings; the three first-related values are set
     * independently.
     */
    private int firstGiven;
    private String ipCity;
    private String ipCountry;
    private String questioner;
    private long respondTime;
    private boolean closed;
    private boolean rewardGiven;
    private int acceptMoney;
    private int firstMoney;
    private String isReply;
    private int rewardMoney;
    /** 提问附带的图片/视频 */
    private List<DynamicDetailEntity.MediaList> mediaList;

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public long getQuestionerId() {
        return questionerId;
    }

    public void setQuestionerId(long questionerId) {
        this.questionerId = questionerId;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public boolean isAcceptGiven() {
        return acceptGiven;
    }

    public void setAcceptGiven(boolean acceptGiven) {
        this.acceptGiven = acceptGiven;
    }

    public String getIpDisable() {
        return ipDisable;
    }

    public void setIpDisable(String ipDisable) {
        this.ipDisable = ipDisable;
    }

    public String getIpProvince() {
        return ipProvince;
    }

    public void setIpProvince(String ipProvince) {
        this.ipProvince = ipProvince;
    }

    public String getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    public String getIsAward() {
        return isAward;
    }

    public void setIsAward(String isAward) {
        this.isAward = isAward;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(int bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public String getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Boolean getAnonym() {
        return anonym;
    }

    public void setAnonym(Boolean anonym) {
        this.anonym = anonym;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getLawType() {
        return lawType;
    }

    public void setLawType(String lawType) {
        this.lawType = lawType;
    }

    public boolean isHiddenQuestions() {
        return hiddenQuestions;
    }

    public void setHiddenQuestions(boolean hiddenQuestions) {
        this.hiddenQuestions = hiddenQuestions;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudiotocontent() {
        return audiotocontent;
    }

    public void setAudiotocontent(String audiotocontent) {
        this.audiotocontent = audiotocontent;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getFirstGiven() {
        return firstGiven;
    }

    public void setFirstGiven(int firstGiven) {
        this.firstGiven = firstGiven;
    }

    public String getIpCity() {
        return ipCity;
    }

    public void setIpCity(String ipCity) {
        this.ipCity = ipCity;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public String getQuestioner() {
        return questioner;
    }

    public void setQuestioner(String questioner) {
        this.questioner = questioner;
    }

    public long getRespondTime() {
        return respondTime;
    }

    public void setRespondTime(long respondTime) {
        this.respondTime = respondTime;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isRewardGiven() {
        return rewardGiven;
    }

    public void setRewardGiven(boolean rewardGiven) {
        this.rewardGiven = rewardGiven;
    }

    public int getAcceptMoney() {
        return acceptMoney;
    }

    public void setAcceptMoney(int acceptMoney) {
        this.acceptMoney = acceptMoney;
    }

    public int getFirstMoney() {
        return firstMoney;
    }

    public void setFirstMoney(int firstMoney) {
        this.firstMoney = firstMoney;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public int getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(int rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object; it may be
     * null.
     */
    public List<DynamicDetailEntity.MediaList> getMediaList() {
        return mediaList;
    }
}
