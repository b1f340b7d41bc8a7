/*
 * Entry screen for the video features, with four actions: a "my videos" button in the title bar, a
 * live button, a release button and a bonus link. The "my videos" and live actions need a
 * logged-in user and send anyone else to the login screen; going live also requires the user
 * entity to be a lawyer. The live and release buttons each ignore a tap that ClickUtils reports as
 * a fast repeat for that view's id.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity1;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.RecordUtil;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.oneservice.aliVideo.MyVideoActivity;
import cn.welnotor.android.oneservice.utils.ClickUtils;

public class VideoEntranceActivity extends BaseTitleActivity {
    private TextView tvLive,VideoRelease;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_video_entrance);
        setTitle("视频直播");
        // Opens MyVideoActivity only for a logged-in user; unlike the two buttons below, this one
        // has no fast-tap guard.
        setTitleRightBtn("我的视频", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(VideoEntranceActivity.this, MyVideoActivity.class));
                } else {
                    IntentUtil.startLoginActivity(VideoEntranceActivity.this);
                }
            }
        });
        tvLive = (TextView) findViewById(R.id.tvLive);
        VideoRelease = (TextView) findViewById(R.id.VideoRelease);
        tvLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard is keyed by view id, so each button is debounced separately.
                if (ClickUtils.isFastDoubleClick(tvLive.getId())) {
                    return;
                }
                if (LoginManager.getInstance().isLogin()) {
                    // A logged-in user who is not a lawyer gets the service-limit notice instead
                    // of the live apply screen.
                    if (!LoginManager.getInstance().getUserEntity().getIsLawyer()){
                        showServeLimit("无法进行直播。");
                    }else {
                        AliLiveApplyActivity1.invoke(VideoEntranceActivity.this);
                    }
                } else {
                    IntentUtil.startLoginActivity(VideoEntranceActivity.this);
                }
            }
        });
        VideoRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the live button, recording has no login check here.
                if (ClickUtils.isFastDoubleClick(VideoRelease.getId())) {
                    return;
                }
                RecordUtil.gotoAliyunVideoRecorde(VideoEntranceActivity.this);
            }
        });

        findViewById(R.id.tvBonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title passed is two spaces, and the page address is built from the mobile
                // base domain constant.
                String title = "  ";
                String tabTitle = "使用网页";
                String url = UrlConstant.BASE_DOMAIN_NAME_M + "/events/bonus_intro.html";
                WebViewActivity.invoke(VideoEntranceActivity.this, title, tabTitle, url);
            }
        });
    }
}
