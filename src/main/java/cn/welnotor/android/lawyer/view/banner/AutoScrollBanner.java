/*
 * Shows an endless, optionally auto-advancing ViewPager with one indicator dot per data item,
 * inflated from a layout that supplies the pager and the dot row. The caller sets the adapter and
 * then calls setViewList with the item count, which builds the dots and jumps the pager to a
 * position deep in the page range. setAutoScroll then starts or stops a java.util.Timer whose
 * ticks only post a Handler message, and that message runs changePage to move one page forward.
 * onPageSelected and onPageScrollStateChanged record the time of the last page change and the drag
 * state, which decide whether a tick advances.
 */
package cn.welnotor.android.lawyer.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 无线Viewpage广告, 实现滚动banner, 并显示点
 */
public class AutoScrollBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewpager;
    private boolean isAutoScroll = true;
    private Timer timer;
    private ABTimerTask abTimerTask;
    private int lastPointIndex;
    private LinearLayout pointGroup;
    private BaseAutoScrollViewAdapter adapter;
    private int realSize = 0;
    private ImageHandler handler;
    /**
     * Milliseconds used as the timer's delay and period, and also as the minimum gap since the
     * last page change before a tick may advance.
     */
    private int auto_scroll_time = 1000;// 滚动间隔时间
    /**
     * The what value that marks page-advance messages, so handleMessage and ondestroy can pick
     * them out.
     */
    private static final int HANDLER_MSG_ID = 122459093;
    /**
     * Anchor position: the pager starts just below it, and changePage wraps back there after
     * passing twice this value.
     */
    private final int VIEWPAGER_COUNT = 1000000;//默认轮播次数
    private int pointDrawableResourcesId = R.drawable.indicator_selector;

    public AutoScrollBanner(Context context) {
        super(context);
        initView(context);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.banner_type_comment_layout, this);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) findViewById(R.id.ll_image_point);
        mViewpager.addOnPageChangeListener(this);
        // Created without an explicit Looper, so the Handler is bound to the looper of the thread
        // that constructs the view, and changePage runs there.
        handler = new ImageHandler(new WeakReference<AutoScrollBanner>(this));
    }

    /**
     * 设置点的显示样式，id
     *
     * @param pointDrawableResourcesId
     */
    public void setPointDrawableResourcesId(int pointDrawableResourcesId) {
        this.pointDrawableResourcesId = pointDrawableResourcesId;
    }

    /**
     * setAdapter must come first, because this passes the adapter field to the pager and
     * initViewsDate calls notifyDataSetChanged on it. Old dots are removed so that repeated calls
     * rebuild the row instead of adding to it.
     */
    public void setViewList(int dateLenght) {
        mViewpager.setAdapter(adapter);
        pointGroup.removeAllViews();
        lastPointIndex = 0;
        dataLenght = dateLenght;
        initViewsDate();
    }

    private int dataLenght;

    public int getDataLenght() {
        return dataLenght;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * 初始化ViewPager数据
     */
    private void initViewsDate() {
        realSize = dataLenght;
        initPoints(realSize);
        //viewpager初始化滚动的位置
        if (dataLenght == 1) {
            // A single item gets no scrolling range: auto-scroll is switched off, so
            // startAutoScroll will not start a timer.
            isAutoScroll = false;
            adapter.notifyDataSetChanged();
            mViewpager.setCurrentItem(0);
        } else {
            viewpagerMax = 2 * VIEWPAGER_COUNT;
            isAutoScroll = true;
            adapter.notifyDataSetChanged();
            // Starts on the largest multiple of realSize not above VIEWPAGER_COUNT, so position %
            // realSize is 0. Example: for 3 items, 1000000 % 3 = 1, so the start is 999999, and
            // 999999 % 3 = 0.
            mViewpager.setCurrentItem(VIEWPAGER_COUNT - (VIEWPAGER_COUNT % realSize));
        }
        lastPointIndex = 0;
        // The jump above can fire onPageSelected with index 0 while lastPointIndex is also 0,
        // which enables dot 0 and then disables it. Enabling dot 0 here leaves the first dot
        // selected.
        pointGroup.getChildAt(0).setEnabled(true);
    }

    /**
     * 初始化点
     */
    private void initPoints(int realSize) {
        // 显示点
        for (int i = 0; i < realSize; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(pointDrawableResourcesId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, not dp.
            params.setMargins(0, 3, 25, 15);
            view.setLayoutParams(params);
            // Every dot starts disabled; the enabled state marks the selected dot.
            view.setEnabled(false);
            pointGroup.addView(view);
        }
    }

    /**
     * 设置是否自动轮播
     *
     * @param isAutoScroll
     */
    public void setAutoScroll(boolean isAutoScroll) {
        // The parameter only chooses between start and stop. startAutoScroll still checks the
        // field set by initViewsDate, so call this after setViewList.
        if (isAutoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(BaseAutoScrollViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 控制点的显示或隐藏
     * @param show
     */
    public void setPointIsVisible(boolean show) {
        if (pointGroup != null) {
            if (show) {
                pointGroup.setVisibility(VISIBLE);
            } else {
                pointGroup.setVisibility(GONE);
            }
        }
    }

    /**
     * 开始广告滚动
     */
    protected void startAutoScroll() {
        if (isAutoScroll && handler != null) {
            // A fresh Timer is made on each start, because a cancelled Timer cannot take new
            // tasks.
            timer = new Timer();
            abTimerTask = new ABTimerTask(this);
            timer.schedule(abTimerTask, auto_scroll_time, auto_scroll_time);
        }
    }

    private long before;
    private int scrollStatus = 0;
    private int viewpagerMax;
    private void timerTaskRun() {
        // Runs on the timer thread. A tick is skipped while the pager is dragged or settling, or
        // within auto_scroll_time of the last page change: with 1000 ms, a swipe made 400 ms
        // before a tick makes that tick do nothing.
        if (scrollStatus == ViewPager.SCROLL_STATE_IDLE && System.currentTimeMillis() - before >= auto_scroll_time) {
            if (getContext() == null || handler == null)
                return;
            handler.sendEmptyMessage(HANDLER_MSG_ID);
        }
    }

    private static class ABTimerTask extends TimerTask {
        /**
         * Held weakly so the scheduled task does not keep the banner reachable; once the banner is
         * collected, run does nothing.
         */
        private WeakReference<AutoScrollBanner> weakReference;

        protected ABTimerTask(AutoScrollBanner autoScrollBanner) {
            weakReference = new WeakReference<>(autoScrollBanner);
        }

        @Override
        public void run() {
            if (weakReference.get() != null)
                weakReference.get().timerTaskRun();
        }
    }

    public void changePage() {
        try {
            int current = mViewpager.getCurrentItem() + 1;
            // With no adapter, or with at most one page, the pager goes back to page 0.
            if (adapter == null || adapter.getCount() <= 1) {
                current = 0;
            }
            /***********重新设置viewpager中的元素*********/
            if (current > 2 * VIEWPAGER_COUNT){
                // Past 2 * VIEWPAGER_COUNT, the position returns to the start that initViewsDate
                // uses, which again maps to item 0.
                current = VIEWPAGER_COUNT - (VIEWPAGER_COUNT % realSize);
            }
            mViewpager.setCurrentItem(current);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 停止广告滚动
     */
    protected void stopAutoScroll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (abTimerTask != null) {
            abTimerTask.cancel();
            abTimerTask = null;
        }
    }

    public void ondestroy() {
        if (handler == null)
            return;
        // Drops pending page-advance messages. With handler null, timerTaskRun returns early and
        // startAutoScroll does nothing; only stopAutoScroll cancels the timer itself.
        handler.removeMessages(HANDLER_MSG_ID);
        handler = null;
    }

    private static class ImageHandler extends Handler {
        private WeakReference<AutoScrollBanner> weakReference;

        protected ImageHandler(WeakReference<AutoScrollBanner> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() == null)
                return;
            if (msg.what == HANDLER_MSG_ID) {
                weakReference.get().changePage();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Recorded for timerTaskRun, so a tick waits a full interval after any page change,
        // whether the user or changePage made it.
        before = System.currentTimeMillis();
        if (realSize == 0){
            return;
        }
        // Maps the pager position to its dot, e.g. position 1000001 with 3 items gives dot 2.
        int currentIndex = position % realSize;

        pointGroup.getChildAt(currentIndex).setEnabled(true);
        pointGroup.getChildAt(lastPointIndex).setEnabled(false);
        lastPointIndex = currentIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // timerTaskRun advances only while this is SCROLL_STATE_IDLE.
        scrollStatus = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
