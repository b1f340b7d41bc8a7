/*
 * Shows one published post, looked up by the id passed in the intent, as a list header above a
 * paged comment list, with a bottom bar for praise, collect, comment and share and an edit/delete
 * menu that only the post's author gets. onCreate builds the header and calls getCommentList,
 * which registers the list callbacks and starts a refresh. Each page load also calls getDetail,
 * and its success handler stores the post in dde, fills the header and binds the bottom bar
 * through setClick. Actions that change server data either refresh the list or set RESULT_OK so
 * the screen that opened this one can reload.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.utils.AnimationUtils;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.CommentEntity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.popup.EasyPopup;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情
 * */
public class DynamicDetailActivity extends BaseTitleActivity {
    /**
     * Post id read from the intent extra "id", or 0 when the extra is absent; it is sent as "id"
     * to the detail request and as "dynamicId" to the comment, praise and publish requests.
     */
    long id = 0;
    /**
     * Author-only menu, built once in initRightPop. It can only be opened from the title right
     * button, which getDetail sets up only after a successful load for the author.
     */
    private EasyPopup easyPopup;

    /**
     * Not assigned or read anywhere in this class.
     */
    private TextView readNumberTv;//阅读数量
    /**
     * Latest post detail from getDetail; null until the first successful response. The menu,
     * bottom-bar and share handlers read it, and all of them are bound in or after that success
     * handler.
     */
    DynamicDetailEntity dde;
    private WelnoTorPullToRefresh listView;
    /**
     * tvCollect holds both the collected state, as its selected flag, and the collect count as its
     * text; collect and collectCancel parse and rewrite that text.
     */
    private TextView good_num2, tvCollect;
    private TextView tvCommentCount;//底部评论按钮
    private TextView tvPraise;//底部点赞
    private TextView tvShare;//底部分享
    /**
     * Reply input panel; finish hides it instead of closing the screen while it is visible.
     */
    private ReplyLayout replyLayout;
    /**
     * Post view inside the list header, so it scrolls together with the comments.
     */
    private DynamicItem2 dyItem;
    boolean isCanGoToPlay = false;

