/*
 * Shows one user's interaction records as a paged, pull-to-refresh list whose rows open a private
 * chat. The type argument picks the kind of record. newInstance stores the type in the arguments,
 * onCreate reads it back, and the overridden initView, initData and initEvent methods build the
 * list, fetch the first page and wire refresh and load-more. Each fetch sends the page number, a
 * page size of 10, the type and the login token, then parses the JSON reply on the main thread;
 * initView must already have created the adapter, since every reply callback reads mAdapter. The
 * index field is shared state: replies and finishRefresh both read it to choose between replacing
 * or appending rows and between ending a refresh or a load-more.
 */
package cn.welnotor.android.xinteractions;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnotor.android.imkit.view.LayoutNoData;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.xcommon.XLazyFragmentNew;
import cn.welnotor.android.xmodel.entity.VisitorInfoModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.TimeUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.recognizer.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * @PackageName: cn.welnotor.android.xinteractions
 * @ClassName: FragmentUserInterations
 * @Description: 点赞评论，谁看过我，谁赞过我，谁评论过我
 */

public class FragmentUserInterations extends XLazyFragmentNew {
    /**
     * Bundle key under which newInstance stores the interaction type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "type";

    /**
     * The default of 1 holds when the fragment has no arguments; otherwise onCreate overwrites it,
     * and every request sends it unchanged.
     */
    private int type =1;//所有1，点赞2，评论3，看过我4

    /**
     * Page number of the latest request, starting at 1. Refresh resets it to 1 and load-more
     * increments it before fetching, so page 1 means replace the list and any higher page means
     * append.
     */
    private int index = 1;

    private List<VisitorInfoModel> mList = new ArrayList<>();
    /**
     * Set in onActivityCreated by casting the host activity; only the failure branch of a reply
     * uses it, to show a toast.
     */
    private BaseActivity mActivity;
    private MyAdapter mAdapter;

