/*
 * Shows one article with its comment thread beneath it, and lets the user praise, collect, comment
 * on, delete and share that article. The article comes in either as a serialized entity or as an
 * id string; onCreate wires the header views and then calls getCommentList, which registers the
 * list callbacks and starts a refresh. Each refresh reloads the article through getDetail and the
 * first page of comments, and then puts an empty placeholder comment at index 0, which getView
 * draws with its row hidden. The action methods post to the server and then either change the
 * shown counts in place or refresh the whole list. The fullscreen helpers at the end place a
 * WebChromeClient custom view over the window and take it down again.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.utils.AnimationUtils;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractListActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.ArticleDetailEntity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.CommentEntity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.act.xin.FindLawyerActivity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.lawyer.view.popup.EasyPopup;
import cn.welnotor.android.oneservice.entity.PavBean;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;
import cn.welnotor.android.xxutils.BasisTimesUtils;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章详情
 */
public class ArticleDetailActivity extends BaseTitleActivity {
    /**
     * Filled by getDetail from the article's media list, and hidden when that list is null or
     * empty.
     */
    public PhotoAndVideoShowView pav_view;
    //提示
    private TextView tv_tips;
    /**
     * All of these sit in the list header inflated in onCreate; getDetail fills them from the
     * server response on each refresh.
     */
    private TextView readNumberTv, tvCommentNum, tv_all_num, tvNameDynamic, tvTime, tvTitle, tvContent, tvLawyer, tvSource, tvCategory;
    /**
     * These sit in the activity layout, not the header. tvCollect holds the collect count as its
     * text and the collected state as its selected flag; good_num2 holds the praise count that
     * praise2 raises by one.
     */
    private TextView tvPraise, tvCollect,good_num2;
    private TextView tvShare, tvCommentCount;
    private CircleImageView ivHeader;
    private RelativeLayout rlUserInfo;
    private LinearLayout llName;
    /**
     * id drives the detail request, the comment page requests and new comments, and stays 0 when
     * neither extra supplies one. userId is the author's id, and at 0 a tap on the author block is
     * ignored.
     */
    long id,userId = 0;
    /**
     * Starts as the intent's entity and is replaced by the server copy on each successful detail
     * load; it is null when the screen was opened by id, until that first load.
     */
    ArticleDetailEntity article;
    String articleId;
    public WelnoTorPullToRefresh pullToRefresh;
    /**
     * The input bar for new comments and replies; finish hides it before it lets the activity
     * close.
     */
    private ReplyLayout replyLayout;
    /**
     * Built once in initRightPop and shown by showRightPop, so it must exist before the title
     * button is tapped.
     */
    private EasyPopup easyPopup;
    /**
     * Passes the entity under the key onCreate reads with getSerializableExtra, so the entity must
     * be Serializable; opening by id needs the separate "articleId" string extra, which this
     * method does not set.
     */
    public static void invoke(Activity activity, ArticleDetailEntity dynamic) {
        Intent intent = new Intent(activity, ArticleDetailActivity.class);
        intent.putExtra("articleDetailEntity", dynamic);
        activity.startActivity(intent);

    }

