/*
 * Builds the app's home screen as a pull-to-refresh vertical list whose sections are all held by
 * one HomeDataAdapter. Each refresh, at setup or on a pull, starts a batch of independent loaders.
 * Most loaders first push a cached copy into their adapter section. Then, only when the network is
 * available, they request fresh data and overwrite that section. The pull gesture is ended from
 * the banner and subject callbacks rather than after every loader has finished; the title bar adds
 * search, scan-login, share and scroll-to-top actions; and the page counter pageNo, shared by the
 * lawyer requests, advances once per refresh.
 */
package cn.welnotor.android.lawyer.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.scanlogin.ScanLoginActivity;
import cn.welnotor.android.lawyer.adapter.HomeDataAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.AppUpdateManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.bean.AdBean;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.HomeCmsEntity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.WelnotorExercise;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.RecyclerDividerItem;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.sharepopw;
import cn.welnotor.android.oneservice.act.LawSearchActivity;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.SoftTopBean;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views are looked up and listeners wired in onActivityCreated rather than at inflation, so every
 * view field below stays null until that callback has run.
 */
public class HomeNewFragement extends WelnotorBaseFragment {
    private View mRootView;
    private LinearLayout mTitleBarLayout;
    private Handler mHandler = new Handler();
    //===== 分享处理
    PopupWindow menuWindow = null;

    /**
     * Created in onActivityCreated and used by onDelayResume, so the delayed resume hook relies on
     * activity creation having happened first.
     */
    private AppUpdateManager mUpdateManager = null;

