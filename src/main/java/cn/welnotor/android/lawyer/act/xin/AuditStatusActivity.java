/*
 * Shows the lawyer's review status as a web page and lets that page start a change request.
 * onCreate builds the page address from a base domain and adds the login token as query parameter
 * k. It also sends a version header and user agent and exposes a JavaScript object named app. When
 * the page calls app.go, a two-button confirmation appears, and choosing the apply button opens
 * the change screen for a result.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.fragment.GeRenFuWuFangXiuGaiActivity;
import cn.welnotor.android.lawyer.view.DialogUtil;

import com.rennevan.applib.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class AuditStatusActivity extends BaseTitleActivity {

    /**
     * Starts this screen with request code 0, so the caller gets its result in onActivityResult.
     */
    public static void invoke(Activity act) {
        act.startActivityForResult(new Intent(act, AuditStatusActivity.class), 0);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("审核状态");
        setContentLayout(R.layout.activity_audit_status);
        webView = (WebView) findViewById(R.id.webView);

        String url = UrlConstant.BASE_DOMAIN_NAME_MAPP + "/appWebView/lawyerStatus.html" + "?k=" + LoginManager.getInstance().getUserEntity().getToken();
        // 日志中不输出登录令牌
        Logger.e(this, "url = " + UrlConstant.BASE_DOMAIN_NAME_MAPP + "/appWebView/lawyerStatus.html");
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("HaolvshiVer", UrlConstant.headerVersion);//版本号请求头
        // This replaces the default user agent string with the app name plus the header version.
        webView.getSettings().setUserAgentString("haolvshiapp/" + UrlConstant.headerVersion);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript has to be enabled for the page to call this object, and only methods marked
        // JavascriptInterface are reachable from it.
        webView.addJavascriptInterface(new JavaScript(), "app");
        webView.loadUrl(url, extraHeaders);

    }

    public class JavaScript {
        @JavascriptInterface
        public void go() {
            System.out.println("android click");
            DialogUtil.showTwoBtnConfirm(AuditStatusActivity.this
                    , "是否继续申请修改"
                    , "修改带“核”标识的资料须经平台审核。审核时间一般为2个工作日。审核期间您的服务权限不会受到影响，您的名片及黄页仍按此前资料对外展示。审核通过后，您的名片及黄页将自动更新。是否继续申请修改？"
                    , "取消"
                    , "申请修改"
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The pressed button is identified by comparing its tag with the apply
                            // button's label.
                            if ("申请修改".equals(v.getTag())) {
                                startActivityForResult(new Intent(AuditStatusActivity.this, GeRenFuWuFangXiuGaiActivity.class), 0);
                            }
                            // The dialog closes for either button.
                            DialogUtil.cancel();
                        }
                    });
        }
    }

}
