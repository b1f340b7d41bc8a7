/*
 * Shows lawyer rankings as swipeable pages. A RadioGroup of four tabs with one indicator image
 * each sits above them. getDefaultLawyerRank loads one ranking object from a cached Retrofit call
 * and builds three lawyerRankingListItem pages from it, using display types 5, 6 and 7.
 * getLawyerRanklist loads through OrderDao and appends four pages of types 1 to 4 instead.
 * vpPageListener and checkedListener keep the tabs, the indicator images and the current page in
 * step. The "position" intent extra, read before initView, decides whether the second page opens
 * first.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.adapter.LawyerRankingListAdapter;
import cn.welnotor.android.oneservice.entity.LawyerRankBean;
import cn.welnotor.android.oneservice.view.lawyerRankingListItem;

import com.loopj.android.http.RequestParams;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class LawyerRankinglist extends BaseActivity {
    private LinearLayout ll_back;
    private ViewPager viewPager;
    private ArrayList<View> list;
    private RadioGroup option_rg;
    private ImageView img1,img2,img3,img4;
    /**
     * Starting page request from the intent; only 1 has an effect, and any other value leaves page
     * 0.
     */
    private int position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lawyer_rankinglist_layout);
        position = getIntent().getIntExtra("position", 0);
        initView();
    }

    private void initView() {
        ll_back = findViewById(R.id.ownmail_back);
        viewPager = findViewById(R.id.viewpager);
        option_rg = findViewById(R.id.option_rg);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        list = new ArrayList<View>();
        getDefaultLawyerRank();
        viewPager.setOnPageChangeListener(vpPageListener);
        option_rg.setOnCheckedChangeListener(checkedListener);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The cacheAndRemote strategy can deliver a cached copy and then the network copy. onNext may
     * therefore run twice, and the pages are rebuilt each time. MapFunc unwraps the CacheResult to
     * the plain response string under the key "getDefaultLawyerRank".
     */
    private void getDefaultLawyerRank() {
        io.reactivex.Flowable<String> data = HttpRetrofitHelper.getInstance()
                .getApiServes().getDefaultLawyerRank()
                .compose(CustomApplication.getInstance().rxCache
                        .<String>transformFlowable("getDefaultLawyerRank", String.class, CacheStrategy.cacheAndRemote()))
                .map(new CacheResult.MapFunc<String>());
        // The network work runs on the io scheduler and the callbacks on the main thread, so
        // onNext may touch views. The true argument delays an error until queued items are
        // delivered.
        data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit; without a request the subscriber would receive
                        // no items.
                        s.request(Long.MAX_VALUE);
                    }
                    @Override
                    public void onNext(String s) {
                        LDebug.o(LawyerRankinglist.this, "getDefaultLawyerRank = " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Success needs "s" present and true and "d" present. Otherwise the
                            // server message "m" is toasted, or a default network-error text when
                            // "m" is absent.
                            if (!jsonObject.isNull("s") && jsonObject.optBoolean("s") && !jsonObject.isNull("d")) {
                                String data = jsonObject.optString("d");
                                LDebug.o(LawyerRankinglist.this, "getDefaultLawyerRank d = " + data);
                                LawyerRankBean.DBean bean = GsonUtil.fromJson(data,LawyerRankBean.DBean.class);
                                if (bean != null) {
                                    // The list is cleared before rebuilding so that a second
                                    // emission replaces the pages instead of adding three more.
                                    list.clear();
                                    // All three pages share one bean; the third argument alone
                                    // selects what each page shows.
                                    list.add(new lawyerRankingListItem(LawyerRankinglist.this, bean, 5));
                                    list.add(new lawyerRankingListItem(LawyerRankinglist.this, bean, 6));
                                    list.add(new lawyerRankingListItem(LawyerRankinglist.this, bean, 7));
                                    LawyerRankingListAdapter adapter = new LawyerRankingListAdapter(list);
                                    viewPager.setAdapter(adapter);
                                    // The initial page is applied only after the adapter exists,
                                    // because setCurrentItem needs pages to move to. It is
                                    // reapplied on each emission.
                                    if(position==1){
                                        viewPager.setCurrentItem(1);
                                    }
                                }
                            } else {
                                showToast(!jsonObject.isNull("m") ?
                                        jsonObject.optString("m") : "网络错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests page 1 with 10 entries per page. Unlike the default loader, it appends to list
     * without clearing it first.
     */
    private void getLawyerRanklist() {
        RequestParams params = new RequestParams();
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        OrderDao.getRankList(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jsonObject = new JSONObject(result.getData());
                boolean state = jsonObject.optBoolean("s");
                String data = jsonObject.optString("d");
                // "d" is read before the state check and is used only on success, where the same
                // bean feeds four pages of types 1 to 4.
                if (state) {
                    LawyerRankBean.DBean bean = GsonUtil.fromJson(data, LawyerRankBean.DBean.class);
                    list.add(new lawyerRankingListItem(LawyerRankinglist.this, bean, 1));
                    list.add(new lawyerRankingListItem(LawyerRankinglist.this, bean, 2));
                    list.add(new lawyerRankingListItem(LawyerRankinglist.this, bean, 3));
                    list.add(new lawyerRankingListItem(LawyerRankinglist.this, bean, 4));
                    LawyerRankingListAdapter adapter = new LawyerRankingListAdapter(list);
                    viewPager.setAdapter(adapter);
                } else {
                    showToast(jsonObject.optString("m"));
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
            }
        }, params);
    }

    /**
     * A swipe checks the tab with the same index, and checkedListener then updates the indicators.
     * Child i of option_rg must be a RadioButton.
     */
    private ViewPager.OnPageChangeListener vpPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            ((RadioButton) option_rg.getChildAt(i)).setChecked(true);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };
    /**
     * Each tab shows its own indicator image and moves the pager to its index, from rad_jieda at 0
     * to rad_shipin at 3. The first three images are hidden with INVISIBLE and keep their space,
     * while img4 is hidden with GONE and collapses.
     */
    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId){
                case R.id.rad_jieda:
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.GONE);
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rad_zaixian:
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.GONE);
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rad_dongtai:
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.GONE);
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.rad_shipin:
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(3);
                    break;
            }
        }
    };
}
