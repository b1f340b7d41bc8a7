/*
 * Splash advertisement screen that takes the ad pages from the "list" extra, shows each picture
 * for three seconds with a countdown on the skip button, then opens MainActivity. A single index
 * walks the list, and each timer's finish either shows the next page or leaves. toMain is the only
 * exit and is guarded by isGone, so a skip tap and a finishing timer cannot start MainActivity
 * twice.
 */
package cn.welnotor.android.lawyer.act.ad;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bean.AdBean;
import cn.welnotor.android.lawyer.constants.UrlConstant;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 启动广告页：依次展示 StartingItemActivityNew 传来的广告图（每张 3 秒），可跳过，结束后进入首页
 */
public class ADActivity extends BaseActivity {

    private ImageView iv_ad;
    private TextView tv_skip;
    private ArrayList<AdBean.AdvertPage> list;
    private int index;
    private CountDownTimer timer;
    private boolean isGone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        iv_ad = findViewById(R.id.iv_ad);
        tv_skip = findViewById(R.id.tv_skip);
        list = (ArrayList<AdBean.AdvertPage>) getIntent().getSerializableExtra("list");
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        // An absent or empty list goes straight to the main screen without drawing any ad.
        if (list == null || list.size() <= 0) {
            toMain();
            return;
        }
        showPage();
    }

    private void showPage() {
        AdBean.AdvertPage ap = list.get(index);
        Glide.with(this)
                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_BOSS_NO_VERSION, ap.getPicUrl()))
                .into(iv_ad);
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the label from dropping early: 2999 ms left gives (2999 + 999)
                // / 1000 = 3.
                tv_skip.setText("跳过 " + ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // index still points at the page just shown, so it advances before the bounds
                // check; with two pages the second finish makes it 2 and leaves.
                index++;
                if (index < list.size()) {
                    showPage();
                } else {
                    toMain();
                }
            }
        }.start();
    }

    private void toMain() {
        if (isGone) {
            return;
        }
        isGone = true;
        if (timer != null) {
            timer.cancel();
        }
        startActivity(new Intent(ADActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending onFinish from calling showPage or toMain on a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
