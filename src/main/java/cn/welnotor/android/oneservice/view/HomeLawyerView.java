/*
 * Builds the lawyer discovery home screen. It inflates a page layout, places a separately inflated
 * banner header at the top of ll_news, and fills three areas from network data. Three requests
 * fetch the banner list, the service-lawyer data and the home-page city lawyers, each through the
 * application's rxCache under its own key. They run five seconds after construction and again on
 * each pull-to-refresh. Responses arrive on the main thread, must carry a true "s" flag, are
 * parsed with GsonUtil, and become child views that replace whatever the target container held.
 * Clicks on five shortcut areas open other activities.
 */
package cn.welnotor.android.oneservice.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawyerArticleListAct;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDynamicListActivity;
import cn.welnotor.android.lawyer.act.xin.FindLawyerActivity;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LawyerBean;
import cn.welnotor.android.lawyer.entity.LawyerBeanHome;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.oneservice.act.AllVideoShowListActivity;
import cn.welnotor.android.oneservice.act.LawyerRankinglist;
import cn.welnotor.android.oneservice.entity.BannerPageBean;
import cn.welnotor.android.oneservice.entity.ServiceFindLawyerBean;

import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

/**
  * 发现律师的主页的控件
  */

public class HomeLawyerView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by the two-argument constructor and replaced by each successful banner response;
     * queryADImage reads it to build the gallery.
     */
    private BannerPageBean bannerPageBean;
    private Context mContext;
    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout ll_parent;
    /**
     * Banner background URLs (mris) and head-portrait URLs (mris2), filled in parallel by
     * queryADImage so index i in both belongs to the same banner entry.
     */
    private String[] mris,mris2;
    private int[] imageId = new int[]{
            R.drawable.morenyemian2
    };//默认图片
    //头部
    private TextView tvtitle;//头部标题
    private LinearLayout ll_group;//下面的图片集合
    /**
     * Header banner gallery, sized in init to the full screen width and three fifths of that width
     * in height.
     */
    private NewsAdGalleryNew vp;
    /**
     * Pull-to-refresh container; the banner and service-lawyer callbacks call onRefreshComplete on
     * it so the refresh indicator stops.
     */
    private PullToRefreshMyScrollView scroll_view;
    /**
     * Page views handed to vp; cleared and rebuilt on every queryADImage call, so the gallery gets
     * one Imagelayout per banner entry.
     */
    private List<LinearLayout> linearLayouts = new ArrayList<>();
    private LinearLayout city_lawyer,ll_lsdt,ll_lssp,ll_lsph,ll_lswz,ll_lskss;
    private LinearLayout youxuan_lawyer,huoyue_lawyer,tuijian_lawyer;
    private TextView phone_number,lawyer_name;//手机号，姓名
    private LawyerCNRecommendLayout lawyerCNRecommendLayout;
    /**
     * Reassigned twice per service-lawyer response, so afterwards it refers to the layout added to
     * huoyue_lawyer.
     */
    private ServiceLawyerLayout serviceLawyerLayout;
    private RecommendLawyerViewNew recommendLawyerView;
    public HomeLawyerView(Context context) {
        super(context);
        init(context);
    }

    public HomeLawyerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeLawyerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the given banner data; init does not read it, and the first successful banner response
     * replaces it.
     */
    public HomeLawyerView(Context mContext, BannerPageBean bannerPageBean) {
        super(mContext);
        this.bannerPageBean=bannerPageBean;
        init(mContext);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        // Inflating with this as parent attaches the layout to the view, so the rootView lookups
        // below find the page areas.
        rootView = inflater.inflate(R.layout.layout_home_lawyer, this);
        ll_parent = (LinearLayout) rootView.findViewById(R.id.ll_news);
        // The header is inflated with no parent, so its widgets are looked up on view, not
        // rootView, and it only becomes visible once added to ll_parent below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fragment_lawyer_headview, null);
        tvtitle = (TextView) view.findViewById(R.id.fragment_news_headview_tv_title);
        phone_number = (TextView) view.findViewById(R.id.phone_number);
        lawyer_name= (TextView) view.findViewById(R.id.lawyer_name);
        vp = (NewsAdGalleryNew) view.findViewById(R.id.fragment_news_vd_vp);
        city_lawyer= (LinearLayout) rootView.findViewById(R.id.city_lawyer);//首页城市律师
        ll_lsdt= (LinearLayout) rootView.findViewById(R.id.ll_lsdt);//律师动态
        ll_lssp= (LinearLayout) rootView.findViewById(R.id.ll_lssp);//律师视频
        ll_lsph= (LinearLayout) rootView.findViewById(R.id.ll_lsph);//律师排名
        ll_lskss= (LinearLayout) rootView.findViewById(R.id.ll_lskss);
        youxuan_lawyer= (LinearLayout) rootView.findViewById(R.id.youxuan_lawyer);
        huoyue_lawyer= (LinearLayout) rootView.findViewById(R.id.huoyue_lawyer);
        tuijian_lawyer= (LinearLayout) rootView.findViewById(R.id.tuijian_lawyer);
        ll_lswz= (LinearLayout) rootView.findViewById(R.id.ll_lswz);
        ll_lswz.setOnClickListener(this);
        ll_group = (LinearLayout) view.findViewById(R.id.fragment_law_and_life_viewgroup);
        scroll_view= (PullToRefreshMyScrollView) rootView.findViewById(R.id.scroll_view);
        ll_lsdt.setOnClickListener(this);
        ll_lssp.setOnClickListener(this);
        ll_lsph.setOnClickListener(this);
        ll_lskss.setOnClickListener(this);
        //获取屏幕的宽高，设置vp的宽高
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Integer math keeps a 5:3 ratio, e.g. a 1080 px wide screen gives 1080 * 3 / 5 = 648 px
        // of gallery height.
        int height = width * 3 / 5;
        vp.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Clearing first leaves the header as the only child of ll_news.
        ll_parent.removeAllViews();
        ll_parent.addView(view);
        // A pull reruns all three requests; the banner and service-lawyer callbacks end the
        // refresh, but the city-lawyer callback does not.
        scroll_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                loadZiXun();
                getServiceLawyer();
                getHomePageLawyers();
            }
        });
        // The first load runs 5000 ms after construction; Handler() binds to the constructing
        // thread's Looper, so the view must be built on a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadZiXun();
                getServiceLawyer();
                getHomePageLawyers();
            }
        },5000);
    }
    /**
     * Only delegates to the banner request.
     */
    private void loadZiXun() {
        getHomeDiscoverBanner();
    }
    /**
     * 获取最热资讯轮播图
     */
    private void getHomeDiscoverBanner() {
        // The cache key and firstCacheTimeout of 1 * 60 * 1000 = 60,000 ms govern when a cached
        // copy is used, and MapFunc unwraps the CacheResult to the raw JSON string. Work runs on
        // the io scheduler and results are delivered on the main thread, with errors delayed until
        // queued items are emitted.
        HttpRetrofitHelper.getInstance().getApiServes().getHomeDiscoverBanner(UrlConstant.URL_BANNER_PAGE,5)
                .compose(CustomApplication.getInstance().rxCache
                        .<String>transformFlowable("getHomeDiscoverBanner", String.class, CacheStrategy.firstCacheTimeout(1 * 60 * 1000))).map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override public void onSubscribe(Subscription s) {
                        // Requests unbounded demand so every emitted response reaches onNext.
                        s.request(Long.MAX_VALUE);
                    }
                    @Override public void onNext(String response) {
                        LDebug.o(HomeLawyerView.this,"getHomeDiscoverBanner.onNext = "+response);
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            // Only a present, true "s" together with a non-null "d" leads to
                            // parsing; otherwise the refresh simply ends.
                            if (!dataJson.isNull("s") && dataJson.getBoolean("s")) {
                                if(!dataJson.isNull("d")) {
                                    String userStr = dataJson.optString("d");
                                    // The whole response, not "d", is parsed, because
                                    // BannerPageBean's getD() carries the list queryADImage reads.
                                    BannerPageBean bean=GsonUtil.fromJson(response,BannerPageBean.class);
                                    if(null!=bean){
                                        bannerPageBean=bean;
                                        // A non-null bean replaces the stored one before the
                                        // gallery is rebuilt from it.
                                        queryADImage();
                                    }
                                }
                            }
                            // Success, parse failure, error and completion each stop the refresh
                            // indicator, so the pull spinner ends whichever way this request
                            // finishes.
                            scroll_view.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            scroll_view.onRefreshComplete();
                        }
                    }
                    @Override public void onError(Throwable t) {
                        t.printStackTrace();
                        scroll_view.onRefreshComplete();
                    }
                    @Override public void onComplete() {
                        scroll_view.onRefreshComplete();
                    }
                });
    }

    /**
     * 获取推荐律师
     */
    private void getServiceLawyer(){
        //获取接口
        getHomeServiceLawyers();
    }
    /**
     * 获取服务律师
     */
    private  void  getHomeServiceLawyers(){
        // Same cache timeout and threading as the banner request, cached under the key
        // "getDiscoverServiceLawyers".
        HttpRetrofitHelper.getInstance().getApiServes().getHomeServiceLawyers(UrlConstant.URL_CITY_LAWYER)
                .compose(CustomApplication.getInstance().rxCache
                        .<String>transformFlowable("getDiscoverServiceLawyers", String.class, CacheStrategy.firstCacheTimeout(1 * 60 * 1000))).map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }
                    @Override public void onNext(String response) {
                        LDebug.o(HomeLawyerView.this,"getDiscoverServiceLawyers.onNext = "+response);
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            if (!dataJson.isNull("s") && dataJson.getBoolean("s")) {
                                if(!dataJson.isNull("d")) {
                                    String datas = dataJson.optString("d");
                                    // Here only the "d" string is parsed, straight into
                                    // ServiceFindLawyerBean.DBean.
                                    ServiceFindLawyerBean.DBean dBean=GsonUtil.fromJson(datas,ServiceFindLawyerBean.DBean.class);
                                    // One DBean feeds three views: ServiceLawyerLayouts built with
                                    // 3 and with 4, and a RecommendLawyerViewNew. Each container
                                    // is cleared first so a refresh replaces its content instead
                                    // of appending.
                                    serviceLawyerLayout = new ServiceLawyerLayout(getContext(),dBean,3);
                                    youxuan_lawyer.removeAllViews();
                                    youxuan_lawyer.addView(serviceLawyerLayout);

                                    serviceLawyerLayout = new ServiceLawyerLayout(getContext(),dBean,4);
                                    huoyue_lawyer.removeAllViews();
                                    huoyue_lawyer.addView(serviceLawyerLayout);

                                    recommendLawyerView = new RecommendLawyerViewNew(getContext(),dBean);
                                    tuijian_lawyer.removeAllViews();
                                    tuijian_lawyer.addView(recommendLawyerView);
                                }
                            }
                            scroll_view.onRefreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            scroll_view.onRefreshComplete();
                        }

                    }
                    @Override public void onError(Throwable t) {
                        t.printStackTrace();
                        scroll_view.onRefreshComplete();
                    }
                    @Override public void onComplete() {
                        scroll_view.onRefreshComplete();
                    }
                });
    }
    private  void  getHomePageLawyers(){
        // Requests with "1" and caches under "getDiscoverCityLawyers"; unlike the other two
        // requests, this subscriber never calls onRefreshComplete.
        HttpRetrofitHelper.getInstance().getApiServes().getHomePageLawyer("1")
                .compose(CustomApplication.getInstance().rxCache
                        .<String>transformFlowable("getDiscoverCityLawyers", String.class, CacheStrategy.firstCacheTimeout(1 * 60 * 1000))).map(new CacheResult.MapFunc<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }
                    @Override public void onNext(String response) {
                        LDebug.o(HomeLawyerView.this,"getDiscoverCityLawyers.onNext = "+response);
                        try {
                            JSONObject dataJson = new JSONObject(response);
                            if (!dataJson.isNull("s") && dataJson.getBoolean("s")) {
                                // Any exception from here on is caught below and only printed,
                                // which leaves city_lawyer unchanged.
                                String data=dataJson.optString("d");
                                LawyerBeanHome bean= GsonUtil.fromJson(data,LawyerBeanHome.class);
                                bean.getLawyers();
                                List<ArrayList<LawyerBean>> otherCity=bean.getOtherCity();
                                List<LawyerBean> otherLawyersList=new ArrayList<>();
                                // Takes the first lawyer of each inner list, so ten lists give ten
                                // candidates; an empty inner list throws, and the catch leaves
                                // city_lawyer as it was.
                                for(int i=0;i<otherCity.size();i++){
                                    otherLawyersList.add(otherCity.get(i).get(0));
                                }
                                if(otherLawyersList.size()>0){
                                    List<LawyerBean> lawyerBeanList=new ArrayList<>();
                                    // Something is shown only when there are more than eight
                                    // candidates, and then only the first eight: ten candidates
                                    // show indexes 0 to 7. One to eight candidates return without
                                    // touching city_lawyer.
                                    if (otherLawyersList.size() > 8) {
                                        for(int i=0;i<8;i++){
                                            lawyerBeanList.add(otherLawyersList.get(i));
                                        }
                                        city_lawyer.removeAllViews();
                                        lawyerCNRecommendLayout=new LawyerCNRecommendLayout(mContext,lawyerBeanList,1);
                                        city_lawyer.addView(lawyerCNRecommendLayout);
                                    }else{
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    @Override public void onError(Throwable t) {
                        t.printStackTrace();
                    }
                    @Override public void onComplete() {
                    }
                });
    }

    /**
     * Builds the banner gallery from bannerPageBean, whose getD() must be non-null.
     */
    private void queryADImage() {
        // Empties the page list even when the banner has fewer than five entries and the gallery
        // is left untouched.
        if(null!=linearLayouts){
            linearLayouts.clear();
        }
        List<BannerPageBean.DBean> d = bannerPageBean.getD();
        List<BannerPageBean.DBean> tempBannerList=new ArrayList<>();
        // Needs at least five entries and uses exactly the first five; seven entries show indexes
        // 0 to 4, four entries build nothing.
        if(d.size()>=5){
            tempBannerList.add(d.get(0));
            tempBannerList.add(d.get(1));
            tempBannerList.add(d.get(2));
            tempBannerList.add(d.get(3));
            tempBannerList.add(d.get(4));
            mris = new String[tempBannerList.size()];
            mris2 = new String[tempBannerList.size()];
            String[] mShareTitles = new String[tempBannerList.size()];
            long[] lawyerIds = new long[tempBannerList.size()];
            //获取律师名字
            String[] lawyerNames=new String[tempBannerList.size()];
            String[] lawyerPhone=new String[tempBannerList.size()];
            // The arrays are filled in parallel so index i describes the same banner in each one.
            // Image paths get the static-domain prefix, and the display name is the lawyer name
            // followed by getAuthIdentity().
            for (int i = 0; i < tempBannerList.size(); i++) {
                mris[i] = UrlConstant.BASE_DOMAIN_NAME_U_STATIC+tempBannerList.get(i).getBackgroundBanner();
                mris2[i] = UrlConstant.BASE_DOMAIN_NAME_U_STATIC+tempBannerList.get(i).getHeadPortraitTr();
                mShareTitles[i] = tempBannerList.get(i).getLawExpertise();
                lawyerIds[i] = tempBannerList.get(i).getLawyerId();
                lawyerNames[i]=tempBannerList.get(i).getLawyerName()+tempBannerList.get(i).getAuthIdentity();
                lawyerPhone[i]=tempBannerList.get(i).getMobile();
            }
            linearLayouts.clear();
            for (int i = 0; i < tempBannerList.size(); i++) {
                // One Imagelayout per banner, built from its background and head-portrait URLs.
                linearLayouts.add(new Imagelayout(mContext, mris[i],mris2[i]));
            }
            // Hands the gallery the pages, the parallel arrays, 5 * 1000, the title, name and
            // phone TextViews, and ll_group with two circle shape drawables.
            vp.start(mContext, linearLayouts, null, mShareTitles, lawyerIds, 5 * 1000, tvtitle, ll_group, R.drawable.shape_cricle_white_home_top, R.drawable.shape_cricle_wite,lawyer_name,lawyerNames,phone_number,lawyerPhone);
        }
    }
    @Override
    public void onClick(View v) {
        // Maps each registered shortcut area to one activity, and ids without a case do nothing.
        // Activities start from mContext, which init already requires to be an Activity.
        switch (v.getId()){
            case R.id.ll_lsdt:
                mContext.startActivity(new Intent(mContext, LawyerDynamicListActivity.class));
                break;
            case R.id.ll_lssp:
                mContext.startActivity(new Intent(mContext, AllVideoShowListActivity.class));
                break;
            case R.id.ll_lsph:
                mContext.startActivity(new Intent(mContext, LawyerRankinglist.class));
                break;
            case R.id.ll_lswz:
                mContext.startActivity(new Intent(mContext, LawyerArticleListAct.class));
                break;
            case R.id.ll_lskss:
                mContext.startActivity(new Intent(mContext, FindLawyerActivity.class));
                break;
        }
    }

    public void refreshData(BannerPageBean bannerPageBean) {
    }


}
