/*
 * Shows a lawyer's published videos in a two-column pull-to-refresh list, under a lawyer-card
 * header and a 30dp spacer. onViewCreated builds the list's headers and footers, attaches the
 * adapter, enables pulling in both directions and loads page 1. getData requests ten items for the
 * page in pageNo: pull-down resets it to 1, pull-up increments it, and a failed request rolls the
 * increment back. onSuccess replaces the list on page 1 and appends on later pages, then
 * showNoData shows an empty-state message and disables pulling when page 1 has no items. The host
 * activity must be LawyerDetailActivity3, because the fragment casts getActivity() to it for the
 * lawyer id, the self flag and the card data.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawyerDetailItem0;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.ListAsGridBaseAdapter;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.server.LiveRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class LawyerVideoFragment extends WelnotorBaseFragment {

    /**
     * Empty-state view, added as a list footer; it stays hidden until showNoData calls setMsg on
     * it.
     */
    public LayoutNoContent lnc = null;
    public PullToRefreshListView pullToRefresh;
    LawyerDetailItem0 lawyerDetailItem0;
    View footer = null;
    View middle = null;
    /**
     * The adapter reads the fragment's list field directly, so it sees the list even after
     * onSuccess reassigns that field.
     */
    GirlsAdapter adapter;
    /**
     * Copy of pageNo taken when each request starts; showNoData checks it to tell whether the
     * result is for the first page.
     */
    public int pageIndex=1;
    /**
     * 1-based number of the page to request next.
     */
    private int pageNo=1;
    ArrayList<LiveVideoBean> list=new ArrayList<>();
    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Returns null because onCreateView inflates the layout itself.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lawyer_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lnc = new LayoutNoContent(getActivity());
        footer = new View(getActivity());
        // The view's id is gridView, but it is a PullToRefreshListView; the adapter produces the
        // two-column look.
        pullToRefresh = (PullToRefreshListView) view.findViewById(R.id.gridView);
        lawyerDetailItem0 = new LawyerDetailItem0(getActivity());
        pullToRefresh.getListView().setFocusable(false);
        pullToRefresh.getListView().addHeaderView(lawyerDetailItem0);
        middle = new View(getActivity());
        // 30dp blank spacer between the lawyer card and the first row of videos.
        middle.setPadding(0, DensityUtil.dp2px(getActivity(), 30f), 0, 0);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 30f));
        middle.setLayoutParams(layoutParams);
        pullToRefresh.getListView().addHeaderView(middle);
        // Footer order: the empty-state view comes first, then a plain blank view.
        pullToRefresh.getListView().addFooterView(lnc);
        pullToRefresh.getListView().addFooterView(footer);
        pullToRefresh.getListView().setDividerHeight(0);
        pullToRefresh.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

        adapter=new GirlsAdapter(getActivity());
        // Two columns, which matches the even/odd left/right split in getItemView.
        adapter.setNumColumns(2);
        pullToRefresh.getListView().setAdapter(adapter);

        // BOTH turns on pull-down refresh and pull-up load-more.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;//重新加载
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page; onError undoes this increment if the request fails.
                pageNo++;
                getData();
            }
        });
        getData();
    }
    /**
     * Passes the detail to the card header, together with the activity's servicelawyer and type.
     * It only works after onViewCreated, because lawyerDetailItem0 is created there.
     */
    public void setDate(LawyerDetail detail){
        lawyerDetailItem0.lawyerCard.setData(detail,((LawyerDetailActivity3)getActivity()).servicelawyer,((LawyerDetailActivity3)getActivity()).type);
    }

    //获取数据
    private void getData(){
        // Records the page this request is for, so showNoData can judge the response.
        pageIndex=pageNo;
        RequestParams requestParams=new RequestParams();
        requestParams.put("pageSize","10");
        requestParams.put("pageNo",pageNo+"");
        requestParams.put("userid",((LawyerDetailActivity3)getActivity()).lawyerId);
        // k carries the login token, so a user entity must exist when this runs.
        requestParams.put("k",LoginManager.getInstance().getUserEntity().getToken());
        LiveRequest.getMyPublishedAllVideo(new UIHandler<PageData>() {
            @Override
            public void onError(Result<PageData> result) {
                // Decrements only above 1. For example, a failed pull-up for page 3 resets pageNo
                // to 2, so the next pull-up asks for 3 again; a failed page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                // Ends the refresh indicator on failure, as onSuccess does on success.
                pullToRefresh.onRefreshComplete();
            }

            @Override
            public void onSuccess(Result<PageData> result) throws Exception {
                pullToRefresh.onRefreshComplete();
                if(result.getData()!=null){
                    if(result.getData().getList()!=null&&result.getData().getList().size()>0){
                        // Page 1 replaces the current rows and later pages append to them; an
                        // empty result leaves the rows unchanged.
                        if(pageNo==1){
                            list.clear();
                            // The field now points at the response's own list; the cast expects an
                            // ArrayList.
                            list= (ArrayList<LiveVideoBean>) result.getData().getList();
                            adapter.notifyDataSetChanged();
                        }else{
                            list.addAll((ArrayList<LiveVideoBean>) result.getData().getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Runs whether or not the page brought items, so an empty first page still
                    // shows a message.
                    showNoData(result.getData());
                }else{
                    showNoData(null);

                }
            }
        },requestParams);

    }

    private void showNoData(PageData data) {
        // Acts only on an empty first page. A null page 1 gets the message; an empty page 2 gets
        // nothing. The text depends on whether the viewer is the lawyer.
        if (pageIndex == 1 && (data == null || data.getList() == null || data.getList().size() <= 0))
            if (((LawyerDetailActivity3) getActivity()).isSelf())
                lnc.setMsg(R.drawable.icon_yellow_page_kong, "让海量用户了解您、记住您、认可您，\n现在就来录制一段法律知识小视频吧！");
            else
                lnc.setMsg(R.drawable.icon_yellow_page_kong, "律师好忙碌，还没来得及发布视频，\n敬请期待哦！");
        // Turns pulling off, so an empty first page can't be refreshed or extended.
        if (pageIndex == 1 && (data == null || data.getList() == null || data.getList().size() <= 0)) {
            pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Adapter over the fragment's list; even positions go to the left column and odd positions to
     * the right.
     */
    public  class GirlsAdapter extends ListAsGridBaseAdapter {

        private Context context;

        public GirlsAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position.
            return position;
        }

        private class ViewHolder{
            VideoListItem2 itemView;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            LiveVideoBean liveListBean = list.get(position);
            // Reuses convertView only when it is null or a VideoListItem2; any other recycled view
            // is returned unchanged at the end.
            if (convertView == null || convertView instanceof VideoListItem2) {
                VideoListItem2 itemView = (VideoListItem2) convertView;
                ViewHolder holder = null;
                if (itemView == null) {
                    itemView = new VideoListItem2(getActivity());
                    holder = new ViewHolder();
                    holder.itemView = itemView;
                    itemView.setTag(holder);
                } else {
                    holder = (ViewHolder) itemView.getTag();
                }

                // 偶数位置在左列，奇数位置在右列
                try {
                    // Position 4 gives 0 (left column) and position 3 gives 1 (right column).
                    if(position%2==0){
                        holder.itemView.setData(liveListBean, 0);
                    }else{
                        holder.itemView.setData(liveListBean, 1);
                    }


                } catch (Exception e) {
                    // A failure in setData is only printed, and the view is still returned.
                    e.printStackTrace();
                }
                return itemView;
            }
            return convertView;
        }
    }
}