    /**
     * Single adapter that every loader writes into through its own refresh method, one per home
     * section; a reply that arrives later simply replaces that section's data.
     */
    private HomeDataAdapter homeDataAdapter;
    private TextView layout_home_lv_headview_et;
    private ImageView home_top_logo;
    public ImageView ivTopSearch;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated without a parent view, so the root is returned unattached for the base class to
        // place.
        mRootView = inflater.inflate(R.layout.layout_home_new_fragment, null);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUpdateManager = new AppUpdateManager(getActivity());
        // Link shared by every share target and by copy-to-clipboard; it is set here, before the
        // share button's listener is registered further down.
        urlAPP = UrlConstant.BASE_DOMAIN_NAME_M + "/_app/index.html";
        refreshDefault = (PullToRefreshRecyclerView) mRootView.findViewById(R.id.pv_pull_to_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshDefault.getRefreshableView().setLayoutManager(layoutManager);
        // Only pull-down from the top is enabled, so there is no load-more at the bottom; lawyer
        // paging instead comes from pageNo advancing on each refresh.
        refreshDefault.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        homeDataAdapter = new HomeDataAdapter(getActivity());
        refreshDefault.setAdapter(homeDataAdapter);
        mTitleBarLayout = (LinearLayout) mRootView.findViewById(R.id.layout_home_lv_headview_rl);
        home_top_logo = (ImageView) mRootView.findViewById(R.id.home_top_logo);
        layout_home_lv_headview_et = (TextView) mRootView.findViewById(R.id.layout_home_lv_headview_et);
        ivTopSearch = (ImageView) mRootView.findViewById(R.id.ivTopSearch);
        // Called after the title-bar views are found, because it restyles them when the festival
        // flag is set.
        changeTheme();
        refreshDefault.getRefreshableView().addItemDecoration(new RecyclerDividerItem(getContext()));
        mRootView.findViewById(R.id.layout_home_lv_headview_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索界面
                Intent i = new Intent(getActivity(), LawSearchActivity.class);
                i.putExtra("keyword", "");
                getActivity().startActivity(i);
            }
        });
        //分享按钮
        mRootView.findViewById(R.id.share_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出sharepopw
                menuWindow = new sharepopw(getActivity(), itemsOnClick);
                ((sharepopw) menuWindow).setPopTitle("把示例网APP分享给朋友");
                // 显示窗口
                menuWindow.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        //扫描登录
        mRootView.findViewById(R.id.ivScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scan login needs a signed-in user; otherwise the login screen is opened instead.
                if (LoginManager.getInstance().isLogin()){
                    ScanLoginActivity.invoke(getActivity());
                }else {
                    IntentUtil.startLoginActivity(getBaseActivity());
                }
            }
        });
        refreshDefault.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Running total of vertical deltas reported to this listener; scrolling up
                // subtracts, so scrolling down 120 then up 40 leaves 80.
                currentScrollDistance += dy;
                Log.e("eee",dy+"---"+currentScrollDistance+"------"+firstItemHeight);
                if (currentScrollDistance <= firstItemHeight){

                }else if (currentScrollDistance <= firstItemHeight && currentScrollDistance >= 0){
                    ap = currentScrollDistance / firstItemHeight * 255;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Reads the height of whichever child is currently first on screen, refreshed on
                // every scroll state change, so it follows the visible top item rather than list
                // position zero.
                firstItemHeight = layoutManager.getChildAt(0).getHeight();
            }
        });

        // Registers the pull listener and performs the first load at once.
        initRefreshView();
        home_top_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerView view = (RecyclerView) refreshDefault.getRefreshableView();
                // Jumps straight to the top without animation; currentScrollDistance is not reset
                // here.
                view.scrollToPosition(0);
            }
        });

    }

    /**
     * Requires the host activity to be MainActivity for the cast, and does nothing when its ad
     * data or skin list is null.
     */
    private void initAd() {
        MainActivity mainActivity= (MainActivity) getActivity();
        if (mainActivity.adBean!=null && mainActivity.adBean.getIndexSkin()!=null) {
            // Caching in memory and on disk lets repeated refreshes reuse the downloaded skin
            // image instead of fetching it again.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            for (AdBean.IndexSkin indexSkin : mainActivity.adBean.getIndexSkin()) {
                // Only this skin type changes the screen: its picture path is merged with the boss
                // domain and loaded into the top search image, while the other types are matched
                // without effect.
                if (TextUtils.equals(indexSkin.getType(),"LVSHI_PIFU_TOP_BGBANNER")){//搜索背景
                    ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_BOSS_NO_VERSION, indexSkin.getPicUrl()), ivTopSearch, options);
                } else if (TextUtils.equals(indexSkin.getType(),"LVSHI_PIFU_LEFT_BGBANNER")){//公告左背景
                } else if (TextUtils.equals(indexSkin.getType(),"LVSHI_PIFU_RIGHT_BGBANNER")){//公告右背景
                } else if (TextUtils.equals(indexSkin.getType(),"LVSHI_PIFU_LIVE_ENTRANCE_LEFT_BGBANNER")){//直播入口左背景
                } else if (TextUtils.equals(indexSkin.getType(),"LVSHI_PIFU_LIVE_ENTRANCE_RIGHT_BGBANNER")){//问律师背景
                }
            }
        }
    }

    private void changeTheme() {
        // Outside the festival the layout's own styling is left untouched; this only overrides it.
        if (LoginManager.getInstance().isFestival()) {
            mTitleBarLayout.setBackgroundResource(R.color.festivalColorRl);
            home_top_logo.setImageResource(R.drawable.logo_01);
            layout_home_lv_headview_et.setBackgroundResource(R.drawable.festv_bg);
        }
    }

    private PullToRefreshRecyclerView refreshDefault;

    private void initRefreshView() {

        // Loads once before the listener exists, so the list fills without waiting for a pull.
        refresData();

        refreshDefault.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Label uses month-day plus hours, minutes and seconds of the moment the pull
                // fires, and is set before the reload starts.
                String label = "最近更新:"
                        + new SimpleDateFormat("MM-dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis()));
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refresData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 加载更新 app
     */
    @Override
    public void onDelayResume() {
        // Runs the update check through the manager created in onActivityCreated.
        mUpdateManager.doUpdate(getActivity());
    }

    /**
     * 刷新界面数据
     */
    private void refresData() {
        // Each loader hands its results to the adapter through callbacks, so sections fill in the
        // order their replies arrive, not the order of these calls.
        getHomeBannerAndAD();
        refresDataZhiShi();
        loadFaLvZiXun();
        loadLiveBanner();
        showCosultList();
        showCosultList1();
        requsetData();
        requestLawBigData();
        requsetLawyerData();
        requestRecimmondLawyers();
        // pageNo is read into the request parameters by requsetLawyerData and
        // requestRecimmondLawyers above before this increment. The first refresh therefore asks
        // for page 1 and the next pull for page 2, then 3, with no upper bound applied here.
        pageNo++;
        // Skin images are applied last on every refresh, using whatever ad data the host activity
        // holds at that moment.
        initAd();
    }

    private void loadLiveBanner() {
        // The cached live banner is shown before the network check, so offline the cached copy is
        // what remains; the network result below replaces it.
        LiveRequest.cacheindexShowVideo(new CacheUtil.CacheListener() {
            @Override
            public void onSuccess(Result cacheEntity) throws Exception {
                List list = ((PageData) cacheEntity.getData()).getList();
                if (list != null) {
                    homeDataAdapter.refreshLiveBanner(list);
                }
            }
        }, null);
        // Offline, only the cached copy from the call above is shown.
        if (!isNetworkAvailable()){
            return;
        }
        LiveRequest.indexShowVideo(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                List list = result.getData().getList();
                if (list != null) {
                    homeDataAdapter.refreshLiveBanner(list);
                }
            }

            @Override
            public void onError(Result<PageData> result) {}
        }, null);

    }

    private void requsetLawyerData() {
        // The cached list is shown only when non-empty, so an empty cache leaves the previous
        // lawyer section in place.
        HomeDao.cachehomeLawyer(null, new CacheUtil.CacheListener() {
            @Override
            public void onSuccess(Result cacheEntity) throws Exception {
                List list = ((PageData) cacheEntity.getData()).getList();
                if (list != null && list.size() > 0) {
                    homeDataAdapter.refreshHomeLawyer(list);
                }
            }
        });
        if (!isNetworkAvailable()){
            return;
        }
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        // Two lawyers per page; with pageNo advancing each refresh, a second pull asks for page 2
        // of size 2.
        params.put("pageSize", 2);
        HomeDao.homeLawyer(params, new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                List list = result.getData().getList();
                if (list != null && list.size() > 0) {
                    homeDataAdapter.refreshHomeLawyer(list);
                }
            }

            @Override
            public void onError(Result<PageData> result) {

            }
        });
    }

    /**
     * get刷新知识界面数据
     */
    private void refresDataZhiShi() {

        // Subjects use cache then network, while hot news is requested from the network only.
        getZhuanTi();
        loadZiXun();

    }


    /**
     * 数据加载完成后回调
     *
     * @param homeCmsEntity 加载内容
     */
    private void GetZtiData(List<Home_ZtNav> homeCmsEntity) {
        // A null list is ignored so the previous subject section stays.
        if (homeCmsEntity != null)
            homeDataAdapter.refreshLawSubject(homeCmsEntity);
    }


    /**
     * 加载专题
     */
    private void getZhuanTi() {
        HomeDao.getCacheHomeCmsData(null, new CacheUtil.CacheListener() {
            @Override
            public void onSuccess(Result cacheEntity) {
                // Completes the pull gesture as soon as cached data arrives, before the network
                // reply.
                refreshDefault.onRefreshComplete();
                // 显示数据
                if (cacheEntity.getData() != null) {
                    GetZtiData(((HomeCmsEntity) cacheEntity.getData()).getHomeztnav());
                }
            }
        });
        if (!isNetworkAvailable()){
            return;
        }
        // Same CMS request as getHomeBannerAndAD, but this one reads only the subject navigation
        // from the reply.
        HomeDao.gainHomeCmsData(new UIHandler<HomeCmsEntity>() {
            @Override
            public void onSuccess(Result<HomeCmsEntity> result) {
                refreshDefault.onRefreshComplete();
                // 显示数据
                if (result.getData() != null) {
                    GetZtiData(result.getData().getHomeztnav());
                }
            }

            @Override
            public void onError(Result<HomeCmsEntity> result) {
            }
        }, null);
    }


    /**
     * 加载热点资讯
     */
    private void loadZiXun() {
        try {
            RequestParams params1 = new RequestParams();
            // The current user's token is sent under key k, and topNum and softNum each ask for
            // three entries.
            params1.put("k", LoginManager.getInstance().getUserEntity().getToken());
            params1.put("topNum", 3);
            params1.put("softNum", 3);

            HotNewDao.getTopSolfPage(params1, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    // The reply is a raw JSON string. It is mapped only when it is non-empty and
                    // its boolean field s is true, since optBoolean yields false when the field is
                    // missing.
                    if (!TextUtils.isEmpty(result.getData())) {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        if (jsonObject.optBoolean("s")) {
                            SoftTopBean softTopBean = GsonUtil.fromJson(result.getData(), SoftTopBean.class);
                            // Feeds the law reference section, whereas loadFaLvZiXun fills the
                            // news section from the same endpoint and parameters.
                            homeDataAdapter.refreshLawReferData(softTopBean);
                        }

                    }
                }

                @Override
                public void onError(Result<String> result) {

                }
            });

        } catch (Exception e) {
            // Exceptions thrown inside this block are printed and dropped, so the loaders after it
            // in refresData still run.
            e.printStackTrace();
        }
    }




    /**
     * 获取Banner
     */
    private void getHomeBannerAndAD() {
        // Offline, the pull gesture is finished here, because no network callback will end it.
        if (!isNetworkAvailable()){
            refreshDefault.onRefreshComplete();
            return;
        }
        HomeDao.gainHomeCmsData(new UIHandler<HomeCmsEntity>() {
            @Override
            public void onSuccess(Result<HomeCmsEntity> result) {
                refreshDefault.onRefreshComplete();
                // 显示数据
                if (result.getData() != null) {
                    // The campaign list from the CMS reply feeds the activity section, and null is
                    // passed through as is.
                    homeDataAdapter.refreshHomeActivity(result.getData().getCampaign() == null ? null : result.getData().getCampaign() );
                }
            }

            @Override
            public void onError(Result<HomeCmsEntity> result) {
                // Ends the pull gesture on failure too, so the refresh indicator does not stay on
                // screen.
                refreshDefault.onRefreshComplete();
            }
        }, null);
    }

    /**
     * 加载法律资讯
     */
    private void loadFaLvZiXun() {
        try {
            HotNewDao.getCacheTopSolfPage(null, new CacheUtil.CacheListener() {
                @Override
                public void onSuccess(Result cacheEntity) throws Exception {
                    // Cached data is expected to be the raw JSON string of an earlier reply, and
                    // the same s flag check applies before mapping it.
                    if (!TextUtils.isEmpty((CharSequence) cacheEntity.getData())) {
                        JSONObject jsonObject = new JSONObject((String) cacheEntity.getData());
                        if (jsonObject.optBoolean("s")) {
                            SoftTopBean softTopBean = GsonUtil.fromJson((String) cacheEntity.getData(), SoftTopBean.class);
                            homeDataAdapter.refreshZiXun(softTopBean);
                        }

                    }
                }
            });
            if (!isNetworkAvailable()){
                return;
            }

            RequestParams params1 = new RequestParams();
            params1.put("k", LoginManager.getInstance().getUserEntity().getToken());
            params1.put("topNum", 3);
            params1.put("softNum", 3);

            HotNewDao.getTopSolfPage(params1, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    if (!TextUtils.isEmpty(result.getData())) {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        if (jsonObject.optBoolean("s")) {
                            SoftTopBean softTopBean = GsonUtil.fromJson(result.getData(), SoftTopBean.class);
                            homeDataAdapter.refreshZiXun(softTopBean);
                        }

                    }
                }

                @Override
                public void onError(Result<String> result) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCosultList() {
        // 封装参数
        Map<String, String> map = new HashMap<>();
        // Asks for the first page of four entries of consult type 2; the same map is used for the
        // cache lookup and the network call, so both address the same data.
        map.put("pageSize", "4");
        map.put("pageNo", "1");
        map.put("csType", "2");
        // 访问Dao获取数据
        HomeDao.getCacheConsultList(map, new CacheUtil.CacheListener() {
            @Override
            public void onSuccess(Result cacheEntity) {
                // Cached data is cast to PageData directly, and its list is passed to the adapter
                // whether or not it is empty.
                homeDataAdapter.refreshZiXunList(((PageData) cacheEntity.getData()).getList());
            }
        });

        if (!isNetworkAvailable()){
            return;
        }

        HomeDao.getConsultList(map, new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) {
                homeDataAdapter.refreshZiXunList(result.getData().getList());
            }

            @Override
            public void onError(Result<PageData> result) {

            }
        });

    }

    /**
     * Same query as showCosultList, but results go to a different adapter section through
     * refreshYuZiXunList.
     */
    private void showCosultList1() {
        // 封装参数
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "4");
        map.put("pageNo", "1");
        map.put("csType", "2");
        // 访问Dao获取数据
        HomeDao.getCacheConsultList(map, new CacheUtil.CacheListener() {
            @Override
            public void onSuccess(Result cacheEntity) {
                homeDataAdapter.refreshYuZiXunList(((PageData) cacheEntity.getData()).getList());
            }
        });

        if (!isNetworkAvailable()){
            return;
        }

        HomeDao.getConsultList(map, new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) {
                homeDataAdapter.refreshYuZiXunList(result.getData().getList());
            }

            @Override
            public void onError(Result<PageData> result) {

            }
        });

    }

    private void requsetData() {

        // 封装参数
        Map<String, Object> params = new HashMap<>();
        // The order list takes the token under k, the size 4 under l and the page 1 under p.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("l", "4");
        params.put("p", "1");
        // 添加Activity获取最新订单信息
        OneServiceDao.getOrderList(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                if (result.getData() != null && result.getData().getList() != null) {
                    homeDataAdapter.refreshOrderList(result.getData().getList());
                }
            }

            @Override
            public void onError(Result<PageData> result) {
                // On failure of the order request the loading indicator is hidden.
                cancelLoading();
            }
        }, params);

        // Recommended videos are requested without a cached copy or network check, and an empty
        // list leaves the live section unchanged.
        LiveRequest.indexRecommendVideo(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                List list = result.getData().getList();
                if (list != null && !list.isEmpty()) {
                    homeDataAdapter.refreshLiveList(list);
                }
            }

            @Override
            public void onError(Result<PageData> result) {

            }
        }, null);

    }

    /**
     * 加载法律大数据
     */
    private void requestLawBigData() {
        RequestParams params = new RequestParams();
        // Always asks for the first page of three entries under id 1000, regardless of pageNo.
        params.put("id", "1000");
        params.put("pageNo", 1);
        params.put("pageSize", 3);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        HomeDao.getContractDownloadList(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                // The list is passed to the adapter without a null check on the reply data.
                homeDataAdapter.refreshLawBigData(result.getData().getList());
            }

            @Override
            public void onError(Result<PageData> result) {

            }
        }, params);
    }

    /**
     * Message code the lawyer handler reschedules itself with.
     */
    private final int REQUEST_LAWYERS_LIST = 0x10001;
    private int pageNo = 1;
    /**
     * Total page count used as the upper bound in the handler; while it is 0 the handler neither
     * advances nor reschedules.
     */
    private int pageMax;
    /**
     * When pageMax is positive and pageNo is below it, each dispatched message advances the page
     * and schedules the next message 200000 ms (200 seconds) later. Lawyers are then requested for
     * the current page; for example, pageNo 2 with pageMax 5 becomes page 3 and requests page 3.
     */
    private Handler mLawersHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (pageMax > 0 && pageNo < pageMax) {
                pageNo++;
                sendEmptyMessageDelayed(REQUEST_LAWYERS_LIST, 200000L);
            }
            requestRecimmondLawyers();
        }
    };

    /**
     * 加载推荐律师
     */
    private void requestRecimmondLawyers() {
        RequestParams params = new RequestParams();

        params.put("pageNo", pageNo);

        // Four lawyers per page, sharing pageNo with requsetLawyerData, which uses a size of two.
        params.put("pageSize", 4);

        HomeDao.homeSearchLawyer(params, new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                List list = result.getData().getList();
                if (list != null && list.size() > 0) {
                    // Only non-empty pages are shown; an empty page keeps the previous recommended
                    // lawyers visible.
                    homeDataAdapter.refreshLawyer(list);
                }
            }

            @Override
            public void onError(Result<PageData> result) {

            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        if (homeDataAdapter != null) {
            // The null check covers a stop before onActivityCreated has created the adapter.
            homeDataAdapter.stopLawyersScroll();
        }
    }

    /**
     * 获取活动数据
     *
     * @param list 活动数据列表
     */
    private void getHomeActivity(List<WelnotorExercise> list) {
        // Passes the list straight to the activity section, the same section getHomeBannerAndAD
        // fills.
        homeDataAdapter.refreshHomeActivity(list);
    }


    /**
     * Scroll state shared with the list's scroll listener: the running scroll total and the height
     * of the first visible child.
     */
    private int currentScrollDistance;
    private int firstItemHeight;
    private int ap;

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        @SuppressLint("SimpleDateFormat")
        public void onClick(View v) {
            // The popup is dismissed before any action, so every choice, cancel included, closes
            // it first.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.bt_cancel:
                    menuWindow.dismiss();
                    break;
                case R.id.tv_qq:
                    // 掉用qq分享方法
                    ShareUtils.share(QQ.NAME, urlAPP, getActivity());
                    break;
                case R.id.tv_qzone:
                    // 掉用QQ空间分享方法
                    ShareUtils.share(QZone.NAME, urlAPP,
                            getActivity());
                    break;
                case R.id.tv_pengyouquan:
                    // 掉用微信朋友圈分享方法
                    ShareUtils.share(WechatMoments.NAME, urlAPP,
                            getActivity());
                    break;
                case R.id.tv_wx:
                    // 掉用微信分享方法
                    ShareUtils.share(Wechat.NAME, urlAPP, getActivity());
                    break;
                case R.id.tv_wx_shoucang:
                    // 掉用复制链接方法
                    copy(urlAPP, getActivity());
                    menuWindow.dismiss();
                    break;
                case R.id.tv_wb:
                    // 掉用新浪微博分享方法
                    ShareUtils.share(SinaWeibo.NAME, urlAPP,
                            getActivity());
                    break;

                default:
                    break;
            }
        }
    };
    private String urlAPP;

    /**
     * Places content on the system clipboard as a plain-text clip labelled copy, replacing the
     * current primary clip, then confirms with a toast.
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        cmb.setPrimaryClip(ClipData.newPlainText(
                "copy", content));
        showToast("已复制到剪切板");

    }

}
