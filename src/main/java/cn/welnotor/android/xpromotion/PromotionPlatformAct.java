package cn.welnotor.android.xpromotion;

import android.os.Bundle;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.ViewUtils;

/**
 * 推广平台：推广人资料、邀请码分享、宣传品申领（FragmentPromotersProfiles）
 */
public class PromotionPlatformAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setupStatusBar(this);
        setContentView(R.layout.x_activity_promotion_platform);
        ((TextView) findViewById(R.id.common_top_bar_title_new)).setText("推广平台");
        findViewById(R.id.common_top_bar_img_back_new).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(io.rong.callkit.R.id.container, FragmentPromotersProfiles.newInstance(null, null))
                    .commit();
        }
    }
}
