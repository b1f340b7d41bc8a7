/*
 * Methods made callable from page script in a `WebView`. They open login, lawyer detail and
 * feedback screens, show a share dialog, close the host page, and report the login token and a
 * fixed role. `toLogin` and `finish` cast the context, so the object must be built with a
 * `WebViewActivity` or those calls throw `ClassCastException`.
 */
package cn.welnotor.android.lawyer.iInterface;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.welnotor.android.lawyer.act.FeedbackActivity2;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.ShareUtils;

public class JavaScriptinterface {


    private Context mContext;

    public JavaScriptinterface(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void toLogin() {

        // Request code 10 comes back to the hosting `WebViewActivity`'s result handling once login
        // ends.
        Intent intent = new Intent(mContext, LoginActivity.class);
        ((WebViewActivity) mContext).startActivityForResult(intent, 10);

    }

    @JavascriptInterface
    public String getUserId() {
        // Returns the logged-in user's token, or null to the script when nobody is logged in.
        if (LoginManager.getInstance().isLogin()) {
            return LoginManager.getInstance().getUserEntity().getToken();
        }
        return null;

    }


    @JavascriptInterface
    public void goLawDetail(String id) {
        Intent intent = new Intent(mContext, LawyerDetailActivity3.class);
        // The id must be a decimal long, such as "42"; any other text makes `parseLong` throw
        // `NumberFormatException`.
        intent.putExtra("id", Long.parseLong(id));
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void finish() {
        ((WebViewActivity)mContext).finish();
    }

    @JavascriptInterface
    public void toFeedBack() {
        Intent intent = new Intent(mContext, FeedbackActivity2.class);
        mContext.startActivity(intent);
    }
    @JavascriptInterface
    public void showShare(String title,String content,String url,String image) {
        ShareUtils.showShare(title,content,url, image, mContext );
    }
    @JavascriptInterface
    public String getRole() {
        // The same constant on every call, so pages can tell they are running in the lawyer app.
        return "lawyer";
    }
}
