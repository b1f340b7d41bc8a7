// Stand-in for ShareSDK's cn.sharesdk.wechat.favorite.WechatFavorite (ShareSDK is not served): the platform name.
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
    public static final String NAME = "WechatFavorite";
}
