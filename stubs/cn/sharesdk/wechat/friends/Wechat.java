// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (ShareSDK is not served): the platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
