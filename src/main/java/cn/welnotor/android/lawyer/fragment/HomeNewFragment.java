/*
 * The home screen fragment: a RecyclerView backed by HomeDataAdapter, with a header holding
 * search, share and scan buttons. It loads a live banner, a consultation list and recommended
 * lawyers, each first from CacheUtil's cache and then from the network, so cached rows appear
 * before fresh ones. A 10-second timer polls the new-order count and redraws only the adapter's
 * first row. A local broadcast reskins the header icons. Because mRootView is inflated in
 * getContentView, every view lookup must run in onActivityCreated or later, and the receivers and
 * polling flag are cleared in onDestroyView and onDestroy.
 */
package cn.welnotor.android.lawyer.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.scanlogin.ScanLoginActivity;
import cn.welnotor.android.lawyer.adapter.HomeDataAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.HomeSkinEntity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.PermissionUtil;
import cn.welnotor.android.lawyer.util.RecyclerDividerItem;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.TimerUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.act.LawSearchActivity;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.ServiceFindLawyerBean;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baoyz.widget.PullRefreshLayout;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeNewFragment extends WelnotorBaseFragment {
    private LinearLayout mTitleBarLayout;
    private TextView layout_home_lv_headview_et;
    public ImageView ivTopSearch;
    private View mRootView;
    private RecyclerView refreshDefault;
    private PullRefreshLayout refreshLayout;
    /**
     * Running sum of vertical scroll deltas reported by onScrolled; it is never reset, so it
     * tracks distance from where scrolling started.
     */
    private int currentScrollDistance;
    /**
     * Height of the child view at layout index 0, re-measured each time the scroll state changes.
     */
    private int firstItemHeight;
    private int titleAlpha;
    private HomeDataAdapter homeDataAdapter;
    private Handler mHandler = new Handler();
    /**
     * Checked on every timer tick; once onDestroy clears it, ticks return without making a
     * request.
     */
    private boolean isLoop = true;
    public static final String HOMEFRAGMENT_ACTION = "cn.welnotor.provider.ACTION_REFRESH_CONSULT";
    public static final String UPDATELAWYERDUTY_ACTION = "cn.welnotor.provider.ACTION_UPDATELAWYERDUTY";
    private boolean isPause = false;
    private boolean isResult = true;
    /**
     * Kept in a field so onDestroyView can unregister the same instance; it is set to null
     * afterwards so unregistering happens only once.
     */
    private BroadcastReceiver mSkinReceiver;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // resolved against a container here.
        mRootView = inflater.inflate(R.layout.layout_home_new_fragment, null);
        return mRootView;
    }

    @Override
    public void onDelayResume() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These lookups depend on mRootView, which getContentView sets before this callback runs.
        refreshDefault = mRootView.findViewById(R.id.recyclerView);
        refreshLayout = mRootView.findViewById(R.id.swipeRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        refreshDefault.setLayoutManager(layoutManager);
        homeDataAdapter = new HomeDataAdapter(this,getActivity());
        refreshDefault.setAdapter(homeDataAdapter);
        refreshDefault.addItemDecoration(new RecyclerDividerItem(getContext()));
        mTitleBarLayout = mRootView.findViewById(R.id.layout_home_lv_headview_rl);
        layout_home_lv_headview_et = mRootView.findViewById(R.id.layout_home_lv_headview_et);
        ivTopSearch = mRootView.findViewById(R.id.ivTopSearch);
        // Runs only after mTitleBarLayout and the search text view are found, because changeTheme
        // changes both backgrounds directly.
        changeTheme();
        mRootView.findViewById(R.id.layout_home_lv_headview_et).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LawSearchActivity.class);
                // Opens the law search screen with an empty keyword extra, so no query is carried
                // over from the home header.
                intent.putExtra("keyword","");
                getActivity().startActivity(intent);
            }
        });
        mRootView.findViewById(R.id.share_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
        mRootView.findViewById(R.id.ivScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning is only offered to logged-in users; anyone else is sent to the login
                // screen.
                if (LoginManager.getInstance().isLogin()) {

                    // If the camera permission is missing, the handler shows a tip explaining why
                    // it is needed and requests it, but it does not start the scanner itself, so
                    // the scan button has to be tapped again after the permission is granted.
                    if (PermissionUtil.verifyPermissions(getActivity(), Manifest.permission.CAMERA)) {
                        ScanLoginActivity.invoke(getActivity());

                    }else{
                        DialogBoxUtil.showTipsTopside(getContext(), "相机权限说明：扫一扫使用相机可以扫描PC端登录二维码，用于免密码登录PC端。");
                        PermissionUtil.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA});//动态申请相机权限
                    }
                } else {
                    IntentUtil.startLoginActivity(getBaseActivity());
                }
            }
        });

        //标题栏透明度随滚动变化
        refreshDefault.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //得到的是有渐变的title高度
                firstItemHeight = recyclerView.getLayoutManager().getChildAt(0).getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so three
                // scrolls of 30, 40 and -20 leave the sum at 50.
                currentScrollDistance += dy;//得出的dy，会加入到滚动距离里边

                // While the accumulated distance is still within the first item's height, the
                // callback returns without further work.
                if (currentScrollDistance <= firstItemHeight) {
                    return;
                } else if (currentScrollDistance <= firstItemHeight && currentScrollDistance >= 0) {
                    titleAlpha = currentScrollDistance / firstItemHeight * 255;
                }
            }
        });

        // Loads every section once right away and then attaches the pull-to-refresh listener that
        // repeats the same load.
        initRefreshView();
        // 10 * 1000 ms gives one poll of the new-order count every 10 seconds through TimerUtil.
        startLoop(10 * 1000);

        // Registered with the app's MLocalBroadcastManager; each intent delivered to it reapplies
        // the header skin from stored preferences.
        MLocalBroadcastManager.getInstance(getContext()).registerReceiver(mSkinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    refreshSkin();
                }

        });
    }
    /**
     * 分享
     */
    @SuppressWarnings("deprecation")
    public void showShare() {
        // The share sheet is inflated fresh on each call, and a new PopupwindowUtil controls
        // showing and dismissing it.
        View view = View.inflate(getActivity(), R.layout.layout_share_pop, null);
        final PopupwindowUtil popupWindowUtil = new PopupwindowUtil();

        popupWindowUtil.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {

            }
        });
        // Slides the sheet up from the bottom, using the background and content view ids from the
        // share layout.
        popupWindowUtil.showPopupWindowAnimationFronBottom(getActivity(), view, R.id.rlBackground, R.id.ll_content);

        // The invite-to-download link is the mobile base domain plus a fixed app index path; every
        // share target sends this same URL.
        final String urlAPP = UrlConstant.BASE_DOMAIN_NAME_M + "/_app/index.html";//邀请下载APP
        View.OnClickListener shareRi = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each share id maps to one ShareSDK platform name. bt_cancel matches no case, so
                // it falls through to the dismiss below.
                switch (v.getId()) {
                    case R.id.tv_pengyouquan:
                        ShareUtils.share(WechatMoments.NAME, urlAPP, getActivity());
                        break;
                    case R.id.tv_wx:
                        ShareUtils.share(Wechat.NAME, urlAPP, getActivity());
                        break;
                    case R.id.tv_qzone:
                        ShareUtils.share(QZone.NAME, urlAPP, getActivity());
                        break;
                    case R.id.tv_qq:
                        ShareUtils.share(QQ.NAME, urlAPP, getActivity());
                        break;
                    case R.id.tv_wb:
                        ShareUtils.share(SinaWeibo.NAME, urlAPP, getActivity());
                        break;
                    case R.id.tv_wx_shoucang:
                        // This option copies the link to the clipboard instead of calling
                        // ShareUtils.
                        copy(urlAPP, HomeNewFragment.this.getActivity());
                        break;
                }
                // Runs for every button, so the sheet always closes after any choice, including
                // cancel.
                popupWindowUtil.cancel();
            }

        };
        view.findViewById(R.id.tv_qq).setOnClickListener(shareRi);
        view.findViewById(R.id.tv_qzone).setOnClickListener(shareRi);
        view.findViewById(R.id.tv_wx).setOnClickListener(shareRi);
        view.findViewById(R.id.tv_wx_shoucang).setOnClickListener(shareRi);
        view.findViewById(R.id.tv_pengyouquan).setOnClickListener(shareRi);
        view.findViewById(R.id.tv_wb).setOnClickListener(shareRi);
        view.findViewById(R.id.bt_cancel).setOnClickListener(shareRi);

    }
    private void refreshSkin() {

        // Any exception while loading the skin is caught and printed, so a bad stored skin leaves
        // the default icons in place instead of crashing.
        try{
            // Images are cached in memory and on disk, so repeated skin broadcasts reuse them
            // instead of downloading again.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).
                    cacheOnDisk(true).build();


            HomeSkinEntity homeSkinEntity = SharedPreferenceManager.getInstance().getHomeSkinEntity();
            // The three header images are only swapped when a skin with page1 data has been
            // stored; otherwise the views are left unchanged.
            if(homeSkinEntity != null && homeSkinEntity.getPage1() != null) {

                // Each image URL is built by merging the skin's file root with a relative path
                // from page1.
                ImageLoader.getInstance().displayImage(
                        UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(),homeSkinEntity.getPage1().getNotificationBg())
                        , ivTopSearch, options);


                ImageView ivScan = (ImageView) mRootView.findViewById(R.id.ivScan);

                ImageLoader.getInstance().displayImage(
                        UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(),homeSkinEntity.getPage1().getBtnScan())
                        , ivScan, options);

                ImageView ivShare = (ImageView) mRootView.findViewById(R.id.share_image);

                ImageLoader.getInstance().displayImage(
                        UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(),homeSkinEntity.getPage1().getBtnShare())
                        , ivShare, options);

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registers a repeating tick with TimerUtil; each tick asks HomeDao for the number of new
     * orders and shows the result in the adapter.
     */
    private void startLoop(int time) {
            TimerUtil.getInstance().addTime(time, new TimerUtil.OnCountDownTimer() {
                @Override
                public void onTick() {
                    if (!isLoop) {
                        return;
                    }
                    HomeDao.getNewOrderNotice(new UIHandler<Integer>(){
                        @Override
                        public void onError(Result<Integer> result) {
                            // isResult is set back to true on both error and success.
                            isResult = true;
                        }

                        @Override
                        public void onSuccess(Result<Integer> result) throws Exception {
                            isResult = true;
                            // Any count above zero turns on the adapter's new-order flag: a count
                            // of 3 gives true, and 0 gives false.
                            if(result.getData() > 0){
                                homeDataAdapter.isNewOrder = true;
                            }else{
                                homeDataAdapter.isNewOrder = false;
                            }
                            // Only position 0 is rebound, so the rest of the list is not redrawn
                            // on each poll.
                            homeDataAdapter.notifyItemChanged(0);
                        }
                    });
                }
            });
    }
    @Override
    public void onDestroyView() {
        if (mSkinReceiver != null) {
            MLocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSkinReceiver);
            // The adapter's own skinReceiver is unregistered here too, inside the same null check,
            // so both receivers are removed together and only once.
            MLocalBroadcastManager.getInstance(getContext()).unregisterReceiver(homeDataAdapter.skinReceiver);
            mSkinReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Setting this before super.onDestroy makes any later tick return at the isLoop check
        // without calling HomeDao.
        isLoop = false;
        super.onDestroy();
    }

    private void changeTheme() {
        // The festival look replaces the title bar color and the search box background; if it is
        // not a festival, the layout's defaults stay.
        if (LoginManager.getInstance().isFestival()) {
            mTitleBarLayout.setBackgroundResource(R.color.festivalColorRl);
            layout_home_lv_headview_et.setBackgroundResource(R.drawable.festv_bg);
        }
    }

    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the text as a plain-text clip labeled "copy", replacing the current clipboard
        // contents, then confirms with a toast.
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        showToast("已复制到剪切板");
    }
    private void initRefreshView() {


        // Called directly so the first load does not wait for a pull gesture.
        refresData();
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Starts the three section loads in parallel; none waits for another, so the adapter can
     * receive their results in any order.
     */
    private void refresData() {
        loadLiveBanner();
        showCosultList();
        requestRecimmondLawyers();

        // pageNo starts at 1 and goes up by one on every refresh, so after the first load it is 2.
        pageNo++;
    }
    private int pageNo = 1;

    private void loadLiveBanner() {
        long t1=System.currentTimeMillis();
        // The cached banner page is applied first and the whole adapter is rebound, so the screen
        // fills before the network answers.
        LiveRequest.cacheindexShowVideo(new CacheUtil.CacheListener() {
            @Override
            public void onSuccess(Result result) throws Exception {
                PageData pageData = (PageData) result.getData();
                List bannerList = pageData.getList();
                if(bannerList !=null) {
                    homeDataAdapter.refreshLiveBanner(bannerList);
                }
                homeDataAdapter.notifyDataSetChanged();
            }
        }, null);
        // The network result overwrites the cached banner when its list is non-null; the
        // pull-to-refresh spinner is cleared on both success and error, so this request is what
        // ends the refresh animation.
        LiveRequest.indexShowVideo(new UIHandler<PageData>() {

            @Override
            public void onError(Result<PageData> result) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                refreshLayout.setRefreshing(false);
                PageData pageData = result.getData();
                List bannerList = pageData.getList();
                if(bannerList !=null) {
                    homeDataAdapter.refreshLiveBanner(bannerList);
                }

            }
        }, null);
    }


    private void requsetLawyerData() {

        CacheUtil.CacheListener cacheListener = new CacheUtil.CacheListener(){

            @Override
            public void onSuccess(Result result) throws Exception {
                List lawyerList = ((PageData) result.getData()).getList();
                if(lawyerList != null && lawyerList.size() > 0 ) {
                    homeDataAdapter.refreshHomeLawyer(lawyerList);
                }

            }
        };
        HomeDao.cachehomeLawyer(null,cacheListener);

        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", 2);
        HomeDao.homeLawyer(params, new UIHandler<PageData>() {

            @Override
            public void onError(Result<PageData> result) {

            }

            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                List lawyerList = result.getData().getList();
                if(lawyerList != null && lawyerList.size() > 0 ) {
                    homeDataAdapter.refreshHomeLawyer(lawyerList);
                }
            }
        });

    }

    private int pageMax;


    private void GetZtiData(List<Home_ZtNav> itemList) {
        if(itemList!=null){
            homeDataAdapter.refreshLawSubject(itemList);
        }
    }

    private void showCosultList() {
        // The same map of string values (page size 4, page 1, csType 2) is passed to both the
        // cache lookup and the network call, so both ask for the same data.
        final Map<String, String> params = new HashMap<String,String>();
        params.put("pageSize", 4+"");
        params.put("pageNo", 1+"");
        params.put("csType", 2+"");

        HomeDao.getCacheConsultList(params, new CacheUtil.CacheListener() {


            @Override
            public void onSuccess(Result result) {

                // The cached consultation list is passed to the adapter as is.
                homeDataAdapter.refreshZiXunList(((PageData) result.getData()).getList());
            }
        });


        HomeDao.getConsultList(params, new UIHandler<PageData>() {

            @Override
            public void onSuccess(Result<PageData> result) {

                // The network result replaces the cached list once it arrives; errors leave the
                // cached rows on screen.
                homeDataAdapter.refreshZiXunList(result.getData().getList());

            }

            @Override
            public void onError(Result<PageData> result) {

            }
        });
    }



    private void requsetOrder() {
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("l", 4+"");
        map.put("p", 1+"");
        OneServiceDao.getOrderList(new UIHandler<PageData>() {
            @Override
            public void onError(Result<PageData> result) {
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                if(result.getData() != null && result.getData().getList() != null){
                    homeDataAdapter.refreshOrderList(result.getData().getList());
                }
            }
        },map);
    }
    /*****************
     * 推荐律师
     ******************/
    private final int REQUEST_LAWYERS_LIST = 65537;
    private Handler mLawersHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (pageMax > 0) {// 已经有数据了
                if (pageNo < pageMax) {// 没有加载完
                    pageNo++;
                    sendEmptyMessageDelayed(REQUEST_LAWYERS_LIST, 200000L);
                }
            }
            requestRecimmondLawyers();
        }
    };

    private void requestRecimmondLawyers() {
        // An empty RequestParams is shared by the cache lookup and the network call.
        RequestParams params = new RequestParams();
        OrderDao.getCityFindLawyerCache(params, new CacheUtil.CacheListener() {

            @Override
            public void onSuccess(Result result) throws Exception {
                // The payload is JSON in which "s" is a success flag and "d" holds the lawyer
                // data, decoded by Gson into ServiceFindLawyerBean.DBean.
                JSONObject jo = new JSONObject(result.getData().toString());
                boolean success = jo.getBoolean("s");
                // "d" is read and decoded before "s" is checked, so a payload without "d" throws
                // inside onSuccess even when "s" is false.
                ServiceFindLawyerBean.DBean lawyerlist = GsonUtil.fromJson(jo.getString("d"), ServiceFindLawyerBean.DBean.class);
                if(success){
                    homeDataAdapter.refreshLawyer(lawyerlist);
                }
            }
        });
        OrderDao.getCityFindLawyer(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {

                JSONObject jo = new JSONObject(result.getData());
                boolean success = jo.getBoolean("s");
                ServiceFindLawyerBean.DBean lawyerlist = GsonUtil.fromJson(jo.getString("d"), ServiceFindLawyerBean.DBean.class);
                // The adapter is only refreshed when "s" is true, so a failed response keeps
                // whatever the cache showed.
                if(success){
                        homeDataAdapter.refreshLawyer(lawyerlist);
                }
            }

        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop arriving before onActivityCreated has created the adapter;
        // otherwise the adapter's lawyer auto-scroll is stopped while the fragment is not visible.
        if(homeDataAdapter != null) {
            homeDataAdapter.stopLawyersScroll();
        }
    }
}
