/*
 * Opens a web page inside the app: a WebView in the shared layout loads the contact page, whose
 * address is built from the mobile base domain and a fixed path.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;

/**
 * 联系我们：加载“联系我们”网页（与 AboutUsActivity 中的同一页面）。
 */
public class ContactUsActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_guide_authors);
		setTitleText("联系我们");
		WebView webView = (WebView) findViewById(R.id.wb_content);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/contact_us/index.html"));
	}
}
