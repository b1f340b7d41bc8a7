/*
 * Builds and drives a home screen: a pull-to-refresh scroll view whose sections are consultations,
 * latest orders, a banner carousel, a live-video banner, articles and lawyers for the chosen city.
 * Six loaders each fetch a JSON string through an RxCache-wrapped Retrofit call and, on the main
 * thread, replace their section only when the reply has a true "s" and a non-empty "d" list. The
 * lawyer section depends on shared city state (localProvince, localCity, localCityId), which is
 * set by a sticky location event, the bundled area list, the city picker result or the area popup.
 * The location event and the area list can arrive in either order, and both paths end in parseCity
 * and a fresh lawyer load. Scroll position switches the top bar between a transparent style at the
 * top and a white, faded-in style further down.
 */
package cn.welnotor.android.lawyer.homepage;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.CityFindLawyerActivity;
import cn.welnotor.android.lawyer.act.ContractListActivity;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.VideoEntranceActivity;
import cn.welnotor.android.lawyer.act.WebViewAct;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity1;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishArticleActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishDynamicActivity;
import cn.welnotor.android.lawyer.act.scanlogin.ScanLoginActivity;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.entity.Article;
import cn.welnotor.android.lawyer.entity.BannerHomeByBoss;
import cn.welnotor.android.lawyer.entity.Consult;
import cn.welnotor.android.lawyer.entity.HomeSkinEntity;
import cn.welnotor.android.lawyer.entity.LawyerBean;
import cn.welnotor.android.lawyer.entity.LawyerBeanHome;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.iInterface.OnFilterSelectCallback;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.view.AreaLayout;
import cn.welnotor.android.lawyer.view.popup.EasyPopup;
import cn.welnotor.android.oneservice.act.FlfgkActivity;
import cn.welnotor.android.oneservice.act.LawSearchActivity;
import cn.welnotor.android.oneservice.act.OrderSquareActivity;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.optimize.utils.AsyncTaskUtis;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;
import cn.welnotor.android.xorders.ProductsIntroductionAct;
import cn.welnotor.android.xworkbench.SpecializedSkillAct;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDLocation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMyScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;
import com.zchu.rxcache.stategy.IStrategy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Fragment for the home tab; views are bound and the first loads start from getContentView, while
 * event-bus and broadcast registrations are paired with teardown in onDestroyView and onDestroy.
 */
public class HomeFragmentX extends WelnotorBaseFragment {
    private View rootView;
    private TextView tvRecordVideo, tvOpenLive;
    private TextView menu_contract_download, menu_dynamic, menu_article, menu_she_qu, menu_lawyer_he_zuo;
    private LinearLayout ll_yywls, ll_local_lawyer, ll_lawyer_article;
    private ListView newsList;
    LawyerArticleLayout articleLayout;

    private PullToRefreshMyScrollView mScrollView;
    private RelativeLayout topBarLayout, rl_search1;
    private LinearLayout ll_search, tv_local_layout;
    private ImageView img_scan, img_pop_button, img_arrow;
    private TextView tv_local;
    private LinearLayout order_park_parent;
    private LinearLayout zixun_parentview, ovalLayout;
    private HomeBannerFromBossGallery viewPager;
    private int[] imageId;
    private TextView tv_no_more;
    private VoiceConsultView2 voiceConsultView;
    private LiveBannerLayout2 liveBannerLayout;
    private LatestOrderLayout latest_order;
    private String urlAPP;
    LawyerLocalCityLayout localCityLawyerLayout;

    public FloatingActionButton fab;
    private Handler handler = new Handler();
    private boolean isload = false;
    private boolean istiao = false;
    private Activity mActivity;
    private Context mContext;
    /**
     * Both action strings go into one IntentFilter for fragmentReceiver, so either broadcast
     * reaches the same onReceive.
     */
    public static final String HOMEFRAGMENT_ACTION = "cn.welnotor.provider.ACTION_REFRESH_CONSULT";
    public static final String UPDATELAWYERDUTY_ACTION = "cn.welnotor.provider.ACTION_UPDATELAWYERDUTY";
    private BroadcastReceiver fragmentReceiver;
    private BroadcastReceiver skinReceiver;
    private float adHeight, ap;
    private EasyPopup easyPopup;
    private int[] classifyImg;
    /**
     * True for a short window after the scroll view reaches its top or its bottom; mHandler clears
     * each flag 200 ms after it is set.
     */
    private boolean isScrollToStart = false, isScrollToEnd = false;
    /**
     * Message codes understood by mHandler; 1 and 2 clear the scroll flags, 3 ends a running
     * pull-to-refresh.
     */
    private static final int CODE_TO_START = 1, CODE_TO_END = 2, CODE_REFRESH_END = 3;
    /**
     * Main-thread handler whose delayed messages turn the scroll flags back to false, so the
     * listener sets each flag and posts its reset once per arrival rather than on every scroll
     * tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CODE_TO_START:
                    isScrollToStart = false;
                    break;
                case CODE_TO_END:
                    isScrollToEnd = false;
                    break;
                case CODE_REFRESH_END:
                    if (mScrollView.isRefreshing()) {
                        mScrollView.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Becomes true on the first pull-to-refresh, and nothing here sets it back, so from then on
     * every loader picks its shorter firstCacheTimeout strategy instead of cache-and-remote.
     */
    private boolean isRefresh = false;

