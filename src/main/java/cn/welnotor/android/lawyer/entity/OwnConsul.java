/*
 * Mutable record of one consultation: text, audio, timing, counts, flags and reward amounts, each
 * reached through a plain getter and setter with no checks or cross-field logic. Primitive fields
 * start at zero or false and most Strings at null. The wrapper counts and lastTime start at 0 and
 * anonym starts at true, so a fresh object reads as anonymous with no replies. The Boolean,
 * Integer and Long setters accept null.
 */
package cn.welnotor.android.lawyer.entity;

public class OwnConsul {

    /**
     * The accessors for isSet, isVip and isClosed drop the leading "is", so bean-style tools see
     * properties named set, vip and closed.
     */
    private boolean isSet;
    /**
     * closeTime is zero until set and is never compared with time or lastTime here.
     */
    private long closeTime;
    private int bonusAmount;
    private boolean isVip;
    /**
     * Both ints start at 0, and nothing keeps lawyerCount at or below lawyerSUMCount.
     */
    private int lawyerCount, lawyerSUMCount;
    /**
     * audiotocontent is held apart from content; neither field is derived from the other.
     */
    private String audiotocontent;

    public boolean isSet() {
        return isSet;
    }

    public void setSet(boolean set) {
        isSet = set;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public int getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(int bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    /**
     * 唯一标识
     */
    private long id = 0;

    /**
     * 标题
     */
    private String title = null;

    /**
     * 内容
     */
    private String content = null;

    /**
     * 时间
     */
    private long time = 0;

    /**
     * 法律类型
     */
    private String lawType = null;

    /**
     * 头像
     */
    private String profileImage = null;

    /**
     * 律师回答数
     */
    private Integer lawyerReplyCount = 0;

    /**
     * 是否受理
     */
    private String isAccept = null;

    /**
     * 是否初回
     */
    private String isFirst = null;

    /**
     * 是否悬赏
     */
    private String isAward = null;

    /**
     * 未读数目
     */
    private int unreadNo = 0;

    /**
     * 用户姓名
     */
    private String userName = null;

    /**
     * 咨询热度
     */
    private String consultHeat = null;

    /**
     * 用户回答数
     */
    private Integer userReplyCount = 0;

    /**
     * 是否匿名，true匿名，false实名
     */
    private Boolean anonym = true;

    /**
     * 初回结果
     */
    private String firstResult = null;

    /**
     * 最后时间
     */
    private Long lastTime = 0l;

    /**
     * setClosed leaves closeTime untouched and setCloseTime leaves isClosed untouched, so callers
     * keep the two in step.
     */
    private boolean isClosed;

    private int consultType;

    /**
     * firstGiven is an int while acceptGiven and rewardGiven are booleans, so the first is read as
     * a number and the other two through isAcceptGiven and isRewardGiven.
     */
    private int firstGiven;
    /**
     * Setting any money amount leaves its matching given field unchanged.
     */
    private int firstMoney;
    private boolean acceptGiven;
    private int acceptMoney;
    private boolean rewardGiven;
    private int rewardMoney;

    /**
     * selected starts false, and only its own setter changes it.
     */
    private boolean selected;
    /**
     * audioLength is kept as text rather than a number and is null until set.
     */
    private String audioLength = null;
    private String audioPath = null;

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

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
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

    public boolean isAcceptGiven() {
        return acceptGiven;
    }

    public void setAcceptGiven(boolean acceptGiven) {
        this.acceptGiven = acceptGiven;
    }

    public int getAcceptMoney() {
        return acceptMoney;
    }

    public void setAcceptMoney(int acceptMoney) {
        this.acceptMoney = acceptMoney;
    }

    public boolean isRewardGiven() {
        return rewardGiven;
    }

    public void setRewardGiven(boolean rewardGiven) {
        this.rewardGiven = rewardGiven;
    }

    public int getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(int rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLawType() {
        return lawType;
    }

    public void setLawType(String lawType) {
        this.lawType = lawType;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * Returns an Integer that defaults to 0, but if null was stored, unboxing it to int throws
     * NullPointerException.
     */
    public Integer getLawyerReplyCount() {
        return lawyerReplyCount;
    }

    public void setLawyerReplyCount(Integer lawyerReplyCount) {
        this.lawyerReplyCount = lawyerReplyCount;
    }

    /**
     * isAccept, isFirst and isAward are Strings, so callers compare their text.
     */
    public String getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getIsAward() {
        return isAward;
    }

    public void setIsAward(String isAward) {
        this.isAward = isAward;
    }

    /**
     * setUnreadNo stores any int, including a negative one, and nothing here increments or resets
     * the count.
     */
    public int getUnreadNo() {
        return unreadNo;
    }

    public void setUnreadNo(int unreadNo) {
        this.unreadNo = unreadNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getConsultHeat() {
        return consultHeat;
    }

    public void setConsultHeat(String consultHeat) {
        this.consultHeat = consultHeat;
    }

    public Integer getUserReplyCount() {
        return userReplyCount;
    }

    public void setUserReplyCount(Integer userReplyCount) {
        this.userReplyCount = userReplyCount;
    }

    /**
     * Starts as true, but after setAnonym(null), using the result in a condition throws
     * NullPointerException on unboxing.
     */
    public Boolean getAnonym() {
        return anonym;
    }

    public void setAnonym(Boolean anonym) {
        this.anonym = anonym;
    }

    public String getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    /**
     * Unlike the primitive time and closeTime, this boxed value can hold null.
     */
    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getAudiotocontent() {
        return audiotocontent;
    }

    public void setAudiotocontent(String audiotocontent) {
        this.audiotocontent = audiotocontent;
    }

    public int getLawyerCount() {
        return lawyerCount;
    }

    public void setLawyerCount(int lawyerCount) {
        this.lawyerCount = lawyerCount;
    }

    public int getLawyerSUMCount() {
        return lawyerSUMCount;
    }

    public void setLawyerSUMCount(int lawyerSUMCount) {
        this.lawyerSUMCount = lawyerSUMCount;
    }
}
