// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK is not served). It keeps
// what the caller sets and hands it to the platform, which can't share here; the user is told the
// share failed.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private boolean silent;
    private boolean disableSSO;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    /**
     * ShareSDK's OnekeyShare opens its share panel or shares to the set platform; this always
     * toasts a failure, and silent and disableSSO are never read.
     */
    public void show(Context context) {
        if (platform != null) {
            ShareSDK.getPlatform(platform).share(params);
        }
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }
}
