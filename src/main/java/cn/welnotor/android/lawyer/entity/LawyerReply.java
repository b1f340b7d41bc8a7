/*
 * Holds one reply record together with its author's display data, reward and acceptance state,
 * counters and attached media, as a plain bean of getters and setters. Fields are declared between
 * the accessors rather than grouped at the top. Several fields are boxed types with non-null
 * starting values, and only getCancleRed turns a null back into a default; the other boxed getters
 * return null if a caller stored it. ReplyContent and UserProbablyVo are used without an import,
 * so they belong to this same package. The media entries come from a nested type of
 * DynamicDetailEntity.
 */
package cn.welnotor.android.lawyer.entity;

import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class LawyerReply {
    private long id;
    private String content;
    /**
     * Primitive long, so an unset time reads as 0 rather than null; the explicit initializer
     * matches the default.
     */
    private long time = 0;// 律师回复时间
    private int consultType;
    private String fmImgUrl;
    private String audiotocontent;
    private String videoUrl;
    private String mark;

    /**
     * Returns the boxed value as stored, so after setAnonym(null) a caller that unboxes it into a
     * boolean gets a NullPointerException.
     */
    public Boolean getAnonym() {
        return anonym;
    }

    public void setAnonym(Boolean anonym) {
        this.anonym = anonym;
    }

    /**
     * Starts as true, so getAnonym returns true for a reply whose value is never set.
     */
    private Boolean anonym = true;
    private String isAward;
    private List<String> img;
    /**
     * Boxed with a starting value of 0; setCancleRed can still store null, which getCancleRed maps
     * back to 0.
     */
    private Integer cancleRed = 0;
    /**
     * No access modifier, so classes in this package can read and write the list directly without
     * the accessors; it starts as null.
     */
    List<DynamicDetailEntity.MediaList> mediaList;

    public List<DynamicDetailEntity.MediaList> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<DynamicDetailEntity.MediaList> mediaList) {
        this.mediaList = mediaList;
    }

    public String getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(String audioLength) {
        this.audioLength = audioLength;
    }

    /**
     * Explicit null is the same as the field default; audioLength is a String, so no numeric
     * length is parsed here.
     */
    private String audioLength = null;

    public String getFirstResult() {
        return firstResult;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    private String firstResult;
    private String audioPath = null;

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    /**
     * The given flags are mixed types: acceptGiven and rewardGiven are booleans, but firstGiven
     * below is an int, so it is tested as a number rather than as true or false.
     */
    private boolean acceptGiven;
    private int acceptMoney;
    private boolean rewardGiven;
    private int rewardMoney;
    private int firstGiven;
    private int firstMoney;
    private int lawyerReplyCount;
    private long replyPeopleId;
    private int source;
    private int praise;
    private int userReplyCount;
    private String ipDisable;
    private String ipProvince;
    private String profileImage;
    private String userName;
    private String isAccept;
    private String isFirst;
    private String identity;
    private String consultHeat;
    /**
     * Starts as an empty ArrayList so getList returns a list ready for adding even if no list was
     * set; setList can replace it, including with null.
     */
    private List<ReplyContent> list = new ArrayList<>();
    private String deleteUser;
    /**
     * Holds a UserProbablyVo rather than a lawyer-specific type, and is null until
     * setLawyerCardViewVo runs.
     */
    private UserProbablyVo lawyerCardViewVo;
    /**
     * Boxed Long starting at 0L; setLastTime(null) is accepted and getLastTime then returns null.
     */
    private Long lastTime = 0L;//免费追问最后一条消息
    private String isPraise;//点赞状态

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public String getDeleteUser() {
        return deleteUser;
    }

    public void setDeleteUser(String deleteUser) {
        this.deleteUser = deleteUser;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getReplyPeopleId() {
        return replyPeopleId;
    }

    public void setReplyPeopleId(long replyPeopleId) {
        this.replyPeopleId = replyPeopleId;
    }

    public int getLawyerReplyCount() {
        return lawyerReplyCount;
    }

    public void setLawyerReplyCount(int lawyerReplyCount) {
        this.lawyerReplyCount = lawyerReplyCount;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getUserReplyCount() {
        return userReplyCount;
    }

    public void setUserReplyCount(int userReplyCount) {
        this.userReplyCount = userReplyCount;
    }

    public String getIpDisable() {
        return ipDisable;
    }

    public void setIpDisable(String ipDisable) {
        this.ipDisable = ipDisable;
    }

    public String getIsAward() {
        return isAward;
    }

    public void setIsAward(String isAward) {
        this.isAward = isAward;
    }

    public String getIpProvince() {
        return ipProvince;
    }

    public void setIpProvince(String ipProvince) {
        this.ipProvince = ipProvince;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getConsultHeat() {
        return consultHeat;
    }

    public void setConsultHeat(String consultHeat) {
        this.consultHeat = consultHeat;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it are seen by this reply.
     */
    public List<ReplyContent> getList() {
        return list;
    }

    public void setList(List<ReplyContent> list) {
        this.list = list;
    }

    public UserProbablyVo getLawyerCardViewVo() {
        return lawyerCardViewVo;
    }

    public void setLawyerCardViewVo(UserProbablyVo lawyerCardViewVo) {
        this.lawyerCardViewVo = lawyerCardViewVo;
    }

    /**
     * Substitutes 0 for null so callers can compare or unbox the count without a null check; a
     * stored value such as 2 comes back unchanged.
     */
    public Integer getCancleRed() {
        if (cancleRed == null) {
            return 0;
        } else {
            return cancleRed;
        }
    }

    /**
     * Stores null as given; the substitution to 0 happens only on read.
     */
    public void setCancleRed(Integer cancleRed) {
        this.cancleRed = cancleRed;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getAudiotocontent() {
        return audiotocontent;
    }

    public void setAudiotocontent(String audiotocontent) {
        this.audiotocontent = audiotocontent;
    }

    public String getFmImgUrl() {
        return fmImgUrl;
    }

    public void setFmImgUrl(String fmImgUrl) {
        this.fmImgUrl = fmImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * img has no initializer, so this returns null until setImg is called.
     */
    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }
}