    /**
     * Started for a result with request code 0, so the RESULT_OK set by praise, collect or delete
     * reaches the caller's onActivityResult.
     */
    public static void invoke(Activity activity, long id) {
        Intent intent = new Intent(activity, DynamicDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("动态详情");
        // A missing extra leaves id at 0, and that value is still sent to the server by every
        // request.
        id = getIntent().getLongExtra("id", 0);

        setContentLayout(R.layout.activity_dynamic_detail);
        replyLayout = (ReplyLayout) findViewById(R.id.replyLayout);
        listView = (WelnoTorPullToRefresh) findViewById(R.id.listView);
        tvPraise = (TextView) findViewById(R.id.tvPraise);
        good_num2 = (TextView) findViewById(R.id.good_num2);// 点赞数量
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        // The header is inflated without a parent because the ListView owns it once addHeaderView
        // attaches it.
        View view = View.inflate(this, R.layout.activity_dynamic_detail_header, null);
        dyItem = (DynamicItem2) view.findViewById(R.id.dyItem);
        listView.getListView().addHeaderView(view);

        // BOTH enables pull-down to refresh and pull-up to load the next page; each of these goes
        // through onLoadData.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.IsShowErrorView(false, true);
        listView.setDivider(0, R.color.common_bg_gray);

        // A very large line limit lets the full post text show, and the "read all" link is hidden
        // because nothing is cut short here.
        dyItem.tvContent.setMaxLines(10000);
        dyItem.tvAllArticle.setVisibility(View.GONE);

        // The menu is prepared before any data arrives; getCommentList then starts the first load,
        // which also fetches the detail.
        initRightPop();
        getCommentList();
    }

    /**
     * Reuses a generic four-row popup layout: the first row is relabelled as edit and the second
     * as delete, and rows three and four are hidden. Edit opens PublishDynamicActivity with the
     * current dde, and a RESULT_OK from it refreshes the list in onActivityResult.
     */
    private void initRightPop() {
        easyPopup = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.popupwindow_homepage_right2)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        RelativeLayout layout1 = view.findViewById(R.id.popupwindow_homepage_right_layout1);//编辑
                        RelativeLayout layout2 = view.findViewById(R.id.popupwindow_homepage_right_layout2);//删除
                        RelativeLayout layout3 = view.findViewById(R.id.popupwindow_homepage_right_layout3);
                        RelativeLayout layout4 = view.findViewById(R.id.popupwindow_homepage_right_layout4);
                        ImageView img1 = view.findViewById(R.id.popupwindow_homepage_right_layout1_img);
                        img1.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_bianji));
                        ImageView img2 = view.findViewById(R.id.popupwindow_homepage_right_layout2_img);
                        img2.setImageDrawable(getResources().getDrawable(R.drawable.article_icon_shanchu3));
                        TextView txt1 = view.findViewById(R.id.popupwindow_homepage_right_layout1_tv);
                        txt1.setText("编辑");
                        TextView txt2 = view.findViewById(R.id.popupwindow_homepage_right_layout2_tv);
                        txt2.setText("删除");
                        layout1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PublishDynamicActivity.invoke(DynamicDetailActivity.this, dde);
                                easyPopup.dismiss();
                            }
                        });
                        layout2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.showTwoBtnConfirm(DynamicDetailActivity.this, "您是否确认删除？", "取消", "确定", new View.OnClickListener() {

                                    @Override

                                    public void onClick(View v) {
                                        // The confirm dialog passes the pressed button, whose tag
                                        // is its label, so only the confirm button deletes; either
                                        // button closes the dialog.
                                        if ("确定".equals(v.getTag())) {
                                            deleteDynamic(dde);
                                        }
                                        DialogUtil.cancel();

                                    }

                                });

                                // The menu closes at once, while the confirmation dialog stays
                                // open on its own.
                                easyPopup.dismiss();
                            }
                        });
                        layout3.setVisibility(View.GONE);
                        layout4.setVisibility(View.GONE);
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
    }


    /**
     * Offsets are in pixels and are measured from the anchor's size, so the anchor must already be
     * laid out. For example, if dp2px returns 60 and the anchor is 48 by 48 px, x = 60 - 24 = 36
     * and y = (60 - 48) / 2 = 6.
     */
    private void showRightPop(View view) {
        int x = DensityUtil.dp2px(this, 20) - view.getWidth() / 2;//px
        int y = (60 - view.getHeight()) / 2;//px

        easyPopup.showAtAnchorView(view, 2, 4, x, y);
    }

    @Override
    public void finish() {
        // Every finish call, including the ones from error toasts and delete, first closes a
        // visible reply panel. In that case a second call is needed to really leave the screen.
        if (replyLayout.getVisibility() == View.VISIBLE) {
            replyLayout.setVisibility(View.GONE);
        } else {
            super.finish();
        }
    }


    /**
     * Loads the post by id. On success it stores dde, shows the more button only to the author,
     * fills the header and rebinds the bottom bar. On an error or an empty body, the toast's
     * cancel listener finishes the screen.
     */
    public void getDetail() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        RequestParams param = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.URL_DYNAMIC_DETAIL, new UIHandler<DynamicDetailEntity>() {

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
            public void onSuccess(Result<DynamicDetailEntity> result)
                    throws Exception {
                if (result.getData() == null) {
                    showToast("数据错误", new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    return;
                }
                dde = result.getData();
                // Author check: the logged-in user's id is compared with the post's userId.
                if (LoginManager.getInstance().getUserEntity().getId() == dde.getUserId()) {
                    setTitleRightBtn(R.drawable.article_icon_gengduo, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showRightPop(ivSRight);
                        }
                    });
                } else {
                    setTitleRightBtn(-1);
                }
                dyItem.setData(result.getData(), 1);

                // Runs after every detail load, so the bottom-bar listeners are replaced each time
                // and always act on the newest dde.
                setClick(dyItem, result.getData());
            }

        }, param, DynamicDetailEntity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a screen started here, such as publishing, editing or replying,
        // triggers a refresh, and that reloads both the detail and the comments through
        // onLoadData.
        if (resultCode == RESULT_OK) {
            listView.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Installs the row binding, page loading and empty-page handling on the list, then refreshes
     * it. It runs from onCreate and again after a successful praise2, and each run replaces the
     * earlier callbacks.
     */
    public void getCommentList() {
        listView.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, List list) {

            }

            @Override
            public void onLoadData(String page_size, String page_number, UIHandler<PageData> uiHandler) {
                // The detail is fetched again on every page request, load-more included, so the
                // header counts follow the server each time comments load.
                getDetail();
                RequestParams param = new RequestParams();
                param.put("dynamicId", id);
                param.put("pageNo", page_number);
                param.put("pageSize", page_size);
                // The page number and size come as strings from the list widget; "k" carries the
                // logged-in user's token.
                param.put("k", LoginManager.getInstance().getUserEntity().getToken());
                // Items in the response are parsed as CommentEntity and passed to the widget's
                // uiHandler, which fills listView.getData().
                HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/dynamicCommentsList", uiHandler, param, CommentEntity.class);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent, final List data) {
                final CommentEntity ce = (CommentEntity) data.get(position);
                // Every row this adapter creates is a DynamicCommentLayout, so a recycled
                // convertView can be cast directly, and a new row is made only when there is none
                // to reuse.
                DynamicCommentLayout layout = (DynamicCommentLayout) convertView;
                if (layout == null) {
                    layout = new DynamicCommentLayout(DynamicDetailActivity.this);
                }

                // The commentId -2 marker is added by onLoad when a page is empty. Its content is
                // hidden and the method returns before binding, so none of the marker's empty
                // fields are read.
                if(ce.getCommentId()==-2){
                    layout.ll.setVisibility(View.GONE);
                    return layout;
                }else{
                    layout.ll.setVisibility(View.VISIBLE);
                }

                convertView = layout;
                ImageLoader.getInstance().displayImage(
                        UrlConstant.getMergedURL(
                                UrlConstant.BASE_DOMAIN_NAME_U_STATIC, ce.getFromHeadPortrait()),
                        layout.ivHead,
                        ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
                // commentId 0 shows the text alone. Any other value is shown as a reply: with
                // toUserName "Li" and content "ok", the text becomes "回复Li : ok" with "Li : "
                // highlighted.
                if (ce.getCommentId() == 0) {
                    layout.tvCon.setText(ce.getContent());
                } else {
                    layout.tvCon.setText(SpannUtil.indexOfColor("回复" + ce.getToUserName() + " : " + ce.getContent(), ce.getToUserName() + " : ", "#3078ED"));
                }
                layout.tvTime.setText(DateUtil.getConsultTime(ce.getCreateTime()));
                layout.tvUserName.setText(ce.getFromUserName());
                layout.tvReply.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {
                            // Replying needs a login. It passes the post id, this comment's id and
                            // the commenter's uid to the publish screen, and its RESULT_OK later
                            // refreshes the list.
                            PublishDynamicActivity.invoke(DynamicDetailActivity.this, id, ce.getId(), ce.getFromUid(), true);
                        } else {
                            IntentUtil.startLoginActivity(DynamicDetailActivity.this);
                        }
                    }
                });
                // The delete button shows only on the current user's own comments; the click
                // listener is still attached to every row.
                if (ce.getFromUid() == LoginManager.getInstance().getUserEntity().getId()) {
                    layout.tvDelete.setVisibility(View.VISIBLE);
                } else {
                    layout.tvDelete.setVisibility(View.GONE);
                }
                layout.tvDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // position is captured from getView, and deleteComment removes the item at
                        // that index from the list data.
                        deleteComment(ce.getId(), position);

                    }
                });

                return convertView;
            }
        });
        listView.setOnLoadData(new WelnoTorPullToRefresh.WelnotorRefreshLoadDataCallback() {

            @Override
            public void onLoad(final PageData data) {
                // An empty or missing page appends one marker item so the row binder shows an
                // end-of-list row. This covers both an empty first page and a load-more that
                // returns nothing.
                if (data.getList() == null || data.getList().size() <= 0) {
                    CommentEntity ce = new CommentEntity();
                    ce.setCommentId(-2);//-2表示没有更多数据
                    listView.getData().add(ce);
                    listView.notifydatachanged();
                }
            }
        });
        // Starts the first load, which runs onLoadData and so also fetches the detail.
        listView.refresh();
    }

    /**
     * Posts a comment on this post. comId is the comment being answered, and the sender's id and
     * token come from the login. On success it refreshes the list and clears and hides the reply
     * panel; on failure it only shows the server message.
     */
    public void comment(int comId, String content, long toUid, List data, int position) {
        showLoading("评论中...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("dynamicId", id);
        map.put("commentId", comId);
        map.put("content", content);
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", toUid);
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        RequestParams param = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/commentsCount", new UIHandler<String>() {

            @Override
            public void onError(Result result) {
                cancelLoading();
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<String> result)
                    throws Exception {
                cancelLoading();
                showToast(result.getMsg());
                listView.refresh();
                replyLayout.clear();
                replyLayout.setVisibility(View.GONE);
            }

        }, param, String.class);
    }

    /**
     * Binds the header and bottom bar for a freshly loaded post. pav_view gets the field dde,
     * which is the same object as dynamicEntity here because getDetail assigns dde just before
     * calling this.
     */
    public void setClick(DynamicItem2 viewHolder, final DynamicDetailEntity dynamicEntity) {
        viewHolder.pav_view.setData(dde, false);
        good_num2.setText(dynamicEntity.getPointPraiseCount() + "");
        tvCollect.setSelected(dynamicEntity.isCollect());
        tvPraise.setSelected(dynamicEntity.isPointPraise());

        //设置点赞的小红心下面的灰色字体
        if (dynamicEntity.getPraiseDescription() != null) {
            String praise = dynamicEntity.getPraiseDescription();
            // Highlights the part of the praise text before the first "共", or else before the
            // first "觉". For "A、B共2人觉得很赞" the highlighted prefix is "A、B". If neither character
            // occurs, tvCommentNum is not changed.
            if (praise.contains("共")) {
                int index = praise.indexOf("共");
                String prefix = praise.substring(0, index);
                viewHolder.tvCommentNum.setText(SpannUtil.indexOfColor(praise, prefix, "#3078ED"));
            } else if (praise.contains("觉")) {
                int index = praise.indexOf("觉");
                String prefix = praise.substring(0, index);
                viewHolder.tvCommentNum.setText(SpannUtil.indexOfColor(praise, prefix, "#3078ED"));
            }
        }

        viewHolder.tv_all_comment_num.setText("全部" + dynamicEntity.getCommentCount() + "条评论");
        tvCollect.setText(dynamicEntity.getCollectCount() + "");
        tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (LoginManager.getInstance().isLogin()) {
                    // Comments on the post itself send comment id 0 and the post author as the
                    // target, the same convention that getView uses for top-level rows.
                    PublishDynamicActivity.invoke(DynamicDetailActivity.this, id, 0, dynamicEntity.getUserId(), true);
                } else {
                    IntentUtil.startLoginActivity(DynamicDetailActivity.this);
                }

            }
        });
        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (LoginManager.getInstance().isLogin()) {
                    // The selected state starts from isPointPraise and is set to true after
                    // praising, so a second tap only shows a toast; this button cannot undo a
                    // praise.
                    if (tvPraise.isSelected()) {
                        showToast("您已点赞过");
                    } else {
                        praise2(DynamicDetailActivity.this, listView, dde, tvPraise, good_num2);
                    }
                } else {
                    IntentUtil.startLoginActivity(DynamicDetailActivity.this);
                }


            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare(DynamicDetailActivity.this, dde);
            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.getInstance().isLogin()) {
                    // The selected state decides whether the tap collects or cancels, and the
                    // success handler of each call flips it.
                    if (tvCollect.isSelected()) {
                        collectCancel(DynamicDetailActivity.this, dde, tvCollect);//取消收藏
                    } else {
                        collect(DynamicDetailActivity.this, dde, tvCollect);
                    }
                } else {
                    IntentUtil.startLoginActivity(DynamicDetailActivity.this);
                }
            }
        });
        viewHolder.rlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LawyerDetailActivity3.invoke(DynamicDetailActivity.this, dynamicEntity.getUserId(), false);
            }
        });
    }

    /**
     * Loads the cover image as a bitmap only to pick the player orientation. A 1280x720 cover
     * opens the player with true, while 720x1280 or a square cover opens it with false. If the
     * load is cleared, the player opens with false.
     */
    public void playVideo(DynamicDetailEntity dde) {


        GlideApp.with(this)
                .asBitmap()
                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, dde.getPicurl()))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource.getWidth() > resource.getHeight()) {
                            LDebug.o(DynamicDetailActivity.this, "width > height");
                            VideoPlayActivity.invode(DynamicDetailActivity.this, UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, dde.getUrl()), true);
                        } else {
                            LDebug.o(DynamicDetailActivity.this, "width <height");

                            VideoPlayActivity.invode(DynamicDetailActivity.this, UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, dde.getUrl()), false);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        LDebug.o(DynamicDetailActivity.this, "onLoadCleared");
                        VideoPlayActivity.invode(DynamicDetailActivity.this, UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, dde.getUrl()), false);
                    }
                });

    }

    /**
     * Centre popup offering edit and delete. Unlike the title menu, its delete calls deleteDynamic
     * without a confirmation dialog.
     */
    public void showPop() {
        final PopupwindowUtil pop = new PopupwindowUtil();
        View view = View.inflate(DynamicDetailActivity.this,
                R.layout.pop_mydynamic_edit, null);
        pop.showPopupWindowAnimationFronCenter(DynamicDetailActivity.this, view, R.id.rlRoot, R.id.llContent);
        TextView tvEdit = (TextView) view.findViewById(R.id.tvEdit);
        TextView tvDelete = (TextView) view.findViewById(R.id.tvDelete);
        tvEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PublishDynamicActivity.invoke(DynamicDetailActivity.this, dde);
                pop.cancel();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteDynamic(dde);
                pop.cancel();
            }
        });

    }

    /**
     * Static so that other screens can praise a post from any BaseActivity. On success it marks
     * the button selected, adds one to the count text and sets RESULT_OK so the opener reloads.
     */
    public static void praise(final BaseActivity activity, WelnoTorPullToRefresh listView, DynamicDetailEntity dynamicEntity, final TextView imageView, final TextView tvNum) {
        AnimationUtils.setScaleDynamicAnim(imageView);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("dynamicId", dynamicEntity.getId());
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", dynamicEntity.getUserId());
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/poinPraiseCount", new UIHandler<Result>() {

            @Override
            public void onSuccess(Result<Result> result)
                    throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(true);
                try {
                    // The count is raised only when the text is not empty, and a text that is not
                    // a number is caught and left as it is. For example, "12" becomes "13".
                    if (!TextUtils.isEmpty(tvNum.getText())) {
                        int num = Integer.parseInt(tvNum.getText().toString());
                        num = num + 1;
                        tvNum.setText(num + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.setResult(RESULT_OK);
            }

            @Override
            public void onError(Result result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }

        }, params, DynamicDetailEntity.class);
    }

    /**
     * Same praise request as praise, but the success handler calls getCommentList, which
     * re-registers the list callbacks and refreshes, so the detail and comments reload from the
     * server.
     */
    public void praise2(final DynamicDetailActivity activity, WelnoTorPullToRefresh listView, DynamicDetailEntity dynamicEntity, final TextView imageView, final TextView tvNum) {
        AnimationUtils.setScaleDynamicAnim(imageView);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("dynamicId", dynamicEntity.getId());
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", dynamicEntity.getUserId());
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/poinPraiseCount", new UIHandler<Result>() {

            @Override
            public void onSuccess(Result<Result> result)
                    throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(true);
                try {
                    if (!TextUtils.isEmpty(tvNum.getText())) {
                        int num = Integer.parseInt(tvNum.getText().toString());
                        num = num + 1;
                        tvNum.setText(num + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getCommentList();
            }

            @Override
            public void onError(Result result) {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
            }

        }, params, DynamicDetailEntity.class);
    }


    /**
     * Uses the field id and dde.getUserId, so dde must already be loaded. On success only the
     * selected state is cleared; the count text is not changed.
     */
    public void praiseCancel(final TextView imageView) {
        showToast("请求中...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("dynamicId", id);
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", dde.getUserId());
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/cancelPraise", new UIHandler<Result>() {

            @Override
            public void onSuccess(Result<Result> result)
                    throws Exception {
                cancelLoading();
                showToast(result.getMsg());
                imageView.setSelected(false);
            }

            @Override
            public void onError(Result result) {
                cancelLoading();
                showToast(result.getMsg());
            }

        }, params, DynamicDetailEntity.class);
    }

    /**
     * On success the button is selected, RESULT_OK is set and the count text goes up by one, so
     * "5" becomes "6". Empty or non-numeric text throws inside the try and leaves the count
     * unchanged.
     */
    public static void collect(final BaseActivity activity, DynamicDetailEntity dynamicEntity, final TextView imageView) {
        activity.showToast("请求中...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("dynamicId", dynamicEntity.getId());
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", dynamicEntity.getUserId());
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/collectCount", new UIHandler<Result>() {

            @Override
            public void onSuccess(Result<Result> result)
                    throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(true);
                activity.setResult(RESULT_OK);
                try {
                    int num = Integer.valueOf(imageView.getText().toString()) + 1;
                    imageView.setText(num + "");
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
     * Mirrors collect, but lowers the count and stops at zero: "3" becomes "2" and "0" stays "0".
     * Empty text is skipped before parsing.
     */
    public static void collectCancel(final BaseActivity activity, DynamicDetailEntity dynamicEntity, final TextView imageView) {
        activity.showToast("请求中...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("dynamicId", dynamicEntity.getId());
        map.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        map.put("toUid", dynamicEntity.getUserId());
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/cancelCollect", new UIHandler<Result>() {

            @Override
            public void onSuccess(Result<Result> result)
                    throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(false);
                activity.setResult(RESULT_OK);
                try {
                    if (!TextUtils.isEmpty(imageView.getText())) {
                        int num = Integer.parseInt(imageView.getText().toString());
                        if (num > 0) {
                            num = num - 1;
                        }
                        imageView.setText(num + "");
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
     * 删除动态
     */
    public void deleteDynamic(DynamicDetailEntity dde) {
        // The post id is sent as a string. On success, cancelling the toast sets RESULT_OK and
        // calls finish, so the opener can reload its list.
        showLoading("删除中...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", dde.getId() + "");
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/deleteDynamics",
                new UIHandler() {

                    @Override
                    public void onError(Result result) {
                        showToast(result.getMsg());
                        cancelLoading();
                    }

                    @Override
                    public void onSuccess(Result result) throws Exception {
                        showToast(result.getMsg(), new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        cancelLoading();
                    }
                }, params, Result.class);
    }

    /**
     * Deletes the comment on the server. On success it removes the row at position from the local
     * data right away, and then refreshes to reload from the server.
     */
    public void deleteComment(int commentId, final int position) {
        showLoading("删除中...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", commentId + "");
        RequestParams params = HttpHelper.getParams(map);
        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/deleteComments",
                new UIHandler() {

                    @Override
                    public void onError(Result result) {
                        showToast(result.getMsg());
                        cancelLoading();
                    }

                    @Override
                    public void onSuccess(Result result) throws Exception {
                        showToast(result.getMsg());
                        cancelLoading();
                        listView.getData().remove(position);
                        listView.notifydatachanged();
                        listView.refresh();
                    }
                }, params, Result.class);
    }

    /**
     * Builds the share link from the author's pinyin and the post id, the title from the author's
     * name, the body from the post content and the cover from the author's head portrait. Each
     * button in the bottom popup shares to one platform through ShareUtils or copies the link, and
     * the popup is cancelled after any tap.
     */
    public static void showShare(BaseActivity activity, DynamicDetailEntity dynamicEntity) {
        final PopupwindowUtil pu = new PopupwindowUtil();

        View view = View.inflate(activity, R.layout.layout_share_pop, null);
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {

            @Override
            public void onCancel() {
            }
        });
        String urlAPP = UrlConstant.urlPrefix + dynamicEntity.getPinyin() + ".lawportal.example/dynamic/" + dynamicEntity.getId() + ".html";
        String title = dynamicEntity.getUserName() + "律师的精彩动态，快来“示例平台”看看吧";
        String con = dynamicEntity.getContent();
        String cover = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, dynamicEntity.getHeadPortrait());
        pu.showPopupWindowAnimationFronBottom(activity, view, R.id.rlBackground, R.id.ll_content);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_qq://QQ好友
                        ShareUtils.share(QQ.NAME, urlAPP, title, cover, con, activity);
                        break;
                    case R.id.tv_qzone://QQ空间
                        ShareUtils.share(QZone.NAME, urlAPP, title, cover, con, activity);
                        break;
                    case R.id.tv_wx://微信
                        ShareUtils.share(Wechat.NAME, urlAPP, title, cover, con,  activity);
                        break;
                    // This button copies the share link to the clipboard instead of sharing.
                    case R.id.tv_wx_shoucang:
                        copy(urlAPP, activity);
                        break;
                    case R.id.tv_pengyouquan://朋友圈

                        ShareUtils.share(WechatMoments.NAME, urlAPP, title, cover, con,  activity);

                        break;
                    case R.id.tv_wb://新浪微博

                        ShareUtils.share(SinaWeibo.NAME, urlAPP, title, cover, con,  activity);

                        break;
                    case R.id.bt_cancel:
                        pu.cancel();
                        break;

                    default:
                        pu.cancel();
                        break;
                }
                pu.cancel();
            }
        };
        view.findViewById(R.id.tv_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_qzone).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx_shoucang).setOnClickListener(listener);
        view.findViewById(R.id.tv_pengyouquan).setOnClickListener(listener);
        view.findViewById(R.id.tv_wb).setOnClickListener(listener);
        view.findViewById(R.id.bt_cancel).setOnClickListener(listener);
    }

    /**
     * Replaces the system clipboard with the given text as a plain-text clip labelled "copy", then
     * confirms with a toast.
     */
    public static void copy(String content, BaseActivity activity) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        activity.showToast("已复制到剪切板");
    }
}