    /**
     * Taken from the header; hideCustomView makes it visible again after fullscreen playback.
     */
    WebView webView;
    private String imgJs;
    /**
     * The site-relative hrefs (/consult, /find_lawyer, /contract) are matched by prefix in
     * onLinkClick and open in-app screens. The last href starts with "//", so it matches none of
     * those prefixes and falls through to the branch that returns false.
     */
    private String tips = "3、示例平台：<a href=\"/consult\" style=\"color:blue;text-decoration-line:none\" >律师在线咨询</a>，人工智能法律，24小时专业自助律师服务平台。<a href=\"/find_lawyer\" style=\"color:blue;text-decoration:none\">找律师</a>、<a href=\"/contract\" style=\"color:blue;text-decoration:none\">合同下载</a>、打官司，律师24小时提供服务，请上示例平台<a href=\"//m.lawsite.example\" style=\"color:blue;text-decoration:none\">www.lawsite.example</a>\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_article_detail);
        setTitleText("文章详情");
        // Null when the caller passed only an id, and then the else branch reads the id string
        // instead.
        article = (ArticleDetailEntity) getIntent().getSerializableExtra("articleDetailEntity");
        if (article != null) {
            id = article.getId();
            userId=article.getUserId();
            long currentUserId = LoginManager.getInstance().getUserEntity().getId();
        } else {
            articleId=getIntent().getStringExtra("articleId");
            // A missing or empty string leaves id at 0. A non-numeric string makes Long.parseLong
            // throw NumberFormatException here, in onCreate.
            if (!TextUtils.isEmpty(articleId))
            id = Long.parseLong(articleId);
        }
        // The title's right button opens the edit/delete popup anchored on ivSRight, a view
        // supplied by the base title activity.
        setTitleRightBtn(R.drawable.article_icon_gengduo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRightPop(ivSRight);
            }
        });
        // Must run in onCreate because showRightPop assumes easyPopup is already built.
        initRightPop();

        pullToRefresh = (WelnoTorPullToRefresh) findViewById(R.id.listView);
        replyLayout = (ReplyLayout) findViewById(R.id.replyLayout);
        tvPraise = (TextView) findViewById(R.id.tvPraise);
        good_num2= (TextView) findViewById(R.id.good_num2);
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        // Inflated with no parent; once added as the list header, it carries the article body
        // above the comment rows.
        View headerView = View.inflate(this, R.layout.activity_article_detail_head, null);
        readNumberTv = (TextView) headerView.findViewById(R.id.read_number_tv);
        tvCommentNum = (TextView) headerView.findViewById(R.id.tv_comment_num);
        tv_all_num = (TextView) headerView.findViewById(R.id.tv_all_comment_num);
        rlUserInfo = (RelativeLayout) headerView.findViewById(R.id.rlUserInfo);
        ivHeader = (CircleImageView) headerView.findViewById(R.id.ivHeader);

        llName = (LinearLayout) headerView.findViewById(R.id.llName);
        tvNameDynamic = (TextView) headerView.findViewById(R.id.tvName_dynamic);
        tvLawyer = (TextView) headerView.findViewById(R.id.tvLawyer);
        tvTime = (TextView) headerView.findViewById(R.id.tvTime);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_article_title);
        tvCategory = (TextView) headerView.findViewById(R.id.tv_article_category);
        tvSource = (TextView) headerView.findViewById(R.id.tv_article_source);
        tvContent = (TextView) headerView.findViewById(R.id.tv_article_content);
        pav_view = (PhotoAndVideoShowView) headerView.findViewById(R.id.pav_view);

        tv_tips = (TextView) headerView.findViewById(R.id.tv_article_tips);
        // Html.fromHtml turns the anchors into link spans, and the movement method set below
        // routes taps on them.
        tv_tips.setText(Html.fromHtml(tips));

        //webview
        webView = (WebView) headerView.findViewById(R.id.webView);
        pullToRefresh.getListView().addHeaderView(headerView);
        pullToRefresh.IsShowErrorView(false, true);
        // The author's page opens only once a nonzero userId is known. When the screen was opened
        // by id, userId is set from the first successful detail load.
        rlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userId!=0){
                    LawyerDetailActivity3.invoke(ArticleDetailActivity.this,userId);
                }

            }
        });

       //设置提示中链接的跳转
        tv_tips.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean result = false;
                // The chat library's global conversation listener gets the first chance at every
                // link. If it returns true, the in-app routing below is skipped.
                RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
                if (listener != null) {
                    result = listener.onMessageLinkClick(ArticleDetailActivity.this, link, null);
                }

                // In-app routing runs when no listener is registered or the listener declined the
                // link.
                if (listener == null || result == false) {
                    LDebug.o(ArticleDetailActivity.this, "onLinkClick link content = " + link);
                    //做判断分别自己的跳转
                    if (link.startsWith("http") || link.startsWith("https")) {

                        Intent intent = new Intent("io.rong.imkit.intent.action.webview");
                        intent.setPackage(ArticleDetailActivity.this.getPackageName());
                        intent.putExtra("url", link);
                        startActivity(intent);

                    } else if (link.startsWith("/consult")) {

                        // Links are told apart by their leading path, so "/consult?x=1" would
                        // still open the consult list.
                        Intent intent = new Intent(new Intent(ArticleDetailActivity.this, ConsultListActivity.class));
                        startActivity(intent);

                    } else if (link.startsWith("/find_lawyer")) {

                        Intent intent = new Intent(new Intent(ArticleDetailActivity.this, FindLawyerActivity.class));
                        startActivity(intent);
                    }else if (link.startsWith("/contract")) {

                        Intent intent = new Intent(ArticleDetailActivity.this, ContractListActivity.class);
                        startActivity(intent);
                    } else {
                        // An unmatched link returns false at once and skips the assignment below,
                        // so the tap counts as unhandled.
                        return result;
                    }
                    // Any link routed above is reported as handled.
                    result = true;
                }

                return result;
            }
        }));


        // Called last so that id, the header views and replyLayout are all set before the first
        // refresh, which fires getDetail and the first comment page request.
        getCommentList();
    }

    /**
     * Builds the popup once. Its first row shows a one-button notice that editing is done on the
     * PC site, its second row asks for confirmation and then deletes the article, and its third
     * and fourth rows are hidden.
     */
    private void initRightPop() {
        easyPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.popupwindow_homepage_right2)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        final RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout1);
                        final RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout2);
                        final RelativeLayout layout3 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout3);
                        final RelativeLayout layout4 = (RelativeLayout) view.findViewById(R.id.popupwindow_homepage_right_layout4);
                        ImageView img1= (ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout1_img);
                        ImageView img2= (ImageView) view.findViewById(R.id.popupwindow_homepage_right_layout2_img);
                        img1.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_bianji));
                        img2.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_shanchu3));
                        ((TextView) view.findViewById(R.id.popupwindow_homepage_right_layout1_tv)).setText("编辑");
                        ((TextView) view.findViewById(R.id.popupwindow_homepage_right_layout2_tv)).setText("删除");
                        view.findViewById(R.id.popupwindow_homepage_right_layout1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.showOneBtnConfirm(ArticleDetailActivity.this, "提示", "如需要对文章进行修改，请您进入PC网站操作。", null);
                            }
                        });
                        view.findViewById(R.id.popupwindow_homepage_right_layout2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                 // Both dialog buttons share this listener. Only the button tagged
                                 // "确定" deletes, and the dialog is dismissed on either button.
                                 DialogUtil.showTwoBtnConfirm(ArticleDetailActivity.this, "您是否确认删除？", "取消", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if ("确定".equals(v.getTag())) {
                                                // Passes the article field as it is at the moment of
                                                // the tap, which is the server copy once getDetail
                                                // has succeeded.
                                                delete(article);
                                            }
                                            DialogUtil.cancel();
                                        }
                                    });
                            }
                        });
                        // The shared popup layout has four rows; hiding the last two leaves only
                        // edit and delete.
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
        // Builds the popup from the settings above; until this runs, showAtAnchorView has nothing
        // to show.
        easyPopup.apply();
    }

    /**
     * xoff moves the popup 20dp right of the anchor's centre, and yoff centres a 60-pixel band on
     * the anchor. For example, at density 3 with a 120px-wide, 150px-tall anchor, xoff = 60 - 60 =
     * 0 and yoff = (60 - 150) / 2 = -45.
     */
    private void showRightPop(View v) {
        int xoff = DensityUtil.dp2px(this, 20) - v.getWidth() / 2;
        int yoff = (60 - v.getHeight()) / 2;
        easyPopup.showAtAnchorView(v, 2, 4, xoff, yoff);
    }

    /**
     * Back presses and internal finish() calls first close an open reply bar; only the next call
     * closes the activity. The error toasts in getDetail also call finish, so they may only close
     * the bar.
     */
    @Override
    public void finish() {
        if (replyLayout.getVisibility() == View.VISIBLE) {
            replyLayout.setVisibility(View.GONE);
            return;
        }
        super.finish();
    }


    /**
     * Replaces both list callbacks and then refreshes. It runs from onCreate and again after a
     * successful praise2, and each run reloads the detail as well as the comments.
     */
    public void getCommentList() {
        pullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
            //加载评论列表
            @Override
            public void onLoadData(String size, String no, final UIHandler<PageData> handler) {
                // isRefresh marks a reload from the first page, so a pull or refresh() also
                // reloads the article; paging further down loads only comments.
                if (pullToRefresh.isRefresh)
                    getDetail();
                RequestParams params = new RequestParams();
                params.put("articleId", id);
                // The login token goes under "k"; page number and size arrive as strings from the
                // pull-to-refresh view.
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("pageNo", no);
                params.put("pageSize", size);
                // Parses the response as a page of CommentEntity and hands it to the list's
                // handler, which appends or replaces the list data.
                HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/articleCommentsList", handler, params, CommentEntity.class);

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent, List data) {
                // data is the pull-to-refresh view's list, so after a refresh index 0 is the
                // placeholder added in onLoad.
                final CommentEntity ce = (CommentEntity) data.get(position);
                // Recycled rows are reused by casting, which assumes this list only ever hands
                // back ArticleCommentLayout rows.
                ArticleCommentLayout layout = (ArticleCommentLayout) convertView;
                if (layout == null)
                    layout = new ArticleCommentLayout(ArticleDetailActivity.this);
                // Position 0 is the empty placeholder from onLoad. Its row content is hidden and
                // it returns before any fields or listeners are bound, so the entity's empty
                // values are never read.
                if (position == 0) {
                    layout.ll.setVisibility(View.GONE);
                    return layout;
                } else {
                    layout.ll.setVisibility(View.VISIBLE);
                }
                ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, ce.getFromHeadPortrait()), layout.ivHead, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
                // commentId 0 marks a top-level comment shown as "name ：text"; any other value is
                // a reply shown as "from 回复 to ：text".
                if (ce.getCommentId() == 0)
                    layout.tvCon.setText(ce.getFromUserName() + " ：" + ce.getContent());
                else
                    layout.tvCon.setText(ce.getFromUserName() + " 回复 " + ce.getToUserName() + " ：" + ce.getContent());
                layout.tvUserName.setText(ce.getFromUserName());
                layout.tvTime.setText(DateUtil.getConsultTime(ce.getCreateTime()));
                // The send handler captures this row's comment, so a reply is posted with this
                // comment's id as commentId and its author as the recipient. The reply text is
                // read from the tag of the clicked send view.
                layout.tvReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {
                            replyLayout.setVisibility(View.VISIBLE);
                            replyLayout.showKeyboard();
                            replyLayout.setOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    comment(ce.getId(), v.getTag().toString(), ce.getFromUid(), data, position);
                                }
                            });
                        } else {
                            // A logged-out user is sent to login, and the reply bar stays hidden.
                            IntentUtil.startLoginActivity(ArticleDetailActivity.this);
                        }
                    }
                });
                //删除评论接口
                if (ce.getFromUid() == LoginManager.getInstance().getUserEntity().getId()) {
                    layout.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    layout.tvDelete.setVisibility(View.GONE);
                }
                layout.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position indexes the same data list that deleteComment removes from,
                        // placeholder included.
                        deleteComment(ce.getId(), position);
                    }
                });
                return layout;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List data) {

            }
        });
        // After a refresh page arrives, an empty CommentEntity is put at index 0 and shifts the
        // real comments to index 1 onward. For example, a first page of 10 comments leaves 11
        // entries, with rows 1 to 10 visible.
        pullToRefresh.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {
            @Override
            public void onLoad(PageData data) {//占位数据
                if (pullToRefresh.isRefresh) {
                    CommentEntity ce = new CommentEntity();
                    pullToRefresh.getData().add(0, ce);
                    pullToRefresh.notifydatachanged();
                }
            }
        });
        // Starts the first load, which goes through onLoadData with isRefresh set and so also
        // calls getDetail.
        pullToRefresh.refresh();
    }

    /**
     * When the intent carried an entity, the header is filled from it at once so text shows before
     * the network answers; the request then fetches the full record by id and overwrites every
     * field.
     */
    public void getDetail() {
        //这是用第一页传过来的id填充并不是网络的，
        if (article != null) {
            //是不是辖区找律师的律师发布的文章
            if(article.isLawyer()){
                tvLawyer.setVisibility(View.VISIBLE);
            }else{
                tvLawyer.setVisibility(View.GONE);
            }
            tvTitle.setText(article.getTitle());
            // subordinateColumns 1 shows the first label; any other value, 0 included, shows the
            // second.
            tvCategory.setText(article.getSubordinateColumns() == 1 ? "律师观点" : "项目案例");
            tvSource.setText(article.getSource());
            tvNameDynamic.setText(article.getUserName());
            // createTime is a string parsed with Long.valueOf, so a null or non-numeric value
            // throws here.
            tvTime.setText(BasisTimesUtils.getStringTime(Long.valueOf(article.getCreateTime())));
            tvContent.setText(article.getContent());
            ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, article.getHeadPortrait()), ivHeader, ImageUtil.getDisplayImageOptions(R.drawable.x_uc_grzx_mrtx));
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        RequestParams params = HttpHelper.getParams(map);
        // The response is parsed into ArticleDetailEntity. On failure the toast's cancel closes
        // the screen through finish.
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/getDetail", new UIHandler<ArticleDetailEntity>() {
            @Override
            public void onError(Result result) {
                showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(Result<ArticleDetailEntity> result) throws Exception {
                // A success with no data is treated like an error: a toast, then finish when it is
                // cancelled.
                if (null == result.getData()) {
                    showToast("数据错误", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    return;
                }
                // From here on, every click handler and delete(article) works on this server copy.
                article = result.getData();
                //刷新界面
                userId=article.getUserId();
                readNumberTv.setText("阅读(" + LiveCount.getUserSize(article.getReadCount()) + ")");
                good_num2.setText("" + article.getPointPraiseCount());
                // The selected flags carry the state that the click handlers below branch on:
                // praised taps are refused, and collected taps call collectCancel.
                tvCollect.setSelected(article.isCollect());
                tvPraise.setSelected(article.isPointPraise());
                tv_all_num.setText("全部" + article.getCommentCount() + "条评论");
                // The collect count lives in tvCollect's own text, which collect and collectCancel
                // parse and change by one.
                tvCollect.setText(article.getCollectCount()+"");
                // The praise description line appears only when the server sends non-empty text.
                if (!TextUtils.isEmpty(article.getPraiseDescription())) {
                    tvCommentNum.setText(article.getPraiseDescription());
                    tvCommentNum.setVisibility(View.VISIBLE);
                } else
                    tvCommentNum.setVisibility(View.GONE);

                //是不是辖区找律师的律师发布的文章
                if(article.isLawyer()){
                    tvLawyer.setVisibility(View.VISIBLE);
                }else{
                    tvLawyer.setVisibility(View.GONE);
                }

                tvTitle.setText(article.getTitle());
                tvCategory.setText(article.getSubordinateColumns() == 1 ? "律师观点" : "项目案例");
                tvSource.setText(article.getSource());
                tvNameDynamic.setText(article.getUserName());
                tvTime.setText(BasisTimesUtils.getStringTime(Long.valueOf(article.getCreateTime())));
                tvContent.setText(article.getContent());
                ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, article.getHeadPortrait()), ivHeader, ImageUtil.getDisplayImageOptions(R.drawable.x_uc_grzx_mrtx));
                List<PavBean> pavBeans = new ArrayList<>();
                // Each media item becomes one PavBean. A "video" item gets its thumbnail as the
                // image and its path as the video; any other type uses its path as the image. Both
                // paths are joined to the file domain.
                if (article.getMediaList() != null && article.getMediaList().size() > 0) {
                    for (int i = 0; i < article.getMediaList().size(); i++) {
                        PavBean pavBean = new PavBean();
                        if ("video".equals(article.getMediaList().get(i).getType())) {
                            pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, article.getMediaList().get(i).getThumb()));
                            pavBean.setVideoPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, article.getMediaList().get(i).getPath()));
                        } else
                            pavBean.setImgPath(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, article.getMediaList().get(i).getPath()));
                        pavBeans.add(pavBean);
                    }
                    pav_view.setData(pavBeans, true);
                    pav_view.setVisibility(View.VISIBLE);
                }else
                    pav_view.setVisibility(View.GONE);
                // These listeners are bound again on every successful load. They read the article
                // field when tapped, not when bound.
                tvCommentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {
                            replyLayout.setVisibility(View.VISIBLE);
                            replyLayout.showKeyboard();
                            replyLayout.setOnClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A top-level comment goes out with commentId 0 and the
                                    // article's author as recipient; the list argument is null
                                    // because no row is involved.
                                    comment(0, v.getTag().toString(), article.getUserId(), null, 0);
                                }
                            });
                        } else
                            IntentUtil.startLoginActivity(ArticleDetailActivity.this);
                    }
                });
                tvPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {
                            // Praise only ever turns on here; a second tap while selected just
                            // shows a toast.
                            if (tvPraise.isSelected())
                                showToast("您已点赞过");
                            else
                                praise2(ArticleDetailActivity.this, article, tvPraise,good_num2);
                        } else
                            IntentUtil.startLoginActivity(ArticleDetailActivity.this);
                    }
                });
                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShare(ArticleDetailActivity.this, article);
                    }
                });
                tvCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {
                            // The selected flag picks the call, so each tap flips the collected
                            // state once the server accepts it.
                            if (tvCollect.isSelected())
                                collectCancel(ArticleDetailActivity.this, article, pullToRefresh, tvCollect);
                            else
                                collect(ArticleDetailActivity.this, article, pullToRefresh, tvCollect);
                        } else
                            IntentUtil.startLoginActivity(ArticleDetailActivity.this);
                    }
                });

            }
        }, params, ArticleDetailEntity.class);
    }

    /**
     * Sends the same praise request as praise2, but sets RESULT_OK on the activity rather than
     * reloading this list, so it can be called from other screens. On success it marks the view
     * selected and adds one to the count text in tvNum.
     */
    public static void praise(final BaseActivity activity, final ArticleDetailEntity article, final TextView imageView, final TextView tvNum) {
        AnimationUtils.setScaleDynamicAnim(imageView);
        Map<String, Object> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("articleId", article.getId());
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", article.getUserId());

        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/poinPraiseCount", new UIHandler<Result>() {
            @Override
            public void onSuccess(Result<Result> result) throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(true);
                activity.setResult(RESULT_OK);
                try {
                    if (!TextUtils.isEmpty(tvNum.getText())) {

                        // "12" becomes "13". Empty text is skipped, and a non-numeric text throws
                        // NumberFormatException, which is caught and printed, so the text stays as
                        // it was.
                        int count = Integer.parseInt(tvNum.getText().toString());
                        tvNum.setText(count + 1 + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }
        }, params, DynamicDetailEntity.class);
    }

    /**
     * Instance version of the praise call. On success it also runs getCommentList, which reloads
     * the detail and the comments.
     */
    public void praise2(final ArticleDetailActivity activity, final ArticleDetailEntity article, final TextView imageView, final TextView tvNum) {
        AnimationUtils.setScaleDynamicAnim(imageView);
        Map<String, Object> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("articleId", article.getId());
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", article.getUserId());

        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/poinPraiseCount", new UIHandler<Result>() {
            @Override
            public void onSuccess(Result<Result> result) throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(true);
                // The refresh starts first and the local +1 is applied next. When the reloaded
                // detail arrives, getDetail writes the server's praise count over good_num2.
                getCommentList();
                try {
                    if (!TextUtils.isEmpty(tvNum.getText())) {
                        // Same parse as in praise: "7" becomes "8", and text that does not parse
                        // is left as it is.
                        int count = Integer.parseInt(tvNum.getText().toString());
                        tvNum.setText(count + 1 + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }
        }, params, DynamicDetailEntity.class);
    }

    /**
     * commentId is 0 for a top-level comment, or the id of the comment being answered; toUid is
     * the recipient. On success the reply bar is cleared and hidden, and the whole list refreshes,
     * detail included.
     */
    public void comment(int commentId, String content, long toUid, final List data, final int position) {
        // Every showLoading here is matched by a cancelLoading in both the error and success
        // paths.
        showLoading("评论中...");
        Map<String, Object> map = new HashMap<>();
        map.put("articleId", id);
        map.put("commentId", commentId);
        map.put("content", content);
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", toUid);
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/commentsCount", new UIHandler<String>() {
            @Override
            public void onError(Result result) {
                cancelLoading();
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                showToast(result.getMsg());
                replyLayout.clear();
                replyLayout.setVisibility(View.GONE);
                pullToRefresh.refresh();
            }
        }, params, String.class);
    }

    /**
     * The id is sent as a string. On success the row is removed at once and the list is then
     * refreshed from the server.
     */
    public void deleteComment(int id, final int position) {
        showLoading("删除中...");
        Map map = new HashMap();
        map.put("id", id + "");
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/deleteComments", new UIHandler() {
            @Override
            public void onError(Result result) {
                showToast(result.getMsg());
                cancelLoading();
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                showToast(result.getMsg());
                cancelLoading();
                // position counts the placeholder at index 0, so the first real comment is at 1.
                // Removing it first makes the row disappear before the reload answers.
                pullToRefresh.getData().remove(position);
                pullToRefresh.notifydatachanged();
                pullToRefresh.refresh();
            }
        }, params, Result.class);
    }

