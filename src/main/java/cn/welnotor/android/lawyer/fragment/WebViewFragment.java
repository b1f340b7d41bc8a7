/*
 * Shows a web page inside a titled fragment. setData stores the URL and title, and getContentView
 * inflates the layout, sets the title and loads the URL with a version header and a matching user
 * agent. setData must run before the content view is built, because init reads both fields only
 * once.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends BaseTitleFragment {
    private View mRootView;

    private String mTitle;
    private String mUrl;
    private WebView mwv;



    @Override
    protected View getContentView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.layout_webview,null);

        init();
        return mRootView;
    }

    private void init() {

        setTitleText(mTitle);
        mwv=(WebView)mRootView.findViewById(R.id.wb_content);
        // The same version value goes out twice: as an extra header on this load request and
        // inside the user agent string.
        Map<String,String> map=new HashMap<String,String>();
        map.put("HaolvshiVer", UrlConstant.headerVersion);
        mwv.getSettings().setUserAgentString("haolvshiapp" + "/" + UrlConstant.headerVersion);
        mwv.loadUrl(mUrl,map);
    }

    public void setData(String mUrl,String mTitle){
        this.mUrl=mUrl;
        this.mTitle=mTitle;
    }

}
