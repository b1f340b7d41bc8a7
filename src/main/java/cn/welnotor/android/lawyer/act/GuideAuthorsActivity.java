/*
 * Shows the contributor guide as a bundled HTML asset in a WebView under a fixed title.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.webkit.WebView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;

import java.util.HashMap;
import java.util.Map;

public class GuideAuthorsActivity extends BaseTitleActivity {
	private WebView wb_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_guide_authors);
		init();
	}

	private void init() {
		setTitleText("投稿指南");

		wb_content = (WebView) findViewById(R.id.wb_content);

		// The app's header version is sent both as a custom request header and inside the user
		// agent string for the asset page load.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("HaolvshiVer", UrlConstant.headerVersion);
		wb_content.getSettings().setUserAgentString("haolvshiapp/" + UrlConstant.headerVersion);

		wb_content.loadUrl("file:///android_asset/guide.html",headers);
	}
}
