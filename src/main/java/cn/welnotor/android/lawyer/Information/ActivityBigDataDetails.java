/*
 * Shows one article's detail screen. initViews reads the article id, path, type and share fields
 * from the launching Intent, then requests the article JSON and renders its title, time, source
 * and HTML body, and loads the comment list into an adapter. New comments and replies share one
 * input panel, opened by showImm and closed by closeImm. The isReply, mreplyname and position
 * fields, set by messages to handler, decide whether btn_reply posts a comment or a reply. A
 * favourite toggle keeps isFavourite and shoucangId in step across the query, add and delete
 * requests, and the share popups pass the fields prepared by setShare to ShareUtils. Each network
 * callback parses a JSON envelope with a boolean "s", a data string "d", a message "m" and, in
 * some, an integer "t".
 */
package cn.welnotor.android.lawyer.Information;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.model.InformationNewsModel;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.adapter.CommentDetialAdapter2;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.dao.CollectDao;
import cn.welnotor.android.lawyer.entity.CommentMsg;
import cn.welnotor.android.lawyer.entity.ZhuantiStateBean;
import cn.welnotor.android.lawyer.entity.xin.CommentNum;
import cn.welnotor.android.lawyer.entity.xin.ResultItem;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.WelnotorEditText;
import cn.welnotor.android.lawyer.view.RoundImageView;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.xxutils.BasisTimesUtils;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMyScrollView;
import com.loopj.android.http.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Relies on BaseTitleActivity for showToast, showLoading and cancelLoading, and overrides its
 * copy(String, Context). All requests here report back through callbacks that update the views
 * directly.
 */
public class ActivityBigDataDetails extends BaseTitleActivity {
    /**
     * Holds the trimmed draft stored by isEditEmply. publishComment and replyComment send this
     * field rather than reading the edit box, so isEditEmply must run just before them.
     */
    private String comment = "";
    /**
     * With pageno fixed at 1, each findcomment call fetches the first page of up to 1000 comments
     * and replaces the whole list.
     */
    private int pagesize = 1000;
    private int pageno = 1;
    private CommentDetialAdapter2 adapter;
    private HomeListView commentList;
    private TextView commentEdit;
    private RoundImageView ivHeader;
    private View rootview;
    /**
     * Full page address built in initViews from the site base and showPath. The "copy link" item
     * of itemsOnClick copies it.
     */
    private String articlePath = "";
    /**
     * Read from the Intent, defaulting to 0. The values 1, 2 and 3 pick the title text. In
     * addFavorite, 3 sends typeId 2 and any other value sends typeId 1.
     */
    private int type = 0;

