/*
 * Shows one lawyer's example articles in a paged pull-to-refresh list hosted by
 * LawyerDetailActivity3, which supplies the lawyer id, the self/visitor flag and the toast and
 * loading helpers. onViewCreated builds the list's headers and footer, registers a loader that
 * requests each page from the server, a row binder that wires praise and menu taps, and a result
 * hook that shows empty or end-of-list messages. The arrow on each row opens a shared popup whose
 * edit and delete actions are bound to that row's article. A successful delete reloads the list
 * from the first page.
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
 * 律师案例
 *
 */
@SuppressWarnings("ALL")
public class LawyerCaseFragment extends WelnotorBaseFragment {
    /**
     * Page number of the latest request, parsed from pageNo in onLoadData; onLoad receives only
     * the PageData, so it reads this to tell a first-page result from a later one.
     */
    private int pageIndex = 1;
    public WelnoTorPullToRefresh pullToRefresh;
    /**
     * Footer added once in onViewCreated; it stays empty unless the first page comes back with no
     * articles.
     */
    public LayoutNoContent lnc = null;
    private EasyPopup easyPopup;
    /**
     * Second footer, shown only after a later page returns nothing, to mark the end of the list.
     */
    private LayoutNoContent footer;
    /**
     * Blank 10dp spacer placed between the detail card header and the first article row.
     */
    View middle = null;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullToRefresh = ((WelnoTorPullToRefresh) view.findViewById(R.id.pullToRefresh));
        lnc = new LayoutNoContent(getActivity());

        pullToRefresh.getListView().setFocusable(false);
        // Must exist before setDate is called, because setDate writes into this header's card.
        lawyerDetailItem0 = new LawyerDetailItem0(getActivity());
        footer = new LayoutNoContent(getActivity());
        // Headers show in the order added: lawyer card first, then the spacer.
        pullToRefresh.getListView().addHeaderView(lawyerDetailItem0);

