/*
 * Normalizes image addresses against the IMAGE_URL or IMAGE_URL_API base before passing them to
 * the RongIM image loader. appearNumber counts how often "http" occurs, and that count decides
 * whether an address is kept, trimmed or prefixed.
 */
package cn.welnotor.android.oneservice.im.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.oneservice.im.IMManager;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoaderXi {

    /**
     * More than one "http" means an absolute URL was prefixed again, so only the part from the
     * last IMAGE_URL is kept; without IMAGE_URL (e.g. "http" again in the path or query) the URL is
     * used unchanged. No "http" means a relative path, so IMAGE_URL goes in front, e.g.
     * "a/b.png" becomes IMAGE_URL + "a/b.png".
     */
    public static void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        try {
            if (appearNumber(uri, "http") > 1 && uri.contains(UrlConstant.IMAGE_URL)) {
                uri = uri.substring(uri.lastIndexOf(UrlConstant.IMAGE_URL));
            } else if (appearNumber(uri, "http") == 0) {
                uri = UrlConstant.IMAGE_URL + uri;
            }
            // A local file address that picked up the IMAGE_URL prefix above has every copy of
            // that prefix removed; replaceAll reads IMAGE_URL as a regular expression.
            if (uri.contains("file:///data")){
                uri=uri.replaceAll(UrlConstant.IMAGE_URL+"","");
            }
            String uris = uri;
            if (uris.contains("file://")){
                uris = uris.replaceAll(UrlConstant.IMAGE_URL+"","");
            }
            // Loads with IMManager.getOptions(); a failure is logged with the address and reason,
            // and the other callbacks do nothing.
            ImageLoader.getInstance().displayImage(uris, view, IMManager.getOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Log.e("IMAGE", s+failReason.toString());
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } catch (Exception e) {
            // Any exception during normalizing or loading is printed, and the view is left as it
            // was.
            e.printStackTrace();
        }
    }

    public static void displayImage2(String uri, ImageView view, DisplayImageOptions options) {
        if (appearNumber(uri, "http") > 1 && uri.contains(UrlConstant.IMAGE_URL_API)) {
            uri = uri.substring(uri.lastIndexOf(UrlConstant.IMAGE_URL_API));
        } else if (appearNumber(uri, "http") == 0) {
            uri = UrlConstant.IMAGE_URL_API + uri;
        }
        String uris = uri;
        if (uris.contains("file:///data")) {
            uris = uris.replaceAll(UrlConstant.IMAGE_URL_API, "");
        }
        ImageLoader.getInstance().displayImage(uris, view, IMManager.getOptions());
    }

    public static int appearNumber(String srcText, String findText) {
        int count = 0;
        try {
            if (TextUtils.isEmpty(srcText)) {
                return 0;
            }
            Pattern p = Pattern.compile(findText);
            Matcher m = p.matcher(srcText);
            while (m.find()) {
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
