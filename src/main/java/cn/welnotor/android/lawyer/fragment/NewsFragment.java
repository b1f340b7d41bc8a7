/*
 * Builds a four-tab reading screen with a radio group of tabs, a ViewPager of child fragments, and
 * a thin indicator bar that slides under the active tab. Checking a tab moves the pager, selecting
 * a page checks the matching tab, and scroll progress moves the bar. Only the fourth tab shows a
 * filter button in the title. Tapping it fetches category data, opens a selection screen, and
 * stores the returned id in the static YejieTypeId before refreshing IndustryPointFragment.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.SelectTypeActivity;
import cn.welnotor.android.lawyer.adapter.NewsFragmentAdapter;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseTitleFragment {

    private View rootView;
    private RadioGroup rg;
    /**
     * Static, so the pager from the most recently initialised instance is reachable without a
     * reference to this fragment.
     */
    public static ViewPager vp;
    private ImageView imgtiao;

    private List<Fragment> fragmentList;
    private NewsFragmentAdapter adapter;

    /**
     * Holds "all-all" until a selection result supplies an id, and falls back to it whenever that
     * id is null.
     */
    public static String YejieTypeId = "all-all";// 当前选择的业界类型

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // The view is inflated only once, but init() still runs on every call, so a new fragment
        // list and adapter are built each time.
        if (rootView == null) {
            rootView = layoutInflater.inflate(R.layout.fragment_hotnews, null);
        }
        init();
        return rootView;
    }

    private void init() {
        setTitleText("精选阅读");
        setTitleBtnLeft(TitleLayout.BTN_ID_NONE);
        rg = (RadioGroup) rootView.findViewById(R.id.fragment_news_rg);
        vp = (ViewPager) rootView.findViewById(R.id.fragment_news_vp);
        imgtiao = (ImageView) rootView.findViewById(R.id.fragment_news_tiao);
        // The order of this list defines the page indexes 0 to 3 used by both listeners below.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new HotNewsFragment());
        fragmentList.add(new LawAndLifeFragment());
        fragmentList.add(new EnterpriseLawInstituteFragment());
        fragmentList.add(new IndustryPointFragment());
        adapter = new NewsFragmentAdapter(getChildFragmentManager(), fragmentList);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Each tab gets a quarter of the screen width, so the bar's width is also the step it
        // moves per page.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 4,
                CommonUtil.dip2px(getActivity(), 3.0F));
        imgtiao.setLayoutParams(params);

        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(checkList);

        rg.setOnCheckedChangeListener(clis);
    }

    /***
     * 选项卡切换监听
     */
    private RadioGroup.OnCheckedChangeListener clis = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkd) {
            // Tabs 0 to 2 clear the right title button; only the fourth shows the filter that
            // triggers onTitleFilterClick.
            switch (checkd) {
                case R.id.fragment_news_rb:
                    setTitleBtnRight(TitleLayout.BTN_ID_NONE);
                    vp.setCurrentItem(0);
                    break;
                case R.id.fragment_news_rb_falv_life:
                    setTitleBtnRight(TitleLayout.BTN_ID_NONE);
                    vp.setCurrentItem(1);
                    break;
                case R.id.fragment_news_rb_qiye_fawu:
                    setTitleBtnRight(TitleLayout.BTN_ID_NONE);
                    vp.setCurrentItem(2);
                    break;
                case R.id.fragment_news_rb_qiye_yejie:
                    setTitleBtnRight(TitleLayout.BTN_ID_FILTER);
                    vp.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    };
    /***
     * VP的滑动监听
     */
    private ViewPager.OnPageChangeListener checkList = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // This relies on the radio group's children being in the same order as the pages,
            // because the page index is used directly as the child index.
            RadioButton rb = (RadioButton) rg.getChildAt(arg0);
            rb.setChecked(true);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // The page index plus its fractional offset, times the tab width, gives the bar's x
            // offset; with a 1080-pixel screen the width is 270, so page 1 at offset 0.5 gives
            // 405.
            int leftX = (int) ((arg0 + arg1) * imgtiao.getLayoutParams().width);
            // Start and end x are equal, so the bar jumps to leftX instead of animating, and
            // fill-after keeps it there.
            Animation mAnimation = new TranslateAnimation(leftX, leftX, 0, 0);
            mAnimation.setFillAfter(true);// True:图片停在动画结束位置
            imgtiao.startAnimation(mAnimation);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onTitleFilterClick() {
        showFalvMenlei();
        super.onTitleFilterClick();
    }


    // 选择 业界类型
    private void showFalvMenlei() {
        showLoading();
        HotNewDao.getIndustryOpinionCatagory(new UIHandler<List<PPSType>>() {
            @Override
            public void onSuccess(Result<List<PPSType>> result) {
                Intent intent = new Intent(getActivity(),
                        SelectTypeActivity.class);
                // Request code 0 is passed at launch, and onActivityResult does not check the
                // request code.
                intent.putExtra("data", (ArrayList) (result.getData()));
                intent.putExtra("TypeNo", SelectTypeActivity.yejieguandian);
                startActivityForResult(intent, 0);
                cancelLoading();
            }

            @Override
            public void onError(Result<List<PPSType>> result) {
                cancelLoading();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 0 with a returned intent updates the type and refreshes the
        // industry page; any other result is ignored here.
        if (resultCode == 0 && data != null) {
            YejieTypeId = data.getExtras().getString("id") == null ? "all-all" : data.getExtras().getString("id");
            IndustryPointFragment.hll.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