    /**
     * Inflates the layout without a parent and runs init on it, so all findViewById calls and the
     * first network loads happen before the view is returned.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_home_x, null);
        init();
        return rootView;
    }

    private void init() {
        initView();
    }

    private boolean isFirst = true;

    @Override
    protected void onDelayResume() {
        isFirst = false;
    }

    @Override
    public void onPause() {
        istiao = false;
        super.onPause();
    }

    private void initView() {
        // Mobile site entry page; showShare builds the same address again for sharing.
        urlAPP = UrlConstant.BASE_DOMAIN_NAME_M + "/_app/index.html";
        viewPager = rootView.findViewById(R.id.home_ad_viewpager);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab_btn);
        tv_no_more = (TextView) rootView.findViewById(R.id.tv_no_more);
        img_arrow = (ImageView) rootView.findViewById(R.id.icon_local_arrow);
        rl_search1 = (RelativeLayout) rootView.findViewById(R.id.home_top_bar_layout_search1);
        ll_search = (LinearLayout) rootView.findViewById(R.id.home_top_bar_layout_search);
        tv_local = (TextView) rootView.findViewById(R.id.tv_local);
        img_scan = rootView.findViewById(R.id.img_scan);//扫一扫
        img_pop_button = rootView.findViewById(R.id.img_pop_button);//加号
        topBarLayout = (RelativeLayout) rootView.findViewById(R.id.home_top_bar_layout2);
        tv_local_layout = (LinearLayout) rootView.findViewById(R.id.tv_local_layout);
        ll_yywls = (LinearLayout) rootView.findViewById(R.id.ll_yywls);
        latest_order = (LatestOrderLayout) rootView.findViewById(R.id.latest_order);
        ll_local_lawyer = (LinearLayout) rootView.findViewById(R.id.ll_local_lawyer);
        ll_lawyer_article = (LinearLayout) rootView.findViewById(R.id.ll_lawyer_article);
        liveBannerLayout = (LiveBannerLayout2) rootView.findViewById(R.id.banner_live);
        zixun_parentview = (LinearLayout) rootView.findViewById(R.id.zixun_parentview);
        order_park_parent = (LinearLayout) rootView.findViewById(R.id.order_park_parent);
        menu_contract_download = (TextView) rootView.findViewById(R.id.menu_contract_download);
        tvRecordVideo = (TextView) rootView.findViewById(R.id.tvRecordVideo);
        tvOpenLive = (TextView) rootView.findViewById(R.id.tvOpenLive);
        menu_dynamic = (TextView) rootView.findViewById(R.id.menu_dynamic);
        menu_article = (TextView) rootView.findViewById(R.id.menu_article);
        menu_she_qu = (TextView) rootView.findViewById(R.id.menu_she_qu);
        menu_lawyer_he_zuo = (TextView) rootView.findViewById(R.id.menu_lawyer_he_zuo);

        zixun_parentview.setOnClickListener(click);
        order_park_parent.setOnClickListener(click);
        menu_contract_download.setOnClickListener(click);
        tvRecordVideo.setOnClickListener(click);
        tvOpenLive.setOnClickListener(click);
        menu_dynamic.setOnClickListener(click);
        menu_article.setOnClickListener(click);
        menu_lawyer_he_zuo.setOnClickListener(click);
        menu_she_qu.setOnClickListener(click);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ovalLayout = (LinearLayout) rootView.findViewById(R.id.home_tips_viewgroup);
        mScrollView = (PullToRefreshMyScrollView) rootView.findViewById(R.id.home_scroll);

        // The scan button needs a signed-in user and the camera permission. Without permission it
        // shows a rationale tip and asks with request code 0xFF, and onRequestPermissionsResult
        // uses that code to continue or to pick the settings hint.
        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.getInstance().isLogin()) {
                    String[] permissions = {Manifest.permission.CAMERA};
                    // Records whether the system wanted a rationale before this request;
                    // onRequestPermissionsResult compares it with the value after the user
                    // answers.
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
                    LDebug.o(HomeFragmentX.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
                    if (!PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                        DialogBoxUtil.showTipsTopside(getContext(), "相机权限说明：扫一扫使用相机可以扫描PC端登录二维码，用于免密码登录PC端。");
                        PermissionXUtil.requestPermissions(HomeFragmentX.this, permissions, 0xFF);
                    } else {
                        ScanLoginActivity.invoke(getActivity());
                    }
                } else {
                    IntentUtil.startLoginActivity(getBaseActivity());
                }
            }
        });
        img_pop_button.setOnClickListener(click);
        // Opens the search screen with an empty keyword, so it starts without a query.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LawSearchActivity.class);
                intent.putExtra("keyword", "");
                getActivity().startActivity(intent);
            }
        });

        // A pull reruns all six loaders after isRefresh is set, so each of them builds its
        // refresh-time cache strategy.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                isRefresh = true;
                getVoiceConsult();
                getHomePageLatestOrder();
                getHomePageBanner();
                loadLiveBanner();
                getHomePageArticle();
                getHomePageLawyers();
            }
        });

        // First load of every section on view creation; isRefresh is still false here, so each
        // call uses cache-and-remote and may show cached data first and then the network result.
        getVoiceConsult();
        getHomePageLatestOrder();
        getHomePageBanner();
        loadLiveBanner();
        getHomePageArticle();
        getHomePageLawyers();
        fragmentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String type = intent.getExtras().getString("type");
                if (TextUtils.equals(type, "consult_new")) {

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HomeFragmentX.HOMEFRAGMENT_ACTION);
        intentFilter.addAction(HomeFragmentX.UPDATELAWYERDUTY_ACTION);
        // Registered on the activity, not the fragment, so onDestroy must unregister it through
        // getActivity().
        getActivity().registerReceiver(fragmentReceiver, intentFilter);

        // Removed in onDestroy, with fragmentReceiver.
        MLocalBroadcastManager.getInstance(getActivity()).registerReceiver(skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                setBackground();
            }
        });

        // Opens the city picker with request code 10002; onActivityResult reads the "name" and
        // "id" extras back for that code.
        tv_local_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CityFindLawyerActivity.class);
                intent.putExtra("fromHome", true);
                startActivityForResult(intent, 10002);
            }
        });
        // setScrollListen wires the fab and top-bar behaviour, initRightPop builds the plus-button
        // menu, and initPop starts loading the area list that parseCity needs.
        setScrollListen();
        initRightPop();
        initPop();
    }

    /**
     * Both animators fade topBarLayout from transparent to opaque over 1000 ms and are created
     * lazily on the first setTopBarAnim call.
     */
    ObjectAnimator alphaAnim1 = null, alphaAnim2 = null;
    /**
     * Ensures the white-bar fade plays once per trip away from the top; it is cleared again
     * whenever the top is reached.
     */
    boolean alphaAnim2HasRunning = false;

