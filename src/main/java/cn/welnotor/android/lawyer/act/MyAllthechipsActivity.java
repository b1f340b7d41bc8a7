/*
 * Shows two list fragments in a ViewPager that the user can switch either by swiping or with a
 * two-button RadioGroup. An underline image slides under the active tab. The first fragment
 * receives the argument zhichi false and the second zhichi true. Checking a tab moves the pager,
 * selecting a page checks the matching button, and scroll progress moves the underline.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.NewsFragmentAdapter;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.fragment.MyCenterAllthechipsFragment;
import cn.welnotor.android.lawyer.fragment.MyCenterAllthechipsFragment2;
import cn.welnotor.android.lawyer.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 类描述:我的法律维权 <br/>
 */

public class MyAllthechipsActivity extends BaseTitleActivity {
    /**
     * Page 0 of the pager, opened by rb_wofaqi.
     */
    private MyCenterAllthechipsFragment mAlltheChipsFragment;
    /**
     * Page 1 of the pager, opened by rb_wozhichi.
     */
    private MyCenterAllthechipsFragment2 mAlltheChipsFragment2;
    private RadioGroup rg_tab;
    private ImageView img_tiao;
    private List<Fragment> fragmentList;
    private ViewPager vp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_my_allthechips);
        init();
    }


    private void init() {
        setTitleText("法律援助");
        rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
        img_tiao = (ImageView) findViewById(R.id.img_tiao);
        vp = (ViewPager) findViewById(R.id.vp);
        fragmentList = new ArrayList<>();
        mAlltheChipsFragment = new MyCenterAllthechipsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("zhichi", false);
        mAlltheChipsFragment.setArguments(bundle);
        mAlltheChipsFragment2 = new MyCenterAllthechipsFragment2();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("zhichi", true);
        mAlltheChipsFragment2.setArguments(bundle2);
        fragmentList.add(mAlltheChipsFragment);
        fragmentList.add(mAlltheChipsFragment2);
        // The pager and the radio group each update the other. Checking a button that is already
        // checked fires no change event, so a tab tap does not start a loop.
        vp.setOnPageChangeListener(pageChangeListener);
        rg_tab.setOnCheckedChangeListener(tabCheckedListener);
        // The adapter serves fragments in fragmentList order, so list index and page index must
        // stay aligned with the tab ids below.
        NewsFragmentAdapter adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(adapter);
        // 初始化底部线条
        int widtn = CommonUtil.getWidth(MyAllthechipsActivity.this);
        // Makes the underline one tab wide, half the screen, and 3dp tall. For example, a
        // 1080px-wide screen gives a 540px underline.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widtn / 2, CommonUtil.dip2px(MyAllthechipsActivity.this, 3));
        img_tiao.setLayoutParams(params);

    }


    private RadioGroup.OnCheckedChangeListener tabCheckedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ids other than the two tab buttons are ignored.
            switch (checkedId) {
                case R.id.rb_wofaqi:
                    vp.setCurrentItem(0);
                    break;
                case R.id.rb_wozhichi:
                    vp.setCurrentItem(1);
                    break;
            }

        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Assumes the RadioGroup child at this index is the RadioButton for that page. Any
            // other child type there fails the cast.
            RadioButton radioButton = (RadioButton) rg_tab.getChildAt(position);
            radioButton.setChecked(true);
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            // The offset is the page index plus the scroll fraction, times the underline width.
            // For example, halfway from page 0 to page 1 with a 540px underline gives 0.5 × 540 =
            // 270px.
            int offset = (int) ((position + arg1) * img_tiao.getLayoutParams().width);
            Animation animation = new TranslateAnimation(offset, offset, 0, 0);
            // The layout position of the view never changes. Without fillAfter, the underline
            // would snap back to x=0 as each animation ended.
            animation.setFillAfter(true);
            img_tiao.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