        middle = new View(getActivity());
        middle.setPadding(0, DensityUtil.dp2px(getActivity(), 10), 0, 0);
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), 10));
        middle.setLayoutParams(p);
        pullToRefresh.getListView().addHeaderView(middle);


        pullToRefresh.getListView().addFooterView(lnc);
        pullToRefresh.getListView().setDividerHeight(0);
        pullToRefresh.setBackgroundColor(getResources().getColor(R.color.white));//设置滚动视图背景
        pullToRefresh.IsShowErrorView(false, true);
        // Read from the host here but not used anywhere in this method.
        int headHeight = ((LawyerDetailActivity3) getActivity()).headerHeight;

        pullToRefresh.setCallback(new  WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onLoadData(String pageSize, String pageNo, UIHandler<PageData> handler)  {
                // For example, a pageNo of "1" marks the next onLoad as the first page, and "2"
                // marks it as a later page.
                pageIndex = Integer.parseInt(pageNo);
                RequestParams params = new RequestParams();
                params.put("userId", ((LawyerDetailActivity3) getActivity()).lawyerId);
                params.put("pageNo", pageNo);
                params.put("pageSize", pageSize);
                // Sends the logged-in user's token as "k", so getUserEntity() must return a user
                // here.
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                // Each page's JSON list is parsed into ArticleDetailEntity items and handed back
                // through handler.
                HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API+"/lawyer/article/exampleArticles", handler, params, ArticleDetailEntity.class);
            }


            @Override
            public View getView(int position, View view, ViewGroup parent, List listData) {
                final ArticleDetailEntity ade = (ArticleDetailEntity) listData.get(position);
                ArticleItemNew articleItem;
                // Recycled rows are cast back to ArticleItemNew, which only works because this
                // adapter creates no other row type.
                if (view == null) {
                    articleItem = new ArticleItemNew(getActivity());
                } else {
                    articleItem = (ArticleItemNew) view;
                }
                articleItem.setData(ade);
                // Listeners are set again on every bind, so a recycled row opens and acts on its
                // current article, not the one it showed before.
                articleItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArticleDetailActivity.invoke(getActivity(), ade);
                    }
                });
                itemClick(articleItem, ade);
                return articleItem;
            }


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3, List listData) {
            }
        });

        pullToRefresh.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData pageData) {
                // On the first page, an empty, null or missing list shows a message that depends
                // on whether the viewer owns the profile, then switches pulling off.
                if (pageIndex == 1) {
                    if (pageData == null || pageData.getList() == null || pageData.getList().size() <= 0) {//无数据
                        if (((LawyerDetailActivity3) getActivity()).isSelf()) {
                            lnc.setMsg(R.drawable.icon_yellow_page_kong,
                                    "让海量用户了解您的专业素养，\n现在就来发布一篇观点文章吧！");
                        } else {
                            lnc.setMsg(R.drawable.icon_yellow_page_kong,
                                    "律师好忙碌，还没来得及发布观点文章，\n敬请期待哦！");
                        }
                        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    // On a later page, an empty result means the list is exhausted; the footer is
                    // removed before it is added so it never appears twice.
                    if (pageData == null || pageData.getList() == null || pageData.getList().size() <= 0) {
                        pullToRefresh.getListView().removeFooterView(footer);
                        footer.setMsg(0,
                                "这里是我们的底线哦");
                        pullToRefresh.getListView().addFooterView(footer);
                    }
                }
            }
        });

        // Starts loading the first page.
        pullToRefresh.refresh();
        // The popup is built once here and reused for every row.
        initRightPop();
    }

    public void itemClick(ArticleItemNew articleItem, final ArticleDetailEntity ade) {
        articleItem.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users go to login; logged-in users who already liked the article only
                // get a toast.
                if (LoginManager.getInstance().isLogin()) {
                    if (articleItem.tvPraise.isSelected()) {
                        ((LawyerDetailActivity3) getActivity()).showToast("您已点赞过");
                    } else {
                        // Hands the praise label and count views to ArticleDetailActivity.praise
                        // so it can update this row.
                        ArticleDetailActivity.praise((LawyerDetailActivity3) getActivity(), ade, articleItem.tvPraise, articleItem.good_num2);
                    }
                } else {
                    IntentUtil.startLoginActivity((LawyerDetailActivity3) getActivity());
                }
            }
        });

        articleItem.ivArrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightPop(articleItem.ivArrows, ade);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lawyer_case, container, false);
        return view;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    LawyerDetailItem0 lawyerDetailItem0;
    public void setDate(LawyerDetail detail) {
        // Fills the header card with the lawyer detail plus the host's servicelawyer and type
        // values.
        lawyerDetailItem0.lawyerCard.setData(detail, ((LawyerDetailActivity3) getActivity()).servicelawyer, ((LawyerDetailActivity3) getActivity()).type);
    }


    private void initRightPop() {
        // Only the first two menu entries, edit and delete, stay visible; the no-op listeners set
        // in initViews are replaced in showRightPop each time the popup opens.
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
                        ImageView img1 = (ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout1_img);
                        ImageView img2 = (ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout2_img);
                        img1.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_bianji));
                        img2.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_shanchu3));

                        TextView text1 = (TextView) view.findViewById(R.id.popupwindow_homepage_right_layout1_tv);
                        TextView text2 = (TextView) view.findViewById(R.id.popupwindow_homepage_right_layout2_tv);
                        text1.setText("编辑");
                        text2.setText("删除");
                        layout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //编辑
                            }
                        });
                        layout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除
                            }
                        });
                        // Hides the third and fourth entries of the shared layout.
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);

                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();

    }
    private void showRightPop(View anchor, final ArticleDetailEntity ade) {
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int width = DensityUtil.dp2px(getActivity(), 20);
        // Worked example: an anchor 48px wide with 20dp at 60px gives xOffset = 60 - 24 = 36.
        int xOffset = width - anchorWidth / 2;
        int popupHeight = 60;
        // popupHeight is a raw 60, not converted from dp; an anchor 40px high gives yOffset = (60
        // - 40) / 2 = 10.
        int yOffset = (popupHeight - anchorHeight) / 2;
        // Rebinding on every show makes both actions capture the article whose arrow was tapped.
        easyPopup.findViewById(R.id.popupwindow_homepage_right_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LawyerDetailActivity3) getActivity()).showToast("如需要对文章进行修改，请您进入PC网站操作。");
                easyPopup.dismiss();
            }
        });
        // The delete request is sent first and the popup closes straight after, without waiting
        // for the server.
        easyPopup.findViewById(R.id.popupwindow_homepage_right_layout2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(ade);
                easyPopup.dismiss();
            }
        });
        easyPopup.showAtAnchorView(anchor, 2, 4, xOffset, yOffset);

    }

    /**
     * Posts the article id as a string and keeps the loading indicator up until the server
     * replies.
     */
    public void delete(ArticleDetailEntity ade) {
        ((LawyerDetailActivity3) getActivity()).showLoading("删除中...");
        Map<String, Object> map = new HashMap<>();
        map.put("id", ade.getId() + "");
        RequestParams params = HttpHelper.getParams(map);
        // On error, the server message is shown and loading is cancelled, and the list stays
        // unchanged.
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API+"/lawyer/article/deleteArticles", new UIHandler() {
            @Override
            public void onError(Result result) {
                ((LawyerDetailActivity3) getActivity()).showToast(result.getMsg());
                ((LawyerDetailActivity3) getActivity()).cancelLoading();

            }

            // The success toast's cancel callback marks the host result OK and reloads the list,
            // so the removed article disappears once the toast is dismissed.
            @Override
            public void onSuccess(Result result) throws Exception {
                ((LawyerDetailActivity3) getActivity()).showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((LawyerDetailActivity3) getActivity()).setResult(Activity.RESULT_OK);
                        pullToRefresh.refresh();
                    }
                });
                ((LawyerDetailActivity3) getActivity()).cancelLoading();

            }
        }, params, Result.class);
    }

}