    /**
     * Chooses the animation from isScrollToStart. At the top it cancels any white-bar fade and
     * plays alphaAnim1 over the transparent style. Elsewhere it cancels alphaAnim1 and, only the
     * first time since leaving the top, switches to the white style and plays alphaAnim2. Without
     * the alphaAnim2HasRunning check every scroll tick would restart the fade and the bar would
     * flicker.
     */
    private void setTopBarAnim(int action) {
        if (alphaAnim1 == null) {
            alphaAnim1 = ObjectAnimator.ofFloat(topBarLayout, "alpha", 0f, 1f);
            alphaAnim1.setDuration(1000);
        }
        if (alphaAnim2 == null) {
            alphaAnim2 = ObjectAnimator.ofFloat(topBarLayout, "alpha", 0f, 1f);
            alphaAnim2.setDuration(1000);
        }
        if (isScrollToStart) {
            if (alphaAnim2.isRunning()) {
                alphaAnim2.cancel();
            }
            alphaAnim1.start();
            alphaAnim2HasRunning = false;
        } else {
            if (alphaAnim1.isRunning()) {
                alphaAnim1.cancel();
            }
            if (!alphaAnim2HasRunning) {
                setTopBarWhite();
                alphaAnim2.start();
                alphaAnim2HasRunning = true;
            }
        }
    }