    private Animation animation;
    private WelnotorEditText et_content;
    private LinearLayout rl_reply_show;
    private LinearLayout rl_reply_edit;
    private Button btn_reply;
    private CheckBox cb_is_anony;
    /**
     * Taken from the Intent, defaulting to 0. It goes into the detail URL path and into the
     * favourite query and add requests.
     */
    private long articleId;
    /**
     * Set to true by handler messages 10 and 66. It is cleared by closeImm and right after
     * replyComment is sent, so the next time the panel opens it is for a plain comment.
     */
    private boolean isReply;
    private String mreplyname;
    private String showPath = "";
    /**
     * Holds the id of the comment being answered, copied from CommentMsg.getId(). replyComment
     * sends it as "pid".
     */
    private long position;
    /**
     * Starts as the empty list given to the adapter. Each successful findcomment replaces it with
     * a newly parsed list.
     */
    private List<ResultItem> list;
    private LinearLayout ll_nopl;
    private LinearLayout common_title_back_img;
    private ImageView iv_shoucang;
    private ImageView share_title_img;
    /**
     * Decides both the icon and whether a click deletes or adds the favourite. getFavorite sets it
     * from "t", and addFavorite and deleteFavorite flip it when they succeed.
     */
    private boolean isFavourite;
    private TextView tv_tips,tv_title;
    private ImageView commentshare;
    private ImageView commentnum;
    private RelativeLayout rlUserInfo;
    private WebView webview;
    private View netErrView;
    private TextView tvTitle;
    private TextView tvSource;
    private TextView tvLawyer;
    private TextView tvTime;
    private TextView tvTime2;
    private HtmlTextView tvContent;
    private LinearLayout llName;
    private PullToRefreshMyScrollView pulltorefresh;
    /**
     * Comes from the first element of the favourite query data, or from the "id" of the add
     * response. deleteFavorite sends it. It stays 0 until one of those two succeeds.
     */
    private long shoucangId;//收藏ID
    private ImageView iv_wx;
    private ImageView iv_friendsquan;
    private TextView tv_hongdian;
    /**
     * Read from the Intent, defaulting to 0. setUserInfo is called only when it is positive.
     */
    private long userId = 0;
    /**
     * Filled by getDataDetail on success. showData does nothing while it is null.
     */
    private InformationNewsModel newsModel;
    private ImageView iv_shoucang2;
    private TextView tvNameDynamic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there resolves
        // against it.
        setContentView(R.layout.activity_lawdatadetailslist1);
        initViews();

    }
    /**
     * share_img, share_title and share_preview hold the Intent extras, or null if they are absent.
     * setShare replaces null or empty values with defaults and turns a relative image path into a
     * full URL.
     */
    private String share_img ;
    private String share_title;
    private String share_preview;

    /**
     * 初始化视图
     */
    private void initViews() {
        share_img = getIntent().getStringExtra("image");
        share_title = getIntent().getStringExtra("title");
        share_preview = getIntent().getStringExtra("preview");
        // Missing int and long extras fall back to 0, which matches no title case and requests
        // article 0.
        type = getIntent().getIntExtra("type", 0);
        showPath = getIntent().getStringExtra("showPath");
        articleId = getIntent().getLongExtra("articleId", 0);
        // TextUtils.isEmpty also covers null, so a missing showPath is passed to getMergedURL as
        // an empty string.
        articlePath = UrlConstant.getMergedURL(UrlConstant.urlPrefix + "www.lawservice.example/", TextUtils.isEmpty(showPath) ? "" : showPath);
        userId = getIntent().getLongExtra("userId", 0);
        netErrView = findViewById(R.id.netErr);
        tvTitle = findViewById(R.id.tv_article_title);
        tvTime2 = findViewById(R.id.tvTime2);
        tvSource = findViewById(R.id.tv_article_source);
        tvContent = findViewById(R.id.tv_article_content);
        tv_tips = findViewById(R.id.tv_article_tips);
        iv_shoucang = findViewById(R.id.commentshoucang);
        tv_title = findViewById(R.id.common_title_txt);
        iv_shoucang2 = findViewById(R.id.iv_shoucang);
        iv_wx = findViewById(R.id.iv_wx);
        iv_friendsquan = findViewById(R.id.iv_friendsquan);
        share_title_img = findViewById(R.id.share_title);
        if (userId > 0) {
            setUserInfo();
        }
        share_title_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击分享
                showShare(ActivityBigDataDetails.this);
            }
        });

        // Same login check and add/delete toggle as the commentshoucang case in cl. Both read the
        // shared isFavourite flag.
        iv_shoucang2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.getInstance().isLogin()) {
                    if (isFavourite) {
                        deleteFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    // When no user is logged in, a prompt is shown. Its cancel listener opens
                    // LoginActivity.
                    showToast("请登录", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            startActivity(new Intent(ActivityBigDataDetails.this, LoginActivity.class));
                        }
                    });
                }
            }
        });

        // The direct share buttons use the share fields as they are at click time. setShare has
        // already filled them by the end of initViews.
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(Wechat.NAME);
            }
        });
        iv_friendsquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(WechatMoments.NAME);
            }
        });
        //设置标题
        if (type == 1) {
            tv_title.setText("数据详情");
        } else if (type == 2) {
            tv_title.setText("新闻详情");
        } else if (type == 3) {
            tv_title.setText("详情");
        }

        rl_reply_show = findViewById(R.id.commentLinear);
        rl_reply_edit = findViewById(R.id.rl_reply_edit);
        et_content = findViewById(R.id.et_content);
        btn_reply = findViewById(R.id.btn_reply);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The reply button is grey and disabled only while the box is empty.
                // Whitespace-only text such as "   " still enables it, but isEditEmply trims that
                // to "" and refuses to send.
                if (et_content.getText().length() == 0) {
                    btn_reply.setBackgroundColor(Color.LTGRAY);
                    btn_reply.setClickable(false);
                    btn_reply.setEnabled(false);
                } else {
                    btn_reply.setBackgroundColor(Color.RED);
                    btn_reply.setClickable(true);
                    btn_reply.setEnabled(true);
                }
            }
        });

        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Losing focus while the show bar is hidden, meaning the edit panel is open,
                // closes the panel and discards the draft.
                if (!hasFocus && rl_reply_show.getVisibility() != View.VISIBLE) {
                    closeImm();
                }
            }
        });

        cb_is_anony = findViewById(R.id.cb_is_anony);

        commentEdit = findViewById(R.id.commentEdit);//评论框
        commentList = findViewById(R.id.commentList);
        pulltorefresh = findViewById(R.id.detailpulltorefresh);
        commentshare = findViewById(R.id.commentshare);
        commentnum = findViewById(R.id.commentnum);
        webview = findViewById(R.id.detailwebview);
        common_title_back_img = findViewById(R.id.common_title_back_img);
        tv_hongdian = findViewById(R.id.tv_hongdian);
        // The count badge stays hidden until findcomment reports a positive "t".
        tv_hongdian.setVisibility(View.GONE);
        // These six views share the listener cl, which dispatches on the view id.
        common_title_back_img.setOnClickListener(cl);
        commentshare.setOnClickListener(cl);
        iv_shoucang.setOnClickListener(cl);
        btn_reply.setOnClickListener(cl);
        commentEdit.setOnClickListener(cl);
        commentnum.setOnClickListener(cl);
        animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        list = new ArrayList<>();
        // The adapter receives handler so that its rows can send messages 10, 66 and 88 back to
        // this activity. It also receives the same list instance that findcomment later swaps out
        // through setList.
        adapter = new CommentDetialAdapter2(ActivityBigDataDetails.this, list, R.layout.comment_item1, handler, animation);
        commentList.setAdapter(adapter);
        //设置下拉刷新接口
        pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Both requests are asynchronous, so onRefreshComplete runs at once and the pull
                // indicator closes before either response arrives.
                getDataDetail(articleId);
                findcomment();
                pulltorefresh.onRefreshComplete();
            }
        });

        // Resets the scroll to the top on each run of initViews, including a retry from the error
        // view.
        pulltorefresh.getRefreshableView().smoothScrollTo(0, 0);

        ll_nopl = findViewById(R.id.ll_nopl);

        // Clears any earlier error state, which matters when initViews runs again from the retry
        // button.
        pulltorefresh.setVisibility(View.VISIBLE);
        netErrView.setVisibility(View.GONE);
        // getFavorite also calls showLoading. The detail and favourite callbacks call cancelLoading.
        showLoading();
        getDataDetail(articleId);
        findcomment();
        getFavorite();//查询是否收藏
        // setShare runs last, but before any share click can happen, so both share paths see
        // filled fields.
        setShare();
    }

    //网络请求、数据详情
    private void getDataDetail(long id) {
        // Builds the article URL from the zhuanti domain, for example id 42 gives
        // ".../zt/article/42/get", and sends the user token with it. The work runs on the io
        // scheduler, and results are delivered on the main thread with errors delayed until after
        // pending items.
        HttpRetrofitHelper.getInstance().getApiServes()
                .getBigDataDetail(UrlConstant.BASE_DOMAIN_ZHUANTI + "/zt/article/" + id + "/get", LoginManager.getInstance().getUserEntity().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // A reactive-streams Subscriber receives nothing until it requests items,
                        // so unbounded demand is requested here.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String result) {
                        // Dismisses the loading dialog before parsing, so it closes whether
                        // parsing succeeds or fails.
                        cancelLoading();
                        LDebug.o(ActivityBigDataDetails.this, "getDataDetail onSuccess onNext = " + result);
                        try {
                            JSONObject jos = new JSONObject(result);
                            boolean isSuccess = jos.optBoolean("s");
                            // Success needs "s" to be true and "d" to be present and non-null.
                            // Otherwise the message "m", or a default network-error text when "m"
                            // is null, is shown and the activity finishes.
                            if (isSuccess && !jos.isNull("d")) {
                                //json 转换对象
                                String data = jos.optString("d");
                                // "d" is read as a string and converted by Gson into the model.
                                // showData then fills the header and body views.
                                newsModel = GsonUtil.fromJson(data, InformationNewsModel.class);
                                showData();
                            } else {
                                showToast(jos.isNull("m") ? "网络错误,请稍后重试" : jos.optString("m"));
                                finish();
                            }

                        } catch (Exception e) {
                            cancelLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport error just dismisses the dialog, without a toast or retry.
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //加载数据
    private void showData() {
        if (null != newsModel) {
            tvTitle.setText(newsModel.getTitle());
            // publishTime is turned into display text by BasisTimesUtils.getStringTime.
            tvTime2.setText(BasisTimesUtils.getStringTime(newsModel.getPublishTime()));
            tvSource.setText(newsModel.getSource());
            // HtmlTextView renders the HTML body, and HtmlHttpImageGetter loads its remote images
            // into the same view.
            tvContent.setHtml(newsModel.getContent(), new HtmlHttpImageGetter(tvContent));
        }
    }

    /**
     * 显示webview
     */
    private void setWebview() {
        // Prepares the web view: zoom, a custom client, cleared history and cache, and JavaScript
        // turned on so that the page can reach the bridge registered below.
        webview.getSettings().setSupportZoom(true);
        webview.setWebViewClient(new MyWebViewClient());
        webview.clearHistory();
        webview.clearCache(true);
        webview.getSettings().setJavaScriptEnabled(true);//启用js功能

        // Exposes a JavaScript instance to page scripts under the name "app", so a page can call
        // app.lawyerDetail(id).
        webview.addJavascriptInterface(new JavaScript(), "app");

        Map<String, String> statisticsMap = new HashMap<>();
        // This map goes out as an extra HTTP header on the load below, carrying the same version
        // that is put into the user agent string.
        statisticsMap.put("HaolvshiVer", UrlConstant.headerVersion);
        webview.getSettings().setUserAgentString("lawserviceapp/" + UrlConstant.headerVersion);
        // The "?source=app" suffix is added to articlePath, and the header map is passed with this
        // single request.
        webview.loadUrl(articlePath + "?source=app", statisticsMap);

    }

    //设置分享参数
    private String shareUrl;

    private void setShare() {
        // Unlike articlePath, this URL adds showPath directly to the base without getMergedURL.
        shareUrl = UrlConstant.urlPrefix + "www.lawservice.example" + showPath;
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找律师，就上示例法务平台，云计算、人工智能、大数据律师服务平台！";
        }
        if (TextUtils.isEmpty(share_img)) {
            share_img = UrlConstant.URL_SHARE_IMAGE;
        } else {
            // A non-empty image extra is treated as a path and merged with the site base, the same
            // way articlePath is built.
            share_img = UrlConstant.getMergedURL(UrlConstant.urlPrefix + "www.lawservice.example/", share_img);
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "示例法务平台为云计算、人工智能、大数据律师服务平台。示例法务平台立足10亿用户，提供全方位24小时律师服务。";
        }

    }

    /**
     * 关闭输入法  数据归零
     */
    private void closeImm() {
        // The show bar must become visible first. setFocusable(false) below drops focus, and the
        // focus listener only calls closeImm again while the show bar is hidden.
        rl_reply_show.setVisibility(View.VISIBLE);
        rl_reply_edit.setVisibility(View.GONE);
        et_content.setFocusable(false);
        et_content.setFocusableInTouchMode(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
        // Clearing the text fires afterTextChanged, which greys out and disables btn_reply again.
        et_content.setText("");
        cb_is_anony.setChecked(false);
        // Resets reply mode so that the next panel opened from commentEdit or commentnum posts a
        // plain comment.
        isReply = false;
    }

    /**
     * 开启键盘
     */
    private void showImm() {
        // Focusability has to be turned back on, because closeImm switched it off and requestFocus
        // would otherwise fail.
        rl_reply_show.setVisibility(View.GONE);
        rl_reply_edit.setVisibility(View.VISIBLE);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's current state instead of forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The hint shows the reply target name stored by handler, or a plain comment prompt.
        if (isReply) {
            et_content.setHint("回复" + mreplyname + ":");
        } else {
            et_content.setHint("评论");
        }

    }


    /**
     * Called from MyWebViewClient.onPageFinished to reload the comments.
     */
    private void init() {
        findcomment();
    }

    //查找评论详情
    public void findcomment() {
        // Sends the token, the article path and the fixed page size and number. The response
        // carries the comment array in "d" and a total in "t".
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("path", showPath);
        params.put("pageSize", pagesize);
        params.put("pageNo", pageno);
        AlltheChipsDao.FindCommentDetial1(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                // Only error code "E00001" switches to the network-error view. Other errors leave
                // the screen as it is.
                if (TextUtils.equals("E00001", result.getCode())) {
                    netErrView.setVisibility(View.VISIBLE);
                    netErrView.findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry runs the whole setup again: it re-reads the extras, rebinds
                            // the listeners and reissues the detail, comment and favourite requests.
                            initViews();
                        }
                    });
                    // Hides the scrolling content so that only the error view with its retry
                    // button remains.
                    pulltorefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Result<String> result) {
                JSONObject jos;
                String data = "";
                try {
                    jos = new JSONObject(result.getData());
                    boolean isSuccess = jos.optBoolean("s");
                    String msg = "";
                    if (jos.has("m"))
                        msg = jos.optString("m");
                    if (isSuccess) {
                        if (jos.has("d")) {
                            //json 转换对象
                            data = jos.optString("d");
                            // The parsed list replaces both the field and the adapter's data. An
                            // empty result leaves ll_nopl's visibility unchanged.
                            list = JsonHelper.fromJsonByList(data, ResultItem.class);
                            if (list.size() > 0) {
                                ll_nopl.setVisibility(View.GONE);
                            }
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        // "t" drives the badge. For example, t = 5 shows "5", while 0 or a missing
                        // "t" (optInt gives 0) hides it.
                        if (jos.optInt("t") > 0) {
                            tv_hongdian.setVisibility(View.VISIBLE);
                            tv_hongdian.setText(jos.optInt("t") + "");
                        } else {
                            tv_hongdian.setVisibility(View.GONE);
                        }
                        {
                            // Refreshes the favourite icon from the flag, which getFavorite may
                            // have set meanwhile.
                            if (isFavourite) {
                                iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
                            } else {
                                iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //查找评论条数
    public void findcommentCount() {
        // Asks only for the comment count. The response's "d" is an array whose first element
        // carries the count.
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("path", showPath);
        AlltheChipsDao.FindCommentCount(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<String> result) {
                JSONObject jos;
                String data = "";
                try {
                    jos = new JSONObject(result.getData());
                    boolean isSuccess = jos.optBoolean("s");
                    String msg = "";
                    if (jos.has("m"))
                        msg = jos.optString("m");
                    if (isSuccess) {
                        if (jos.has("d")) {//评论条数
                            data = jos.optString("d");
                            List<CommentNum> commentNums = JsonHelper.fromJsonByList(data, CommentNum.class);
                            // An empty array or a count of 0 hides the badge. For example,
                            // [{commentcount: 3}] shows "3".
                            if (!commentNums.isEmpty() && commentNums.get(0).getCommentcount() > 0) {
                                tv_hongdian.setVisibility(View.VISIBLE);
                                tv_hongdian.setText(commentNums.get(0).getCommentcount() + "");
                            } else {
                                tv_hongdian.setVisibility(View.GONE);
                            }
                            if (isFavourite) {
                                iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
                            } else {
                                iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));
                            }
                        }
                    } else {
                        // On failure the server message "m" is shown, or a default "failed to load
                        // count" text when it is empty.
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("加载评论数失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断输入框是否为空
     *
     * @return
     */
    private boolean isEditEmply() {
        // Returns true only when the trimmed text is 1 to 120 characters long, and stores it in
        // comment for sending. For example, "  hi  " becomes "hi" and returns true, and empty
        // input returns false without a toast.
        comment = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            return false;
        } else {
            // length() counts UTF-16 units, so some emoji count as two toward the 120 limit.
            if (comment.length() > 120) {
                showToast("评论字数最多120个字符");
                return false;
            }
            return true;
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener cl = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves all six views set in initViews, and dispatches on the clicked
            // view's id.
            switch (v.getId()) {
                case R.id.common_title_back_img:
                    finish();
                    break;
                // commentEdit and commentnum both open the panel, in whatever mode isReply
                // currently holds.
                case R.id.commentEdit:
                    showImm();
                    break;
                case R.id.commentnum:
                    showImm();
                    break;
                case R.id.commentshoucang:
                    if (LoginManager.getInstance().isLogin()) {
                        if (isFavourite) {//已经收藏，点击取消收藏
                            deleteFavorite();
                        } else {//没有收藏，点击添加收藏
                            addFavorite();
                        }
                    } else {
                        showToast("请登录", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                startActivity(new Intent(ActivityBigDataDetails.this, LoginActivity.class));
                            }
                        });
                    }
                    break;
                case R.id.commentshare:
                    showShare(ActivityBigDataDetails.this);
                    break;
                case R.id.btn_reply://评论和回复
                    if (LoginManager.getInstance().isLogin()) {
                        if (isEditEmply()) {
                            // Disabled before sending so that a second tap cannot post twice. Both
                            // send callbacks re-enable it.
                            btn_reply.setEnabled(false);
                            if (isReply) {//回复评论
                                // replyComment has already put position into its parameters, so
                                // clearing isReply right after the call does not affect that
                                // request.
                                replyComment();
                                isReply = false;
                            } else {//评论
                                publishComment();
                            }
                        }
                    } else {
                        showToast("请登录", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                startActivity(new Intent(ActivityBigDataDetails.this, LoginActivity.class));
                            }
                        });
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Created while the activity is being constructed, so it handles messages on that thread's
     * looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A placeholder that cases 10 and 66 replace with the message's CommentMsg.
            CommentMsg commentMsg = new CommentMsg();
            switch (msg.what) {
                // Cases 10 and 66 behave the same. Each stores the target's name and id, switches
                // to reply mode and opens the panel.
                case 10:
                    commentMsg = (CommentMsg) msg.obj;
                    isReply = true;
                    mreplyname = commentMsg.getName();
                    position = commentMsg.getId();
                    showImm();
                    break;
                case 66:
                    commentMsg = (CommentMsg) msg.obj;
                    isReply = true;
                    mreplyname = commentMsg.getName();
                    position = commentMsg.getId();
                    showImm();
                    break;
                // Message 88 reloads the comment list.
                case 88:
                    findcomment();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发表评论
     */
    private void publishComment() {
        // Posts a top-level comment: the text saved by isEditEmply, the anonymity checkbox, the
        // article path and the token. Unlike replyComment, it sends no "pid".
        Map<String, Object> params = new HashMap<>();
        params.put("content", comment);
        params.put("anonymity", cb_is_anony.isChecked());
        params.put("path", showPath);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        AlltheChipsDao.sendComment1(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {

                JSONObject jos;
                try {
                    jos = new JSONObject(result.getData());
                    boolean isSuccess = jos.optBoolean("s");
                    String msg = "";
                    if (jos.has("m"))
                        msg = jos.optString("m");
                    if (isSuccess) {
                        showToast("评论成功");
                        // On success the list is reloaded and the panel closed. closeImm also
                        // clears the draft and the anonymity box.
                        findcomment();
                        closeImm();
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("评论失败");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block re-enables the button even when the response cannot be
                    // parsed.
                    btn_reply.setEnabled(true);
                }

            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                btn_reply.setEnabled(true);
            }
        });

    }

    /**
     * 回复评论
     */
    private void replyComment() {
        // Uses the same endpoint and fields as publishComment, plus "pid" set to the id of the
        // comment being answered.
        Map<String, Object> params = new HashMap<>();
        params.put("content", comment);
        params.put("anonymity", cb_is_anony.isChecked());
        params.put("path", showPath);
        params.put("pid", position);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        AlltheChipsDao.sendComment1(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {

                JSONObject jos;
                try {
                    jos = new JSONObject(result.getData());
                    boolean isSuccess = jos.optBoolean("s");
                    String msg = "";
                    if (jos.has("m"))
                        msg = jos.optString("m");
                    if (isSuccess) {
                        showToast("评论成功");
                        findcomment();
                        closeImm();
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("评论失败");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    btn_reply.setEnabled(true);
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                btn_reply.setEnabled(true);
            }
        });
    }


    /**
     * 查询是否已收藏
     */
    private void getFavorite() {

        // Opens its own loading dialog, so this is a second showLoading call after the one in
        // initViews.
        showLoading();
        final com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // Queries favourites for this article with "deleted" set to 0.
        params.put("articleId", articleId);
        params.put("deleted", 0);

        CollectDao.getZhuantiState(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                JSONObject jos = new JSONObject(result.getData());

                boolean isSuccess = jos.optBoolean("s");
                String msg = "";
                String data = jos.optString("d");
                if (isSuccess) {
                    List<ZhuantiStateBean> mList = new ArrayList<ZhuantiStateBean>();
                    mList = GsonUtil.parseArray(data, ZhuantiStateBean.class);
                    // An empty or null data list leaves shoucangId unchanged.
                    if (mList != null && mList.size() > 0) {
                        shoucangId = mList.get(0).getId();
                    }
                }

                // The favourite state comes only from "t" equal to 1, whatever "s" says.
                if (jos.optInt("t") == 1) {//已经收藏
                    isFavourite = true;
                    iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
                } else {//未收藏
                    isFavourite = false;
                    iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));

                }
                cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();

            }
        });
    }

    /**
     * 取消收藏
     */
    private void deleteFavorite() {
        showLoading();
        final com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        // Deletes by the favourite record id, not the article id.
        params.put("id", shoucangId);
        CollectDao.delZhuanti(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                try {
                    JSONObject jos = new JSONObject(result.getData());
                    boolean isSuccess = jos.optBoolean("s");
                    String msg = jos.optString("m");

                    if (isSuccess) {
                        showToast("您已取消收藏。");
                        iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));
                        isFavourite = false;
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("取消收藏失败");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the dialog closes even when parsing fails.
                cancelLoading();

            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();

            }
        });

    }

    /**
     * 添加收藏
     */
    private void addFavorite() {
        showLoading();
        final com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("articleId", articleId);
        // Type 3 is sent as typeId 2, and every other type as typeId 1.
        if (3 == type) {
            params.put("typeId", 2);
        } else {
            params.put("typeId", 1);
        }

        CollectDao.addZtFavorate(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                try {
                    JSONObject jos = new JSONObject(result.getData());

                    String msg = jos.optString("m");
                    boolean isSuccess = jos.optBoolean("s");
                    String data = jos.optString("d");

                    if (isSuccess) {
                        showToast("您已成功收藏。");
                        iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
                        isFavourite = true;

                        // "d" is parsed as an object, and its "id" becomes the shoucangId that
                        // deleteFavorite will send.
                        JSONObject obj = new JSONObject(data);
                        shoucangId = obj.optLong("id");
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast("收藏失败");
                        }

                    }
                    cancelLoading();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();

            }
        });

    }

    /**
     * Set by showShare(). itemsOnClick dismisses it first, so it must have been created before any
     * of its clicks.
     */
    SharePopView2 menuWindow = null;
    /**
     * Handles clicks from the SharePopView2 menu. The copy item copies articlePath, while the
     * share items use shareUrl through share().
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_friendnet:
                    share(WechatMoments.NAME);
                    break;
                case R.id.tv_weixin:
                    share(Wechat.NAME);
                    break;
                case R.id.tv_sina:
                    share(SinaWeibo.NAME);
                    break;
                case R.id.tv_qq:
                    share(QQ.NAME);
                    break;
                case R.id.tv_qqzone:
                    share(QZone.NAME);
                    break;
                case R.id.tv_copylink:
                    copy(articlePath, ActivityBigDataDetails.this);
                    menuWindow.dismiss();
                    break;
                case R.id.bt_cancel:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a SharePopView2 wired to itemsOnClick and shows it using a freshly inflated view.
     */
    private void showShare() {
        menuWindow = new SharePopView2(ActivityBigDataDetails.this, itemsOnClick);
        View v = View.inflate(this, R.layout.popmarcher, null);
        menuWindow.showWindow(v);
    }

    /**
     * 复制
     *
     * @param context
     */
    @Override
    public void copy(String link, Context context) {
        // Puts the link on the clipboard as plain text labelled "copy", then confirms with a
        // toast.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("copy", link);
        cmb.setPrimaryClip(data);
        showToast("已复制到剪切板");
    }

    /**
     * 分享
     */

    private void share(String platform) {
        // Passes the platform name and the current share URL, title, image and preview to
        // ShareUtils.
        ShareUtils.share(platform, shareUrl, share_title, share_img, share_preview, this);
    }

    public void showShare(final BaseActivity activity) {
        // Shows a bottom popup built from layout_share_pop through PopupwindowUtil. Each click
        // shares to one platform or copies the link, and then closes the popup.
        final View view = View.inflate(activity, R.layout.layout_share_pop, null);
        PopupwindowUtil util = new PopupwindowUtil();
        util.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {

            }
        });
        // Snapshots the share fields into finals, so the click handler uses the values from when
        // the popup opened.
        final String urlAPP = shareUrl;
        final String title = share_title;
        final String con = share_preview;
        final String cover = share_img;

        // rlBackground and ll_content name the backdrop and content views inside the inflated
        // layout that PopupwindowUtil animates from the bottom.
        util.showPopupWindowAnimationFronBottom(activity, view, R.id.rlBackground, R.id.ll_content);

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.bt_cancel:
                        util.cancel();
                        break;
                    case R.id.tv_wx: {//微信
                        ShareUtils.share(Wechat.NAME, urlAPP, title, cover, con, activity);
                    }
                    break;
                    case R.id.tv_qq: {//qq
                        ShareUtils.share(QQ.NAME, urlAPP, title, cover, con, activity);
                    }
                    break;
                    case R.id.tv_qzone: {
                        ShareUtils.share(QZone.NAME, urlAPP, title, cover, con, activity);
                    }
                    break;
                    case R.id.tv_wb: {
                        ShareUtils.share(SinaWeibo.NAME, urlAPP, title, cover, con, activity);
                    }
                    break;
                    case R.id.tv_pengyouquan: {
                        ShareUtils.share(WechatMoments.NAME, urlAPP, title, cover, con, activity);
                    }
                    break;
                    case R.id.tv_wx_shoucang: {
                        // This item copies shareUrl, through the static copy that confirms with a
                        // toast on the given activity.
                        ActivityBigDataDetails.copy(urlAPP, activity);
                    }
                    break;
                    default:
                        util.cancel();
                        break;
                }
                // cancel() runs after every click, so the popup closes after any action. For
                // bt_cancel and the default case it is called twice.
                util.cancel();
            }
        };
        view.findViewById(R.id.tv_qq).setOnClickListener(l);//QQ
        view.findViewById(R.id.tv_qzone).setOnClickListener(l);//QZone
        view.findViewById(R.id.tv_wx).setOnClickListener(l);//WX
        view.findViewById(R.id.tv_wx_shoucang).setOnClickListener(l);//复制链接
        view.findViewById(R.id.tv_pengyouquan).setOnClickListener(l);//朋友圈
        view.findViewById(R.id.tv_wb).setOnClickListener(l);//微博
        view.findViewById(R.id.bt_cancel).setOnClickListener(l);////取消
    }

    /**
     * 拷贝
     *
     * @param context
     * @param path
     */
    public static void copy(String path, BaseActivity context) {
        // Same clipboard steps as the instance copy, but the toast goes through the BaseActivity
        // that was passed in.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("copy", path);
        cmb.setPrimaryClip(data);
        context.showToast("已复制到剪切板");
    }

    public class JavaScript {

        @JavascriptInterface
        public void lawyerDetail(long id) {
            // Opens the lawyer detail screen for the id passed from the page.
            LawyerDetailActivity3.invoke(ActivityBigDataDetails.this, id);

        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Keeps the default behaviour for every URL, so links load inside this web view.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Comments are loaded again once the page has finished. After that the list is shown
            // and the scroll goes back to the top.
            cancelLoading();
            init();

            // Waits 500 ms and then makes commentList visible. An interrupt skips the visibility
            // change.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                        commentList.setVisibility(View.VISIBLE);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }).run();
            pulltorefresh.getRefreshableView().smoothScrollTo(0, 0);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (url.startsWith("https://m.")) {
                return;
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Delegates to the default handling, with no error view or toast for page load
            // failures.
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * initViews calls this only when the Intent supplied a positive userId.
     */
    private void setUserInfo() {
    }
}
