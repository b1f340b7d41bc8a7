/*
 * Lets page script open one image in the image browser. `openImage` logs the URL, wraps it in a
 * one-element list and starts `ImagePagerActivity`.
 */
package cn.welnotor.android.lawyer.iInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.welnotor.android.imgbrowser.ImagePagerActivity;
import cn.welnotor.android.lawyer.util.LDebug;

import java.util.ArrayList;

public class JavascriptInterface2 {

    private Context context;

    public JavascriptInterface2(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openImage(String img) {

        LDebug.o(this,"openImage---------------url = " + img);

        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(img);
        // Index 0 is the only valid position, since the list holds just this one image.
        ImagePagerActivity.invoke(0, imgs, context);
        return;
    }

}
