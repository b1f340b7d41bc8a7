/*
 * Fills a pull-to-refresh RecyclerView whose HomeKnowelageAdapter shows two kinds of home data:
 * the subject navigation list from the home CMS data and a top/soft legal news bean. A refresh is
 * started one second after the activity is created, and another each time the user pulls down.
 * Each refresh first asks for the cached CMS data, then the network CMS data when online, and then
 * the news bean. Each result is handed to the adapter as it arrives.
 */
package cn.welnotor.android.lawyer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.HomeKnowelageAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.HomeCmsEntity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class HomeKnowelage extends WelnotorBaseFragment {
    private View mRootView;
    private PullToRefreshRecyclerView refreshDefault;
    private HomeKnowelageAdapter mHomeAdapter;
    private Handler mHandler = new Handler();

    protected View getContentView(LayoutInflater inflater) {
        // A new view is inflated on every call, and onActivityCreated looks up its widgets in the
        // latest one.
        mRootView = inflater.inflate(R.layout.home_knowelage_fragment, null);
        return mRootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshDefault = (PullToRefreshRecyclerView) mRootView.findViewById(R.id.pv_pull_to_refresh);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());//添加布局管理器

        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        refreshDefault.getRefreshableView().setLayoutManager(linearLayoutManager);

        // Only pulling from the top triggers a refresh; there is no loading of more items at the
        // end of the list.
        refreshDefault.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mHomeAdapter = new HomeKnowelageAdapter(getActivity());
        refreshDefault.setAdapter(mHomeAdapter);
        initRefreshView();
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshDefault.setRefreshing();
            }
        }, 1000);

    }

    private void initRefreshView() {
        // 下拉刷新
        refreshDefault.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The label records the local time of this pull as month-day and
                // hours:minutes:seconds, after a prefix meaning "recently updated".
                String label = "最近更新:" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                // The label is set before loading, so it marks when the pull started, not when
                // data arrived.
                refresData();
            }
        });
    }

    private void refresData() {
        getHomeBannerAndAD();
        loadFaLvZiXun();
    }

    private void getHomeBannerAndAD() {

        //缓存的数据
        HomeDao.getCacheHomeCmsData(null, new CacheUtil.CacheListener() {
            @Override
            public void onSuccess(Result homeCmsEntity) {
                refreshDefault.onRefreshComplete();
                if (homeCmsEntity.getData() != null) {
                    GetZtiData(((HomeCmsEntity) homeCmsEntity.getData()).getHomeztnav());
                }
            }
        });
        // Offline, the method stops after the cache request, which leaves that callback as the
        // only one here that ends the refresh.
        if (!isNetworkAvailable()) {
            return;
        }

        //网络请求的数据
        HomeDao.gainHomeCmsData(new UIHandler<HomeCmsEntity>() {

            @Override
            public void onSuccess(Result<HomeCmsEntity> result) {
                // The network result also ends the refresh and replaces the subject list when it
                // has data. Both callbacks may run in one refresh, and each calls
                // onRefreshComplete.
                refreshDefault.onRefreshComplete();
                if (result.getData() != null) {
                    GetZtiData(result.getData().getHomeztnav());
                }
            }

            @Override
            public void onError(Result<HomeCmsEntity> result) {
            }
        }, null);
    }

    private void GetZtiData(List<Home_ZtNav> homeztnav) {

        // A null list leaves the adapter's current subjects in place.
        if (homeztnav != null) {
            mHomeAdapter.refreshLawSubject(homeztnav);
        }

    }

    private void loadFaLvZiXun() {
        try {
            RequestParams rp = new RequestParams();
            // The request carries the token and asks for three top and three soft items. It is
            // sent on every refresh, with no network check of its own.
            rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
            rp.put("topNum", 3);
            rp.put("softNum", 3);
            HotNewDao.getTopSolfPage(rp, new UIHandler<String>() {

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    if (!TextUtils.isEmpty(result.getData())) {
                        JSONObject obj = new JSONObject(result.getData());
                        // The body is parsed twice: first as a JSONObject to read its s flag, then
                        // with Gson into SoftTopBean. The bean reaches the adapter only when s is
                        // true.
                        if (obj.optBoolean("s")) {
                            SoftTopBean ztnyBean = GsonUtil.fromJson(result.getData(), SoftTopBean.class);
                            mHomeAdapter.refreshLawReferData(ztnyBean);
                        }
                    }
                }

                @Override
                public void onError(Result<String> result) {
                }
            });

        } catch (Exception e) {
            // Exceptions while building or sending the request are printed, and the refresh goes
            // on with only the CMS data.
            e.printStackTrace();
        }
    }
}