    @BindView(cn.welnotor.android.lawyer.R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(cn.welnotor.android.lawyer.R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_content)
    LayoutNoData noContent;

    private View.OnClickListener click = view -> {
        switch (view.getId()) {
            default:
                break;
        }
    };

    /**
     * Passes the type through the arguments bundle, which the framework keeps when it re-creates
     * the fragment, unlike a plain field.
     */
    public static FragmentUserInterations newInstance(int type) {
        FragmentUserInterations fragment = new FragmentUserInterations();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built directly instead of through
        // newInstance, type keeps its default of 1.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    protected void initView(View rootView) {
        noContent.setMsgAndImage(R.drawable.x_icon_no_data_img_mail,"目前还没有人看过你/赞过你/找过你哦");
        // Row layout for each record; the adapter starts empty and is filled only from server
        // replies.
        mAdapter = new MyAdapter(cn.welnotor.android.lawyer.R.layout.x_item_user_interactions_who_access_me);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Starts at the first page, so the reply replaces whatever the adapter held.
     */
    @Override
    protected void initData() {
        mList.clear();
        index = 1;
        getUserAccessRecords(index);
    }

    /**
     * The parameter shadows the index field: it is the page sent to the server, while the
     * callbacks read the field through FragmentUserInterations.this.index or finishRefresh. The
     * request runs on the IO scheduler and results arrive on the main thread; the true flag delays
     * an error until items already queued have been delivered.
     */
    private void getUserAccessRecords(int index){
        HttpRetrofitHelper.getInstance().getApiServes().getUserAccessRecords(UrlConstant.URL_GET_USER_ACCESS_RECORDS,
                index,10,type,LoginManager.getInstance().getUserEntity().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(),true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item at once, so the reply is delivered without any
                        // backpressure limit.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String json) {
                        // Ends the spinner first, so it stops whichever branch below runs and even
                        // if parsing throws.
                        finishRefresh();
                        LDebug.o(FragmentUserInterations.this,"-----------------------------------getUserAccessRecords.onNext = "+json);
                        try {
                            JSONObject obj = new JSONObject(json);
                            // Success needs an "s" key that is present, not JSON null, and true;
                            // anything else goes to the failure branch, which also shows the "m"
                            // message.
                            if(!obj.isNull("s") && obj.optBoolean("s")){
                                if(!obj.isNull("d")){
                                    noContent.setVisibility(View.GONE);
                                    // If "d" is not an array, optJSONArray returns null and the
                                    // toString call throws, which lands in the catch below.
                                    List<VisitorInfoModel> tempList = GsonUtil.parseArray(obj.optJSONArray("d").toString() , VisitorInfoModel.class);
                                    if(tempList.size() > 0 ){
                                        getRootView().findViewById(R.id.no_content).setVisibility(View.GONE);
                                        // For example, a load-more that raised index to 3 appends
                                        // the ten rows of page 3 after the existing ones, while a
                                        // refresh (index 1) replaces the whole list.
                                        if (FragmentUserInterations.this.index == 1) {
                                            mAdapter.setNewData(tempList);
                                        } else {
                                            mAdapter.addData(tempList);
                                        }
                                    }else if(mAdapter.getItemCount()==0){
                                        getRootView().findViewById(R.id.no_content).setVisibility(View.VISIBLE);
                                    }else{
                                        getRootView().findViewById(R.id.no_content).setVisibility(View.GONE);
                                    }
                                }else{
                                    // With no "d" data the empty-state view appears only over an
                                    // empty list, so rows from earlier pages stay visible.
                                    if(mAdapter.getItemCount()==0){
                                        noContent.setVisibility(View.VISIBLE);
                                    }else{
                                        noContent.setVisibility(View.GONE);
                                    }
                                }
                            }else{
                                if(mAdapter.getItemCount()==0){
                                    noContent.setVisibility(View.VISIBLE);
                                }else{
                                    noContent.setVisibility(View.GONE);
                                }
                                // Shows the server's "m" message, or the fixed network-error text
                                // when "m" is missing or null.
                                mActivity.showToast(obj.isNull("m")?"网络错误":obj.optString("m"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure keeps the rows already shown and only toggles the
                            // empty-state view.
                            if(mAdapter.getItemCount()==0){
                                noContent.setVisibility(View.VISIBLE);
                            }else{
                                noContent.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network and stream errors are handled the same way: the spinner ends and
                        // the empty-state view appears only over an empty list.
                        t.printStackTrace();
                        finishRefresh();
                        if(mAdapter.getItemCount()==0){
                            noContent.setVisibility(View.VISIBLE);
                        }else{
                            noContent.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        // Reads the index field, not a request parameter: page 1 ends the pull-to-refresh
        // animation, and any later page ends the load-more animation.
        if (index == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging at page 1 so that the reply replaces the list.
                index = 1;
                getUserAccessRecords(index);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page before fetching; after pages 1 and 2, for example,
                // this requests page 3 and its rows are appended.
                index ++;
                getUserAccessRecords(index);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();

    }

    @Override
    protected int getContentViewId() {
        return cn.welnotor.android.lawyer.R.layout.x_fragment_user_interactions;
    }



    /**
     * Inner, non-static class, so a row click can call the fragment's getActivity.
     */
    class MyAdapter extends BaseQuickAdapter<VisitorInfoModel,BaseViewHolder>{

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VisitorInfoModel item) {
            // Fills in the name, the formatted creation time, a lawyer label only when isLawyer is
            // true (empty text otherwise), and the description.
            helper.setText(cn.welnotor.android.lawyer.R.id.ui_who_access_me_name,item.getVisitorName())
                    .setText(cn.welnotor.android.lawyer.R.id.ui_who_access_me_time, TimeUtils.formatTime(item.getCreateTime()))
                    .setText(cn.welnotor.android.lawyer.R.id.ui_who_access_me_identity,item.isLawyer()?"律师":"")
                    .setText(cn.welnotor.android.lawyer.R.id.ui_who_access_me_description,item.getDescription());
            AsyncImageView imageView = (AsyncImageView) helper.getView(cn.welnotor.android.lawyer.R.id.ui_who_access_me_left_head_portrait);
            imageView.setCircle(true);
            // The avatar URL is the image base URL joined with the record's relative path, and the
            // drawable is passed as the default image.
            imageView.setAvatar(UrlConstant.IMAGE_URL+item.getHeadPortrait(),R.drawable.x_uc_grzx_mrtx);
            // A new listener is set each time a row is bound, so a recycled row opens a chat with
            // the visitor it currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visitor id, turned into a string, is the chat target, and the visitor
                    // name is the title.
                    RongIM.getInstance().startPrivateChat(getActivity(),""+item.getVisitorId(),item.getVisitorName());
                }
            });
        }
    }
}
