/*
 * Shows an about-us screen with the installed version, a server check for a newer build, rows that
 * open web pages in embedded viewers, and a share sheet. onCreate runs init first so the views
 * exist. initData then fetches promoter info and appends the invite code to shareUrl, and
 * checkVersion fills the version tip and stores version. The click listener reads both: the update
 * row checks the tip text to decide whether to hand version to OwnAppUpdate, and the share row
 * calls showShare, which takes a snapshot of shareUrl for its platform buttons.
 */
package cn.welnotor.android.lawyer.ucenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.WebViewAct;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.AppUpdateDao;
import cn.welnotor.android.lawyer.app.update.OwnAppUpdate;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.AppVersion;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.xmodel.entity.PromotersProfileModel;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class AboutUsActivity extends BaseTitleActivity {
    private RelativeLayout rl_about_us_who_i_am, rl_about_us_big_story_log,
            rlUpdateApp, rl_about_us_contact_us, rl_about_us_notification,
            rl_about_us_kefu, rl_about_us_share_to_friend, rl_zcxy, rl_yszc;
    private TextView tv_about_us_version;
    private TextView tv_about_us_version_tips;
    /**
     * Set only in checkVersion's success callback, so it stays null until the server answers and
     * if the request is skipped or fails.
     */
    private AppVersion version;
    /**
     * Ends with "code=" and is completed by initData; until that succeeds a share carries the
     * prefix with nothing after the equals sign.
     */
    private String shareUrl = UrlConstant.BASE_DOMAIN_NAME_M + "/getUser/getUserLogin.html?code=";
    private String shareTitle = "找律师，就上好律师网！现在注册，免费获得黄金VIP会员！";
    private String sharePreview = "好律师网，全球24小时律师在线服务平台。现在注册，限时免费获得黄金VIP会员，价值888元福利等您来拿！";
    private String shareImg = UrlConstant.URL_SHARE_IMAGE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes ahead of
        // super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
        // init must run before checkVersion and initData, because their callbacks write to
        // tv_about_us_version_tips and the click listener it registers reads the fields they fill.
        init();
        initData();
        checkVersion();
    }

    /**
     * 检测app版本
     */
    private void checkVersion() {
        // Without a network no request is made, so the tip keeps its layout text and version stays
        // null.
        if (!isNetworkAvailable() ) {
            return;
        }
        String packagename = getPackageName();
        Map<String,String> params = new HashMap<String, String>();
        params.put("apppackage",packagename);
        // The server picks the release by the package name plus the platform key from CommonUtil.
        params.put("tag",CommonUtil.getPlatforKey());
        AppUpdateDao.gainAppUpdate(new UIHandler<AppVersion>(){
            @Override
            public void onSuccess(Result<AppVersion> result) {
                version = result.getData();
                // Compares integer version codes: a server code of 42 against an installed 41
                // shows the newest name, while 41 or lower shows the up-to-date text that the
                // update click tests for.
                if (version.getCode() > CommonUtil.getVersionCode(AboutUsActivity.this)) {
                    tv_about_us_version_tips.setText("最新版本："+version.getName());
                } else {
                    tv_about_us_version_tips.setText("当前已是最新版本");
                }
            }
            // Failures are ignored, leaving the tip and version as they were.
            @Override
            public void onError(Result<AppVersion> result) {
            }
        },params);
    }
    private void initData(){
        // Requests promoter info with the logged-in user's token. The network call runs on an IO
        // thread and results are delivered on the main thread; the true flag delays any error
        // until queued items have been delivered.
        HttpRetrofitHelper.getInstance().getApiServes().getPromoterInfo(LoginManager.getInstance().getUserEntity().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        //observer的request方法，用于接收request指定数量的事件。
                        s.request(Long.MAX_VALUE);
                    }
                    @Override
                    public void onNext(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a response whose "s" is true and whose "d" holds a "promoter"
                            // object changes shareUrl; any other shape leaves it alone, and parse
                            // errors fall to the catch below.
                            if (!jsonObject.isNull("s")) {
                                boolean s = jsonObject.optBoolean("s");
                                if (s) {
                                    if (!jsonObject.isNull("d")) {
                                        // Rebuilds "d" from its string form, giving a separate
                                        // object to read the promoter from.
                                        JSONObject d = new JSONObject(jsonObject.getJSONObject("d").toString());
                                        PromotersProfileModel profilePromoter = GsonUtil.fromJson(d.getJSONObject("promoter").toString(), PromotersProfileModel.class);
                                        if (profilePromoter != null) {
                                            // The code is appended to the prefix, so an invitation
                                            // code of AB12 yields a link ending in "code=AB12".
                                            shareUrl = shareUrl + profilePromoter.getOnlineInvitationCode();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        // A failed request is only logged, so the share link keeps its empty code.
                        t.printStackTrace();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Sets the title, binds every row to the single click listener and shows the installed version
     * name.
     */
    private void init(){
        setTitleText("关于我们");
        rl_about_us_who_i_am = (RelativeLayout) findViewById(R.id.rl_about_us_who_i_am);
        rl_about_us_big_story_log = (RelativeLayout) findViewById(R.id.rl_about_us_big_story_log);
        rlUpdateApp = (RelativeLayout) findViewById(R.id.activity_about_update_app);
        rl_about_us_contact_us = (RelativeLayout) findViewById(R.id.rl_about_us_contact_us);
        rl_about_us_notification = (RelativeLayout) findViewById(R.id.rl_about_us_notification);
        rl_about_us_kefu = (RelativeLayout) findViewById(R.id.rl_about_us_kefu);
        rl_about_us_share_to_friend = (RelativeLayout) findViewById(R.id.rl_about_us_share_to_friend);
        rl_zcxy = (RelativeLayout) findViewById(R.id.activity_help_center_zcxy);
        rl_yszc = (RelativeLayout) findViewById(R.id.activity_help_center_yszc);
        rl_yszc.setOnClickListener(click);
        rl_zcxy.setOnClickListener(click);
        rl_about_us_contact_us.setOnClickListener(click);
        rl_about_us_notification.setOnClickListener(click);
        rl_about_us_kefu.setOnClickListener(click);
        rl_about_us_share_to_friend.setOnClickListener(click);
        rl_about_us_who_i_am.setOnClickListener(click);
        rl_about_us_big_story_log.setOnClickListener(click);
        rlUpdateApp.setOnClickListener(click);
        tv_about_us_version = (TextView) findViewById(R.id.tv_about_us_version);
        // Shows the installed version name, while the tip below is filled later by checkVersion.
        tv_about_us_version.setText("版本号：" + CommonUtil.getVersionName() );
        tv_about_us_version_tips = (TextView) findViewById(R.id.tv_about_us_version_tips);
    }
    /**
     * Each web row starts from a WebViewAct intent carrying "url" and "title" extras. The
     * agreement and privacy rows replace it with WebViewActivity and use the M domain instead of
     * MAPP. The share and update rows return early, so no page is opened for them.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(AboutUsActivity.this,WebViewAct.class);
            switch (view.getId()){
                case R.id.rl_about_us_who_i_am://了解我们
                    intent.putExtra("url",  UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,"/general/about_us/regulation/Understand_us.html"));
                    intent.putExtra("title", "了解我们");
                    break;
                case R.id.rl_about_us_big_story_log://好律师大事记
                    intent.putExtra("url",UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,"/general/about_us/press/index.html"));
                    intent.putExtra("title", "好律师大事记");
                    break;
                case R.id.activity_help_center_zcxy://注册协议
                    intent=new Intent(AboutUsActivity.this,WebViewActivity.class);
                    intent.putExtra("url",UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_M,"/general/about_us/registration/index.html"));
                    intent.putExtra("title", "注册协议");
                    break;
                case R.id.rl_about_us_contact_us://联系我们
                    intent.putExtra("url",UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,"/general/about_us/contact_us/index.html"));
                    intent.putExtra("title", "联系我们");
                    break;
                case R.id.rl_about_us_notification://通知公告
                    intent.putExtra("url",UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,"/general/about_us/notice/index.html"));
                    intent.putExtra("title", "通知公告");
                    break;
                case R.id.rl_about_us_kefu://客服中心
                    intent.putExtra("url",UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP,"/general/customer-service/index.html"));
                    intent.putExtra("title", "客服中心");
                    break;
                case R.id.rl_about_us_share_to_friend://推荐给好友
                    // Logged-out users get a dialog instead of the share sheet, since a share
                    // needs the promoter code filled in by initData.
                    if (!LoginManager.getInstance().isLogin()) {
                        DialogUtil.showTwoBtnConfirm(AboutUsActivity.this,"先登录再分享，可以获得推广收益哦。","去登录","取消",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pressed button's tag carries its label: "去登录" opens the
                                // login screen, and either button then closes the dialog.
                                if("去登录".equals((String)v.getTag())){
                                    startActivity(new Intent(AboutUsActivity.this, LoginActivity.class));
                                }
                                DialogUtil.cancel();
                            }
                        });
                    }else {
                        showShare();
                    }
                    return;
                case R.id.activity_help_center_yszc://隐私政策
                    intent=new Intent(AboutUsActivity.this,WebViewActivity.class);
                    intent.putExtra("url",UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_M,"/general/about_us/regulation/lawStatement_lawyer.html"));
                    intent.putExtra("title", "APP隐私政策");
                    break;
                case R.id.activity_about_update_app://更新版本
                    // Depends on the exact text checkVersion writes. Any other tip text, either a
                    // newer version name or text that was never replaced, leads to an OwnAppUpdate
                    // built from the stored version.
                    if (!"当前已是最新版本".equals(tv_about_us_version_tips.getText().toString())) {
                        new OwnAppUpdate(AboutUsActivity.this, version);
                    }
                    return;
            }
            startActivity(intent);
        }
    };

    /**
     * Inflates the share popup, shows it sliding up from the bottom using the background and
     * content ids, and wires its seven buttons to one listener.
     */
    public void showShare() {
        View v = View.inflate(this, R.layout.layout_share_pop_about_us, null);
        final PopupwindowUtil p = new PopupwindowUtil();
        p.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
            }
        });
        p.showPopupWindowAnimationFronBottom(this, v, R.id.rlBackground,
                R.id.ll_content);

        // Captures shareUrl when the sheet opens, so a code that arrives later reaches only sheets
        // opened after it.
        final String urlAPP = shareUrl;

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Each platform button passes its SDK platform name with the same link, title,
                    // image and preview text to ShareUtils.
                    case R.id.tv_wx:
                        ShareUtils.share(Wechat.NAME, urlAPP, shareTitle,
                                shareImg, sharePreview, AboutUsActivity.this);
                        break;
                    // This button copies the link to the clipboard instead of sharing it.
                    case R.id.tv_wx_shoucang:
                        copy(urlAPP);
                        break;
                    case R.id.tv_pengyouquan:
                        ShareUtils.share(WechatMoments.NAME, urlAPP,
                                shareTitle, shareImg, sharePreview,
                                AboutUsActivity.this);
                        break;
                    case R.id.tv_qzone:
                        ShareUtils.share(QZone.NAME, urlAPP, shareTitle,
                                shareImg, sharePreview, AboutUsActivity.this);
                        break;
                    case R.id.tv_qq:
                        ShareUtils.share(QQ.NAME, urlAPP, shareTitle,
                                shareImg, sharePreview, AboutUsActivity.this);
                        break;

                    case R.id.tv_wb:
                        ShareUtils.share(SinaWeibo.NAME, urlAPP, shareTitle,
                                shareImg, sharePreview, AboutUsActivity.this);
                        break;
                    case R.id.bt_cancel:
                        break;
                    default:
                        break;
                }
                // Every click, including cancel and unlisted ids, closes the popup after its
                // action.
                p.cancel();
            }
        };
        v.findViewById(R.id.tv_qq).setOnClickListener(listener);
        v.findViewById(R.id.tv_qzone).setOnClickListener(listener);
        v.findViewById(R.id.tv_wx).setOnClickListener(listener);
        v.findViewById(R.id.tv_wx_shoucang).setOnClickListener(listener);
        v.findViewById(R.id.tv_pengyouquan).setOnClickListener(listener);
        v.findViewById(R.id.tv_wb).setOnClickListener(listener);
        v.findViewById(R.id.bt_cancel).setOnClickListener(listener);
    }
    /**
     * Replaces the primary clip with a plain-text clip labelled "copy" holding the link, then
     * confirms with a short toast.
     */
    public void copy(String url) {
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("copy", url);
        mClipboardManager.setPrimaryClip(mClipData);
        Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }
}
