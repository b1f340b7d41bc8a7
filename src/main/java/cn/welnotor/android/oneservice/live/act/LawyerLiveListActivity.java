/*
 * Shows a titled "视频直播" screen holding one LiveListFragment, built with the mode value 1 and the
 * lawyerId from the launching Intent.
 */
package cn.welnotor.android.oneservice.live.act;

import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.live.fra.LiveListFragment;

/**
 * 直播列表
 *
 */
public class LawyerLiveListActivity extends BaseTitleActivity {
    private long lawyerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing lawyerId extra falls back to 0, and that value goes to the fragment unchanged.
        lawyerId = getIntent().getLongExtra("lawyerId", 0);
        setContentLayout(R.layout.activity_lawyer_live_list);
        setTitleText("视频直播");
        init();
    }

    private void init() {
        getSupportFragmentManager().beginTransaction().replace(R.id.lawyer_fragment, new LiveListFragment(1, lawyerId)).commit();
    }

}
