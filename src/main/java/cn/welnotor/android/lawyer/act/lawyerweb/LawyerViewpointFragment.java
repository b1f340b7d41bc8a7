/*
 * Lists a lawyer's viewpoint articles under a lawyer card, lets the user like an article or open
 * its detail page, and offers a popup menu for deleting it. WelnoTorPullToRefresh calls onLoadData
 * with string page values; the fragment stores the page number in pageIndex and requests
 * /lawyer/article/viewArticles. The parsed page comes back through onLoad, which chooses between
 * the empty-state message and the end-of-list footer. Each row built in getView opens the article
 * on click, and itemClick wires its like button and arrow. The arrow opens one shared EasyPopup,
 * built in initRightPop, whose delete handler showRightPop points at the tapped article. The host
 * activity must be LawyerDetailActivity3.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.app.Activity;
import android.content.DialogInterface;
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
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.ArticleDetailEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.entity.PageData;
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

/**
 * Viewpoint-article tab of the lawyer detail page. Paging is driven by WelnoTorPullToRefresh
 * through the callbacks set below.
 */
public class LawyerViewpointFragment extends WelnotorBaseFragment {
    /**
     * Empty-state view, added here as the third list header, after the card and the spacer.
     */
    public LayoutNoContent lnc;
    public WelnoTorPullToRefresh pullToRefresh;
    /**
     * End-of-list marker, shown as a footer once a later page comes back empty.
     */
    private LayoutNoContent footer;
    LawyerDetailItem0 lawyerDetailItem0;
    View middle = null;
    /**
     * Page number of the latest load, parsed in onLoadData and read in onLoad.
     */
    public int pageIndex = 1;
    /**
     * Built once by initRightPop and shared by every row's arrow.
     */
    private EasyPopup easyPopup;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lawyer_viewpoint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefresh = (WelnoTorPullToRefresh) view.findViewById(R.id.pullToRefresh);
        lnc = new LayoutNoContent(getActivity());
        footer = new LayoutNoContent(getActivity());
        pullToRefresh.getListView().setFocusable(false);
        lawyerDetailItem0 = new LawyerDetailItem0(getActivity());
        pullToRefresh.getListView().addHeaderView(lawyerDetailItem0);
        middle = new View(getActivity());
        // 10dp blank spacer between the lawyer card and the articles.
        middle.setPadding(0, DensityUtil.dp2px(getActivity(), 10f), 0, 0);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 10f));
        middle.setLayoutParams(layoutParams);
        pullToRefresh.getListView().addHeaderView(middle);
        pullToRefresh.getListView().addHeaderView(lnc);
        pullToRefresh.IsShowErrorView(false, true);
        pullToRefresh.getListView().setDividerHeight(0);
        pullToRefresh.setBackgroundColor(getResources().getColor(R.color.white));
        final int headerHeight = ((LawyerDetailActivity3) getActivity()).headerHeight;
        pullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler) {
                // The library passes the page number as a string, so it must be numeric for
                // parseInt.
                pageIndex = Integer.parseInt(pageNo);
                RequestParams requestParams = new RequestParams();
                requestParams.put("userId", ((LawyerDetailActivity3) getActivity()).lawyerId);
                requestParams.put("pageNo", pageNo);
                requestParams.put("pageSize", pageSize);
                requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
                // Items are parsed as ArticleDetailEntity, which is why getView can cast each list
                // element.
                HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API +
                        "/lawyer/article/viewArticles", handler, requestParams, ArticleDetailEntity.class);
            }

            @Override
            public View getView(int position, View view, ViewGroup parent, List list) {
                final ArticleDetailEntity ade = (ArticleDetailEntity) list.get(position);
                // Creates a row only when none is recycled; a recycled view is assumed to be an
                // ArticleItemNew.
                if (view == null) {
                    view = new ArticleItemNew(getActivity());
                }
                ((ArticleItemNew) view).setData(ade);
                // The click listener is set again on every bind, so a recycled row opens its
                // current article, not the one it showed before.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArticleDetailActivity.invoke(getActivity(), ade);
                    }
                });
                // Rebinds the like and arrow listeners with this row's article and position.
                itemClick((ArticleItemNew) view, ade, position);
                return view;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List list) {

            }
        });

        pullToRefresh.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData pageData) {
                // There are three outcomes. An empty first page shows the lawyer-or-visitor
                // message. An empty later page, for example pageIndex 3, shows the end-of-list
                // footer. A non-empty page changes nothing.
                if (pageIndex == 1 && (pageData == null || pageData.getList() == null || pageData.getList().size() <= 0))
                    if (((LawyerDetailActivity3) getActivity()).isSelf())
                        lnc.setMsg(R.drawable.icon_yellow_page_kong, "让海量用户了解您的专业素养，\n现在就来发布一篇观点文章吧！");
                    else
                        lnc.setMsg(R.drawable.icon_yellow_page_kong, "律师好忙碌，还没来得及发布观点文章，\n敬请期待哦！");
                else if (pageData == null || pageData.getList() == null || pageData.getList().size() <= 0) {
                    // Removing the footer before adding it keeps a single copy, even if an empty
                    // page comes back more than once.
                    pullToRefresh.getListView().removeFooterView(footer);
                    // An icon id of 0 hides the image, so the footer shows text only.
                    footer.setMsg(0, "这里是我们的底线哦");
                    pullToRefresh.getListView().addFooterView(footer);
                }
                // An empty first page also turns pulling off.
                if (pageIndex == 1 && (pageData == null || pageData.getList() == null || pageData.getList().size() <= 0)) {
                    pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);

                }
            }
        });

        // Starts the first load. It must come after setCallback and setOnLoadData, which that load
        // uses.
        pullToRefresh.refresh();
        // The popup must exist before any arrow tap, because showRightPop uses easyPopup.
        initRightPop();
    }
    /**
     * Passes the detail, with the activity's servicelawyer and type, to the card created in
     * onViewCreated.
     */
    public void setDate(LawyerDetail detail){
        lawyerDetailItem0.lawyerCard.setData(detail,((LawyerDetailActivity3)getActivity()).servicelawyer,((LawyerDetailActivity3)getActivity()).type);
    }
    /**
     * Binds the like and arrow buttons of one row. It is called on every getView, so the listeners
     * always capture the current article and position.
     */
    public void itemClick(final ArticleItemNew articleItem, final ArticleDetailEntity articleDetailEntity, final int position) {
        articleItem.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.getInstance().isLogin()) {
                    // A selected like button means the article is already liked, so a toast is
                    // shown instead of liking it again.
                    if (articleItem.tvPraise.isSelected()) {
                        ((LawyerDetailActivity3) getActivity()).showToast("您已点赞过");
                    } else {
                        // Passes the like button and the count view to
                        // ArticleDetailActivity.praise for this article.
                        ArticleDetailActivity.praise(((LawyerDetailActivity3) getActivity()), articleDetailEntity, articleItem.tvPraise, articleItem.good_num2);
                    }
                } else {
                    // Users who are not logged in are sent to the login screen instead.
                    IntentUtil.startLoginActivity(((LawyerDetailActivity3) getActivity()));
                }
            }
        });
        articleItem.ivArrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LDebug.o(LawyerViewpointFragment.this, "pos = " + position + " ;last visible position = " + pullToRefresh.getListView().getLastVisiblePosition());
                // When the tapped row is the last visible one and its position is above 1, the
                // list scrolls so that position - 1 starts 200 px above the top edge. This moves
                // the row up before the popup opens.
                if (position > 1 && pullToRefresh.getListView().getLastVisiblePosition() == position) {
                    pullToRefresh.getListView()
                            .smoothScrollToPositionFromTop(position - 1, -200);
                }
                showRightPop(articleItem.ivArrows, articleDetailEntity);
            }
        });
    }

    /**
     * Builds the popup once. Its edit and delete handlers start empty and are replaced in
     * showRightPop, and only the delete entry stays visible.
     */
    private void initRightPop() {
        easyPopup = EasyPopup.create()
                .setContext(getActivity())
                .setContentView(R.layout.popupwindow_homepage_right2)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout1);
                        RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout2);
                        RelativeLayout layout3 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout3);
                        RelativeLayout layout4 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout4);
                        ((ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout1_img))
                                .setImageDrawable(getResources().getDrawable(R.drawable.article_icon_bianji));
                        ((ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout2_img))
                                .setImageDrawable(getResources().getDrawable(R.drawable.article_icon_shanchu3));
                        ((TextView) view.findViewById(R.id.popupwindow_homepage_right_layout1_tv)).setText("编辑");
                        ((TextView) view.findViewById(R.id.popupwindow_homepage_right_layout2_tv)).setText("删除");
                        // Empty placeholder; showRightPop sets the real handler before each show.
                        layout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        layout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                        // Hides layouts 1, 3 and 4, so the menu shows only the delete entry.
                        layout1.setVisibility(View.GONE);
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
    }

    private void showRightPop(View mImgRight, final ArticleDetailEntity articleDetailEntity) {
        // Horizontal offset equals 20dp minus half the anchor's width. At a density of 2 with a 48
        // px arrow, that is 40 - 24 = 16 px.
        int x = DensityUtil.dp2px(getActivity(), 20)- mImgRight.getWidth()/2;
        // Handlers are rebound on each show, so the actions act on the article whose arrow was
        // tapped.
        easyPopup.findViewById(R.id.popupwindow_homepage_right_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LawyerDetailActivity3)getActivity()).showToast("如需要对文章进行修改，请您进入PC网站操作。");
                easyPopup.dismiss();
            }
        });
        // Delete runs the request for this article and closes the menu.
        easyPopup.findViewById(R.id.popupwindow_homepage_right_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(articleDetailEntity);
                easyPopup.dismiss();
            }
        });
        // Anchors the popup to the arrow, using the offset above and -55 px vertically.
        easyPopup.showAtAnchorView(mImgRight, 2, 4, x, -55);
    }
    /**
     * 删除观点文章
     */
    public void delete(ArticleDetailEntity articleDetailEntity) {
        ((LawyerDetailActivity3)getActivity()).showLoading("删除中...");
        // The article id is sent as a string, in params built by HttpHelper.getParams.
        Map<String, Object> map = new HashMap<>();
        map.put("id", articleDetailEntity.getId() + "");
        RequestParams params = HttpHelper.getParams(map);
        // The response is parsed as a plain Result.
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/deleteArticles", new UIHandler<Result>() {
            @Override
            public void onError(Result result) {
                ((LawyerDetailActivity3) getActivity()).showToast(result.getMsg());
                ((LawyerDetailActivity3)getActivity()).cancelLoading();
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                ((LawyerDetailActivity3) getActivity()).showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        ((LawyerDetailActivity3) getActivity()).setResult(Activity.RESULT_OK);
                        pullToRefresh.refresh();
                    }
                });
                ((LawyerDetailActivity3)getActivity()).cancelLoading();
            }
        }, params, Result.class);
    }
}
