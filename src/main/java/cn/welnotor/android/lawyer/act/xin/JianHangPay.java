/*
 * Shows a payment page in a WebView with JavaScript enabled and an "app" bridge object. The page
 * URL is built from the amount and attach intent extras, with payType=ccb. Every load sends a
 * version header and a version user agent, including loads the page navigates to. When navigation
 * reaches a fixed result page, the activity hands pay_result "success" back to its caller with
 * RESULT_OK and finishes. A non-empty "result" extra is loaded right after the payment page and
 * replaces it. Cookies are cleared on destroy.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.iInterface.JavaScriptinterface;

import java.util.HashMap;
import java.util.Map;

public class JianHangPay extends BaseActivity {
	private WebView wv_jianhang_pay;
	public static boolean isOne=false;
	private String result=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jianhang_pay);
		this.init();
	}

	private void init() {
		wv_jianhang_pay = (WebView) findViewById(R.id.wv_jianhang_pay);
		wv_jianhang_pay.getSettings().setJavaScriptEnabled(true);
		wv_jianhang_pay.addJavascriptInterface(new JavaScriptinterface(this), "app");
		
		String amount = getIntent().getStringExtra("amount");
		String attach = getIntent().getStringExtra("attach");
		String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_PAY, "/pay/payHtml?amount="+amount+"&payType=ccb&attach="+attach);
		// Host of the first URL. Later navigations keep the bridge only while they stay on this
		// host.
		final String payHost = Uri.parse(url).getHost();
		Map<String,String> map = new HashMap<String, String>();
		map.put("HaolvshiVer", UrlConstant.headerVersion);
		
		wv_jianhang_pay.getSettings().setUserAgentString("haolvshiapp/"+UrlConstant.headerVersion);
		wv_jianhang_pay.loadUrl(url, map);
		wv_jianhang_pay.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Map<String, String> map = new HashMap<String, String>();
				map.put("HaolvshiVer", UrlConstant.headerVersion);
				// The bridge is attached again or removed before each new page loads, depending on
				// whether its host equals payHost.
				if (TextUtils.equals(Uri.parse(url).getHost(), payHost)) {
					view.addJavascriptInterface(new JavaScriptinterface(JianHangPay.this), "app");
				} else {
					view.removeJavascriptInterface("app");
				}
				view.loadUrl(url, map);
				Log.i("test", url);
				// 到达支付结果页时返回成功
				if (TextUtils.equals(
						UrlConstant.urlPrefix + "www.paydemo.example/general/payment/result.html",
						url)) {
					// The activity's own start intent is reused as the result, so the caller also
					// gets back its amount, attach and result extras next to pay_result.
					Intent intent = getIntent();
					Bundle bundle = new Bundle();
					bundle.putString("pay_result", "success");
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
				}
				// Returning true after calling loadUrl here means the WebView loads each link
				// itself with the header map, instead of using default handling.
				return true;
			}
		});
		result = getIntent().getStringExtra("result");
		if(!TextUtils.isEmpty(result)){
			getresult(result);
		}
	}
	/**
	 * 加载支付結果页
	 */
	public void getresult(String result) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("HaolvshiVer", UrlConstant.headerVersion);
		wv_jianhang_pay.loadUrl(result, map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOne=false;
		// 清除Cookie
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
	}

}
