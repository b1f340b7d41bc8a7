/*
 * Shows a menu of nine help rows; tapping one opens WebViewActivity with a page URL and a title
 * for that row. ButterKnife binds the row views and routes their clicks to onViewClicked. Each URL
 * is built from UrlConstant.BASE_DOMAIN_NAME_MAPP and a fixed path.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;

public class HelpCenterActivity extends BaseTitleActivity {
    @BindView(R.id.activity_help_center_zcxy)
    RelativeLayout activityHelpCenterZcxy;
    @BindView(R.id.activity_help_center_yszc)
    RelativeLayout activityHelpCenterYszc;
    @BindView(R.id.activity_help_center_zls)
    RelativeLayout activityHelpCenterZls;
    @BindView(R.id.activity_help_center_rhcwfwf)
    RelativeLayout activityHelpCenterRhcwfwf;
    @BindView(R.id.activity_help_center_fwfjm)
    RelativeLayout activityHelpCenterFwfjm;
    @BindView(R.id.activity_help_center_fwfzn)
    RelativeLayout activityHelpCenterFwfzn;
    @BindView(R.id.activity_help_center_cjwt)
    RelativeLayout activityHelpCenterCjwt;
    @BindView(R.id.activity_help_center_jylc)
    RelativeLayout activityHelpCenterJylc;
    @BindView(R.id.activity_help_center_qtgz)
    RelativeLayout activityHelpCenterQtgz;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_help_center);
        // Binding has to follow setContentLayout, because the bound views must already exist in
        // the inflated layout.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        setTitleText("帮助中心");
    }


    /**
     * Each id listed here has a case in the switch below, so every tap that reaches this method
     * puts both a "url" and a "title" extra on the intent.
     */
    @OnClick({R.id.activity_help_center_zcxy, R.id.activity_help_center_jylc,
            R.id.activity_help_center_fwfzn, R.id.activity_help_center_rhcwfwf,
            R.id.activity_help_center_yszc, R.id.activity_help_center_zls,
            R.id.activity_help_center_cjwt, R.id.activity_help_center_fwfjm,
            R.id.activity_help_center_qtgz})
    public void onViewClicked(View view) {

        // One intent is built per tap; the switch adds only the extras, and the target activity is
        // the same for every row.
        Intent intent = new Intent(this, WebViewActivity.class);
        switch (view.getId()) {
            case R.id.activity_help_center_zcxy:
                // getMergedURL joins the base domain constant with the page path; every case below
                // uses the same base and differs only in path and title.
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/registration/index.html"));
                intent.putExtra("title", "注册协议");
                break;
            case R.id.activity_help_center_jylc:
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/serviceDetails/index.html"));
                intent.putExtra("title", "交易流程及服务规范");
                break;
            case R.id.activity_help_center_fwfzn:
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/compass/index.html"));
                intent.putExtra("title", "服务方指南");
                break;
            case R.id.activity_help_center_rhcwfwf:
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/tocompass/index.html"));
                intent.putExtra("title", "如何成为服务方");
                break;
            case R.id.activity_help_center_yszc:
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/regulation/lawStatement_lawyer.html"));
                intent.putExtra("title", "APP隐私政策");
                break;
            case R.id.activity_help_center_zls:
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/lawyer_search/index.html"));
                intent.putExtra("title", "找律师小贴士");
                break;
            case R.id.activity_help_center_cjwt:
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/trade/index.html"));
                intent.putExtra("title", "常见问题解答");
                break;
            case R.id.activity_help_center_fwfjm:
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/serviceJoined/index.html"));
                intent.putExtra("title", "服务方加盟");
                break;
            case R.id.activity_help_center_qtgz:
                intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/regulation/overview.html"));
                intent.putExtra("title", "其他规则");
                break;
        }
        // Starts without waiting for a result, so this screen stays open under the web page and
        // returns when it closes.
        startActivity(intent);

    }
}
