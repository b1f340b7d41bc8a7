/*
 * Hosts a DouYinLikeFragment built with the requested video id and passes pause, restart and
 * destroy on to it. Each of these calls is skipped while the static DouYinLikeFragment.recycler is
 * null.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.oneservice.fragment.DouYinLikeFragment;

/**
 * 全屏上下滑动的短视频列表。带 "videoId" 时从该视频开始，否则为推荐视频。
 * instance 供列表项的返回按钮关闭本页
 */
public class AllVideoShowListActivity extends BaseActivity {
    public static AllVideoShowListActivity instance;
    private DouYinLikeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsShowNewState(false);
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_all_video_show_list);
        // A missing extra yields 0.
        long videoId = getIntent().getLongExtra("videoId", 0);
        fragment = new DouYinLikeFragment(videoId);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_video_list, fragment).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DouYinLikeFragment.recycler != null) {
            fragment.stop(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (DouYinLikeFragment.recycler != null) {
            fragment.stop(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (DouYinLikeFragment.recycler != null) {
            // Called before super.onDestroy, so the fragment's cleanup runs before the activity's
            // own teardown.
            fragment.finish();
        }
        super.onDestroy();
        // Cleared only if it still points to this activity, so a newer instance that has already
        // replaced it is kept.
        if (instance == this) {
            instance = null;
        }
    }
}
