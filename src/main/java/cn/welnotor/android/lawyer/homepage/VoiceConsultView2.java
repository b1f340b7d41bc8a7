/*
 * Home-page panel with two swipeable pages: a short consult list and a list of incoming orders,
 * picked through a two-button radio group. The pager and the radio group keep each other in step:
 * checking a button moves the pager, and swiping checks the matching button. `setData` rebuilds
 * the consult page from at most four `Consult` items and schedules an order fetch three seconds
 * later. `getHomeOrderReceiving` loads orders through a cached request and gives them to an
 * `OrderState` adapter. A touch hand-off lets the order list scroll inside an outer
 * pull-to-refresh scroll view.
 */
package cn.welnotor.android.lawyer.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultDetailsNewActivity;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.OrderztBean;
import cn.welnotor.android.oneservice.view.AutoHeightViewpager;
import cn.welnotor.android.oneservice.view.OrderState;

import com.handmark.pulltorefresh.library.PullToRefreshMyScrollView;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class VoiceConsultView2 extends LinearLayout {

    /**
     * Inflating with this view as the parent returns that parent, so this ends up referring to
     * this panel itself.
     */
    private View rootView;
    /**
     * Page at pager index 1; it holds the order list.
     */
    private View orderiView;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Page at pager index 0; it holds the consult rows in `ll_law`.
     */
    private View consultView;

    /**
     * Replaced by a new adapter each time an order load succeeds.
     */
    private OrderState madapter;


    /**
     * Bound to the thread that builds the view; it runs the delayed order fetch and the
     * auto-scroll loop.
     */
    final Handler mHandler = new Handler();


    private ListView listview;



    public VoiceConsultView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceConsultView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only this constructor supplies the outer scroll view; the two XML constructors leave it
     * null, so the touch hand-off in `init` does nothing for them.
     */
    public VoiceConsultView2(Context context, PullToRefreshMyScrollView scrollView) {
        super(context);
        this.scrollView = scrollView;
        init(context);

    }

    private AutoHeightViewpager viewPager;

    private TextView tv_consult_more, tv_more;
    private RadioGroup option_rg;
    private ImageView img1, img2;
    private LinearLayout ll_law;
    private LinearLayout home_ll;
    private RadioButton rad_consult, rad_order;

    /**
     * Null unless the scroll-view constructor was used.
     */
    private PullToRefreshMyScrollView scrollView;


    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.layout_home_consult2, this);
        // Pages are inflated without a parent so the pager adapter can add and remove them itself;
        // a view that already has a parent cannot be added to another container.
        consultView = inflater.inflate(R.layout.home_consult_view, null);

        orderiView = inflater.inflate(R.layout.home_order_view, null);

        viewPager = (AutoHeightViewpager) rootView.findViewById(R.id.home_consult_vp);
        option_rg = (RadioGroup) rootView.findViewById(R.id.option_rg);
        tv_more = (TextView) rootView.findViewById(R.id.tv_more);
        rad_consult = (RadioButton) rootView.findViewById(R.id.rad_consult);
        rad_order = (RadioButton) rootView.findViewById(R.id.rad_order);
        img1 = (ImageView) rootView.findViewById(R.id.img1);
        img2 = (ImageView) rootView.findViewById(R.id.img2);

        listview = (ListView) orderiView.findViewById(R.id.listView);

        option_rg.setOnCheckedChangeListener(checkedListener);
        tv_consult_more = (TextView) consultView.findViewById(R.id.tv_consult_more);
        ll_law = (LinearLayout) consultView.findViewById(R.id.ll_law);
        home_ll = (LinearLayout) consultView.findViewById(R.id.home_ll);

        // The order of this list fixes the positions: consult is 0 and order is 1. The radio
        // listener and `onPageSelected` both rely on these indices.
        list_view = new ArrayList<>();
        list_view.add(consultView);
        list_view.add(orderiView);


        adapter = new PageAdapter();

        viewPager.setAdapter(adapter);
        // Together with the radio listener, this keeps tabs and pages in step in both directions.
        viewPager.setOnPageChangeListener(vpPageListener);

        tv_consult_more.setVisibility(View.GONE);
        tv_consult_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ConsultListActivity.class);
                mContext.startActivity(intent);
            }
        });
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ConsultListActivity.class);
                mContext.startActivity(intent);
            }
        });

        // Returning false leaves the event to the `ListView`'s own handling; the listener only
        // adds the hand-off.
        listview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // only set when built with the scroll-view constructor
                if (scrollView != null) {
                    // Stops the pull-to-refresh scroll view from taking over move events, so
                    // vertical drags scroll the list and not the page.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

    }

    private ArrayList<View> list_view;
    private PageAdapter adapter;


    /**
     * Serves the two fixed pages from `list_view`. Each page view is also its key object, which
     * `isViewFromObject` compares by identity.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list_view.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same instance that `instantiateItem` added, so the page can be added
            // again when it comes back into range.
            container.removeView(list_view.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list_view.get(position));
            return list_view.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }



    /**
     * Each call posts a new order fetch for three seconds later, so repeated calls queue repeated
     * fetches. The consult page is rebuilt only when `result` has items.
     */
    public void setData(List<Consult> result) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHomeOrderReceiving();
            }
        },3000);
        // A null or empty list skips the rebuild, so the rows from an earlier call stay on screen.
        if (result != null && result.size() > 0) {
                if (result.size() > 4) {
                    // Shows at most four consults; with seven items, only indices 0 to 3 are
                    // shown.
                    result = result.subList(0, 4);
                }

            // Cleared first so that repeated calls replace the rows instead of adding to them.
            ll_law.removeAllViews();
            for (final Consult consult : result) {
                final VoiceConsultItemViewNew vcivn = new VoiceConsultItemViewNew(mContext);
                // One row is added per pass, so the child count equals the current index. With
                // four items, the fourth pass sees 3 == 4 - 1 and passes 0.
                if (ll_law.getChildCount() == result.size() - 1) {
                    //最后一个item最下面的divider不需要显示
                     vcivn.setData(consult , 0);
                } else {
                    vcivn.setData(consult ,  1);
                }
                vcivn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ConsultDetailsNewActivity.invoke(mContext, true, consult.getId() + "", consult.getLawyerReplyCount());
                    }
                });

                // Sets the row's bottom padding to zero and keeps the other three sides.
                vcivn.ll.setPadding(vcivn.ll.getPaddingLeft(), vcivn.ll.getPaddingTop(), vcivn.ll.getPaddingRight(), 0);
                ll_law.addView(vcivn);


            }

        }

        // Runs even when no rows were rebuilt.
        viewPager.setObjectForPosition(home_ll, 0);

    }

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each tab shows its own indicator image and hides the other; `tv_more` is visible
            // only on the consult tab.
            if (checkedId == R.id.rad_consult) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.INVISIBLE);
                // This fires `onPageSelected`, which checks the button that is already checked.
                // Since that check changes nothing, the radio listener does not fire again and the
                // loop stops.
                viewPager.setCurrentItem(0);
                tv_more.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.rad_order) {

                img1.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(1);
                tv_more.setVisibility(View.GONE);

            }

        }
    };


    private ViewPager.OnPageChangeListener vpPageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // After a swipe, checks the radio group's child at the same index. This needs the
            // group's first two children to be the consult and order buttons, in that order.
            viewPager.resetHeight(position);

            ((RadioButton) option_rg.getChildAt(position)).setChecked(true);

        }
    };


    /**
     * Scrolls the list 3 px and posts itself again after 15 ms, about 200 px per second. One post
     * starts a loop that runs until the runnable is removed from `mHandler`.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            listview.smoothScrollBy(3, 0);
            mHandler.postDelayed(this, 15);

        }
    };

    /**
     * Two sources fill the order list: a cached page request and `OrderDao`. Every success
     * replaces the adapter and posts `ScrollRunnable` again, and each post starts another scroll
     * chain.
     */
    private void getList() {
        CacheUtil cacheUtil = new CacheUtil();
        cacheUtil.pageDataRequest(UrlConstant.URL_ORDER_RECEIVING, new CacheUtil.CacheListener() {
            @Override
            public void onSuccess(Result result) throws Exception {
                // Accepts the cached result only when its page data has a non-empty list.
                if (result != null && result.getData() != null && ((PageData) result.getData()).getList() != null && ((PageData) result.getData()).getList().size() > 0) {
                    madapter = new OrderState(getContext(), ((PageData) result.getData()).getList());
                    listview.setAdapter(madapter);
                    mHandler.post(ScrollRunnable);
                }
            }
        }, null, OrderztBean.DBean.class);
        OrderDao.homeOrderReceiving(null, new UIHandler<PageData>() {

            @Override
            public void onSuccess(Result<PageData> result) {

                madapter = new OrderState(getContext(), result.getData().getList());
                listview.setAdapter(madapter);
                mHandler.post(ScrollRunnable);

           }

            // Failures are ignored, and the current adapter stays in place.
            @Override
            public void onError(Result<PageData> result) {

            }
        });
    }



    /**
     * The request goes through the rx cache under the key "getHomeOrderReceiving" with a 60 000 ms
     * timeout (1 × 60 × 1000). It is then mapped to the raw string, run on an io thread, and
     * observed on the main thread with errors delayed. Unlike `getList`, this path does not start
     * the auto-scroll.
     */
    private void getHomeOrderReceiving() {

        HttpRetrofitHelper.getInstance().getApiServes().getHomeOrderReceiving(UrlConstant.URL_ORDER_RECEIVING)
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getHomeOrderReceiving", String.class, CacheStrategy.firstCacheTimeout(1 * 60 * 1000)))//这里配置缓存，firstCacheTimeout 缓存并且设置过期时间，缓存模式，会判断是否读缓存或读网络，切换线程就得使用compose来重新定义
                .map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // A reactive-streams subscriber gets nothing until it requests, so this
                        // asks for every item up front.
                        s.request(Long.MAX_VALUE);

                    }

                    @Override
                    public void onNext(String s) {
                        LDebug.o(VoiceConsultView2.this, "getHomeOrderReceiving.onNext = " + s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            // Needs "s" to be true and "d" to be present and not null. "d" is
                            // parsed as an array of `OrderztBean.DBean`, and an empty array leaves
                            // the list as it is.
                            if (jo.optBoolean("s") == true && !jo.isNull("d")) {
                                List<OrderztBean.DBean> data = new ArrayList<OrderztBean.DBean>();
                                data = GsonUtil.parseArray(jo.optString("d"), OrderztBean.DBean.class);
                                if (data.size() > 0) {
                                    madapter = new OrderState(getContext(), data);
                                    listview.setAdapter(madapter);
                                }
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a parsing failure is only printed; the list keeps
                            // its old adapter.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network or cache error is only printed; the list is left unchanged.
                        t.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
