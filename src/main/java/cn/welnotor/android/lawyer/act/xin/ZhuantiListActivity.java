/*
 * Shows one topic's articles in four swipeable tabs, each an ArticleListFragment with a different
 * type, under a sliding underline and two popup pickers. init reads the intent extras, builds the
 * fragments and listeners, and starts three loads. getFirst fills list1 for the top picker,
 * getArticleStandard stores values in shared preferences, and getThirdList fills list2 for the
 * drop-down and gives every fragment its first item. Choosing a top entry changes the title and
 * reloads list2 through controlRefresh; choosing a drop-down entry refreshes the fragments
 * directly. The RadioGroup and ViewPager listeners keep the tab and the page in step.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.NewsFragmentAdapter;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bean.LawZhuantiBean;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.LawDissertationDao;
import cn.welnotor.android.lawyer.entity.ArticleStandardBean;
import cn.welnotor.android.lawyer.entity.HomeCmsEntity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.LawFirstAndThird;
import cn.welnotor.android.lawyer.entity.LawZhuantiFitstTitleBean;
import cn.welnotor.android.lawyer.fragment.ArticleListFragment;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.SelectPicPopupWindow;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ZhuantiListActivity extends BaseActivity {
    private ImageView iv_back,iv_caidan,imgtiao;
    private RadioGroup rg;
    /**
     * Static, so it holds whichever pager the most recent init bound, across instances of this
     * activity.
     */
    public static ViewPager vp;
    private NewsFragmentAdapter adapter;
    private List<Fragment> fragmentList;
    private ArticleListFragment fragment1;
    private ArticleListFragment fragment2;
    private ArticleListFragment fragment3;
    private ArticleListFragment fragment4;
    /**
     * Starting selection index for the top picker, taken from the intent's "position" extra.
     */
    private int position;
    private String title;
    private int categoryOne;
    private ImageView iv_drop_dowm;
    private String pic;
    private String k;
    private TextView tv_title;
    private RadioButton fragment_news_rb;
    private String[] typesTop;
    /**
     * Backs the drop-down picker and is replaced on each successful getThirdList that finds enough
     * children.
     */
    private List<LawZhuantiBean> list2=new ArrayList<>();
    private List<ArticleStandardBean> list4=new ArrayList<>();

    /**
     * Index of the chosen drop-down item, passed to the popup as its selection; reset to 0 when
     * the top entry changes.
     */
    private int firstCome=0;
    /**
     * Index of the chosen top-picker entry, seeded from the intent and updated on each pick.
     */
    private int firstComeTop=0;
    private View netErrView;
    /**
     * Empty until getFirst succeeds, so a top picker opened earlier has no entries.
     */
    private List<Home_ZtNav> list1=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_zhuanti_list);
        netErrView= findViewById(R.id.netErr);
        init();
    }

    /**
     * Also run again by the retry button in getFirst's error handler, which re-reads the intent
     * and rebuilds every fragment and listener.
     */
    private void init() {

        categoryOne = getIntent().getIntExtra("id",0);
        k=getIntent().getStringExtra("k");
        title=getIntent().getStringExtra("title");
        position = getIntent().getIntExtra("position",0);
        pic=getIntent().getStringExtra("pic");
        firstComeTop=position;
        iv_back = findViewById(R.id.iv_back);
        tv_title= findViewById(R.id.tv_title);
        tv_title.setText(title);
        imgtiao = findViewById(R.id.fragment_news_tiao);
        rg =  findViewById(R.id.fragment_news_rg);
        vp =  findViewById(R.id.fragment_news_vp);
        iv_drop_dowm= findViewById(R.id.iv_drop_dowm);
        fragment_news_rb=findViewById(R.id.fragment_news_rb);
        iv_caidan=findViewById(R.id.iv_caidan);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回
                finish();
            }
        });

        // The four fragments share categoryOne and title and differ only in type. List order is
        // page order: page 0 is type 4, page 1 type 2, page 2 type 1, page 3 type 3.
        fragmentList = new ArrayList<>();
        fragment1=new ArticleListFragment();
        fragment1.setC1(categoryOne);
        fragment1.setType(4);
        fragment1.setTitle(title);
        fragment2=new ArticleListFragment();
        fragment2.setC1(categoryOne);
        fragment2.setType(2);
        fragment2.setTitle(title);
        fragment3=new ArticleListFragment();
        fragment3.setC1(categoryOne);
        fragment3.setType(1);
        fragment3.setTitle(title);
        fragment4=new ArticleListFragment();
        fragment4.setC1(categoryOne);
        fragment4.setType(3);
        fragment4.setTitle(title);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        adapter = new NewsFragmentAdapter(getSupportFragmentManager(), fragmentList);



        // The underline is a quarter of the screen width, one per tab. On a 1080 px screen it is
        // 270 px wide and 3 dp tall, with a raw 10 px top margin.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;//获得屏幕宽度
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width / 4, CommonUtil.dip2px(this, 3));
        lp.setMargins(0, 10, 0, 0);
        imgtiao.setLayoutParams(lp);
        rg.setOnCheckedChangeListener(clis);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(checkList);
        iv_drop_dowm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup only opens once list2 has items; otherwise a "no data" toast is shown.
                if (list2!=null&&list2.size()>0){
                    menuWindow = new SelectPicPopupWindow(firstCome,ZhuantiListActivity.this, new SelectPicPopupWindow.GetSelectNum() {
                        @Override
                        public void getNum(int position, LawZhuantiBean entity) {
                            // The chosen item refreshes all four fragments in mode 1, renames the
                            // first tab to its title and becomes the remembered selection.
                            controlRefresh(1,entity);
                            fragment_news_rb.setText(entity.getTitle());
                            firstCome=position;
                        }
                    },list2);
                    menuWindow.showAtLocation((View) findViewById(R.id.act_zhuanti),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }else {
                    showToast("暂无数据");
                }

            }
        });
        iv_caidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the drop-down, this picker opens even when list1 is still empty.
                menuWindowTop = new SelectPicPopupWindow(firstComeTop,ZhuantiListActivity.this, new SelectPicPopupWindow.GetSelectNum2() {
                    @Override
                    public void getNum(int position, Home_ZtNav entity) {
                        // Static field, so the new category id reaches every ArticleListFragment
                        // through the class rather than through each fragment's setC1.
                        ArticleListFragment.categoryOne=entity.getId();
                        firstComeTop=position;
                        //刷新
                        firstCome=0;
                        tv_title.setText(entity.getTitle());
                        fragment_news_rb.setText("法律知识");
                        if (fragment1!=null){
                            fragment1.setTitle(entity.getTitle());
                        }
                        if (fragment2!=null){
                            fragment2.setTitle(entity.getTitle());
                        }
                        if (fragment3!=null){
                            fragment3.setTitle(entity.getTitle());
                        }
                        if (fragment4!=null){
                            fragment4.setTitle(entity.getTitle());
                        }
                        // Mode 2 overwrites title and calls getThirdList, whose success refreshes
                        // the fragments with the first item of the new list2.
                        controlRefresh(2,entity);
                    }
                },list1);
                menuWindowTop.showAtLocation((View) findViewById(R.id.act_zhuanti),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        getFirst();

        getArticleStandard();

        getThirdList(1);


    }

    private ViewPager.OnPageChangeListener checkList = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // 秒针与页卡一起滚动
            RadioButton currentRb = (RadioButton) rg.getChildAt(position);
            currentRb.setChecked(true);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offset is (page + fraction) times the underline width. Halfway from page 1 to page 2
            // with a 270 px underline gives 1.5 * 270 = 405 px. The from/to values are equal, so
            // the underline jumps there, and setFillAfter keeps it in place after the animation
            // ends.
            int current = (int) ((position + positionOffset) * imgtiao.getLayoutParams().width);
            Animation animation = new TranslateAnimation(current, current, 0, 0);
            animation.setFillAfter(true);
            imgtiao.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private RadioGroup.OnCheckedChangeListener clis = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each radio id to page 0 to 3; other ids leave the pager alone. Setting the page
            // fires onPageSelected, which checks the same button again.
            switch (checkedId) {
                case R.id.fragment_news_rb:
                    vp.setCurrentItem(0);
                    break;
                case R.id.fragment_news_rb_falv_life:
                    vp.setCurrentItem(1);
                    break;
                case R.id.fragment_news_rb_qiye_fawu:
                    vp.setCurrentItem(2);

                    break;
                case R.id.fragment_news_rb_qiye_yejie:
                    vp.setCurrentItem(3);
                    break;
            }
        }
    };

    SelectPicPopupWindow menuWindow,menuWindowTop;
    /**
     * Mode 1 pushes the entity to each fragment via refresh(1, ...); mode 2 takes its title and
     * reloads list2. Any other type does nothing.
     */
    private void controlRefresh(int type,LawZhuantiBean entity){
        if (type==1){
            if (fragment1 != null) {
                fragment1.refresh(1,entity);
            }
            if (fragment2 != null) {
                fragment2.refresh(1,entity);
            }
            if (fragment3 != null) {
                fragment3.refresh(1,entity);
            }
            if (fragment4 != null) {
                fragment4.refresh(1,entity);
            }
        }else if (type==2){
            title=entity.getTitle();
            getThirdList(1);
        }
    }

    /**
     * Same two modes for a top-picker entry; in the code here only mode 2 is used with this
     * overload.
     */
    private void controlRefresh(int type,Home_ZtNav entity){
        if (type==1){
            if (fragment1 != null) {
                fragment1.refresh(1,entity);
            }
            if (fragment2 != null) {
                fragment2.refresh(1,entity);
            }
            if (fragment3 != null) {
                fragment3.refresh(1,entity);
            }
            if (fragment4 != null) {
                fragment4.refresh(1,entity);
            }
        }else if (type==2){
            title=entity.getTitle();
            getThirdList(1);
        }
    }



    /**
     * Sends the intent's k, the current title as "n", and the fixed values 100 and 1 as "l" and
     * "p". Only type 1 is passed in, from init and from controlRefresh.
     */
    private void getThirdList(final int type) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("k",k);
        requestParams.put("l",100);
        requestParams.put("p",1);
        requestParams.put("n",title);


        LawDissertationDao.getFirstAndThird(requestParams, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> response) throws Exception {
                // The reply is JSON with a boolean "s" and a string body "d"; optBoolean yields
                // false when "s" is absent, so such a reply changes nothing.
                JSONObject object = new JSONObject(response.getData());
                boolean success = object.optBoolean("s");
                String body = object.optString("d");
                if (success) {
                    List<LawFirstAndThird> list = GsonUtil.parseArray(body,LawFirstAndThird.class);
                    // Reads the first parsed element without a size check, so the body is expected
                    // to hold at least one. list2 is replaced only when that element has more than
                    // three children: the fourth child, cast to LawZhuantiFitstTitleBean, supplies
                    // the new list. Otherwise list2 keeps its earlier contents.
                    if (list.get(0).getChilds() != null && list.get(0).getChilds().size() > 3) {
                        list2 = ((LawZhuantiFitstTitleBean) list.get(0).getChilds().get(3)).getChilds();
                    }
                    // Each fragment gets mode 2 with list2's first item, or a new empty
                    // LawZhuantiBean when list2 is empty or null.
                    if (type==1){
                        if (list2!=null&&list2.size()>0){
                            if (fragment1 != null) {
                                fragment1.refresh(2,list2.get(0));
                            }
                            if (fragment2 != null) {
                                fragment2.refresh(2,list2.get(0));
                            }
                            if (fragment3 != null) {
                                fragment3.refresh(2,list2.get(0));
                            }
                            if (fragment4 != null) {
                                fragment4.refresh(2,list2.get(0));
                            }
                        }else {
                            if (fragment1 != null) {
                                fragment1.refresh(2,new LawZhuantiBean());
                            }
                            if (fragment2 != null) {
                                fragment2.refresh(2,new LawZhuantiBean());
                            }
                            if (fragment3 != null) {
                                fragment3.refresh(2,new LawZhuantiBean());
                            }
                            if (fragment4 != null) {
                                fragment4.refresh(2,new LawZhuantiBean());
                            }
                        }
                    }


                }
            }

            // Failures are ignored, so list2 and the fragments keep their previous state.
            @Override
            public void onError(Result<String> response) {

            }
        });
    }

    /**
     * Resets to the normal view first, so a retry starts with the pager shown and the error view
     * hidden.
     */
    private void getFirst() {
        vp.setVisibility(View.VISIBLE);
        netErrView.setVisibility(View.GONE);
        HomeDao.gainHomeCmsData(new UIHandler<HomeCmsEntity>() {

            @Override
            public void onSuccess(Result<HomeCmsEntity> response) throws Exception {
                // typesTop is built parallel to list1, so three nav entries give three titles in
                // the same order.
                list1 = response.getData().getHomeztnav();
                typesTop=new String[list1.size()];
                for (int i=0;i<list1.size();i++){
                    typesTop[i]=list1.get(i).getTitle();
                }
            }

            @Override
            public void onError(Result<HomeCmsEntity> response) {
                cancelLoading();
                // Only code "E00001" swaps the pager for the error view with its retry button; any
                // other error just stops the loading indicator.
                if (TextUtils.equals("E00001", response.getCode())) {
                    netErrView.setVisibility(View.VISIBLE);
                    netErrView.findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The old adapter and pages are detached before init builds four new
                            // fragments and a new adapter on the same pager.
                            vp.setAdapter(null);
                            vp.removeAllViews();
                            init();
                        }
                    });
                    vp.setVisibility(View.GONE);
                }
            }
        }, null);
    }

    /**
     * Stores the first element's hot number and new time in shared preferences; nothing on this
     * screen changes.
     */
    private void getArticleStandard() {
        RequestParams requestParams = new RequestParams();

        LawDissertationDao.getArticleStandard(requestParams, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> response) throws Exception {
                JSONObject object = new JSONObject(response.getData());
                boolean success = object.optBoolean("s");
                String body = object.optString("d");
                if (success) {

                    // The first element is read without a size check, so a successful reply is
                    // expected to hold at least one entry.
                    list4= GsonUtil.parseArray(body, ArticleStandardBean.class);
                    SharedPreferenceManager.getInstance().putHotNum(list4.get(0).getHotNum());
                    SharedPreferenceManager.getInstance().putNewTime(list4.get(0).getNewTime());

                }
            }

            @Override
            public void onError(Result<String> response) {

            }
        });
    }
}
