/*
 * Shows one web page in a WebView with JavaScript on and a script bridge exposed under the name
 * "app". invoke starts the activity for a result and passes the title, title mode and URL as
 * extras. onCreate reads those extras, wires the back control and calls init. init installs the
 * clients, then loads the URL with a version header and a matching user agent. The static isOne
 * flag is shared by every instance and decides whether back closes the page or steps back in web
 * history; onDestroy resets it and clears all cookies.
 */
package cn.welnotor.android.lawyer.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.iInterface.JavaScriptinterface;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseTitleActivity {
	private String mUrl;
	private WebView mwv;
	private LinearLayout ll_back;
	private ProgressBar wb_pb;
	private String  titleType;
	public static boolean isOne=false;//为 true 时返回直接关闭页面，而不是网页后退

	/**
	 * Uses request code 0; onActivityResult here only acts on code 10.
	 */
	public static void invoke(Activity activity,String title,String pageTitleType,String url) {
		Intent intent=new Intent(activity,WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("titleType", pageTitleType);
		intent.putExtra("url", url);
		
		activity.startActivityForResult(intent, 0);
	}
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUrl = getIntent().getStringExtra("url");
		Log.d( "wen",mUrl);
		String title = getIntent().getStringExtra("title");
		titleType=getIntent().getStringExtra("titleType");
		ll_back = (LinearLayout) findViewById(R.id.common_title_back_img);
		// With isOne false, back walks the WebView history and closes only when no earlier page
		// remains; with isOne true it always closes.
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View arg0) {
				if(!isOne){
					if(!mwv.canGoBack()){
						finish();
					}else{
						mwv.goBack();
					}
				}else{
					 finish();	
				}
			
            }
		});
		// A non-empty title selects the base class's titled layout and sets its text; otherwise
		// the plain layout is shown with no title text.
		if(! TextUtils.isEmpty(title)){
			setContentLayout(R.layout.layout_webview);
			setTitleText(title);
		}else{
			setContentView(R.layout.layout_webview);
		}		
		init();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		wb_pb=(ProgressBar)findViewById(R.id.wb_pb);
		mwv = (WebView) findViewById(R.id.wb_content);
		mwv.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript
		mwv.addJavascriptInterface(new JavaScriptinterface(WebViewActivity.this), "app");
		
		mwv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("HaolvshiVer", UrlConstant.headerVersion);
				String js = "javascript:function hideOther() {"
						+"document.getElementsByClassName('Header')[0].remove();"
						+ "}";
				
				view.loadUrl(js,extraHeaders);
				view.loadUrl("javascript:hideOther();");
				if(!TextUtils.isEmpty(titleType)){
				setTitleText(view.getTitle());
			}
		}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});

		mwv.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					wb_pb.setVisibility(View.GONE);
					
				} else {
					if (wb_pb.getVisibility() == View.GONE)
						wb_pb.setVisibility(View.VISIBLE);
					wb_pb.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("HaolvshiVer", UrlConstant.headerVersion);
		// The user agent is replaced, not extended, with the app prefix plus the same version
		// value that goes in the header.
		mwv.getSettings().setUserAgentString("haolvshiapp/"+UrlConstant.headerVersion);
		mwv.loadUrl(mUrl,extraHeaders);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 reloads the start URL, not the current page, again with the version
		// header.
		if(requestCode==10){
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("HaolvshiVer", UrlConstant.headerVersion);
			mwv.loadUrl(mUrl,extraHeaders);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is only handled here when history exists; otherwise the default handling runs,
		// which closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mwv.canGoBack()) {
			if(isOne){
				finish();
			}else{
				mwv.goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting the static flag keeps the next instance from inheriting close-on-back.
		isOne=false;
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
	}

}
