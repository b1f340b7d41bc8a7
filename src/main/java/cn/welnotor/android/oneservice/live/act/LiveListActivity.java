/*
 * Shows live streams in a three-page ViewPager: "all" streams, the LiveNowFragment page and
 * "lawyer" streams. A row of tab RadioButtons in a HorizontalScrollView stays in step with the
 * pager both ways. Tapping a tab moves the pager, and swiping a page re-checks the tab; either way
 * the chosen tab is bolded and scrolled toward the middle of the screen. A second RadioGroup sets
 * the sort order kept in orderType, which is exposed through getOrderType. A new sort order
 * refreshes only the page currently on screen.
 */
package cn.welnotor.android.oneservice.live.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.NewsFragmentAdapter;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.oneservice.live.fra.LiveListFragment;
import cn.welnotor.android.oneservice.live.fra.LiveNowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表Activity
 *
 */
public class LiveListActivity extends BaseActivity {
    private HorizontalScrollView live_hsv;
    private RadioGroup live_l_rg;
    private NewsFragmentAdapter adapter;
    private List<Fragment> fragmentList;
    private LinearLayout live_l_rl1;
    private ViewPager live_l_vp;
    /**
     * Sort code, 2 by default. changeOrder maps the first child of live_l_order_rg to 2 as well.
     */
    private int orderType = 2;
    private RadioGroup live_l_order_rg;
    private String keyWord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        initView();
    }


    //跳转搜索
    public void iv_ll_click(View view) {
        // Opens the separate search screen. Typed keywords are handled there, not on this screen.
        startActivity(new Intent(this, LiveSearchActivity.class));
    }


    private void initView() {
        live_l_rg = (RadioGroup) findViewById(R.id.live_l_rg);
        live_hsv = (HorizontalScrollView) findViewById(R.id.live_hsv);
        live_l_order_rg = (RadioGroup) findViewById(R.id.live_l_order_rg);
        live_l_vp = (ViewPager) findViewById(R.id.live_l_vp);
        live_l_rl1 = (LinearLayout) findViewById(R.id.live_l_rl1);

        // The order of this list must match the order of the children in live_l_rg. changeRb uses
        // a child index as the page index, and changeRbPos uses a page index as the child index.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new LiveListFragment("all"));
        fragmentList.add(new LiveNowFragment());
        fragmentList.add(new LiveListFragment("lawyer"));
        adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);
        live_l_vp.setAdapter(adapter);
        // Swipes go through checkList, which re-highlights the matching tab.
        live_l_vp.setOnPageChangeListener(checkList);
        live_l_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeRb(checkedId);
            }
        });

        live_l_order_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeOrder(checkedId);
            }
        });
    }

    /**
     * Returns 2 minus the index of the last checked child of live_l_order_rg. With three children
     * that is 2, 1 or 0.
     */
    public int getOrderType(){
        return  orderType;
    }

    /**
     * Example: checking the third order button (i = 2) gives orderType = 0. If checkedId matches
     * no child, orderType keeps its old value, but the current page is still told to refresh.
     */
    private void changeOrder(int checkedId) {
        for (int i = 0; i < live_l_order_rg.getChildCount(); i++) {
            if (live_l_order_rg.getChildAt(i).getId() == checkedId) {
                orderType = 2 - i;
                break;
            }
        }
        // The fragment is taken from the list by the pager's current index, so only the visible
        // page reloads with the new order.
        Fragment fragment = fragmentList.get(live_l_vp.getCurrentItem());
        if (fragment instanceof LiveListFragment) {
            ((LiveListFragment) fragment).setOderReFresh();
        } else if (fragment instanceof LiveNowFragment) {
            ((LiveNowFragment) fragment).setOderReFresh();
        }

    }

    @Override
    public void hintKbTwo() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * Centers the tab. wight is the margin left on each side, and the scroll target is the tab's
     * left edge minus that margin, plus 100. Example: screen 1080, tab width 200, left 600 gives
     * wight 440, leftAdd 160, scroll to 260.
     */
    private void moveView(int position) {
        int wight = (getResources().getDisplayMetrics().widthPixels - live_l_rg.getChildAt(position).getWidth()) / 2;
        int leftAdd = 0;
        leftAdd = live_l_rg.getChildAt(position).getLeft() - wight;
        live_hsv.smoothScrollTo(leftAdd + 100, 0);
    }

    /**
     * Styles the checked tab bold and highlighted, and the others grey and normal, then moves the
     * pager. setCurrentItem fires onPageSelected, which calls changeRbPos and sets the same button
     * checked again. Since it is already checked, the loop stops there.
     */
    private void changeRb(int checkedId) {
        for (int i = 0; i < live_l_rg.getChildCount(); i++) {
            if (live_l_rg.getChildAt(i).getId() == checkedId) {
                ((RadioButton) live_l_rg.getChildAt(i)).setTextColor(getResources().getColor(io.rong.recognizer.R.color.home_news_normal));
                ((RadioButton) live_l_rg.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                live_l_vp.setCurrentItem(i);
                moveView(i);
            } else {
                ((RadioButton) live_l_rg.getChildAt(i)).setTextColor(getResources().getColor(R.color.gray_cf));
                ((RadioButton) live_l_rg.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            }
        }
    }


    /**
     * Path taken when the user swipes the pager. The other two callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener checkList = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            changeRbPos(position);
            moveView(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Calling setChecked(true) here fires live_l_rg's listener and so changeRb. Its setCurrentItem
     * goes to the page already shown, so the cycle ends.
     */
    private void changeRbPos(int position) {
        for (int i = 0; i < live_l_rg.getChildCount(); i++) {
            if (i == position) {
                ((RadioButton) live_l_rg.getChildAt(i)).setTextColor(getResources().getColor(io.rong.recognizer.R.color.home_news_normal));
                ((RadioButton) live_l_rg.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((RadioButton) live_l_rg.getChildAt(i)).setChecked(true);
            } else {
                ((RadioButton) live_l_rg.getChildAt(i)).setTextColor(getResources().getColor(R.color.gray_cf));
                ((RadioButton) live_l_rg.getChildAt(i)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((RadioButton) live_l_rg.getChildAt(i)).setChecked(false);

            }
        }

    }


    //back
    public void ll_finish_click(View view) {
        // Closes the screen.
        finish();
    }


}
