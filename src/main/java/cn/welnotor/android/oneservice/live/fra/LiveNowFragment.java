/*
 * Shows the videos that are live now, followed by a block of recommended videos, in one two-column
 * pull-to-refresh RecyclerView. A pull, or the programmatic pull that initRequest and
 * setOderReFresh schedule, runs refresh, which loads the live list and then asks for six
 * recommendations and appends them behind a marker item. The adapter turns each item's mark into a
 * view type, and that view type picks the layout, the column span and the spacing. The pos field
 * is shared between refresh and the item decoration; it records where the full-width marker sits,
 * so that cells after it get the correct left or right gap.
 */
package cn.welnotor.android.oneservice.live.fra;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.BaseAdapterHelper;
import cn.welnotor.android.lawyer.adapter.MultiItemTypeSupport;
import cn.welnotor.android.lawyer.adapter.QuickWithPositionAdapter;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.live.act.LiveListActivity;
import cn.welnotor.android.oneservice.live.adapter.RecyclerViewDivider;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.item.LiveListItemView;
import cn.welnotor.android.oneservice.live.server.LiveRequest;

import com.handmark.pulltorefresh.library.PullRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveNowFragment extends WelnotorBaseFragment {
    private View view;
    private PullRecyclerView pv_pull_to_refresh;
    private LiveNowAdapter adapter;
    private String pageSize = "10";
    private int pageIndex;
    private boolean isRefresh;
    /**
     * Adapter index of the full-width marker row. refresh sets it to the live count, the
     * decoration sets it whenever it meets a full-width row, and it is used to tell which column a
     * cell after the marker falls in.
     */
    private int pos;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_live_now, null);
        initView();
        return view;
    }

    @Override
    protected void layoutInit(View view) {
        super.layoutInit(view);
        initRequest();
    }

    private void initRequest() {
        adapter = new LiveNowAdapter(getActivity());
        pv_pull_to_refresh.getRefreshableView().setAdapter(adapter);
        // Items of view type 0 take one of the two columns each; every other type spans the full
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter.getItemViewType(i) == 0) {
                    return 1;
                }
                return 2;
            }
        });
        pv_pull_to_refresh.getRefreshableView().setLayoutManager(gridLayoutManager);
        pv_pull_to_refresh.getRefreshableView().addItemDecoration(new RecyclerViewDivider() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration itemOffset = new ColorDecoration();
                if (adapter.getItemViewType(position) == 0) {
                    // Before the marker, the column follows index parity: an even index is a left
                    // cell and gets a right gap, an odd index gets a left gap. After the marker
                    // the parity depends on pos. With pos 3, index 4 is the first cell after it;
                    // it is even, so it gets the right gap. With pos 2, the first cell is index 3,
                    // and (3+1)%2==0 also gives it the right gap.
                    if (position < pos) {
                        if (position % 2 == 0) {
                            itemOffset.right = 10;
                        } else {
                            itemOffset.left = 10;
                        }
                    } else {
                        if (pos % 2 == 0) {
                            if ((position + 1) % 2 == 0) {
                                itemOffset.right = 10;
                            } else {
                                itemOffset.left = 10;
                            }
                        } else {
                            if (position % 2 == 0) {
                                itemOffset.right = 10;
                            } else {
                                itemOffset.left = 10;
                            }
                        }
                    }
                } else {
                    // A full-width row moves pos, so the cells after it are placed relative to the
                    // most recent one seen.
                    pos = position;
                }
                // Every item gets a transparent 16 below it.
                itemOffset.bottom = 16;
                itemOffset.decorationColor = Color.TRANSPARENT;
                return itemOffset;
            }
        });
        // Initial load: after 100 ms, clear any pending refresh state, force pull-from-start mode
        // and set refreshing, which invokes the listener registered below to fetch the data.
        pv_pull_to_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                pv_pull_to_refresh.onRefreshComplete();
                pv_pull_to_refresh.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                pv_pull_to_refresh.setRefreshing(true);
            }
        }, 100);
        pv_pull_to_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Each pull stamps the last-updated label, then reloads and clears the old items.
                addHeadAndFootView(refreshView);
                isRefresh = true;
                pageIndex = 1;
                refresh(true);
            }
        });
    }

    private void initView() {
        pv_pull_to_refresh = (PullRecyclerView) view.findViewById(R.id.pv_pull_to_refresh);
        pv_pull_to_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Runs the same programmatic pull as the initial load, so the list reloads with the host's
     * current order type; before the view exists it does nothing beyond resetting pageIndex.
     */
    public void setOderReFresh() {
        pageIndex = 1;
        if (pv_pull_to_refresh != null) {
            pv_pull_to_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageIndex = 1;
                    pv_pull_to_refresh.onRefreshComplete();
                    pv_pull_to_refresh.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    pv_pull_to_refresh.setRefreshing(true);
                }
            }, 100);
        }
    }

    /**
     * When clearFirst is true the adapter is cleared first. Live videos are appended, and only then are
     * recommendations requested, so the marker and recommended items always come after the live
     * items.
     */
    public void refresh(final boolean clearFirst) {
        // The live request carries only the order type, so the host must be a LiveListActivity.
        RequestParams params = new RequestParams();
        params.put("type", ((LiveListActivity) getActivity()).getOrderType());
        LiveRequest.findLiveVideoByType(new UIHandler<PageData>() {
            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                final List<LiveVideoBean> list = result.getData().getList();
                // Ends the pull indicator before the adapter is changed, whether or not any live
                // videos came back.
                pv_pull_to_refresh.onRefreshComplete();
                if (clearFirst) {
                    adapter.clear();
                }
                if (list != null && !list.isEmpty()) {
                    adapter.addAll(list);
                }
                RequestParams params = new RequestParams();
                // Always asks for the first page of six recommendations.
                params.put("pageSize", "6");
                params.put("pageNo", "1");
                LiveRequest.getRecommendVideo(new UIHandler<PageData>() {
                    @Override
                    public void onSuccess(Result<PageData> result) throws Exception {
                        List<LiveVideoBean> recommended = result.getData().getList();
                        LiveVideoBean liveVideoBean;
                        // The marker goes to index 0 of the recommendations, so it lands right
                        // after the live items. With 3 live videos and a cleared adapter, pos
                        // becomes 3 and the "hasData1" marker sits at adapter index 3; with no
                        // live videos, the "noData" marker sits at index 0 and pos is 0.
                        if (list != null && !list.isEmpty()) {
                            pos = list.size();
                            liveVideoBean = new LiveVideoBean();
                            liveVideoBean.setMark("hasData1");
                            recommended.add(0, liveVideoBean);
                        } else {
                            pos = 0;
                            liveVideoBean = new LiveVideoBean();
                            liveVideoBean.setMark("noData");
                            recommended.add(0, liveVideoBean);
                        }
                        if (recommended != null && !recommended.isEmpty()) {
                            adapter.addAll(recommended);
                        }
                    }

                    // A failed recommendation request is ignored, and the live items stay shown
                    // without a marker.
                    @Override
                    public void onError(Result<PageData> result) {
                    }
                }, params);
            }

            @Override
            public void onError(Result<PageData> result) {
                // On failure only the pull indicator is stopped, and the existing items are kept.
                pv_pull_to_refresh.onRefreshComplete();
            }
        }, params);
    }

    /**
     * Stamps the pull header with the current time as month-day and 24-hour hour:minute:second.
     */
    private void addHeadAndFootView(PullToRefreshBase<RecyclerView> recycleView) {
        // 设置一个最后刷新时间
        String lastRefreshTime = "最近更新:"
                + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System
                .currentTimeMillis()));
        recycleView.getLoadingLayoutProxy().setLastUpdatedLabel(
                lastRefreshTime);
    }

    /**
     * Maps each LiveVideoBean's mark to a view type: "hasData" gives 0, "noData" gives 1, and
     * anything else, including the "hasData1" marker, gives 2.
     */
    private class LiveNowAdapter extends
            QuickWithPositionAdapter<LiveVideoBean> {
        public LiveNowAdapter(Context context) {
            super(context, new MultiItemTypeSupport<LiveVideoBean>() {
                @Override
                public int getItemViewType(int position, LiveVideoBean o) {
                    if (o.getMark().equals("hasData")) {
                        return 0;
                    } else if (o.getMark().equals("noData")) {
                        return 1;
                    } else {
                        return 2;
                    }
                }

                @Override
                public int getLayoutId(int position) {
                    // The argument is compared with 0: a value of 0 gets the video cell layout,
                    // and any other value gets the footer layout shared by both marker kinds.
                    if (position == 0) {
                        return R.layout.live_now_item;
                    } else {
                        return R.layout.live_now_foot_layout;
                    }
                }
            });
        }

        @Override
        protected void convert(BaseAdapterHelper helper, LiveVideoBean item,
                               int position) {

            // Type 0 binds the bean into its LiveListItemView with 0 as the type; type 1 and every
            // other type each show one of two fixed texts.
            int type = helper.getItemViewType();
            if (type == 0) {
                ((LiveListItemView) helper.getView(R.id.ll_v))
                        .setData(item, 0);
            } else if (type == 1) {
                ((TextView) helper.getView(R.id.lv_now_tv))
                        .setText(R.string.more_live_now_tv1);
            } else {
                ((TextView) helper.getView(R.id.lv_now_tv))
                        .setText(R.string.more_live_now_tv2);
            }
        }
    }
}
