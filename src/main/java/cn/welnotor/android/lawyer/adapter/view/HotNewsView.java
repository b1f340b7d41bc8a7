/*
 * Renders one news list row (image, headline, date, preview text, comment count) and opens a
 * detail screen when the row is tapped. Each setData overload takes a different bean, fills the
 * row from it and records a type code that the click listener later switches on. Some overloads
 * draw straight from the bean, while others fetch article details or comment counts over the
 * network and fill the row when the callback arrives on the view. The tap path reads whichever
 * bean field the last overload stored, so before any setData call a tap does nothing. Image URLs
 * are built by joining a per-source base domain with the bean's image path.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.ArticleDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.ArticleDetailEntity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.CollectNews;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.entity.NewsInfo;
import cn.welnotor.android.lawyer.entity.XinWenBean;
import cn.welnotor.android.lawyer.entity.ZhuantiStateBean;
import cn.welnotor.android.lawyer.entity.xin.CollectNewsDetail;
import cn.welnotor.android.lawyer.entity.xin.CommentNum;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotNewsView extends LinearLayout {

    private ImageView headImg;
    private TextView title;
    private TextView date;
    private TextView tv_pinglun;
    private TextView hotnews_item_text;
    private Context mContext;
    /**
     * Bean shown and opened by the CollectorMobi, ZhuantiStateBean and CollectNews overloads. The
     * last two build it themselves and assign it only once their network callback runs, and for
     * ZhuantiStateBean only when the reply's s flag is true.
     */
    private CollectorMobi mCollectorMobi = null;
    /**
     * Set by the SoftTopBean overload; a tap reads it only when the type is 12.
     */
    private SoftTopBean.DBean dBean = null;
    /**
     * Set by the XinWenBean overload; a tap reads it when the type is 13 or 3.
     */
    private XinWenBean.DBean xBean = null;
    /**
     * Type code from the last setData call. It stays -1 until then, which sends a tap to the
     * fallback branch.
     */
    private int mType = -1;

    public HotNewsView(Context context) {
        super(context);
        initView(context);
    }

    public HotNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private View view = null;

    private void initView(Context context) {
        mContext = context;
        // Because this view is passed as the root, the layout is attached to this LinearLayout and
        // the returned view is this view itself, so the click listener below covers the whole row.
        view = LayoutInflater.from(context).inflate(R.layout.layout_hotnews_item, this);
        headImg = (ImageView) view.findViewById(R.id.hotnews_item_img);
        title = (TextView) view.findViewById(R.id.hotnews_item_title);
        date = (TextView) view.findViewById(R.id.tv_date);
        tv_pinglun = (TextView) view.findViewById(R.id.tv_pinglun);
        hotnews_item_text = (TextView) view.findViewById(R.id.hotnews_item_text);
        // Each branch reads the bean stored by its matching setData overload; the CollectorMobi
        // branches do nothing while mCollectorMobi is still null. Bean fields are never cleared, so
        // a branch can still see a bean from an earlier binding.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 6 differs from the fallback branch only in passing 3 instead of 2 as the
                // detail screen's type extra.
                if (mType == 6) {
                    if (mCollectorMobi == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
                    intent.putExtra("showPath", mCollectorMobi.getPath());
                    intent.putExtra("type", 3);
                    intent.putExtra("image", mCollectorMobi.getImage());
                    intent.putExtra("title", mCollectorMobi.getHeadline());
                    intent.putExtra("preview", mCollectorMobi.getPreview());
                    intent.putExtra("articleId", mCollectorMobi.getId());
                    mContext.startActivity(intent);
                } else if (mType == 12) {
                    // Type 12 reads dBean with no null check, so it expects the SoftTopBean
                    // overload to have run for this row.
                    Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("showPath", dBean.getUri());
                    intent.putExtra("image", dBean.getFaceImgPath());
                    intent.putExtra("title", dBean.getTitle());
                    intent.putExtra("preview", dBean.getPreview());
                    intent.putExtra("articleId", dBean.getId());
                    mContext.startActivity(intent);
                } else if (mType == 13) {
                    Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("showPath", xBean.getMUrl());
                    intent.putExtra("image", xBean.getImage());
                    intent.putExtra("title", xBean.getHeadline());
                    intent.putExtra("preview", xBean.getPreview());
                    intent.putExtra("articleId", xBean.getId());
                    mContext.startActivity(intent);
                } else if (mType == 3) {
                    // Type 3 opens the article screen instead of the detail screen, passing the
                    // URL as the pinyin field and marking the article as opened from a collection.
                    // The cast requires mContext to be an Activity.
                    ArticleDetailEntity entity = new ArticleDetailEntity();
                    entity.setId(xBean.getId());
                    entity.setTitle(xBean.getHeadline());
                    entity.setPinyin(xBean.getMUrl());
                    entity.setFromCollect(true);
                    entity.setUserId(xBean.getUserId());
                    ArticleDetailActivity.invoke((Activity) mContext, entity);
                } else {
                    // Every other type, including the initial -1, opens the detail screen with
                    // type 2 using mCollectorMobi.
                    if (mCollectorMobi == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("showPath", mCollectorMobi.getPath());
                    intent.putExtra("image", mCollectorMobi.getImage());
                    intent.putExtra("title", mCollectorMobi.getHeadline());
                    intent.putExtra("preview", mCollectorMobi.getPreview());
                    intent.putExtra("articleId", mCollectorMobi.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Stores the bean and type, fills the row from the bean and starts an asynchronous
     * comment-count lookup for its path. A null bean only updates the stored fields and leaves the
     * row's previous text and image on screen.
     */
    public void setData(CollectorMobi mCollectorMobi, int type) {
        this.mCollectorMobi = mCollectorMobi;
        this.mType = type;
        if (mCollectorMobi != null) {
            // TextUtils.isEmpty also catches null, so getMergedURL receives an empty string rather
            // than null.
            GlideApp
                    .with(mContext)
                    .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_NEWS,
                            TextUtils.isEmpty(mCollectorMobi.getImage()) ? "" : mCollectorMobi.getImage()))
                    .placeholder(R.drawable.morenyemian3).into(headImg);
            title.setText(mCollectorMobi.getHeadline());
            date.setText(mCollectorMobi.getDate());
            hotnews_item_text.setText(mCollectorMobi.getPreview());
            getCommentNum(mCollectorMobi.getPath());
        }

    }

    // 专题
    public void setData(ZhuantiStateBean bean, int type) {
        // Only the article id is known at first; the remaining fields are filled in the POST
        // callback. A tap before that callback succeeds uses whatever mCollectorMobi held before.
        final CollectorMobi mobi = new CollectorMobi();
        mobi.setId(bean.getArticleId());
        mType = type;
        HttpUtils httpUtils = new HttpUtils();
        // The id is part of the path, e.g. article id 42 gives BASE_DOMAIN_ZHUANTI +
        // "/zt/article/42/get".
        httpUtils.send(HttpRequest.HttpMethod.POST, UrlConstant.BASE_DOMAIN_ZHUANTI + "/zt/article/"
                        + mobi.getId() + "/get", new RequestCallBack<String>() {
                    private CollectNewsDetail detail;

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // detail starts as an empty object, so the title and preview updates below
                        // still run when the s flag is false, using that empty detail.
                        detail = new CollectNewsDetail();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            boolean success = object.optBoolean("s");
                            String d = object.optString("d");
                            if (success) {
                                Gson gson = new Gson();
                                detail = gson.fromJson(d, CollectNewsDetail.class);
                                mobi.setHeadline(detail.getTitle());
                                mobi.setImage(detail.getFaceImgPath());
                                mobi.setPath(detail.getUri());
                                mobi.setPreview(detail.getPreview());
                                mCollectorMobi = mobi;
                            }
                            // The image is hidden when empty. When s is false the image was never
                            // set, so the image is hidden in that case too.
                            if (TextUtils.isEmpty(mobi.getImage())) {
                                headImg.setVisibility(View.GONE);
                            } else {
                                headImg.setVisibility(View.VISIBLE);
                                // Images for this source are loaded from a different base domain
                                // than the request above.
                                GlideApp
                                        .with(mContext)
                                        .load(UrlConstant.getMergedURL(
                                                UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE,
                                                TextUtils.isEmpty(mobi.getImage()) ? "" : mobi.getImage()))
                                        .placeholder(R.drawable.morenyemian3).into(headImg);
                            }
                            hotnews_item_text.setText(detail.getPreview());
                            title.setText(detail.getTitle());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                }
        );
        // These run right away, before the request returns, so this row never shows a date or
        // comment count.
        tv_pinglun.setVisibility(GONE);
        date.setVisibility(GONE);
    }

    /**
     * Type 5 fetches the article by URL and fills the row later. Any other type builds the bean
     * straight from news and fetches only the praise data to fill the comment count.
     */
    public void setData(CollectNews news, int type) {
        if (type != 5) {
            CollectorMobi mobi = new CollectorMobi();
            mobi.setDate(news.getTime());
            mobi.setHeadline(news.getTitle());
            mobi.setImage(news.getPicturePath());
            mobi.setPath(news.getUrl());
            mobi.setPreview(news.getContent());
            mCollectorMobi = mobi;
            mType = type;
            if (news != null) {
                GlideApp
                        .with(mContext)
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_NEWS,
                                TextUtils.isEmpty(mobi.getImage()) ? "" : mobi.getImage()))
                        .placeholder(R.drawable.morenyemian3).into(headImg);
                hotnews_item_text.setText(mobi.getPreview());
                title.setText(mobi.getHeadline());
                date.setText(mobi.getDate());
                // The comment count comes from the first NewsInfo in the result; a null or empty
                // list leaves the label as it was.
                HotNewDao.getArticlePraises(news.getUrl(), new UIHandler<List<NewsInfo>>() {
                    @Override
                    public void onError(Result<List<NewsInfo>> value) {
                    }

                    @Override
                    public void onSuccess(Result<List<NewsInfo>> value) {
                        if (value.getData() != null && !value.getData().isEmpty()) {
                            tv_pinglun.setText(value.getData().get(0).getCommentCount() + "  评论");
                        }
                    }
                });
            }
        } else {
            // Only the path is known here; the callback fills the rest into this same object.
            final CollectorMobi mobi = new CollectorMobi();
            mobi.setPath(news.getUrl());
            HotNewDao.getArticleDetail(news.getUrl(), new UIHandler<String>() {
                @Override
                public void onError(Result<String> value) {

                }

                @Override
                public void onSuccess(Result<String> value) {
                    List<CollectNewsDetail> data = new ArrayList<>();
                    try {
                        // The bean is attached before parsing. An empty result or a parse failure
                        // still leaves taps opening the detail screen, with only the path set.
                        mCollectorMobi = mobi;
                        data = JsonHelper
                                .fromJsonByList(value.getData(), CollectNewsDetail.class);
                        if (data == null || data.isEmpty()) {
                            return;
                        }
                        // Only the first parsed detail is used.
                        CollectNewsDetail detail = data.get(0);
                        mobi.setDate(detail.getDate());
                        mobi.setHeadline(detail.getHeadline());
                        mobi.setImage(detail.getImage());
                        mobi.setPreview(detail.getPreview());
                        GlideApp
                                .with(mContext)
                                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_NEWS,
                                        TextUtils.isEmpty(detail.getImage()) ? "" : detail
                                                .getImage()))
                                .placeholder(R.drawable.morenyemian3).into(headImg);
                        hotnews_item_text.setText(detail.getPreview());
                        title.setText(detail.getHeadline());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_pinglun.setVisibility(GONE);
            date.setVisibility(GONE);
            getCommentNum(news.getUrl());
        }
    }

    /**
     * Posts the user's token and the article path to the comment-count service and writes the
     * count into tv_pinglun when the reply arrives. The reply is JSON with a flag s and a list d.
     * If s is false, the list is empty, or the first entry's count is 0 or below, the label shows
     * "0  评论". If s is true but there is no d key, the label is left unchanged. For example, a
     * first entry with count 7 shows "7  评论". The token lookup needs LoginManager to hold a user
     * entity.
     */
    private void getCommentNum(String path) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("path", path);
        AlltheChipsDao.FindCommentCount(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> value) {

            }

            @Override
            public void onSuccess(Result<String> value) {
                try {
                    JSONObject object = null;

                    object = new JSONObject(value.getData());
                    boolean success = object.optBoolean("s");
                    String m = "";
                    if (object.has("m")) {
                        m = object.optString("m");
                    }
                    if (success) {
                        List<CommentNum> data;
                        if (object.has("d")) {
                            String d = object.optString("d");
                            data = JsonHelper
                                    .fromJsonByList(d, CommentNum.class);
                            if (data != null && !data.isEmpty() && data.get(0).getCommentcount() > 0) {
                                tv_pinglun.setText(data.get(0).getCommentcount() + "  评论");
                            } else {
                                tv_pinglun.setText("0  评论");
                            }
                        }
                    } else {
                        tv_pinglun.setText("0  评论");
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
     * Draws the row entirely from the bean, with no network call. The comment count comes from the
     * bean itself, and the publish time is formatted by DateUtil.
     */
    public void setData(SoftTopBean.DBean bean, int type) {
        this.dBean = bean;
        this.mType = type;
        if (bean != null) {
            GlideApp
                    .with(mContext)
                    .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_NEWS_STATIC,
                            TextUtils.isEmpty(bean.getFaceImgPath()) ? "" : bean.getFaceImgPath()))
                    .placeholder(R.drawable.morenyemian3).into(headImg);
            title.setText(bean.getTitle());
            date.setText(DateUtil.parserTimeLongToString1(bean.getPublishTime()));
            hotnews_item_text.setText(bean.getPreview());
            tv_pinglun.setText(bean.getmCount() + "  评论");
        }

    }

    public void setData(XinWenBean.DBean xBean, int type) {
        this.xBean = xBean;
        this.mType = type;
        if (xBean != null) {
            // Type 3 loads its image from the file domain, and other types from the static news
            // domain. In both cases the comment count is then fetched by the bean's URL.
            if (type == 3) {
                GlideApp
                        .with(mContext)
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE,
                                !TextUtils.isEmpty(xBean.getImage()) ? xBean.getImage() : ""))
                        .placeholder(R.drawable.morenyemian3).into(headImg);
            } else {
                GlideApp
                        .with(mContext)
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_NEWS_STATIC,
                                !TextUtils.isEmpty(xBean.getImage()) ? xBean.getImage() : ""))
                        .placeholder(R.drawable.morenyemian3).into(headImg);
            }
            title.setText(xBean.getHeadline());
            date.setText(xBean.getDate());
            hotnews_item_text.setText(xBean.getPreview());
            getCommentNum(xBean.getMUrl());
        }

    }
}
