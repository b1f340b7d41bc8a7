/*
 * Plain holder for one consultation record, with an accessor pair for each field and no logic.
 * Primitive fields read 0 or false until set, and the boxed lawyerReplyCount and all strings read
 * null.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 咨询
 */
public class Consult {
    /**
     * consultType is a plain int. No check here limits it to particular values.
     */
    private int consultType;
    /**
     * lawyerReplyCount is a boxed Integer that can be null. Unboxing a null from
     * getLawyerReplyCount into an int throws NullPointerException, unlike the primitive counters
     * in this class.
     */
    private Integer lawyerReplyCount;
    private String title;
    /**
     * consultHeat is a String, so it is not compared or sorted numerically here.
     */
    private String consultHeat;
    private String content;
    private String profileImage;
    private String userName;
    private String audiotocontent;
    /**
     * time and replyTime are raw longs, stored and returned without any conversion.
     */
    private long time;
    private long id;
    private String lawType;
    /**
     * audioLength and userAudioLength are Strings, so lengths are neither checked nor converted to
     * numbers here.
     */
    private String audioLength;
    /**
     * isAccept, isAward and isFirst are Strings, while acceptGiven and rewardGiven are booleans
     * and firstGiven is an int. No code here links a string field to a similarly named flag.
     */
    private String isAccept;
    private String isAward;
    private String isFirst;
    /**
     * anonym is read through getAnonym rather than an is-prefixed getter, unlike the other
     * booleans here.
     */
    private boolean anonym;
    private boolean acceptGiven;
    private boolean closed;
    /**
     * audioPath and userAudioPath are separate strings, and neither is derived from the other.
     */
    private String audioPath;
    /**
     * bonusAmount, acceptMoney, firstMoney and rewardMoney are plain ints. No totals are computed
     * from them and their unit is not fixed here.
     */
    private int bonusAmount;
    private String firstResult;
    private int acceptMoney;
    /**
     * firstGiven is an int, not a boolean, so callers must compare its value rather than test it
     * as a flag.
     */
    private int firstGiven;
    private int firstMoney;
    private int rewardMoney;
    private String userAudioLength;
    private boolean rewardGiven;
    /**
     * selected, vip and closed are independent booleans that start as false. Setting one never
     * changes another.
     */
    private boolean selected;
    private boolean vip;
    /**
     * lawyerAudiotocontent and audiotocontent are separate strings, with no copying between them.
     */
    private String lawyerAudiotocontent;
    /**
     * reply and userContent hold separate text, and content is a third independent string field.
     */
    private String reply;
    private String userAudioPath;
    private String userContent;
    /**
     * replyTime is a raw long with no link to time kept here. Either one can be set alone.
     */
    private long replyTime;

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public Integer getLawyerReplyCount() {
        return lawyerReplyCount;
    }

    /**
     * Passing null stores null, and that null later comes back from the getter.
     */
    public void setLawyerReplyCount(Integer lawyerReplyCount) {
        this.lawyerReplyCount = lawyerReplyCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConsultHeat() {
        return consultHeat;
    }

    public void setConsultHeat(String consultHeat) {
        this.consultHeat = consultHeat;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAudiotocontent() {
        return audiotocontent;
    }

    public void setAudiotocontent(String audiotocontent) {
        this.audiotocontent = audiotocontent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLawType() {
        return lawType;
    }

    public void setLawType(String lawType) {
        this.lawType = lawType;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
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

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public boolean getAnonym() {
        return anonym;
    }

    public void setAnonym(boolean anonym) {
        this.anonym = anonym;
    }

    public boolean isAcceptGiven() {
        return acceptGiven;
    }

    public void setAcceptGiven(boolean acceptGiven) {
        this.acceptGiven = acceptGiven;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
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

    public int getAcceptMoney() {
        return acceptMoney;
    }

    public void setAcceptMoney(int acceptMoney) {
        this.acceptMoney = acceptMoney;
    }

    public int getFirstGiven() {
        return firstGiven;
    }

    public void setFirstGiven(int firstGiven) {
        this.firstGiven = firstGiven;
    }

    public int getFirstMoney() {
        return firstMoney;
    }

    public void setFirstMoney(int firstMoney) {
        this.firstMoney = firstMoney;
    }

    public int getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(int rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getUserAudioLength() {
        return userAudioLength;
    }

    public void setUserAudioLength(String userAudioLength) {
        this.userAudioLength = userAudioLength;
    }

    public boolean isRewardGiven() {
        return rewardGiven;
    }

    public void setRewardGiven(boolean rewardGiven) {
        this.rewardGiven = rewardGiven;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getLawyerAudiotocontent() {
        return lawyerAudiotocontent;
    }

    public void setLawyerAudiotocontent(String lawyerAudiotocontent) {
        this.lawyerAudiotocontent = lawyerAudiotocontent;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getUserAudioPath() {
        return userAudioPath;
    }

    public void setUserAudioPath(String userAudioPath) {
        this.userAudioPath = userAudioPath;
    }

    public String getUserContent() {
        return userContent;
    }

    public void setUserContent(String userContent) {
        this.userContent = userContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }
}
