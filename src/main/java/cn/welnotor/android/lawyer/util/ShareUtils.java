/*
 * Wraps ShareSDK's OnekeyShare to share directly to one platform or to show the platform picker.
 * The build helper fills the title, text, link and site fields, using the same url for every link
 * and the app name as the site. Each public method then adds an image and, for direct sharing, a
 * target platform before calling show.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.welnotor.android.lawyer.constants.UrlConstant;

/**
 * 一键分享（ShareSDK）
 */
public class ShareUtils {

    /**
     * 直接分享到指定平台；新浪微博不带图片
     */
    public static void share(String platform, String url, String title, String img, String text, Context context) {
        OnekeyShare oks = build(title, text, url, context);
        // For Sina Weibo the image URL is never set. Every other platform gets img whenever it is
        // non-empty.
        if (!TextUtils.isEmpty(img) && !SinaWeibo.NAME.equals(platform)) {
            oks.setImageUrl(img);
        }
        oks.setPlatform(platform);
        oks.show(context);
    }

    /**
     * 分享应用主页到指定平台（标题为应用名，配分享图）
     */
    public static void share(String platform, String url, Context context) {
        String title = context.getString(cn.welnotor.android.lawyer.R.string.app_name);
        // The app name serves as both title and text, and the image is the fixed share image from
        // UrlConstant.
        share(platform, url, title, UrlConstant.URL_SHARE_IMAGE, title, context);
    }

    /**
     * 把本地图片直接分享到指定平台
     */
    public static void shareImg(String platform, String imagePath, Context context) {
        // Only an image path and a platform are set here: no title, text or link.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImagePath(imagePath);
        oks.setPlatform(platform);
        oks.show(context);
    }

    /**
     * 弹出分享平台列表
     */
    public static void showShare(String title, String content, String url, String image, Context context) {
        OnekeyShare oks = build(title, content, url, context);
        if (!TextUtils.isEmpty(image)) {
            oks.setImageUrl(image);
        }
        // No platform is set, so show presents the list of platforms to choose from.
        oks.show(context);
    }

    private static OnekeyShare build(String title, String text, String url, Context context) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setUrl(url);
        oks.setSite(context.getString(cn.welnotor.android.lawyer.R.string.app_name));
        oks.setSiteUrl(url);
        return oks;
    }
}