/**
 * Shows a toast rather than a loading dialog. On success it marks the view selected, sets
 * RESULT_OK for the caller and adds one to the count kept in the view's own text.
 */
public static void collect(final BaseActivity activity, final ArticleDetailEntity article, final WelnoTorPullToRefresh pullToRefresh, final TextView imageView) {
    activity.showToast("请求中...");
    Map<String, Object> map = new HashMap<>();
    map.put("k", LoginManager.getInstance().getUserEntity().getToken());
    map.put("articleId", article.getId());
    map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
    map.put("toUid", article.getUserId());

    RequestParams params = HttpHelper.getParams(map);
    HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/collectCount", new UIHandler<Result>() {
        @Override
        public void onSuccess(Result<Result> result) throws Exception {
            activity.cancelLoading();
            activity.showToast(result.getMsg());
            imageView.setSelected(true);
            activity.setResult(RESULT_OK);
            try {
                if (!TextUtils.isEmpty(imageView.getText())) {

                    // "5" becomes "6"; empty text is skipped and unparsable text is caught and
                    // left as it is.
                    int count = Integer.parseInt(imageView.getText().toString());
                    imageView.setText(count + 1 + "");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Result result) {
            activity.cancelLoading();
            activity.showToast(result.getMsg());
        }
    }, params, ArticleDetailEntity.class);
}



    /**
     * Mirror of collect, sent to the cancel endpoint: on success it clears the selected flag, sets
     * RESULT_OK and lowers the count by one.
     */
    public static void collectCancel(final BaseActivity activity, final ArticleDetailEntity article, final WelnoTorPullToRefresh pullToRefresh, final TextView imageView) {
        activity.showToast("请求中...");
        Map<String, Object> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("articleId", article.getId());
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", article.getUserId());

        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/cancelCollect", new UIHandler<Result>() {
            @Override
            public void onSuccess(Result<Result> result) throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(false);
                activity.setResult(RESULT_OK);
                try {
                    if (!TextUtils.isEmpty(imageView.getText())) {
                        int count = Integer.parseInt(imageView.getText().toString());
                        // The count never goes below zero: "1" becomes "0", and "0" stays "0".
                        if (count > 0)
                            count =  count - 1;
                        imageView.setText(count + "");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }
        }, params, ArticleDetailEntity.class);
    }

    /**
     * Opens a centred popup whose single delete entry deletes the current article and then
     * dismisses the popup.
     */
    public void showPop() {
        final PopupwindowUtil pop = new PopupwindowUtil();
        View view = View.inflate(this, R.layout.pop_article_edit, null);
        pop.showPopupWindowAnimationFronCenter(this, view, R.id.rlRoot, R.id.llContent);
        TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(article);
                pop.cancel();
            }
        });
    }

    /**
     * Sends the article id as a string. On success the toast waits to be cancelled before it sets
     * RESULT_OK and refreshes the list.
     */
    public void delete(final ArticleDetailEntity article) {
        showLoading("删除中...");
        Map map = new HashMap();
        map.put("id", article.getId() + "");
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/deleteArticles", new UIHandler() {
            @Override
            public void onError(Result result) {
                showToast(result.getMsg());
                cancelLoading();
            }

            @Override
            public void onSuccess(Result result) throws Exception {
                // setResult and the refresh run only when the toast is cancelled; cancelLoading
                // below runs straight away.
                showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setResult(RESULT_OK);
                        pullToRefresh.refresh();
                    }
                });
                cancelLoading();

            }
        }, params, Result.class);
    }

    /**
     * Builds the share fields from the article and opens a bottom sheet. The link is built from
     * urlPrefix, the article's pinyin value, a fixed host suffix, "/article/", the id and ".html".
     * The title uses the author's name, the body is the article text and the cover is the author's
     * head portrait.
     */
    public static void showShare(final BaseActivity activity, final ArticleDetailEntity article) {
        View view = View.inflate(activity, R.layout.layout_share_pop, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {

            }
        });

        // For example, a pinyin value p and id 42 give urlPrefix + p + the host suffix +
        // "/article/42.html".
        final String urlAPP = UrlConstant.urlPrefix + article.getPinyin() + ".lawsite.example/article/" + article.getId() + ".html";
        final String title = article.getUserName() + "律师的精彩文章，快来“示例平台”看看吧";
        final String con = article.getContent();
        final String cover = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, article.getHeadPortrait());
        pu.showPopupWindowAnimationFronBottom(activity, view, R.id.rlBackground, R.id.ll_content);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share entry passes its platform's NAME constant to ShareUtils.share with
                // the same link, title, cover and text.
                switch (v.getId()) {
                    case R.id.tv_qq:
                        ShareUtils.share(QQ.NAME, urlAPP, title, cover, con, activity);
                        break;
                    case R.id.tv_qzone:
                        ShareUtils.share(QZone.NAME, urlAPP, title, cover, con, activity);
                        break;
                    case R.id.tv_wx:
                        ShareUtils.share(Wechat.NAME, urlAPP, title, cover, con, activity);
                        break;
                    // This entry copies the link to the clipboard instead of sharing.
                    case R.id.tv_wx_shoucang:
                        copy(urlAPP, activity);
                        break;
                    case R.id.tv_pengyouquan:
                        ShareUtils.share(WechatMoments.NAME, urlAPP, title, cover, con, activity);
                        break;
                    case R.id.tv_wb:
                        ShareUtils.share(SinaWeibo.NAME, urlAPP, title, cover, con, activity);
                        break;
                    case R.id.bt_cancel:
                        pu.cancel();
                        break;
                    default:
                        pu.cancel();
                        break;
                }
                // Runs after every branch, so the sheet closes after any tap.
                pu.cancel();
            }
        };
        view.findViewById(R.id.tv_qq).setOnClickListener(onClick);
        view.findViewById(R.id.tv_qzone).setOnClickListener(onClick);
        view.findViewById(R.id.tv_wx).setOnClickListener(onClick);
        view.findViewById(R.id.tv_wx_shoucang).setOnClickListener(onClick);
        view.findViewById(R.id.tv_pengyouquan).setOnClickListener(onClick);
        view.findViewById(R.id.tv_wb).setOnClickListener(onClick);
        view.findViewById(R.id.bt_cancel).setOnClickListener(onClick);
    }

    /**
     * Puts content on the primary clipboard as plain text labelled "copy", replacing whatever was
     * there.
     */
    public static void copy(String content, BaseActivity activity) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("copy", content);
        clipboardManager.setPrimaryClip(clipData);
        activity.showToast("已复制到剪切板");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /*********************** 设置webview全屏 ************************************************/
    protected FrameLayout.LayoutParams COVER_SCREEN_PARAMS;
    /**
     * customView being non-null means fullscreen playback is active; fullscreenContainer and
     * customViewCallback are set and cleared together with it.
     */
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;

    /**
     * Only one custom view may be shown at a time. A second request is refused at once by telling
     * its callback the view is hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        //如果有底部虚拟按键步满屏播放的情况不包裹虚拟按键的高度（部分机型不满屏会有不满屏）
        if (ViewUtils.checkDeviceHasNavigationBar(this)){
            int ButtonHeight=ViewUtils.getVirtualBarHeight(this);
            int ScreenHeightNoNav=ViewUtils.getScreenHeightNoNav(this);
            log("测到虚拟键 虚拟功能键高度 = "+ButtonHeight+" ;不包含虚拟键的屏幕高度"+ScreenHeightNoNav);
            COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHeightNoNav);
        }else {
            int ButtonHeight=ViewUtils.getVirtualBarHeight(this);
            int ScreenHeightNoNav=ViewUtils.getScreenHeightNoNav(this);
            log(" 没检测到虚拟键 虚拟功能键高度 = "+ButtonHeight+" ;不包含虚拟键的屏幕高度"+ScreenHeightNoNav);
            COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenHeightNoNav);
        }

        // The decor view is treated as a FrameLayout, so the black holder covers the whole window,
        // above the activity's content.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);

        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Hides the status bar and keeps the callback so that hideCustomView can tell the WebView
        // when playback leaves fullscreen.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Does nothing unless a custom view is showing. Otherwise it restores the status bar, removes
     * the holder, clears the state, notifies the saved callback and shows the WebView again.
     */
    private void hideCustomView() {

        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置是否显示状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask changes only that bit: visible clears it,
        // which shows the status bar, and hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }



    //webview全屏播放设置
    private class MyChrome extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster()
        {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(ArticleDetailActivity.this.getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public View getVideoLoadingProgressView()
        {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onHideCustomView()
        {
            ArticleDetailActivity.this.hideCustomView();

        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback)
        {
            ArticleDetailActivity.this.showCustomView(paramView, paramCustomViewCallback);

        }
    }
    /**
     * Black backdrop that holds the fullscreen video view.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returning true takes every touch that reaches the holder, so taps do not pass
            // through to the article views underneath.
            return true;
        }
    }
}
