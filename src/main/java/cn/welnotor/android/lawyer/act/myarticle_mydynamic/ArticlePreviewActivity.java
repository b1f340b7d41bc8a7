/*
 * Previews article HTML in a WebView. invoke passes the HTML under the "con" extra and starts this
 * screen for a result with request code 0. onCreate then loads that string with JavaScript
 * enabled. The WebViewClient opens clicked links inside this same WebView and logs each resource
 * it loads.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

public class ArticlePreviewActivity extends BaseTitleActivity {

    private WebView webView;

    public static void invoke(Activity ac,String con){
        Intent intent=new Intent(ac,ArticlePreviewActivity.class);
        intent.putExtra("con", con);
        ac.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_article_preview);
        setTitleText("文章预览");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The HTML arrives as an extra, not a URL, so it is loaded with loadData and no base URL.
        String data = getIntent().getStringExtra("con");

        webView.getSettings().setDefaultTextEncodingName("UTF -8");
        webView.loadData(data, "text/html; charset=UTF-8", null);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // rather than handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Called for every resource the page fetches, such as images and scripts, so the
                // log records all URLs the preview loads.
                log("resource load = " + url);

            }

        });

    }
}
