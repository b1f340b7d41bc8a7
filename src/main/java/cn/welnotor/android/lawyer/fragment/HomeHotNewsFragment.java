/*
 * Shows a news list whose header is an auto-scrolling image gallery built from the first four
 * items of a SoftTopBean. The bean and an isFour flag come from the fragment arguments. When no
 * bean is passed, the fragment waits six seconds, fetches one over the network, fills the gallery
 * and then refreshes the list. Paging goes through WelnoTorPullToRefresh, which calls onLoadData
 * for each page and getView for each row. This instance's list is also published in the static
 * field hll.
 */
package cn.welnotor.android.lawyer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.view.HotNewsView;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.NewsAdGallery;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页法界要闻
 */
public class HomeHotNewsFragment extends WelnotorBaseFragment {
    private View rootView;
    /**
     * Static, so every instance shares one reference, and the fragment whose init() ran last owns
     * it until that fragment is destroyed.
     */
    public static WelnoTorPullToRefresh hll;
    private NewsAdGallery adGallery;
    private TextView tvtitle;
    private LinearLayout ovalLayout;
    private LinearLayout ll_parent;
    private SoftTopBean softTopBean;
    private String[] mris;
    private boolean isFour;
    private int[] imageId = { R.drawable.morenyemian2 };

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // getArguments() must not be null here. Both keys are read on every call, so new arguments
        // change isFour and the bean even when the kept root view is reused and init is skipped.
        Bundle bundle = getArguments();
        softTopBean = (SoftTopBean) bundle.getSerializable("softtop");
        isFour = bundle.getBoolean("isFour");
        // The root view is inflated and initialised only once and then kept.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.item_home_news, null);
            init();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is let go with this fragment, unless a newer instance already holds it.
        if (rootView != null && hll == rootView.findViewById(R.id.fragment_news_ll)) {
            hll = null;
        }
    }

    private void init() {
        ll_parent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        hll = (WelnoTorPullToRefresh) rootView
                .findViewById(R.id.fragment_news_ll);
        // The delayed task below uses this local copy rather than hll, because within six seconds
        // another instance may have replaced hll or onDestroy may have set it to null.
        final WelnoTorPullToRefresh ownList = hll;
        ListView lv = hll.getListView();
            lv.setHeaderDividersEnabled(false);
        View head = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_fragment_news_headview, null);

        tvtitle = (TextView) head
                .findViewById(R.id.fragment_news_headview_tv_title);
        ovalLayout = (LinearLayout) head
                .findViewById(R.id.fragment_law_and_life_viewgroup);
        adGallery = (NewsAdGallery) head.findViewById(R.id.fragment_news_vd_vp);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The gallery keeps a 5:3 shape across the full screen width. For example, a
        // 1080-pixel-wide screen gives 3 * 1080 / 5 = 648 pixels of height, and integer division
        // rounds down.
        int theight = 3 * screenWidth / 5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                screenWidth, theight);
        adGallery.setLayoutParams(params);
        // 添加头部广告栏
        lv.addHeaderView(head);

        hll
                .setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

                    @Override
                    public void onLoadData(String pageSize, String pageNo,
                                           UIHandler<PageData> handler) {

                        RequestParams rp = new RequestParams();
                        // The widget passes page values as strings. pageNo is parsed to an int for
                        // p and is also sent unchanged as pageNo, so a non-numeric value throws
                        // NumberFormatException here.
                        rp.put("p", Integer.parseInt(pageNo));
                        // With isFour the page length l is fixed at 4 whatever pageSize the widget
                        // asks for, while pageSize itself is still sent as given. Otherwise l is
                        // the parsed pageSize.
                        if (isFour) {
                            rp.put("l", 4);
                        } else {
                            rp.put("l", Integer.parseInt(pageSize));
                        }
                        rp.put("pageNo", pageNo);
                        rp.put("pageSize", pageSize);
                        rp.put("k", LoginManager.getInstance().getUserEntity()
                                .getToken());
                        // The widget's own handler receives the PageData result directly, unlike
                        // the adapting handler used in HomeIndustryPointFragment.
                        HotNewDao.getComPage(rp, handler);
                    }

                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent, List dataList) {
                        // Rows are recycled: a new HotNewsView is created only when the list
                        // offers none to reuse. Each row is then filled from the DBean at that
                        // position, with the constant 12 passed through to setData.
                        if (null == convertView) {
                            convertView = new HotNewsView(getActivity());
                        }
                        // A failing cast or bind is printed and swallowed, and the view is still
                        // returned without the new item's data.
                        try {
                            ((HotNewsView) convertView).setData(
                                    (SoftTopBean.DBean) dataList.get(position),
                                    12);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return convertView;
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id, List dataList) {
                    }

                });

        // Without a bean from the arguments the gallery has nothing to show yet. Loading is
        // therefore deferred: after 6000 ms the runnable fetches the bean and refreshes the list.
        if (softTopBean == null) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {

                public void run() {
                    // The fragment may have been detached during the delay. A null getActivity()
                    // stops the task before it touches views or the network.
                    if (getActivity() == null) {
                        return;
                    }
                    loadZiXun();
                    ownList.refresh();
                }
            }, 6000);

        } else {
            // With a bean already supplied, the gallery is built from it at once and the first
            // page is requested.
            queryADImage();
            hll.refresh();
        }
    }

    /**
     * 从网络中获取法律资讯
     */
    private void loadZiXun() {
        // Any exception thrown while building or sending the request is printed and swallowed, so
        // loadZiXun never throws into the delayed task.
        try {
            RequestParams rp = new RequestParams();
            // The request sent carries the user's token as k and asks for three top and three soft
            // entries.
            rp.put("k", LoginManager.getInstance().getUserEntity().getToken());
            rp.put("topNum", 3);
            rp.put("softNum", 3);
            RequestParams rpSoft = new RequestParams();
            rpSoft.put("p", 1);
            rpSoft.put("l", 4);
            rpSoft.put("k", LoginManager.getInstance().getUserEntity()
                    .getToken());
            HotNewDao.getTopSolfPage(rp, new UIHandler<String>() {

                @Override
                public void onSuccess(Result<String> result) throws Exception {
                    // An empty body leaves softTopBean and the gallery untouched. A parsed bean
                    // replaces softTopBean before queryADImage runs, because queryADImage reads
                    // its items from that field.
                    if (!TextUtils.isEmpty(result.getData())) {
                        SoftTopBean ztnyBean = GsonUtil.fromJson(
                                result.getData(), SoftTopBean.class);
                        if (ztnyBean != null) {
                            softTopBean = ztnyBean;
                            queryADImage();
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

    /**
     * 轮播图
     */
    private void queryADImage() {
        // Offline, the gallery is started with the default drawable in imageId and whatever mris
        // holds, with final argument 3. mris is null until an online build has filled it.
        if (isNetworkAvailableNoToast() == false) {
            adGallery.start(getActivity(), mris, imageId, null, null, null,
                    null, 5000, tvtitle, ovalLayout, R.drawable.news_cricle_blue,
                    R.drawable.shape_cricle_wite, 3);
            return;
        }
        List<SoftTopBean.DBean> tempDBeans = new ArrayList<>();
        // softTopBean must be non-null here; both callers set it before calling.
        List<SoftTopBean.DBean> list = softTopBean.getD();
        // Exactly the first four items are taken, and only when at least four exist. With fewer
        // than four, every array below has length zero, so the gallery is started with nothing in
        // it.
        if (list.size() >= 4) {
            tempDBeans.add(list.get(0));
            tempDBeans.add(list.get(1));
            tempDBeans.add(list.get(2));
            tempDBeans.add(list.get(3));
        }
        mris = new String[tempDBeans.size()];
        String[] url = new String[tempDBeans.size()];
        String[] titles = new String[tempDBeans.size()];
        String[] previews = new String[tempDBeans.size()];
        String[] dates = new String[tempDBeans.size()];
        long[] id = new long[tempDBeans.size()];

        // The arrays are parallel: with four items, mris[2], titles[2], url[2], previews[2],
        // dates[2] and id[2] all come from the item at index 2. Each image path is prefixed with
        // UrlConstant.BASE_DOMAIN_NAME_NEWS_STATIC.
        for (int i = 0; i < tempDBeans.size(); i++) {
            dates[i] = DateUtil.parserTimeLongToString1(tempDBeans.get(i)
                    .getPublishTime());
            mris[i] = UrlConstant.BASE_DOMAIN_NAME_NEWS_STATIC
                    + tempDBeans.get(i).getFaceImgPath();
            titles[i] = tempDBeans.get(i).getTitle();
            url[i] = tempDBeans.get(i).getUri();
            previews[i] = tempDBeans.get(i).getPreview();
            id[i] = tempDBeans.get(i).getId();
        }
        // Unlike the offline call, this passes ids and titles and no placeholder drawable, with
        // the same 5000 and a final argument of 0.
        adGallery
                .start(getActivity(), mris, null, titles, url, previews, dates, id, 5000, tvtitle,
                        ovalLayout, R.drawable.news_cricle_blue,
                        R.drawable.shape_cricle_wite, 0);
    }
}
