/*
 * Shows a list of legal aid items with a sliding banner as the list header. It also has a button
 * that opens StartAllthechipsActivity and a title action that opens AboutAlltheChipsAtivity.
 * onCreate builds the header and asks for banners once. onResume fetches the list each time the
 * screen comes back to the front, so the list is reloaded after the user returns from another
 * screen. Both fetches return early without sending a request when isNetworkAvailable() is false.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.AllTheChipsAdapter;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.entity.AlltheChips;
import cn.welnotor.android.lawyer.entity.Banner;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeAdGallery;

import java.util.List;

public class AlltheChipsIndexActivity extends BaseTitleActivity {

    private ListView lv_zhongchou;
    private Button bt_faqi;
    private AllTheChipsAdapter adapter;
    private HomeAdGallery adView;
    private View headView;
    /**
     * Screen width from CommonUtil, read once in init and used only to work out the banner height.
     */
    private int width;
    private LinearLayout ovalLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_allthechips_index);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onTitleIntentClick() {
        super.onTitleIntentClick();
        startActivity(new Intent(AlltheChipsIndexActivity.this, AboutAlltheChipsAtivity.class));
    }

    private void init() {
        width = CommonUtil.getWidth(AlltheChipsIndexActivity.this);
        // The header is inflated here, but it is attached to the list only in loadData's success
        // callback, so it appears after the first list load succeeds.
        headView = LayoutInflater.from(AlltheChipsIndexActivity.this).inflate(R.layout.layout_ad, null);
        adView = (HomeAdGallery) headView.findViewById(R.id.hg_banner);
        // Banner height keeps a 200:640 ratio to the screen width; with integer division, a
        // 1080-pixel-wide screen gives 1080 * 200 / 640 = 337.
        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 200 / 640));
        ovalLayout = (LinearLayout) headView.findViewById(R.id.home_tips_viewgroup);

        setTitleText("法律援助");
        setTitleRightBtn(30);
        bt_faqi = (Button) findViewById(R.id.bt_faqi);
        lv_zhongchou = (ListView) findViewById(R.id.lv_zhongchou);
        bt_faqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlltheChipsIndexActivity.this, StartAllthechipsActivity.class);
                startActivity(intent);
            }
        });

        loadBanner();
    }

    private void loadBanner() {
        if (!isNetworkAvailable()) {
            return;
        }
        AlltheChipsDao.getAlltheChipsBanner(null, new UIHandler<List<Banner>>() {
            @Override
            public void onSuccess(Result<List<Banner>> data) {
                // A null or empty banner list leaves the gallery unstarted, and the error callback
                // does nothing, so the header then shows with no slides.
                if (null != data.getData() && data.getData().size() > 0) {
                    adView.start(AlltheChipsIndexActivity.this, data.getData(), null, 5 * 1000, ovalLayout, R.drawable.shape_cricle_gray, R.drawable.shape_cricle_wite, false);
                }
            }

            @Override
            public void onError(Result<List<Banner>> data) {

            }
        });
    }

    private void loadData() {

        if (!isNetworkAvailable()) {
            return;
        }
        showLoading();
        AlltheChipsDao.getAlltheChipsList(null, new UIHandler<List<AlltheChips>>() {
            @Override
            public void onSuccess(Result<List<AlltheChips>> data) {
                cancelLoading();
                // This callback can run many times because onResume reloads; the header count
                // check stops the banner from being added again on each reload.
                if (lv_zhongchou.getHeaderViewsCount() < 1) {

                    lv_zhongchou.addHeaderView(headView);
                }
                // The adapter is built on the first successful load and reused after that, with
                // new data passed to dataChanged rather than to a fresh adapter.
                if (adapter == null) {
                    adapter = new AllTheChipsAdapter(AlltheChipsIndexActivity.this,
                            data.getData());
                    lv_zhongchou.setAdapter(adapter);
                } else {
                    adapter.dataChanged(data.getData());
                }

            }

            @Override
            public void onError(Result<List<AlltheChips>> data) {
                cancelLoading();
                showToast(data.getMsg());
            }
        });
    }
}