    /**
     * Applies the scrolled style: white bar, dark search box, text and icons, and dark status-bar
     * text through MainActivity, so the host activity must be a MainActivity.
     */
    private void setTopBarWhite() {
        topBarLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_white_bg));
        rl_search1.setBackground(getActivity().getResources().getDrawable(R.drawable.sousuo_bg_et2));
        tv_local.setTextColor(getActivity().getResources().getColor(R.color.common_text_black));
        img_scan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_saoyisao2));
        img_pop_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_tianjia2));
        img_arrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_xiala2));
        ((MainActivity) getActivity()).changeStatusBarTextColor(true);
    }

    /**
     * At the top (isScrollToStart true) it applies the transparent style with white text and icons
     * and light status-bar text before the fade-in. Otherwise it leaves style changes to
     * setTopBarAnim, which applies the white style only once per trip.
     */
    private void setTopBar(int action) {
        if (isScrollToStart) {
            topBarLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.home_top_bar_shape_transparent));
            rl_search1.setBackground(getActivity().getResources().getDrawable(R.drawable.sousuo_bg_et));
            tv_local.setTextColor(getActivity().getResources().getColor(R.color.white));
            img_scan.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_saoyisao));
            img_pop_button.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_tianjia));
            img_arrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_xiala));
            ((MainActivity) getActivity()).changeStatusBarTextColor(false);
            setTopBarAnim(0);
        } else {
            setTopBarAnim(1);
        }
    }

    /**
     * Ties the fab and the top bar to scroll position; the fab is hidden at the top and shown
     * anywhere else.
     */
    private void setScrollListen() {
        fab.setOnClickListener(click);
        mScrollView.getRefreshableView().setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Reads the scroll view's own scrollY instead of the listener's t argument, so the
                // check always uses the current offset.
                if (mScrollView.getRefreshableView().getScrollY() == 0) {
                    if (!isScrollToStart) {
                        isScrollToStart = true;
                        mHandler.sendEmptyMessageDelayed(CODE_TO_START, 200);
                    }
                    fab.hide();
                    setTopBar(0);
                } else {
                    fab.show();
                    setTopBar(1);
                    View contentView = mScrollView.getRefreshableView().getChildAt(0);
                    // Bottom test: the content height equals the offset plus the viewport height.
                    // For example, content measured at 3000 px in a 1200 px viewport is at the end
                    // when scrollY is 1800.
                    if (contentView != null && contentView.getMeasuredHeight() == mScrollView.getRefreshableView().getScrollY() + mScrollView.getRefreshableView().getHeight()) {
                        if (!isScrollToEnd) {
                            isScrollToEnd = true;
                            mHandler.sendEmptyMessageDelayed(CODE_TO_END, 200);
                        }
                    }
                }
            }
        });
    }

    private void getHomePageLatestOrder() {
        getHomeLatestOrderList();
    }

    /**
     * Loads the latest-order list for the logged-in token and hands it to latest_order. This
     * loader never ends the refresh spinner; the other loaders do that.
     */
    private void getHomeLatestOrderList() {
        // RxCache cacheAndRemote emits the cached value, if any, and then the network value, so
        // onNext can run twice. After a pull, firstCacheTimeout(6000) uses the cache only if it is
        // under 6 s old.
        IStrategy strategy = CacheStrategy.cacheAndRemote();
        if (isRefresh) {
            strategy = CacheStrategy.firstCacheTimeout(6000);
        }
        Flowable<String> homeLatestOrderList = HttpRetrofitHelper
                .getInstance()
                .getApiServes()
                .getHomeLatestOrderList(UrlConstant.URL_GET_OEDER_LIST, 3, 1, LoginManager.getInstance().getUserEntity().getToken());
        // The cache key is a fixed string, so one cached reply is shared by every user; the work
        // runs on the io scheduler and results arrive on the main thread, with errors delayed
        // until queued items have been delivered.
        homeLatestOrderList
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getHomeLatestOrderList", String.class, strategy))
                .map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests an unbounded amount so the Flowable emits without backpressure
                        // limits.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        cn.welnotor.android.lawyer.util.LDebug.o(HomeFragmentX.this, "getHomeLatestOrderList.onNext = " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A reply counts only when "s" is true and "d" is present; an empty
                            // parsed list leaves the previous order view in place.
                            if (jsonObject.optBoolean("s") && !jsonObject.isNull("d")) {
                                List<OneServiceSquareItemBean> beanList = new ArrayList<>();
                                beanList = GsonUtil.parseArray(jsonObject.optString("d"), OneServiceSquareItemBean.class);
                                if (beanList.size() > 0) {
                                    latest_order.setData(beanList);
                                }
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

    private void loadLiveBanner() {
        getHomeRecommendVideo();
    }

    /**
     * Fills the live-video banner, passing isRefresh so the layout knows whether this data came
     * from a pull.
     */
    private void getHomeRecommendVideo() {
        IStrategy strategy = CacheStrategy.cacheAndRemote();
        if (isRefresh) {
            // 1000 * 60 * 2 = 120000 ms, so after a pull a cached reply younger than two minutes
            // is used instead of the network.
            strategy = CacheStrategy.firstCacheTimeout(1000 * 60 * 2);
        }
        Flowable<String> homeRecommendVideo = HttpRetrofitHelper
                .getInstance()
                .getApiServes()
                .getHomeRecommendVideo(UrlConstant.URL_GET_LIVE_INDEXRECOMMENDVIDEO);
        homeRecommendVideo
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getHomeRecommendVideo", String.class, strategy))
                .map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        cn.welnotor.android.lawyer.util.LDebug.o(HomeFragmentX.this, "getHomeRecommendVideo.onNext = " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optBoolean("s") && !jsonObject.isNull("d")) {
                                List<LiveVideoBean> beanList = new ArrayList<>();
                                beanList = GsonUtil.parseArray(jsonObject.optString("d"), LiveVideoBean.class);
                                if (beanList.size() > 0) {
                                    liveBannerLayout.setData(beanList, isRefresh);
                                }
                            }
                            // Ends the spinner after any parsed reply, even an empty or failed
                            // one, so a pull completes as soon as this loader answers.
                            mScrollView.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mScrollView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        mScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        mScrollView.onRefreshComplete();
                    }
                });
    }

    /**
     * Builds the plus-button menu once. All four rows share the fragment's click listener, which
     * dismisses the popup after acting. Outside touches close it and the screen behind is dimmed
     * to 0.5.
     */
    private void initRightPop() {
        easyPopup = EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.popupwindow_homepage_right)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        RelativeLayout popupwindow_homepage_right_layout1 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout1);
                        RelativeLayout popupwindow_homepage_right_layout2 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout2);
                        RelativeLayout popupwindow_homepage_right_layout3 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout3);
                        RelativeLayout popupwindow_homepage_right_layout4 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout4);
                        popupwindow_homepage_right_layout1.setOnClickListener(click);
                        popupwindow_homepage_right_layout2.setOnClickListener(click);
                        popupwindow_homepage_right_layout3.setOnClickListener(click);
                        popupwindow_homepage_right_layout4.setOnClickListener(click);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
    }

    /**
     * Positions the menu relative to the plus icon. For example, at density 3.0 with a 48 px icon,
     * offX = 60 - 24 = 36 px and offY = (60 - 48) / 2 = 6 px.
     */
    private void showRightPop(View v) {
        int offX = DensityUtil.dp2px(getActivity(), 20) - (v.getWidth() / 2);
        int offY = (60 - v.getHeight()) / 2;// 设置弹窗出现的位置
        easyPopup.showAtAnchorView(v, 2, 4, offX, offY);
    }

    /**
     * Loads consultations and replaces the ll_yywls section with a new VoiceConsultView2 built
     * around the scroll view. After a pull, a cached reply under 5 s old is reused.
     */
    private void getHomeOnlineConsultAndOrder() {
        IStrategy strategy = CacheStrategy.cacheAndRemote();
        if (isRefresh) {
            strategy = CacheStrategy.firstCacheTimeout(1000 * 5);
        }
        Flowable<String> homeOnlineConsult = HttpRetrofitHelper
                .getInstance()
                .getApiServes()
                .getHomeOnlineConsult(UrlConstant.URL_HOME_ONLINE_CONSULT_LIST, 1, 4, 2);
        homeOnlineConsult
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getHomeOnlineConsult", String.class, strategy))
                .map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        cn.welnotor.android.lawyer.util.LDebug.o(HomeFragmentX.this, "getHomeOnlineConsult.onNext = " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optBoolean("s") && !jsonObject.isNull("d")) {
                                List<Consult> beanList = new ArrayList<>();
                                beanList = GsonUtil.parseArray(jsonObject.optString("d"), Consult.class);
                                if (beanList.size() > 0) {
                                    // A new view is built for each non-empty reply and the old one
                                    // removed first, so cache-then-network delivery never stacks
                                    // two consult sections.
                                    voiceConsultView = new VoiceConsultView2(getActivity(), mScrollView);
                                    voiceConsultView.setData(beanList);
                                    ll_yywls.removeAllViews();
                                    ll_yywls.addView(voiceConsultView);
                                    mScrollView.onRefreshComplete();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mScrollView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // isload is cleared only on failure; nothing in this fragment reads it.
                        isload = false;
                        mScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        mScrollView.onRefreshComplete();
                    }
                });
    }

    private void getVoiceConsult() {
        getHomeOnlineConsultAndOrder();
    }

    /**
     * Handles the city picker result. A null intent or a result other than RESULT_OK is ignored,
     * so backing out keeps the current city and id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10002:
                    localCity = data.getStringExtra("name");
                    localCityId = data.getStringExtra("id");
                    tv_local.setText(localCity);
                    // The new localCityId also changes the cache key used by getHomePageLawyers,
                    // so each city's lawyers are cached apart.
                    getHomePageLawyers();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Single listener for the main menu, the fab and the popup rows, dispatched on view id.
     * Actions that need login send a guest to the login screen first. Publishing articles and
     * going live also need lawyer info state 1, while the order square and the community entry
     * need the user to be a lawyer.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fab_btn:
                    // Posted so the scroll-to-top runs after any pending layout pass.
                    mScrollView.post(new Runnable() {
                        public void run() {
                            mScrollView.getRefreshableView().fullScroll(View.FOCUS_UP);
                        }
                    });
                    break;
                case R.id.img_pop_button:
                    showRightPop(img_pop_button);
                    break;
                // Popup rows 1 to 4 open share, the two fee calculators (local asset pages in
                // WebViewAct) and the law library, then close the popup if it is still showing.
                case R.id.popupwindow_homepage_right_layout1:
                    showShare();
                    if (easyPopup.isShowing()) {
                        easyPopup.dismiss();
                    }
                    break;
                case R.id.popupwindow_homepage_right_layout2:
                    Intent intent = new Intent(getActivity(), WebViewAct.class);
                    intent.putExtra("url", "file:///android_asset/www/calculator/lsfjsq.html");
                    intent.putExtra("title", "律师费计算器");
                    getActivity().startActivity(intent);
                    if (easyPopup.isShowing()) {
                        easyPopup.dismiss();
                    }
                    break;
                case R.id.popupwindow_homepage_right_layout3:
                    Intent intent2 = new Intent(getActivity(), WebViewAct.class);
                    intent2.putExtra("url", "file:///android_asset/www/calculator/lsssfjsq.html");
                    intent2.putExtra("title", "诉讼费计算器");
                    getActivity().startActivity(intent2);
                    if (easyPopup.isShowing()) {
                        easyPopup.dismiss();
                    }
                    break;
                case R.id.popupwindow_homepage_right_layout4:
                    getActivity().startActivity(new Intent(getActivity(), FlfgkActivity.class));
                    if (easyPopup.isShowing()) {
                        easyPopup.dismiss();
                    }
                    break;
                case R.id.zixun_parentview:
                    getActivity().startActivity(new Intent(getActivity(), ConsultListActivity.class));
                    break;
                case R.id.menu_article:
                    if (LoginManager.getInstance().isLogin()) {
                        // Any lawyer state other than 1 shows MainActivity's service-limit notice
                        // with the reason text instead of opening the publish screen.
                        if (LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState() != 1) {
                            ((MainActivity) getActivity()).showServeLimit("无法发布文章。");
                        } else {
                            ((MainActivity) getActivity()).startActivityForResult(new Intent((MainActivity) getActivity(), PublishArticleActivity.class), 0);
                        }
                    } else {
                        IntentUtil.startLoginActivity((MainActivity) getActivity());
                    }
                    break;
                case R.id.menu_dynamic:

                    PublishDynamicActivity.invoke((MainActivity) getActivity());
                    break;
                case R.id.order_park_parent:
                    if (LoginManager.getInstance().isLogin()) {
                        if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                            Intent mIntent = new Intent(getActivity(), OrderSquareActivity.class);
                            getActivity().startActivity(mIntent);
                        } else {
                            showToast("您目前不具备服务方权限，无法查看详情。");
                        }
                    } else {
                        IntentUtil.startLoginActivity((BaseActivity) getContext());
                    }
                    break;
                case R.id.menu_contract_download:
                    getActivity().startActivity(new Intent(getActivity(), ContractListActivity.class));
                    break;
                case R.id.tvOpenLive:
                    if (LoginManager.getInstance().isLogin()) {
                        if (LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState() != 1) {
                            ((MainActivity) getActivity()).showServeLimit("无法开直播。");
                        } else {
                            AliLiveApplyActivity1.invoke((MainActivity) getActivity());
                        }
                    } else {
                        IntentUtil.startLoginActivity((MainActivity) getActivity());
                    }
                    break;
                case R.id.tvRecordVideo:
                    getActivity().startActivity(new Intent(getActivity(), VideoEntranceActivity.class));
                    break;
                case R.id.menu_she_qu:
                    if (LoginManager.getInstance().isLogin()) {
                        if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                            Intent intent1 = new Intent(getActivity(), SpecializedSkillAct.class);
                            intent1.putExtra("from", "join_district");
                            getActivity().startActivity(intent1);
                        } else {
                            showToast("您目前不具备服务方权限，无法查看详情。");
                        }
                    } else {
                        IntentUtil.startLoginActivity((BaseActivity) getContext());
                    }
                    break;
                case R.id.menu_lawyer_he_zuo:
                    Intent intentOrder = new Intent(getActivity(), ProductsIntroductionAct.class);
                    intentOrder.putExtra("name", "律师合作");
                    intentOrder.putExtra("orderTitle", "律师合作");
                    intentOrder.putExtra("orderType", "LHZ");
                    // Starts from the fragment rather than the activity; the extras name the
                    // product and set its order type to "LHZ".
                    startActivity(intentOrder);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * City state shared by the location handler, parseCity, the picker result and the area popup.
     * getHomePageLawyers always sends localCityId.
     */
    private String localProvince = "";
    private String localCity = "";
    /**
     * Default city id, matching the id that the fallback branches in onMessageEvent and parseCity
     * pair with the default city name.
     */
    private String localCityId = "36";
    /**
     * Cities of the matched province; parseCity replaces it with that province's children.
     */
    private List<PPSType> cityList = new ArrayList<>();
    /**
     * Filled once by initArea; until then parseCity has nothing to match against.
     */
    private List<PPSType> provinceList = new ArrayList<>();
    private PopupWindow mPop = null;
    private AreaLayout mAreaLayout = null;
    private OnFilterSelectCallback mCallback = null;

    /**
     * Shows a bottom sheet of share targets. Every button, including cancel, runs the switch and
     * then pu.cancel(), so the sheet always closes after a tap.
     */
    public void showShare() {
        View vw = View.inflate(getActivity(), R.layout.layout_share_pop, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
            }
        });
        pu.showPopupWindowAnimationFronBottom(getActivity(), vw, R.id.rlBackground, R.id.ll_content);
        final String url = UrlConstant.BASE_DOMAIN_NAME_M + "/_app/index.html";
        final View.OnClickListener btListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_wx:
                        ShareUtils.share(Wechat.NAME, url, getActivity());
                        break;
                    case R.id.tv_pengyouquan:
                        ShareUtils.share(WechatMoments.NAME, url, getActivity());
                        break;
                    case R.id.tv_wb:
                        ShareUtils.share(SinaWeibo.NAME, url, getActivity());
                        break;
                    case R.id.tv_qq:
                        ShareUtils.share(QQ.NAME, url, getActivity());
                        break;
                    case R.id.tv_qzone:
                        ShareUtils.share(QZone.NAME, url, getActivity());
                        break;
                    case R.id.tv_wx_shoucang:
                        // The last option copies the link to the clipboard instead of sharing it
                        // through ShareUtils.
                        copy(url);
                        break;
                    default:
                        break;
                }
                pu.cancel();
            }
        };
        vw.findViewById(R.id.tv_qq).setOnClickListener(btListener);
        vw.findViewById(R.id.tv_qzone).setOnClickListener(btListener);
        vw.findViewById(R.id.tv_wx).setOnClickListener(btListener);
        vw.findViewById(R.id.tv_wx_shoucang).setOnClickListener(btListener);
        vw.findViewById(R.id.tv_pengyouquan).setOnClickListener(btListener);
        vw.findViewById(R.id.tv_wb).setOnClickListener(btListener);
        vw.findViewById(R.id.bt_cancel).setOnClickListener(btListener);// 取消
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * the call is wrapped to keep destruction going in that case.
     */
    @Override
    public void onDestroy() {
        try {
            getActivity().unregisterReceiver(fragmentReceiver);
        } catch (Exception e) {
        }
        MLocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(skinReceiver);
        super.onDestroy();
    }

    /**
     * Puts the text on the system clipboard under the label "copy" and confirms with a short
     * toast.
     */
    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        Toast.makeText(getContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on each skin broadcast. It reads the stored home skin entity and its first page, and
     * catches any exception so a bad stored skin cannot break the receiver.
     */
    private void setBackground() {
        try {
            DisplayImageOptions config = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            HomeSkinEntity homeSkinEntity = SharedPreferenceManager.getInstance().getHomeSkinEntity();
            if (homeSkinEntity != null) {
                HomeSkinEntity.Page1 page1 = homeSkinEntity.getPage1();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for events after the base class has built the view. Because the location
     * subscriber is sticky, a location posted earlier is delivered right at registration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Unregisters in the matching view-lifecycle step, so no event reaches this fragment's views
     * after they are torn down.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives the location on the main thread. If either province or city is empty it falls back
     * to the default city and id. Otherwise parseCity maps the names to an id, which can only
     * happen once the area list has loaded. Either way the lawyer list is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BDLocation bdLocation) {
        cn.welnotor.android.lawyer.util.LDebug.o(this, "onMessageEvent: city = " + bdLocation.getCity() + " onMessageEvent: province = " + bdLocation.getProvince());
        localProvince = bdLocation.getProvince();
        localCity = bdLocation.getCity();
        if (TextUtils.isEmpty(localProvince) || TextUtils.isEmpty(localCity)) {
            tv_local.setText("北京");
            localCity = "北京";
            localCityId = "36";
            getHomePageLawyers();
        } else {
            parseCity();
            getHomePageLawyers();
        }
        try {
            // Both removal steps clear the sticky location, so the next registration does not
            // replay a location that has already been handled.
            BDLocation stickyEvent = EventBus.getDefault().getStickyEvent(BDLocation.class);
            if (stickyEvent != null) {
                // 移除粘性事件
                EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
            BDLocation removeEvent = EventBus.getDefault().removeStickyEvent(BDLocation.class);
            if (removeEvent != null) {
                EventBus.getDefault().removeStickyEvent(removeEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the located province and city into an area id. It strips every "市" and "省" from the
     * province and every "市" from the city, then looks for the province by exact name and the city
     * among its children. If the province matches but the id is "1" afterwards, the first city's
     * id is used. An unmatched province, with the list loaded, falls back to the default city.
     * With an empty provinceList the loop does nothing and the previous id stays.
     */
    private void parseCity() {
        if (localProvince.contains("市")) {
            localProvince = localProvince.replace("市", "");
        }
        if (localProvince.contains("省")) {
            localProvince = localProvince.replace("省", "");
        }
        if (localCity.contains("市")) {
            localCity = localCity.replace("市", "");
        }
        // Notes whether any province matched, so the fallback applies only to names missing from a
        // loaded list, not to a list that has not loaded yet.
        boolean matched = false;
        for (int i = 0; i < provinceList.size(); ++i) {
            PPSType ppsType = provinceList.get(i);
            if (localProvince.equals(ppsType.getName())) {
                matched = true;
                cityList = ppsType.getChildren();
                if (cityList.size() > 0) {
                    for (int j = 0; j < cityList.size(); ++j) {
                        PPSType ppsType1 = cityList.get(j);
                        // No break, so if several children share the name, the last match's id
                        // wins.
                        if (localCity.equals(ppsType1.getName())) {
                            localCityId = ppsType1.getId();
                        }
                    }
                    if ("1".equals(localCityId)) {
                        localCityId = cityList.get(0).getId();
                    }
                }
            }
        }
        if (!matched && provinceList.size() > 0) {
            tv_local.setText("北京");
            localCity = "北京";
            localCityId = "36";
        }
        // Always shows localCity at the end, so a match shows the stripped city name and the
        // fallback shows the default name.
        tv_local.setText(localCity);
    }

    /**
     * Builds the area-selection callback and starts loading the area data. A chosen city updates
     * the label, state and lawyer list, and an empty city shows the default name while still
     * taking the callback's cityId.
     */
    private void initPop() {
        mCallback = new OnFilterSelectCallback() {
            @Override
            public void onAreaSelect(String province, String provinceId, String city, String cityId) {
                if (TextUtils.isEmpty(city)) {
                    tv_local.setText("北京");
                } else {
                    tv_local.setText(city);
                }
                // localCity is read back from the label, so it matches exactly what the user sees.
                localCity = tv_local.getText().toString();
                localCityId = cityId;
                getHomePageLawyers();
                mPop.dismiss();
            }

            @Override
            public void onSortSelect(int sort) {
            }

            @Override
            public void onSpecialSelect(String special, String specialId) {
            }

            @Override
            public void onSpecialSelect(String city, String cityId, String countryId) {
            }
        };
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initArea(params);
    }

    /**
     * Loads the area tree from "area_lawyer_new.json" in the background. The result feeds a new
     * AreaLayout and, when non-empty, becomes provinceList. If a location arrived before the list
     * did, parseCity and the lawyer load run here instead.
     */
    private void initArea(final LinearLayout.LayoutParams params) {
        AsyncTaskUtis<PPSType> task = new AsyncTaskUtis<PPSType>(getActivity(), PPSType.class);
        task.execute(new String[]{"area_lawyer_new.json"});
        task.setPostData(new AsyncTaskUtis.PostData<PPSType>() {
            @Override
            public void postData(List<PPSType> data) {
                mAreaLayout = new AreaLayout(getActivity());
                mAreaLayout.setData(data);
                mAreaLayout.setLayoutParams(params);
                mAreaLayout.setCallback(mCallback);
                if (data != null && data.size() > 0) {
                    provinceList = data;
                    if (!TextUtils.isEmpty(localProvince) && !TextUtils.isEmpty(localCity)) {
                        parseCity();
                        getHomePageLawyers();
                    }
                }
            }
        });
    }

    /**
     * Creates a focusable popup for a content view. The second setWidth call overrides the first,
     * so the width is WRAP_CONTENT, and outside touches do not dismiss it.
     */
    private PopupWindow createPopWindow(View view) {
        PopupWindow pop = new PopupWindow(getActivity());
        pop.setContentView(view);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 必须有背景，设置透明背景色
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        return pop;
    }

    /**
     * Loads the home banners and starts the carousel with one imageId slot per banner and the two
     * dot drawables for the indicators in ovalLayout. Failures are only logged, and this loader
     * does not end the refresh spinner.
     */
    private void getHomePageBanner() {
        IStrategy strategy = CacheStrategy.cacheAndRemote();
        if (isRefresh) {
            strategy = CacheStrategy.firstCacheTimeout(1000 * 60 * 2);
        }
        Flowable<String> homePageBannerFromBoss = HttpRetrofitHelper
                .getInstance()
                .getApiServes()
                .getHomePageBannerFromBoss();
        try {
            homePageBannerFromBoss
                    .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getHomePageBanner", String.class, strategy))
                    .map(new CacheResult.MapFunc<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(String s) {
                            cn.welnotor.android.lawyer.util.LDebug.o(HomeFragmentX.this, "getHomePageBanner.onNext = " + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // isNull("s") is checked first, so a missing or null status is
                                // rejected before optBoolean reads it.
                                if (!jsonObject.isNull("s") && jsonObject.optBoolean("s") && !jsonObject.isNull("d")) {
                                    List<BannerHomeByBoss> banners = new ArrayList<>();
                                    banners = GsonUtil.parseArray(jsonObject.optString("d"), BannerHomeByBoss.class);
                                    if (banners != null && banners.size() > 0) {
                                        // The int array has the same length as the banner list; it
                                        // is handed to the carousel together with the banners.
                                        imageId = new int[banners.size()];
                                        viewPager.start(getActivity(), banners, imageId, 3000, ovalLayout,
                                                R.drawable.shape_cricle_white_home_top, R.drawable.shape_cricle_wite, true);
                                    }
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the article section and swaps in a new LawyerArticleLayout for each non-empty reply.
     * The spinner ends only on error or completion, not after a reply is shown.
     */
    private void getHomePageArticle() {
        IStrategy strategy = CacheStrategy.cacheAndRemote();
        if (isRefresh) {
            strategy = CacheStrategy.firstCacheTimeout(1000 * 60 * 2);
        }
        Flowable<String> articleList = HttpRetrofitHelper
                .getInstance()
                .getApiServes()
                .getHomePageArticle("new", 1, 3, LoginManager.getInstance().getUserEntity().getToken());
        articleList
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getHomePageArticle", String.class, strategy))
                .map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        cn.welnotor.android.lawyer.util.LDebug.o(HomeFragmentX.this, "getHomePageArticle.onNext = " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (!jsonObject.isNull("s") && jsonObject.optBoolean("s") && !jsonObject.isNull("d")) {
                                List<Article> beanList = new ArrayList<>();
                                beanList = GsonUtil.parseArray(jsonObject.optString("d"), Article.class);
                                if (beanList.size() > 0) {
                                    ll_lawyer_article.removeAllViews();
                                    articleLayout = new LawyerArticleLayout(getActivity(), beanList);
                                    ll_lawyer_article.addView(articleLayout);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        mScrollView.onRefreshComplete();
                    }

                    @Override
                    public void onComplete() {
                        mScrollView.onRefreshComplete();
                    }
                });
    }

    /**
     * Loads lawyers for localCityId. The cache key adds the id, for example
     * "getHomePageLawyers36", so switching cities never shows another city's cached list.
     */
    private void getHomePageLawyers() {
        IStrategy strategy = CacheStrategy.cacheAndRemote();
        if (isRefresh) {
            strategy = CacheStrategy.firstCacheTimeout(1000 * 60 * 2);
        }
        Flowable<String> localCityLawyers = HttpRetrofitHelper
                .getInstance()
                .getApiServes()
                .getHomePageLawyer(localCityId);
        localCityLawyers
                .compose(CustomApplication.getInstance().rxCache.<String>transformFlowable("getHomePageLawyers" + localCityId, String.class, strategy))
                .map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        cn.welnotor.android.lawyer.util.LDebug.o(HomeFragmentX.this, "getHomePageLawyers.onNext = " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getBoolean, unlike optBoolean elsewhere, throws on a non-boolean
                            // "s"; the catch below then logs it and leaves the section unchanged.
                            if (!jsonObject.isNull("s") && jsonObject.getBoolean("s")) {
                                LawyerBeanHome lawyerjs = GsonUtil.fromJson(jsonObject.optString("d"), LawyerBeanHome.class);
                                List<LawyerBean> lawyerList = lawyerjs.getLawyers();
                                List<LawyerBean> lawyerList2 = new ArrayList<>();
                                // Each other-city group contributes its first lawyer. Empty
                                // groups and a null getOtherCity() are skipped.
                                if (lawyerjs.getOtherCity() != null) {
                                    for (ArrayList<LawyerBean> list : lawyerjs.getOtherCity()) {
                                        if (list != null && !list.isEmpty()) {
                                            lawyerList2.add(list.get(0));
                                        }
                                    }
                                }
                                if (lawyerList != null && lawyerList.size() > 0) {
                                    List<LawyerBean> list = lawyerList;
                                    // Shows at most three local lawyers; for example, five results
                                    // give a view of the first three.
                                    if (lawyerList.size() > 3) {
                                        list = lawyerList.subList(0, 3);
                                    }
                                    ll_local_lawyer.removeAllViews();
                                    // The layout gets the current city name and id along with the
                                    // list, so it reflects whichever city state was set when the
                                    // reply arrived.
                                    localCityLawyerLayout = new LawyerLocalCityLayout(getActivity(), list, localCity, localCityId);
                                    ll_local_lawyer.addView(localCityLawyerLayout);
                                }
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
     * Handles the camera request made by the scan button. If granted, the scan screen opens.
     * Otherwise the settings hint shows only when the rationale flag was false both before and
     * after the request. For example: a first denial (false, then true) shows nothing; a permanent
     * denial (false, then false) shows the hint; ticking never-ask-again (true, then false) shows
     * nothing. An empty permissions array throws inside the try and is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
            LDebug.o(this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);
            if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                ScanLoginActivity.invoke(getActivity());
            } else if (!onClickValue || onRequestValue) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                } else {
                    String tips = "您需要在设置中打开权限才能使用该功能";
                    // The request code picks the hint text: 0xFF for camera, 0xFE for storage,
                    // 0xFD for contacts, and any other code keeps the generic text.
                    if (requestCode == 0xFF) {
                        tips = getResources().getString(R.string.tips_permission_CAMERA);
                    } else if (requestCode == 0xFE) {
                        tips = getResources().getString(R.string.tips_permission_STORAGE);
                    } else if (requestCode == 0xFD) {
                        tips = getResources().getString(R.string.tips_permission_READ_CONTACTS);
                    }
                    PermissionXUtil.showRequestPermissionFailedAlter(getContext(), tips);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both start true and are overwritten around each permission request: onClickValue before it,
     * onRequestValue after the user answers.
     */
    boolean onClickValue = true, onRequestValue = true;
}
