/*
 * Shows a web page with the current user's token and user id set as cookies, and turns certain
 * link URLs into native actions: opening the promotion fill-in screen, closing the page, or
 * sharing an invite link to one of four social platforms. onCreate reads the url, title and qrcode
 * extras, writes the cookies, and then loadWebView configures the WebView and loads the url. The
 * qrcode extra is appended to the share link prefix. onDestroy clears every WebView cookie when
 * the screen goes away, and a title from the intent overrides the page's own title.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.xpromotion.PromotionPlatformFillInAct;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;

public class WebViewAct2 extends BaseActivity {

    /**
     * This is the url argument that setCookie is keyed by; each cookie also carries an explicit
     * Domain attribute, so it covers subdomains as well.
     */
    private String DOMAIN = ".lawportal.example";

    /**
     * This is the base of the invite link; qrcode is appended at click time, so a null qrcode
     * becomes the text "null" in the link.
     */
    private String shareUrlPrefix = UrlConstant.BASE_DOMAIN_NAME_M + "/getUser/getUserLogin.html?code=";

    private String shareTitle = "找律师，就上法务通！现在注册，免费获得黄金VIP会员！";
    private String sharePreview = "法务通，全球24小时律师在线服务平台。现在注册，限时免费获得黄金VIP会员，价值888元福利等您来拿！";
    private String shareImg = UrlConstant.URL_SHARE_IMAGE;
    /**
     * Overwritten in onCreate by the qrcode extra, which can leave it null.
     */
    private String qrcode = "";

    private ImageView backImg;
    private String titleStr;
    private TextView webTitle;
    private WebView webView;
    private String url;
    private boolean mIsRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.setupStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        qrcode = getIntent().getStringExtra("qrcode");
        backImg = (ImageView) findViewById(R.id.common_top_bar_img_back_new);
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webTitle = (TextView) findViewById(R.id.common_top_bar_title_new);
        webView = (WebView) findViewById(R.id.activity_web_webview);
        url = getIntent().getStringExtra("url");
        titleStr = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(titleStr)) {
            webTitle.setText("");
        } else {
            webTitle.setText(titleStr);
        }
        // The cookies are written before loadWebView, so the first request for url already carries
        // them.
        setUserTokenCookies();
        loadWebView();
    }

    /**
     * Reads the token and id from LoginManager's user entity, so a user entity must exist before
     * this screen opens.
     */
    private void setUserTokenCookies() {
        ArrayList<String> cookies = new ArrayList<>();
        cookies.add("token=" + LoginManager.getInstance().getUserEntity().getToken());
        cookies.add("userId=" + LoginManager.getInstance().getUserEntity().getId());
        syncCookie(DOMAIN, cookies);
    }

    /**
     * Each entry is a name=value pair. setCookie is keyed by the url argument, and the appended
     * Domain and Path=/ attributes make each cookie apply to that domain, its subdomains and every
     * path. createInstance must come before CookieSyncManager.getInstance on older platforms,
     * while Lollipop and later persist the cookies with flush instead. Any exception is printed
     * and swallowed, so the page still loads without cookies.
     */
    private void syncCookie(String url, ArrayList<String> cookies) {
        try {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (cookies != null && cookies.size() > 0) {
                for (String cookie : cookies) {
                    cookieManager.setCookie(url, cookie + "; Domain=.lawportal.example; Path=/");
                }
            }
            cookieManager.getCookie(url);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every cookie in the app's WebView cookie store, not just the two set here, and then
     * syncs the removal.
     */
    public void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    private void loadWebView() {
        WebSettings ws = webView.getSettings();
        ws.setSupportZoom(true);
        ws.setLoadWithOverviewMode(true);//自适应手机屏幕
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(true);
        webView.setInitialScale(25);//初始缩放为25%
        //KitKat及以上使用硬件加速，否则使用软件渲染
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        ws.setUseWideViewPort(true);//将图片调整到适合webView的大小
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//智能排布网页
        ws.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//该模式下webview仅允许网页请求http图片等被动资源，不加载http脚本
        }

        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放操作
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Low density gives CLOSE, medium gives MEDIUM, and any other density, such as 320 dpi,
        // gives FAR.
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            default:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        ws.setDefaultZoom(zoomDensity);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);
                mIsRedirect = false;
                super.onPageStarted(view, url, favicon);
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                mIsRedirect = true;
                Uri uri = Uri.parse(url);
                // The link is rebuilt on each call from the prefix and qrcode; a qrcode of "abc"
                // gives the prefix followed by abc.
                String shareUrl = shareUrlPrefix + qrcode;
                LDebug.o(WebViewAct2.this, "shouldOverrideUrlLoading " + " URL = " + url + " shareUrl = " + shareUrl);
                // URLs are matched by substring in this order, so the first marker found in the
                // URL decides the action; each handled case returns true, so the WebView does not
                // load that URL itself.
                if (url.contains("getUser/sms.html")) {
                    //打开推广信息填写界面
                    PromotionPlatformFillInAct.invoke(WebViewAct2.this, 3, 2L, qrcode);
                    return true;
                } else if (url.contains("extension/index.html")) {
                    // Closes this screen instead of navigating, which also leads to onDestroy and
                    // its cookie removal.
                    finish();
                    return true;
                } else if (url.contains("haolvshi/wx.htm")) {
                    // All four share branches send the same link, title, image and preview text
                    // and differ only in the platform name.
                    ShareUtils.share(Wechat.NAME, shareUrl, shareTitle, shareImg, sharePreview, WebViewAct2.this);
                    return true;
                } else if (url.contains("haolvshi/qq.htm")) {
                    ShareUtils.share(QQ.NAME, shareUrl, shareTitle, shareImg, sharePreview, WebViewAct2.this);
                    return true;
                } else if (url.contains("haolvshi/kj.htm")) {
                    ShareUtils.share(QZone.NAME, shareUrl, shareTitle, shareImg, sharePreview, WebViewAct2.this);
                    return true;
                } else if (url.contains("haolvshi/wb.htm")) {
                    ShareUtils.share(SinaWeibo.NAME, shareUrl, shareTitle, shareImg, sharePreview, WebViewAct2.this);
                    return true;
                } else {
                    // Any other URL falls through to the base result, so the WebView loads it in
                    // place.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                // The base version of this overload passes the request's URL to the String
                // overload above, so the interception also works on platforms that call this one.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                //界面加载完成
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view,
                                        String title) {
                // An empty page title is ignored, and a title from the intent always takes
                // precedence.
                if (!TextUtils.isEmpty(title)) {
                    if (TextUtils.isEmpty(titleStr)) {
                        webTitle.setText(title);
                    } else {
                        webTitle.setText(titleStr);
                    }
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cookies are removed after super.onDestroy, so the token and user id do not remain in
        // the cookie store once the screen is gone.
        removeCookie(this);
    }
}
