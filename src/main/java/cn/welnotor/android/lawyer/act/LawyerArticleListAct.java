/*
 * Shows a pull-to-refresh list of articles fetched page by page, and holds helper actions for
 * liking, collecting, sharing and copying an article link. onCreate sets up the window, wires the
 * list and its refresh listener in init, then loads page 1 through getArticle. getArticle fetches
 * a page over Retrofit and RxJava, unwraps the JSON envelope (fields s, d, m), and either replaces
 * or extends the shared list field. MyAdapter reads that same field on every call. Row clicks open
 * the article detail screen, and the like button calls praise, which posts over a separate HTTP
 * helper and updates the row's views in place.
 */
package cn.welnotor.android.lawyer.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.imkit.utils.AnimationUtils;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.ArticleDetailEntity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Article;
import cn.welnotor.android.lawyer.entity.ArticleList;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class LawyerArticleListAct extends BaseActivity {
    /**
     * Pull-to-refresh wrapper around the ListView. It is assigned in init and read by setDivider
     * and by the request callbacks that stop the refresh spinner.
     */
    private PullToRefreshListView HLPullToRefresh = null;
    private MyAdapter adapter;
    /**
     * Backing data for MyAdapter. getArticle either swaps in a new list or appends to this one, so
     * the adapter always goes through the field and never keeps its own copy.
     */
    private List<Article> list = new ArrayList<>();
    /**
     * One-based page index. Pull-down resets it to 1 and pull-up increments it; getArticle checks
     * it to decide between replacing and appending.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window flags are in place before any content is
        // attached.
        setupStatusBar();
        super.onCreate(savedInstanceState);
        Res.init(this);
        // Adds this activity to the static activityList held by PublicWay, which keeps a reference
        // to it beyond this method.
        PublicWay.activityList.add(this);
        setContentView(R.layout.activity_lawyer_article);
        init();
        // Initial load. currentPage is still 1 here, so the response replaces the empty list.
        getArticle(1);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        ((ImageView) findViewById(R.id.activity_lawyer_article_img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        HLPullToRefresh = (PullToRefreshListView) findViewById(R.id.refreshlistview);
        // BOTH enables both gestures: pull-down calls onPullDownToRefresh (reload) and pull-up
        // calls onPullUpToRefresh (next page).
        HLPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        HLPullToRefresh.getListView().setDividerHeight(0);
        adapter = new MyAdapter();
        HLPullToRefresh.setAdapter(adapter);
        // Called with height 0 and a divider colour, so the divider drawable is set but its height
        // comes from dip2px of 0.
        setDivider(0.0f, R.color.aliyun_editor_person_info_divider);
        HLPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only updates the last-updated label on the loading layout before the request
                // starts.
                addHeadAndFootView(refreshView);
                currentPage = 1;
                getArticle(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                addHeadAndFootView(refreshView);
                // Advances to the next page before the request, so the response sees currentPage
                // greater than 1 and appends. For example, after the first load a pull-up asks for
                // page 2 with a page size of 10.
                currentPage++;
                getArticle(currentPage);
            }
        });
    }

    /**
     * 设置ListView的分割线样式
     *
     * @param height 分割线高度（dp）
     */
    public void setDivider(float height, int colors) {
        // Applies the colour resource as the divider drawable, converts the dp height to pixels,
        // and hides the vertical scrollbar on the inner ListView.
        HLPullToRefresh.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(colors)));
        HLPullToRefresh.getRefreshableView().setDividerHeight(CommonUtil.dip2px(this, height));
        HLPullToRefresh.getRefreshableView().setVerticalScrollBarEnabled(false);
    }

    /**
     * Formats the current time as month-day plus hours, minutes and seconds, and shows it as the
     * last-updated label in the refresh header or footer passed in.
     */
    private void addHeadAndFootView(PullToRefreshBase<ListView> refreshView) {
        // Update the LastUpdatedLabel
        String label = "最近更新:" + new SimpleDateFormat("MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    /**
     * 获取文章列表
     **/
    private void getArticle(int page) {
        // Requests the "new" article list for the given page, 10 items per page, with the
        // logged-in user's token. The work runs on the io scheduler and results are delivered on
        // the main thread; the true flag delays errors until queued items have been delivered.
        HttpRetrofitHelper.getInstance().getApiServes().getArticleList("new", page, 10, LoginManager.getInstance().getUserEntity().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for unbounded demand so the upstream can emit every item without
                        // waiting for further request calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String s) {
                        LDebug.o(LawyerArticleListAct.this, "getArticle.onNext = " + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The call counts as a success only when s is present and true and d
                            // is present. In any other case a toast shows the server's m message,
                            // or a fixed fallback text when m is absent.
                            if (!jsonObject.isNull("s") && jsonObject.optBoolean("s") && !jsonObject.isNull("d")) {
                                ArticleList result = GsonUtil.fromJson(jsonObject.optString("d"), ArticleList.class);
                                // An empty page leaves the list and adapter untouched, so pulling
                                // past the last page shows nothing new. A null result list throws
                                // here and lands in the catch below.
                                if (result != null && result.getResult().size() > 0) {
                                    // Checks the field, not the page argument. Page 1 replaces the
                                    // list outright, which clears old rows on pull-down; later
                                    // pages append.
                                    if (currentPage == 1) {
                                        list = result.getResult();
                                    } else {
                                        list.addAll(result.getResult());
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast(!jsonObject.isNull("m") ? jsonObject.optString("m") : "网络错误");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        if (HLPullToRefresh.isRefreshing()) {
                            HLPullToRefresh.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (HLPullToRefresh.isRefreshing()) {
                            HLPullToRefresh.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * 设置状态栏
     */
    private void setupStatusBar() {
        try {
            // The window calls below need API 21 or later. The try/catch keeps any failure here
            // from stopping onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // Lets the layout extend under the status bar and asks for dark status-bar icons.
                // The transparent colour set below then shows the activity's own background
                // through the bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter over the list field. Every row is built from the item at its position at the time
     * getView runs.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call. For recycled views it is replaced by the one
            // stored in the view's tag, so only freshly inflated rows keep it.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_article_view_new, null);
                // The tag is set before the fields are filled, which is fine because the tag and
                // the local variable point to the same holder object.
                convertView.setTag(holder);
                holder.item_view = (RelativeLayout) convertView.findViewById(R.id.local_cn_lawyer_article_item_layout);
                holder.head_img = (CircleImageView) convertView.findViewById(R.id.local_cn_lawyer_article_item_head_img);
                holder.user_name = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_user_name);
                holder.user_name_tag = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_user_name_tag);
                holder.time = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_create_time);
                holder.title = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_title);
                holder.content = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_content);
                holder.read_number_tv = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_browse_num);
                holder.tvPraise = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_good_num);
                holder.tvCommentCount = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_comment_num);
                holder.ivArrows = (ImageView) convertView.findViewById(R.id.ivArrows);
                holder.good_num2 = (TextView) convertView.findViewById(R.id.local_cn_lawyer_article_item_good_num2);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Builds the avatar URL by joining the static-content domain with the author's
            // portrait path. Glide shows the placeholder drawable while the image loads.
            String imgUrl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, list.get(position).getAuthorHeadPortrait());
            GlideApp.with(LawyerArticleListAct.this)
                    .load(imgUrl)
                    .placeholder(R.drawable.moren_touxiang)
                    .into(holder.head_img);

            list.get(position).getAppImg();

            holder.user_name.setText(list.get(position).getAuthorName());
            holder.time.setText(list.get(position).getCreateTime());
            holder.title.setText(list.get(position).getTitle());
            holder.content.setText(list.get(position).getContent());
            // Counts are concatenated with an empty string to make text. Passing an int straight
            // to setText would be treated as a string resource id.
            holder.read_number_tv.setText("" + list.get(position).getReadCount());

            holder.good_num2.setText("" + list.get(position).getPointPraiseCount());


            holder.tvCommentCount.setText("" + list.get(position).getCommentCount());

            // The arrow image is hidden on every row.
            holder.ivArrows.setVisibility(View.GONE);


            // The like button's selected state mirrors the item's isIfPraise flag, and the
            // drawable can use that state to show liked or not liked.
            holder.tvPraise.setSelected(list.get(position).isIfPraise());


            holder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleDetailEntity entity = new ArticleDetailEntity();
                    // The article id is kept as a string and parsed to a long here. A non-numeric
                    // id throws NumberFormatException inside the click handler.
                    entity.setId(Long.parseLong(list.get(position).getId()));
                    entity.setTitle(list.get(position).getTitle());
                    entity.setPinyin(list.get(position).getAuthorDomain());
                    entity.setFromCollect(false);
                    ArticleDetailActivity.invoke(LawyerArticleListAct.this, entity);
                }
            });

            // holder is reassigned above, so this final copy is what the anonymous listener
            // captures to reach the row's views.
            final ViewHolder finalHolder = holder;
            holder.tvPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users send the like request directly; anyone else is sent to the
                    // login screen and no request is made.
                    if (LoginManager.getInstance().isLogin()) {
                        ArticleDetailEntity entity2 = new ArticleDetailEntity();
                        entity2.setId(Long.parseLong(list.get(position).getId()));
                        entity2.setUserId(list.get(position).getUserId());
                        // tvPraise is passed as the view to animate and mark selected, and
                        // good_num2 as the counter text to increment.
                        praise(LawyerArticleListAct.this, entity2, finalHolder.tvPraise, finalHolder.good_num2);
                    } else {
                        IntentUtil.startLoginActivity(LawyerArticleListAct.this);
                    }
                }
            });

            // The comment count opens the same detail screen, with the same fields, as a tap on
            // the whole row.
            holder.tvCommentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleDetailEntity entity = new ArticleDetailEntity();
                    entity.setId(Long.parseLong(list.get(position).getId()));
                    entity.setTitle(list.get(position).getTitle());
                    entity.setPinyin(list.get(position).getAuthorDomain());
                    entity.setFromCollect(false);
                    ArticleDetailActivity.invoke(LawyerArticleListAct.this, entity);
                }
            });

            return convertView;
        }

        class ViewHolder {
            RelativeLayout item_view;
            CircleImageView head_img;
            TextView user_name;
            TextView user_name_tag;
            TextView time;
            TextView title;
            TextView content;
            TextView read_number_tv;
            TextView tvPraise;
            TextView tvCommentCount;
            ImageView ivArrows;
            TextView good_num2;
        }
    }

    /**
     * 文章点赞
     *
     * @param activity  用于显示提示信息
     * @param data，     文章实体类，取文章id
     * @param imageView 点赞后修改UI
     */

    public void praise(final BaseActivity activity, final ArticleDetailEntity data, final TextView imageView, final TextView tvNum) {
        // The scale animation starts right away, before the request is sent, so the tap gets
        // visible feedback even if the request later fails.
        AnimationUtils.setScaleDynamicAnim(imageView);

        // Request body: the user token under k, the article id, the current user id as fromUid,
        // and the author id as toUid.
        Map<String, Object> maps = new HashMap<>();
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        maps.put("articleId", data.getId());
        maps.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        maps.put("toUid", data.getUserId());

        RequestParams params = HttpHelper.getParams(maps);

        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/poinPraiseCount", new UIHandler<Result>() {
            @Override
            public void onSuccess(Result<Result> result) throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(true);

                if (!TextUtils.isEmpty(tvNum.getText())) {

                    int num = Integer.parseInt(tvNum.getText().toString()) + 1;
                    tvNum.setText(num + "");
                }

                // Sets RESULT_OK on the activity that was passed in, so whichever screen started
                // it can tell a like happened.
                activity.setResult(RESULT_OK);
            }

            @Override
            public void onError(Result error) {
                activity.cancelLoading();
                activity.showToast(error.getMsg());
            }
        }, params, DynamicDetailEntity.class);


    }

    /**
     * 收藏文章
     */
    public void collect(final BaseActivity activity, final ArticleDetailEntity data, final TextView imageView) {

        activity.showToast("请求中...");
        Map<String, Object> maps = new HashMap<>();
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        maps.put("articleId", data.getId());
        maps.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        maps.put("toUid", data.getUserId());

        RequestParams params = HttpHelper.getParams(maps);

        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/collectCount", new UIHandler<Result>() {
            @Override
            public void onSuccess(Result<Result> result) throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(true);
            }

            @Override
            public void onError(Result error) {
                activity.cancelLoading();
                activity.showToast(error.getMsg());
            }
        }, params, ArticleDetailEntity.class);

    }

    /**
     * 取消收藏
     */
    public void collectCancel(final BaseActivity activity, final ArticleDetailEntity data, final TextView imageView) {
        activity.showToast("请求中...");
        Map<String, Object> maps = new HashMap<>();
        maps.put("k", LoginManager.getInstance().getUserEntity().getToken());
        maps.put("articleId", data.getId());
        maps.put("fromUid", LoginManager.getInstance().getUserEntity().getId());
        maps.put("toUid", data.getUserId());

        RequestParams params = HttpHelper.getParams(maps);

        HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/article/cancelCollect", new UIHandler<Result>() {
            @Override
            public void onSuccess(Result<Result> result) throws Exception {
                activity.cancelLoading();
                activity.showToast(result.getMsg());
                imageView.setSelected(false);
            }

            @Override
            public void onError(Result error) {
                activity.cancelLoading();
                activity.showToast(error.getMsg());
            }
        }, params, ArticleDetailEntity.class);

    }

    /**
     * 分享
     *
     * @param activity  用于回调
     * @param article 文章实体
     */
    public void showShare(final BaseActivity activity, ArticleDetailEntity article) {
        View view = View.inflate(activity, R.layout.layout_share_pop, null);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {

            }
        });
        // The share link is built from the URL prefix, the author's pinyin domain, a fixed host
        // and the article id. The title uses the author's user name, and the cover is the author's
        // portrait on the static-content domain.
        final String urlAPP = UrlConstant.urlPrefix + article.getPinyin() + ".lawsite.example/article/" + article.getId() + ".html";
        final String title = article.getUserName() + "律师的精彩文章，快来“示例平台”看看吧";
        final String con = article.getContent();
        final String cover = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, article.getHeadPortrait());
        // Slides the share sheet up from the bottom, using the given ids for its background and
        // content areas.
        pu.showPopupWindowAnimationFronBottom(activity, view, R.id.rlBackground, R.id.ll_content);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform button passes its ShareSDK platform NAME to ShareUtils.share with
                // the same link, title, cover and content. The tv_wx_shoucang button copies the
                // link instead of sharing it.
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
                    case R.id.tv_wx_shoucang:
                        ArticleDetailActivity.copy(urlAPP, activity);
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
                // Runs after the switch for every button, so the sheet closes after any choice.
                pu.cancel();
            }
        };
        // The same listener handles all seven buttons in the sheet and tells them apart by view
        // id.
        view.findViewById(R.id.tv_qq).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_qzone).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_wx).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_wx_shoucang).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_pengyouquan).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_wb).setOnClickListener(clickListener);
        view.findViewById(R.id.bt_cancel).setOnClickListener(clickListener);

    }

    public void copy(String content, BaseActivity activity) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard as a plain-text clip labelled "copy", replacing
        // whatever was there, then confirms with a toast.
        cm.setPrimaryClip(ClipData.newPlainText("copy", content));
        activity.showToast("已复制到剪切板");
    }

}
