/*
 * Carries a user's profile as private fields with getters only. Because it is Serializable and
 * every field is a primitive or a String, the whole object can be put into an Intent or Bundle.
 */
package cn.welnotor.android.oneservice.im.model;

import java.io.Serializable;

/**
 * 用户（客户）资料，列表项与详情页之间以 Serializable 传递
 */
public class UserInfo implements Serializable {
    private long id;
    private String name;
    private String nickName;
    private String headPortrait;
    /**
     * male and org are independent flags, and each reads false when not set.
     */
    private boolean male;
    private boolean org;
    private String birthday;
    private String info;
    private String email;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public boolean isMale() {
        return male;
    }

    public boolean isOrg() {
        return org;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getInfo() {
        return info;
    }

    public String getEmail() {
        return email;
    }
}
