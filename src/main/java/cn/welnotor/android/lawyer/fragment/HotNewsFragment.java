/*
 * Builds a pull-to-refresh list with a header carousel. onLoadData asks loadPage for one page and,
 * for page 1 only, also asks loadTop3 for the carousel items. The list endpoint returns a bare
 * List, so mUihandler wraps it in a PageData before handing it to the pull-to-refresh handler. It
 * does this using the page number and handler that onLoadData stored in page and
 * mRefreshUiHandler. Subclasses override only loadPage and loadTop3 to use other endpoints.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.view.HotNewsView;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.NewsAdGallery;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精选阅读的 热点要闻：上方轮播前三条，下面分页列表。
 * 法律与生活、企业法务、业界要点 三个标签页继承本类，只换数据接口。
 */
public class HotNewsFragment extends WelnotorBaseFragment {
    /**
     * Cached so that init, which adds the header view, runs only on the first getContentView call.
     * Later calls return the same list and carousel instead of adding a second header.
     */
    private View rootView;
    protected WelnoTorPullToRefresh refreshList;
    /**
     * Set on every onLoadData call and read when the response arrives. A response is therefore
     * paired with whichever request was made last.
     */
    private UIHandler<PageData> mRefreshUiHandler;
    private int page;
    private NewsAdGallery adGallery;
    private TextView tvtitle;
    private LinearLayout ovalLayout;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.item_home_news, null);
            init();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count includes header views, so a count no higher than the header count means no
        // data rows are loaded yet. For example, one header and no items gives 1 <= 1, which
        // triggers a refresh. Returning to a list that already has rows does not reload it.
        if (refreshList.getListView().getCount() <= refreshList.getListView().getHeaderViewsCount()) {
            refreshList.refresh();
        }
    }

    /** 分页列表 */
    protected void loadPage(Map<String, String> params, UIHandler<List<CollectorMobi>> handler) {
        HotNewDao.getNewsListByPage(params, handler);
    }

    /** 轮播的前三条 */
    protected void loadTop3(UIHandler<List<CollectorMobi>> handler) {
        HotNewDao.getNewsTop3(null, handler);
    }

    private void init() {
        refreshList = (WelnoTorPullToRefresh) rootView.findViewById(R.id.fragment_news_ll);
        ListView lv = refreshList.getListView();
        lv.setHeaderDividersEnabled(false);
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fragment_news_headview, null);
        tvtitle = (TextView) head.findViewById(R.id.fragment_news_headview_tv_title);
        ovalLayout = (LinearLayout) head.findViewById(R.id.fragment_law_and_life_viewgroup);
        adGallery = (NewsAdGallery) head.findViewById(R.id.fragment_news_vd_vp);
        lv.addHeaderView(head);
        lv.setDividerHeight(0);
        refreshList.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                // pageNo arrives as text, and Integer.parseInt throws on a non-numeric value.
                page = Integer.parseInt(pageNo);
                mRefreshUiHandler = handler;
                Map<String, String> params = new HashMap<>();
                params.put("pageNo", pageNo);
                params.put("pageSize", pageSize);
                // The handler that was passed in expects PageData, while the loaders deliver a
                // List. The request therefore goes through mUihandler, which converts the result
                // and then calls the stored handler.
                loadPage(params, mUihandler);
                // The carousel reloads only with the first page, so a pull-to-refresh refreshes it
                // but loading further pages does not.
                if (page == 1) {
                    queryADImage();
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List dataList) {
                // A recycled row is reused when the list supplies one. A new HotNewsView is
                // created only when convertView is null.
                if (null == convertView) {
                    convertView = new HotNewsView(getActivity());
                }
                ((HotNewsView) convertView).setData((CollectorMobi) dataList.get(position), 2);
                return convertView;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List dataList) {
            }
        });
    }

    /**
     * 列表接口返回 List，转成下拉列表要的 PageData
     */
    private UIHandler<List<CollectorMobi>> mUihandler = new UIHandler<List<CollectorMobi>>() {
        @Override
        public void onError(Result<List<CollectorMobi>> result) {
            // The error path copies only the code and message, so the downstream handler receives
            // a result with no data.
            Result<PageData> pageResult = new Result<PageData>();
            pageResult.setCode(result.getCode());
            pageResult.setMsg(result.getMsg());
            mRefreshUiHandler.onError(pageResult);
        }

        @Override
        public void onSuccess(Result<List<CollectorMobi>> result) {
            Result<PageData> pageResult = new Result<PageData>();
            pageResult.setCode(result.getCode());
            pageResult.setMsg(result.getMsg());
            PageData<CollectorMobi> pageData = new PageData<CollectorMobi>();
            // The page size comes from refreshList's own field rather than from the request. The
            // page number is the one stored by the latest onLoadData.
            pageData.setPageSize(refreshList.pageSize);
            pageData.setPageNo(page);
            pageData.setList(result.getData());
            pageResult.setData(pageData);
            // Any exception thrown by the downstream handler is printed here and does not
            // propagate back into the network callback.
            try {
                mRefreshUiHandler.onSuccess(pageResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void queryADImage() {
        // The error callback is empty, so a failed request leaves the carousel as it was.
        loadTop3(new UIHandler<List<CollectorMobi>>() {

            @Override
            public void onError(Result<List<CollectorMobi>> result) {
            }

            @Override
            public void onSuccess(Result<List<CollectorMobi>> result) {
                List<CollectorMobi> list = result.getData();
                // A null list leaves the carousel untouched. An empty list still goes through and
                // passes zero-length arrays.
                if (list == null) {
                    return;
                }
                // Five parallel arrays are filled in step, so index i in each one refers to the
                // same item i.
                String[] mris = new String[list.size()];
                String[] titles = new String[list.size()];
                String[] paths = new String[list.size()];
                String[] previews = new String[list.size()];
                String[] dates = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    mris[i] = list.get(i).getImage();
                    titles[i] = list.get(i).getHeadline();
                    paths[i] = list.get(i).getPath();
                    previews[i] = list.get(i).getPreview();
                    dates[i] = list.get(i).getDate();
                }
                // Uses tvtitle and ovalLayout from the header that init looked up. Those fields
                // are set because this method is reached only through the callback that init
                // installs.
                adGallery.start(getActivity(), mris, null, titles, paths, previews, dates, 5000, tvtitle, ovalLayout,
                        R.drawable.news_cricle_blue, R.drawable.shape_cricle_wite, 2);
            }
        });
    }
}
