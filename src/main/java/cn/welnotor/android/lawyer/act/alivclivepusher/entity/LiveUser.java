/*
 * Serializable model of a user in a live room: nickname, mobile, avatar, numeric id, and friend,
 * lawyer and muted flags. Instances come either from the setters or from create, which turns a
 * string id and a picture Uri into fields. getHeadPortrait turns the stored avatar into a full
 * URL, and equals identifies users by id.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.entity;

import android.net.Uri;

import cn.welnotor.android.lawyer.constants.UrlConstant;

import java.io.Serializable;

/**
 * 直播用户类
 */
public class LiveUser implements Serializable {
    private String nickName;//昵称
    private String mobile;//手机号
    private String headPortrait;//头像
    private long id;//用户ID
    private boolean isFriend;
    private boolean isLawyer;
    private boolean isBlock;//是否被禁言

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPortrait() {
        if (headPortrait != null && (headPortrait.startsWith("http://") || headPortrait.startsWith("https://"))) {
            return headPortrait;
        }

        return UrlConstant.IMAGE_URL + headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isLawyer() {
        return isLawyer;
    }

    public void setLawyer(boolean lawyer) {
        isLawyer = lawyer;
    }

    /**
     * A non-null id that Long.valueOf cannot parse (for example "abc") is swallowed, and the id
     * keeps its default of 0. Only the Uri's path part is stored, without the scheme, so
     * getHeadPortrait always adds the IMAGE_URL prefix to it.
     */
    public static LiveUser create(String id, String name, Uri headPicture){
        LiveUser user = new LiveUser();
        if (id != null)
            try {
                user.setId(Long.valueOf(id));
            }catch (Exception e){

            }
        user.setNickName(name);
        if(headPicture!=null) {
            user.setHeadPortrait(headPicture.getPath());
        }
        return user;
    }

    @Override
    public boolean equals(Object obj) {
        // Users whose ids match are equal. Otherwise the check falls back to Object identity, so
        // two separate users that both keep the default id 0 also compare equal.
        if(obj instanceof LiveUser && ((LiveUser)obj).id==id){
            return true;
        }else {
            return super.equals(obj);
        }
    }
}
