/*
 * Turns an image address into a full URL against a base constant, then hands it to the Rong image
 * loader singleton with the app-wide options from App.getOptions(). displayImage and displayImage2
 * run the same steps, against UrlConstant.IMAGE_URL and UrlConstant.IMAGE_URL_API respectively,
 * and only displayImage logs failures. Both rely on appearNumber to count how often "http" occurs
 * in the address.
 */
package cn.welnotor.android.oneservice.im.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.oneservice.im.App;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.assist.FailReason;
import io.rong.imageloader.core.listener.ImageLoadingListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageLoader {
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {

        // More than one "http" means the base was put in front of a URL that was already absolute,
        // so only the part from the last base onward is kept. With exactly one "http", or more
        // without the base (e.g. "http" again in the path or query), the value is used unchanged.
        if (appearNumber(uri, "http") > 1 && uri.contains(UrlConstant.IMAGE_URL)) {
            uri = uri.substring(uri.lastIndexOf(UrlConstant.IMAGE_URL));
        } else if (appearNumber(uri, "http") == 0) {
            uri = UrlConstant.IMAGE_URL + uri;
        }

        String image_str = "";
        if (uri.contains("file:///data")) {
            image_str = uri.replaceAll(UrlConstant.IMAGE_URL, "");
        } else {
            image_str = uri;
        }

        io.rong.imageloader.core.ImageLoader.getInstance().displayImage(image_str, imageView, App.getOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Only failures are reported, under the tag "IMAGE", as the URI followed directly
                // by the failure reason.
                Log.e("IMAGE", imageUri + failReason.toString());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public static void displayImage2(String image, ImageView view_icon, DisplayImageOptions options) {

        String image_str = "";
        if (appearNumber(image, "http") > 1 && image.contains(UrlConstant.IMAGE_URL_API)) {
            image = image.substring(image.lastIndexOf(UrlConstant.IMAGE_URL_API));
        } else if (appearNumber(image, "http") == 0) {
            image = UrlConstant.IMAGE_URL_API + image;
        }

        if (image.contains("file:///data")) {
            image_str = image.replaceAll(UrlConstant.IMAGE_URL_API, "");
        } else {
            image_str = image;
        }

        io.rong.imageloader.core.ImageLoader.getInstance().displayImage(image_str, view_icon, App.getOptions());

    }

    public static int appearNumber(String srcText, String findText) {
        int count = 0;
        Pattern p = Pattern.compile(findText);
        Matcher m = p.matcher(srcText);
        while (m.find()) {
            count++;
        }
        return count;
    }
}
