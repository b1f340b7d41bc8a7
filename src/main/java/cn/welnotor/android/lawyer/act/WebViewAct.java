/*
 * Shows a single web page whose URL and optional title come from the launching intent, in a
 * WebView with a back button that finishes the activity. onCreate wires up the top bar, and then
 * loadWebView applies the JavaScript, zoom, layout and rendering settings before calling loadUrl.
 * A title passed in the intent always takes precedence; the page's own title fills the bar only
 * when none was passed.
 */
package cn.welnotor.android.lawyer.act;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.ViewUtils;

public class WebViewAct extends BaseActivity {


	private ImageView backImg;
	private String titleStr;
	private TextView webTitle;
	private WebView webView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.setupStatusBar(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		backImg = (ImageView) findViewById(R.id.common_top_bar_img_back_new);
		backImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		webTitle = (TextView)findViewById(R.id.common_top_bar_title_new);
		webView = (WebView)findViewById(R.id.activity_web_webview);
		url = getIntent().getStringExtra("url");
		titleStr = getIntent().getStringExtra("title");
		// An empty or missing title leaves the bar blank until the page reports a title of its
		// own.
		if (TextUtils.isEmpty(titleStr)){
			webTitle.setText("");
		}else{
			webTitle.setText(titleStr);
		}
		loadWebView();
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
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//该模式下webview会允许网页请求部分http资源（如图片），不允许http脚本
		}

		ws.setJavaScriptCanOpenWindowsAutomatically(true);

		//缩放操作
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int mDensity = metrics.densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Low density maps to CLOSE, medium to MEDIUM, and every other density, for example 480
		// dpi, to FAR; one of these branches always replaces the MEDIUM default set above.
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
				// JavaScript is enabled again at the start and at the end of each page load, on
				// top of the setting made above.
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Both overrides return the base result, so the WebView loads every link itself,
				// inside this activity, instead of handing it to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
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
				// An empty page title is ignored, which leaves whatever the bar already shows.
				if (!TextUtils.isEmpty(title)) {
					if (TextUtils.isEmpty(titleStr)){
						webTitle.setText(title);
					}else{
						webTitle.setText(titleStr);
					}
				}
			}
		});
		// Loading starts only after all settings and clients are in place, so the first page
		// already uses them.
		webView.loadUrl(url);
	}
}
