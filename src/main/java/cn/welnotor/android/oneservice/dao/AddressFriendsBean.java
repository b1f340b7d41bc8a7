/*
 * Holds a decoded response whose payload is a list of user records (d) plus a single boolean flag
 * (s). Each DBean record keeps most of its values twice: once as a typed field and once as a
 * String field with the same name plus a trailing underscore, and a record may also carry a list
 * of ConditionBean entries that each hold one prefix string. The classes only store and return
 * values: there is no validation, copying or derived state, so whatever fills them decides what
 * they contain.
 */
package cn.welnotor.android.oneservice.dao;

import java.util.List;

/**
 * Only the default constructor exists, so a fresh instance has d set to null and s set to false
 * until the setters or a deserializer fill them.
 */
public class AddressFriendsBean {
    /**
     * Can be null, for example when nothing has set it, so callers that iterate it need a null
     * check.
     */
    private List<DBean> d;
    private boolean s;

    /**
     * The getter is named isS because s is a boolean, following the isX pattern used for boolean
     * accessors throughout this class.
     */
    public boolean isS() {
        return s;
    }

    public void setS(boolean s) {
        this.s = s;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are visible to every
     * holder of this bean.
     */
    public List<DBean> getD() {
        return d;
    }

    /**
     * Stores the given reference without copying, and accepts null.
     */
    public void setD(List<DBean> d) {
        this.d = d;
    }

    /**
     * Keeps one user record; numeric fields start at 0, booleans at false, and strings and the
     * condition list at null until they are set.
     */
    public static class DBean {
        /**
         * The typed value and its underscore twin areaId_ are separate fields with separate
         * setters, so setting one never updates the other and they can disagree.
         */
        private int areaId;
        private String areaId_;
        private String bindEmail;
        private String bindEmail_;
        /**
         * A long rather than an int, so an 11-digit number such as 13800000000, which is larger
         * than Integer.MAX_VALUE (2147483647), still fits; the text form lives in bindMobile_.
         */
        private long bindMobile;
        private String bindMobile_;
        private String birthday;
        private String birthday_;
        private int enAreaId;
        private String enAreaId_;
        private String headPortrait;
        /**
         * Also a long, unlike increaseId, which is an int; id_ holds a separate string form that
         * is not kept in step with it.
         */
        private long id;
        private String id_;
        private int increaseId;
        private String increaseId_;
        private boolean isBindEmail;
        private String isBindEmail_;
        private boolean isBindMobile;
        private String isBindMobile_;
        /**
         * Like the other boolean fields named isX, its accessors are isIsChosen and setIsChosen,
         * because the getter adds "is" to the field name.
         */
        private boolean isChosen;
        private String isChosen_;
        private boolean isEnService;
        private String isEnService_;
        private boolean isFreeze;
        private String isFreeze_;
        /**
         * Among the fields with no underscore twin are isFriend, isLawyer, isRecommend,
         * headPortrait, onLine and onLineType, so these exist only in their typed form.
         */
        private boolean isFriend;
        private boolean isLawyer;
        private boolean isOrg;
        private String isOrg_;
        private boolean isRecommend;
        private boolean isService;
        private String isService_;
        private boolean isSeted;
        private String isSeted_;
        private boolean male;
        private String male_;
        private String nickName;
        private String nickName_;
        private String onLine;
        /**
         * An int code kept apart from the String field onLine; no code in this class links the
         * two.
         */
        private int onLineType;
        private String password;
        private String password_;
        private int praise;
        private String praise_;
        private String uuid;
        private String uuid_;
        /**
         * Null until set, like the outer list d.
         */
        private List<ConditionBean> condition;

        /**
         * The double "Is" in the name comes from the field isFreeze; a property lookup based on
         * method names sees a property called isFreeze.
         */
        public boolean isIsFreeze() {
            return isFreeze;
        }

        public void setIsFreeze(boolean isFreeze) {
            this.isFreeze = isFreeze;
        }

        /**
         * Returns the string twin as it was stored; it is never derived from the boolean isFreeze.
         */
        public String getIsFreeze_() {
            return isFreeze_;
        }

        public void setIsFreeze_(String isFreeze_) {
            this.isFreeze_ = isFreeze_;
        }

        public boolean isIsChosen() {
            return isChosen;
        }

        public void setIsChosen(boolean isChosen) {
            this.isChosen = isChosen;
        }

        public String getIsChosen_() {
            return isChosen_;
        }

        public void setIsChosen_(String isChosen_) {
            this.isChosen_ = isChosen_;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getBirthday_() {
            return birthday_;
        }

        public void setBirthday_(String birthday_) {
            this.birthday_ = birthday_;
        }

        public boolean isIsOrg() {
            return isOrg;
        }

        public void setIsOrg(boolean isOrg) {
            this.isOrg = isOrg;
        }

        public String getIsOrg_() {
            return isOrg_;
        }

        public void setIsOrg_(String isOrg_) {
            this.isOrg_ = isOrg_;
        }

        public boolean isIsSeted() {
            return isSeted;
        }

        public void setIsSeted(boolean isSeted) {
            this.isSeted = isSeted;
        }

        public String getIsSeted_() {
            return isSeted_;
        }

        public void setIsSeted_(String isSeted_) {
            this.isSeted_ = isSeted_;
        }

        /**
         * Returns 0 when the field was never set, which cannot be told apart from an explicit
         * zero.
         */
        public long getBindMobile() {
            return bindMobile;
        }

        public void setBindMobile(long bindMobile) {
            this.bindMobile = bindMobile;
        }

        public String getBindMobile_() {
            return bindMobile_;
        }

        public void setBindMobile_(String bindMobile_) {
            this.bindMobile_ = bindMobile_;
        }

        public String getBindEmail_() {
            return bindEmail_;
        }

        public void setBindEmail_(String bindEmail_) {
            this.bindEmail_ = bindEmail_;
        }

        public boolean isIsBindEmail() {
            return isBindEmail;
        }

        public void setIsBindEmail(boolean isBindEmail) {
            this.isBindEmail = isBindEmail;
        }

        public String getIsBindEmail_() {
            return isBindEmail_;
        }

        public void setIsBindEmail_(String isBindEmail_) {
            this.isBindEmail_ = isBindEmail_;
        }

        public boolean isIsEnService() {
            return isEnService;
        }

        public void setIsEnService(boolean isEnService) {
            this.isEnService = isEnService;
        }

        public String getIsEnService_() {
            return isEnService_;
        }

        public void setIsEnService_(String isEnService_) {
            this.isEnService_ = isEnService_;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaId_() {
            return areaId_;
        }

        public void setAreaId_(String areaId_) {
            this.areaId_ = areaId_;
        }

        public boolean isIsBindMobile() {
            return isBindMobile;
        }

        public void setIsBindMobile(boolean isBindMobile) {
            this.isBindMobile = isBindMobile;
        }

        public String getIsBindMobile_() {
            return isBindMobile_;
        }

        public void setIsBindMobile_(String isBindMobile_) {
            this.isBindMobile_ = isBindMobile_;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getUuid_() {
            return uuid_;
        }

        public void setUuid_(String uuid_) {
            this.uuid_ = uuid_;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public String getPraise_() {
            return praise_;
        }

        public void setPraise_(String praise_) {
            this.praise_ = praise_;
        }

        public boolean isIsService() {
            return isService;
        }

        public void setIsService(boolean isService) {
            this.isService = isService;
        }

        public String getIsService_() {
            return isService_;
        }

        public void setIsService_(String isService_) {
            this.isService_ = isService_;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPassword_() {
            return password_;
        }

        public void setPassword_(String password_) {
            this.password_ = password_;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName_() {
            return nickName_;
        }

        public void setNickName_(String nickName_) {
            this.nickName_ = nickName_;
        }

        /**
         * Like every numeric getter here, it returns the primitive default of 0 for an unset value
         * rather than null.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getId_() {
            return id_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        /**
         * The field male has no "is" prefix, so its getter is isMale and not isIsMale as for the
         * prefixed boolean fields.
         */
        public boolean isMale() {
            return male;
        }

        public void setMale(boolean male) {
            this.male = male;
        }

        public String getMale_() {
            return male_;
        }

        public void setMale_(String male_) {
            this.male_ = male_;
        }

        public int getIncreaseId() {
            return increaseId;
        }

        public void setIncreaseId(int increaseId) {
            this.increaseId = increaseId;
        }

        public String getIncreaseId_() {
            return increaseId_;
        }

        public void setIncreaseId_(String increaseId_) {
            this.increaseId_ = increaseId_;
        }

        public int getEnAreaId() {
            return enAreaId;
        }

        public void setEnAreaId(int enAreaId) {
            this.enAreaId = enAreaId;
        }

        public String getEnAreaId_() {
            return enAreaId_;
        }

        public void setEnAreaId_(String enAreaId_) {
            this.enAreaId_ = enAreaId_;
        }

        public boolean isIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getOnLineType() {
            return onLineType;
        }

        public void setOnLineType(int onLineType) {
            this.onLineType = onLineType;
        }

        public String getOnLine() {
            return onLine;
        }

        public void setOnLine(String onLine) {
            this.onLine = onLine;
        }

        public boolean isIsFriend() {
            return isFriend;
        }

        public void setIsFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        public boolean isIsLawyer() {
            return isLawyer;
        }

        public void setIsLawyer(boolean isLawyer) {
            this.isLawyer = isLawyer;
        }

        public String getBindEmail() {
            return bindEmail;
        }

        public void setBindEmail(String bindEmail) {
            this.bindEmail = bindEmail;
        }

        /**
         * Returns the stored list reference, or null if none was set.
         */
        public List<ConditionBean> getCondition() {
            return condition;
        }

        /**
         * Stores the reference directly; later changes to the caller's list show through this
         * bean.
         */
        public void setCondition(List<ConditionBean> condition) {
            this.condition = condition;
        }

        /**
         * A nested value holder with a single string field and no other state.
         */
        public static class ConditionBean {

            private String prefix;

            public String getPrefix() {
                return prefix;
            }

            public void setPrefix(String prefix) {
                this.prefix = prefix;
            }
        }
    }

}
