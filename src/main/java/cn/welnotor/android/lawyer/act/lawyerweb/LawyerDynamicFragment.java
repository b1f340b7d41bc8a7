/*
 * Shows one lawyer's posted dynamics as a paged pull-to-refresh list inside LawyerDetailActivity3,
 * and casts the host activity to that class throughout for the lawyer id, profile flags, toasts
 * and loading indicators. onViewCreated builds the list with a lawyer card header, a 10dp spacer
 * header and an empty-state footer. It then registers a page loader that calls the dynamicList
 * API, a row builder, and a result callback that uses the page number saved in pageIndex to pick
 * the empty, end-of-list or normal state. Rows open the dynamic's detail, can be praised, and have
 * an arrow that opens an edit/delete popup; deletion goes through requestPublish, which reloads
 * the list on success.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawyerDetailItem0;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishDynamicActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.homepage.DynamicItemNew;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.popup.EasyPopup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LawyerDynamicFragment extends WelnotorBaseFragment {
    /**
     * Created in onViewCreated, so any method that touches it before the view exists would fail.
     */
    WelnoTorPullToRefresh pullToRefresh;
/**
 * Header card at the top of the list; setDate fills it, so setDate only works after onViewCreated
 * has created it.
 */
LawyerDetailItem0 lawyerDetailItem0;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  v = inflater.inflate(R.layout.fragment_lawyer_dynamic, container,false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefresh = view.findViewById(R.id.pullToRefresh);
// Two separate message views: lnc is attached as a footer at once for the empty-first-page
// message, while footer is attached only when a later page comes back empty.
lnc = new LayoutNoContent(getActivity());
        footer = new LayoutNoContent(getActivity());
        pullToRefresh.getListView().setFocusable(false);
        lawyerDetailItem0 = new LawyerDetailItem0(getActivity());
        pullToRefresh.getListView().addHeaderView(lawyerDetailItem0);

        pullToRefresh.IsShowErrorView(false,true);
        // A 10dp spacer header between the card and the first dynamic; its class is plain View,
        // which is exactly what the simple-name check in getView looks for.
        middle = new View(getActivity());
        middle.setPadding(0, DensityUtil.dp2px(getActivity(),10),0,0);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(),10));
        middle.setLayoutParams(params);
        pullToRefresh.getListView().addHeaderView(middle);
        pullToRefresh.getListView().addFooterView(lnc);
        pullToRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        pullToRefresh.getListView().setDividerHeight(0);
        final int headerHeight=((LawyerDetailActivity3)getActivity()).headerHeight;
        pullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> uiHandler) {
// Saved so the onLoad callback can tell whether the response belongs to the first page; a
// non-numeric pageNo would throw NumberFormatException here.
pageIndex=Integer.parseInt(pageNo);
                RequestParams params = new RequestParams();
                // Pages are fetched for the host's lawyerId, and k carries the logged-in user's
                // token.
                params.put("userId", ((LawyerDetailActivity3)getActivity()).lawyerId);
                params.put("pageNo", pageNo);
                params.put("pageSize", pageSize);
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                // The response is parsed into DynamicDetailEntity items and handed to uiHandler,
                // which later leads to the onLoad callback below.
                HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/dynamicList", uiHandler, params, DynamicDetailEntity.class);
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup, List list) {
                if(view!=null)
                log("--------1-"+view.getClass().getSimpleName());
                // Spacer header views are reused as they are
if(view!=null && view.getClass().getSimpleName().equals("View")){
    return view;
}

                // Any list entry that is not a DynamicDetailEntity gets an empty placeholder View
                // instead of a row.
                if(!(list.get(i) instanceof DynamicDetailEntity)){
                    return new View(getActivity());
                }

                // A recycled view that reaches this point is assumed to be a DynamicItemNew; a
                // null view means a new row has to be built.
                DynamicItemNew din = (DynamicItemNew) view;
                if (din == null)
                    din = new DynamicItemNew(getActivity());
                final DynamicDetailEntity de = (DynamicDetailEntity) list.get(i);
                // Only the final entry gets true; with 5 entries, index 4 calls setData(de, true)
                // and indices 0 to 3 pass false.
                if(i==list.size()-1){
                    din.setData(de,true);
                }else {
                    din.setData(de,false);
                }
                din.pav_view.setData2(de,true);
                // Listeners are set again on every bind because rows are recycled; otherwise a
                // reused row would still open the dynamic it showed before. Tapping the content or
                // the user info both open the same detail by id.
                din.rlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DynamicDetailActivity.invoke(getActivity(),de.getId());
                    }
                });
                din.rlUserInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DynamicDetailActivity.invoke(getActivity(),de.getId());
                    }
                });
                // Praise and arrow listeners are rebound here for the same reason, so each
                // captures the current entity and position.
                clickItem(din,de,i);
                return din;
            }

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, List list) {
            }
        });
        pullToRefresh.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData pageData) {

                // An empty first page shows an empty-state message in lnc, worded for the lawyer's
                // own profile or a visitor. Pulling is then disabled so no further pages are
                // requested, until a first page with data hides the message and enables it again.
                if(pageIndex==1 && (pageData==null || pageData.getList()==null || pageData.getList().size()<=0)){
                    if (((LawyerDetailActivity3)getActivity()).isSelf()){
                        lnc.setMsg(R.drawable.icon_yellow_page_kong, "让海量用户了解您的最新近况和所思所想，\n" + "现在就来发布一条个人动态吧！");
                    }else {
                        lnc.setMsg(R.drawable.icon_yellow_page_kong, "律师好忙碌，还还来得及发布动态，\n" + "敬请期待哦！");
                    }
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                }else if (pageData==null || pageData.getList()==null || pageData.getList().size()<=0){
                    // Removing before adding keeps repeated empty pages from stacking duplicate
                    // footers; the icon argument 0 shows the end-of-list text on its own.
                    pullToRefresh.getListView().removeFooterView(footer);
                    footer.setMsg(0, "这里是我们的底线哦");
                    pullToRefresh.getListView().addFooterView(footer);
                }else if (pageIndex==1){
                    lnc.setVisibility(View.GONE);
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });
        // Called last, after the headers, footer and both callbacks are in place.
        pullToRefresh.refresh();
    }
    /**
     * Page number of the latest request, set in onLoadData and read in onLoad; starts at 1.
     */
    private int pageIndex = 1;
    LayoutNoContent footer = null;
    View middle = null;
    /**
     * Public, so code outside this fragment can reach the empty-state view.
     */
    public LayoutNoContent lnc = null;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts: every RESULT_OK reloads the list from the first page.
        if (resultCode==Activity.RESULT_OK){
            pullToRefresh.refresh();
        }

    }

    /**
     * Replaced by initRightPop on each arrow tap, so it always holds the popup built for the
     * latest tap.
     */
    private EasyPopup easyPopup;
    /**
     * Builds a dimmed popup that closes on an outside touch, with only the first two entries (edit
     * and delete) visible. Their empty click listeners here are replaced in showRightPop, so
     * showRightPop must run after this method.
     */
    private void initRightPop() {
        easyPopup = EasyPopup.create()
                .setContext(getActivity())
                //设置EasyPopup的布局
                .setContentView(R.layout.popupwindow_homepage_right2)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        RelativeLayout edit = view.findViewById(R.id.popupwindow_homepage_right_layout1);
                        RelativeLayout delete = view.findViewById(R.id.popupwindow_homepage_right_layout2);
                        RelativeLayout del = view.findViewById(R.id.popupwindow_homepage_right_layout3);
                        RelativeLayout collect = view.findViewById(R.id.popupwindow_homepage_right_layout4);
                        ImageView edit_img = view.findViewById(R.id.popupwindow_homepage_right_layout1_img);
                        ImageView delete_img = view.findViewById(R.id.popupwindow_homepage_right_layout2_img);
                        edit_img.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_bianji));
                        delete_img.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_shanchu3));
                        TextView edit_tv = view.findViewById(R.id.popupwindow_homepage_right_layout1_tv);
                        TextView delete_tv = view.findViewById(R.id.popupwindow_homepage_right_layout2_tv);
                        edit_tv.setText("编辑");
                        delete_tv.setText("删除");
                        edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        del.setVisibility(View.GONE);
                        collect.setVisibility(View.GONE);
                    }
                })
                //点击外部消失
                .setFocusAndOutsideEnable(true)
                //设置背景变暗
                .setBackgroundDimEnable(true)
                //设置背景变暗的透明度
                .setDimValue(0.5f)
                .apply();
    }

    private void showRightPop(View view, final DynamicDetailEntity da) {
        // Offsets from the anchor: with 20dp = 40px and a 48px-wide arrow, x = 40 - 24 = 16; with
        // a 40px-tall arrow, y = (60 - 40) / 2 = 10, where 60 is raw pixels, not dp.
        int x = DensityUtil.dp2px(getActivity(),20) - view.getWidth()/2;
        int y = (60 - view.getHeight())/2;
        // Binds edit and delete to this entity: edit opens the publish screen with it, delete
        // sends it to requestPublish, and both close the popup.
        easyPopup.findViewById(R.id.popupwindow_homepage_right_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublishDynamicActivity.invoke(getActivity(),da);

                easyPopup.dismiss();
            }
        });
        easyPopup.findViewById(R.id.popupwindow_homepage_right_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPublish(da);
                easyPopup.dismiss();
            }
        });
        easyPopup.showAtAnchorView(view, 2, 4, x, y);

    }

    /**
     * A second, centred popup with the same edit and delete actions, built from pop_mydynamic_edit
     * and closed through pop.cancel.
     */
    public void  showPop(final DynamicDetailEntity dd){
        final PopupwindowUtil pop = new PopupwindowUtil();
        View view = View.inflate(getActivity(), R.layout.pop_mydynamic_edit, null);
        pop.showPopupWindowAnimationFronCenter(getActivity(), view, R.id.rlRoot, R.id.llContent);
        TextView tvEdit=(TextView)view.findViewById(R.id.tvEdit);
        TextView tvDelete=(TextView)view.findViewById(R.id.tvDelete);
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishDynamicActivity.invoke(getActivity(),dd);
                pop.cancel();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPublish(dd);
                pop.cancel();
            }
        });
    }

    /**
     * Sends the dynamic's id, as a string, to the deleteDynamics API while a loading indicator is
     * shown. Both outcomes show the server message and hide the indicator; only success reloads
     * the list. The getActivity null checks drop a response that arrives after the fragment has
     * detached, so the casts never run on null.
     */
    public void requestPublish(DynamicDetailEntity dd) {
        ((LawyerDetailActivity3)getActivity()).showLoading("删除中...");
        Map<String, Object> maps = new HashMap();
        maps.put("id", "" + dd.getId());
        RequestParams params = HttpHelper.getParams(maps);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/deleteDynamics", new UIHandler<Result>() {
            @Override
            public void onError(Result result) {
                if (getActivity() == null) return;
                ((LawyerDetailActivity3)getActivity()).showToast(result.getMsg());
                ((LawyerDetailActivity3)getActivity()).cancelLoading();
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                if (getActivity() == null) return;
                ((LawyerDetailActivity3)getActivity()).showToast(result.getMsg());
                ((LawyerDetailActivity3)getActivity()).cancelLoading();
                pullToRefresh.refresh();
            }
        }, params, Result.class);
    }

    /**
     * Passes the host's servicelawyer and type along with the detail to the header card.
     */
    public void setDate(LawyerDetail lawyerDetail) {
        lawyerDetailItem0.lawyerCard.setData(lawyerDetail,((LawyerDetailActivity3)getActivity()).servicelawyer ,((LawyerDetailActivity3)getActivity()).type);
    }

    /**
     * Wires the praise and arrow controls of one row. The entity and position are captured at bind
     * time, so rebinding a recycled row replaces them.
     */
    public void clickItem(final DynamicItemNew dynamicItem, final DynamicDetailEntity da, final int position) {
        dynamicItem.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user is sent to login; a praise view already in the selected state
                // only gets a toast; otherwise praising is left to DynamicDetailActivity.praise,
                // which receives the list, the entity and both praise views.
                if (LoginManager.getInstance().isLogin()) {
                    if (dynamicItem.tvPraise.isSelected()) {
                        ((LawyerDetailActivity3)getActivity()).showToast("您已点赞过");
                    } else {
                        DynamicDetailActivity.praise((LawyerDetailActivity3)getActivity(), pullToRefresh, da,dynamicItem.tvPraise, dynamicItem.good_num2);
                    }
                } else {
                    IntentUtil.startLoginActivity((LawyerDetailActivity3)getActivity());
                }
            }
        });
        dynamicItem.ivArrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LDebug.o(LawyerDynamicFragment.this,"pos = "+position+" ;last visible position = "+pullToRefresh.getListView().getLastVisiblePosition());
                // If the tapped row (past position 1) is the last visible one,
                // setSelection(position - 1) scrolls the row above it to the top so the tapped row
                // moves up from the bottom edge before the popup opens.
                if (position>1 && pullToRefresh.getListView().getLastVisiblePosition()==position){
                    pullToRefresh.getListView().setSelection(position-1);
                }
                // The popup is rebuilt on every tap, then anchored to this row's arrow with this
                // row's entity.
                initRightPop();
                showRightPop(dynamicItem.ivArrows,da);
            }
        });
    }
}
