package cn.welnotor.android.oneservice.utils;

/**
 * Callbacks for a paging list: initialization done, a page released, and a page settled on.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放的item
     *
     * @param isNext   是不是下一个
     * @param position 当前位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 当前选中的
     *
     * @param position 滑动后当前位置
     * @param isBottom 是否滑动到了底部
     */
    void onPageSelected(int position, boolean isBottom);
}
