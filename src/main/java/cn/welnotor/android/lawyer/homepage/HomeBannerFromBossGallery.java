/*
 * A ViewPager that shows one ImageView per banner entry, loading each picture through ImageLoader
 * from the base-domain URL merged with the entry's path. start rebuilds the pages, dots and page
 * listener from scratch and, when auto mode is on, schedules switcher on handler. switcher
 * advances one page and reposts itself, wrapping from the last page back to the first. The dots in
 * ovalLayout follow the page through onPageSelected. Pending switches are cancelled at each start
 * and on detach.
 */
package cn.welnotor.android.lawyer.homepage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.BannerHomeByBoss;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部轮播图（后台配置的图片）：每 switchTime 毫秒切到下一张，ovalLayout 中的圆点标出当前页。
 */
public class HomeBannerFromBossGallery extends ViewPager {

    /**
     * Holds one view per list entry, created in start. The adapter hands out these same instances
     * as pages.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private LinearLayout ovalLayout;
    private int focusedId;
    private int normalId;
    private int switchTime;
    /**
     * Created on the constructing thread's Looper, so switcher runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable switcher = new Runnable() {
        @Override
        public void run() {
            // Stops the chain when there are fewer than two pages. With 3 pages and current item
            // 2, (2 + 1) % 3 = 0 goes back to the first page.
            if (views.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % views.size());
                handler.postDelayed(this, switchTime);
            }
        }
    };

    public HomeBannerFromBossGallery(Context context) {
        super(context);
    }

    public HomeBannerFromBossGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param imageId 各页加载中/失败时显示的图，元素为 0 时用默认图
     */
    public void start(Context context, List<BannerHomeByBoss> list, int[] imageId, int switchTime, LinearLayout ovalLayout,
                      int focusedId, int normalId, boolean isAuto) {
        this.switchTime = switchTime;
        this.ovalLayout = ovalLayout;
        this.focusedId = focusedId;
        this.normalId = normalId;
        // Cancels any earlier chain before rebuilding. Without this, repeated start calls would
        // run two chains and switch twice as often.
        handler.removeCallbacks(switcher);
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // imageId may be null or shorter than the list, and missing entries count as 0. For
            // example, with two ids and three banners, the third banner uses the default options.
            int res = imageId != null && i < imageId.length ? imageId[i] : 0;
            ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, list.get(i).getPicUrl()), iv,
                    res != 0 ? ImageUtil.getDisplayImageOptions(res) : ImageUtil.getDefaultImageOptions());
            views.add(iv);
        }
        setAdapter(new BannerAdapter());
        initOvals(context);
        // Clears old listeners so that repeated start calls do not stack one listener per call.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectOval(position);
            }
        });
        // Auto-switching runs only with more than one page and a positive interval. The chain is
        // not started otherwise.
        if (isAuto && views.size() > 1 && switchTime > 0) {
            handler.postDelayed(switcher, switchTime);
        }
    }

    private void initOvals(Context context) {
        if (ovalLayout == null) {
            return;
        }
        ovalLayout.removeAllViews();
        // The old dots are removed first. With fewer than two pages, none are added, so selectOval
        // later finds no children.
        if (views.size() < 2) {
            return;
        }
        // Converts 6 dp to pixels. At a density of 3, each dot is 18 px square with 9 px margins
        // on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < views.size(); i++) {
            ImageView oval = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            ovalLayout.addView(oval, lp);
        }
        // Marks the first dot as focused, matching the first page shown after a new adapter.
        selectOval(0);
    }

    private void selectOval(int position) {
        if (ovalLayout == null) {
            return;
        }
        // Sets every dot on each call, so only the dot at position shows focusedId. When there are
        // no dots, this does nothing.
        for (int i = 0; i < ovalLayout.getChildCount(); i++) {
            ((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Auto-switching stops once the view leaves the window. Nothing restarts it on reattach
        // other than another start call.
        handler.removeCallbacks(switcher);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            // The stored ImageView is added again each time its page is created. destroyItem
            // removes it when the pager drops the page.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
