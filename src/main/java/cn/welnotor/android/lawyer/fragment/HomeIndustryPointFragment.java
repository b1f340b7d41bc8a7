/*
 * Shows a paged list of CollectorMobi items under a header gallery of the top three entries.
 * WelnoTorPullToRefresh asks for pages through onLoadData, and each request goes out with a fixed
 * page size of 4. mUihandler wraps the List reply into a PageData before handing it to the
 * widget's handler saved in mRefreshUiHandler. Loading page 1 also reloads the gallery. The isload
 * flag becomes true only when the gallery data arrives, and until then onResume and refresh()
 * repeat the list refresh.
 */
package cn.welnotor.android.lawyer.fragment;

import android.util.DisplayMetrics;
import android.util.Log;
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
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.NewsAdGallery;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 法界要闻的 业界要点 数据
 */
public class HomeIndustryPointFragment extends WelnotorBaseFragment {
    private View rootView;
    private WelnoTorPullToRefresh refreshList;
    private UIHandler<PageData> mRefreshUiHandler = null;
    private Integer page;
    private boolean isload = false;
    private NewsAdGallery adGallery;
    private TextView tvtitle;
    private LinearLayout ovalLayout;
    private LinearLayout ll_parent;
    private String[] mris;
    private int[] imageId = { R.drawable.morenyemian2 };

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The root view is inflated once and kept, but init runs on each call and rebinds the
        // fields to the views of the kept root.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.item_home_news, null);
        }
        init();

        return rootView;
    }

    @Override
    public void onResume() {
        // isload turns true only in the top-three success callback, so an offline or failed
        // gallery load makes every resume refresh the list again.
        if (isload == false) {
            refreshList.refresh();
        }
        super.onResume();
    }

    private void init() {
        ll_parent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        refreshList = (WelnoTorPullToRefresh) rootView
                .findViewById(R.id.fragment_news_ll);
        ListView lv = refreshList.getListView();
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
        // Same 5:3 sizing as the gallery above, e.g. 3 * 720 / 5 = 432 pixels high on a
        // 720-pixel-wide screen.
        int theight = 3 * screenWidth / 5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                screenWidth, theight);
        adGallery.setLayoutParams(params);
        // The parent is as wide as the screen and as tall as the gallery plus DensityUtil.dp2px of
        // 368.
        ll_parent.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
                theight + DensityUtil.dp2px(getActivity(), 368)));

        // 添加头部广告栏
        lv.addHeaderView(head);
        refreshList.getListView().setDividerHeight(0);

        refreshList
                .setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

                    @Override
                    public void onLoadData(String pageSize, String pageNo,
                                           UIHandler<PageData> handler) {
                        // page and mRefreshUiHandler are stored before the request so that
                        // mUihandler, which answers later, can fill pageNo and reach the widget's
                        // handler. If a second page is requested before the first answers, both
                        // answers use the later values.
                        page = Integer.parseInt(pageNo);
                        mRefreshUiHandler = handler;
                        Map<String, String> params = new HashMap<>();
                        params.put("pageNo", pageNo);
                        // The widget's pageSize is ignored. Pages are always requested as four
                        // items, matching the 4 that getSucceedPageResult reports.
                        params.put("pageSize", "4");
                        // mUihandler is passed instead of the widget's handler because the service
                        // returns a plain list that must first be wrapped into PageData.
                        HotNewDao.getIndustryOpinionListByPage(params, mUihandler);
                        // Only requests for page 1 also reload the gallery; later pages leave it
                        // as it is.
                        if (page == 1) {
                            queryADImage();
                        }
                    }

                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent, List dataList) {
                        if (null == convertView) {
                            convertView = new HotNewsView(getActivity());
                        }
                        // The row is bound to the CollectorMobi at that position with the constant
                        // 2. A failing cast or bind is printed, and the view is returned anyway.
                        try {
                            ((HotNewsView) convertView).setData(
                                    (CollectorMobi) dataList.get(position), 2);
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

    }

    /**
     * Adapts the List-typed callbacks to the PageData handler saved in onLoadData, so it relies on
     * onLoadData having set mRefreshUiHandler before any reply arrives.
     */
    private UIHandler<List<CollectorMobi>> mUihandler = new UIHandler<List<CollectorMobi>>() {
        @Override
        public void onError(Result<List<CollectorMobi>> result) {
            // An error passes on only the reply's code and message, with no PageData.
            mRefreshUiHandler.onError(getFailedPageResult(result));

        }

        @Override
        public void onSuccess(Result<List<CollectorMobi>> result) {
            try {
                // Exceptions thrown by the widget's handler while taking the page are printed, not
                // rethrown.
                mRefreshUiHandler.onSuccess(getSucceedPageResult(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 把entity<List>强制转化为result<PageData>
     */

    private Result<PageData> getSucceedPageResult(
            Result<List<CollectorMobi>> result) {
        // For example, a reply for page 3 with four items becomes a PageData with pageSize 4,
        // pageNo 3 and those four items, keeping the reply's code and msg.
        Result<PageData> pageResult = new Result<PageData>();
        pageResult.setCode(result.getCode());
        pageResult.setMsg(result.getMsg());
        PageData<CollectorMobi> pageData = new PageData<CollectorMobi>();
        pageData.setPageSize(4);
        pageData.setPageNo(page);
        pageData.setList(result.getData());
        pageResult.setData(pageData);
        return pageResult;
    }

    private Result<PageData> getFailedPageResult(
            Result<List<CollectorMobi>> result) {
        // The data of this result is never set; only code and message are copied.
        Result<PageData> pageResult = new Result<PageData>();
        pageResult.setCode(result.getCode());
        pageResult.setMsg(result.getMsg());
        return pageResult;
    }

    /**
     * 从服务器获取首页图片
     */
    private void queryADImage() {
        // Offline, the gallery shows the default drawable with whatever mris holds and final
        // argument 3. The method returns without changing isload, so a later resume or refresh()
        // tries again.
        if (isNetworkAvailableNoToast() == false) {
            adGallery.start(getActivity(), mris, imageId, null, null, null,
                    null, 5000, tvtitle, ovalLayout,
                    R.drawable.news_cricle_blue, R.drawable.shape_cricle_wite,3);
            return;
        }
        // The request takes no parameters. On success the gallery is rebuilt and isload becomes
        // true; on error isload is reset to false.
        HotNewDao.getIndustryOpinionTop3(null,
                new UIHandler<List<CollectorMobi>>() {

                    @Override
                    public void onError(Result<List<CollectorMobi>> result) {
                        isload = false;
                        return;
                    }

                    @Override
                    public void onSuccess(Result<List<CollectorMobi>> result) {
                        List<CollectorMobi> list = result.getData();
                        // mris is kept in the field, so a later offline call reuses the last
                        // loaded image addresses. titles, paths, previews and dates are parallel
                        // arrays indexed like the list.
                        mris = new String[list.size()];
                        String[] titles = new String[list.size()];
                        String[] paths = new String[list.size()];
                        String[] previews = new String[list.size()];
                        String[] dates = new String[list.size()];

                        for (int i = 0; i < list.size(); i++) {
                            Log.d("wen",list.get(i).getDate()+"===date"+list.get(i).getHeadline()+"====headline"+list.get(i).getImage()+"image==="+list.get(i).getPreview()+"preview====");
                            mris[i] = list.get(i).getImage();
                            titles[i] = list.get(i).getHeadline();
                            paths[i] = list.get(i).getPath();
                            previews[i] = list.get(i).getPreview();
                            dates[i] = list.get(i).getDate();
                        }
                        // No ids are passed here and the final argument is 2, unlike the offline
                        // call's 3.
                        adGallery
                                .start(getActivity(), mris, null, titles, paths, previews,
                                        dates, 5000, tvtitle, ovalLayout,
                                        R.drawable.news_cricle_blue,
                                        R.drawable.shape_cricle_wite,2);


                        // Set last, after the gallery has started, so that onResume and refresh()
                        // stop refreshing the list automatically.
                        isload = true;
                    }
                });
    }

    /**
     * Uses the same guard as onResume: it refreshes the list only while the gallery data has not
     * yet loaded, and does nothing afterwards.
     */
    public void refresh() {
        if (isload == false) {
            refreshList.refresh();
        }
    }

}
