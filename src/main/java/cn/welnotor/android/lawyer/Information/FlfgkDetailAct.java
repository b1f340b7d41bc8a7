/*
 * Shows one legal-document record fetched by the numeric id passed in the launching intent, and
 * lets the user favourite, unfavourite or share it. onCreate binds the views, then starts the
 * detail request and the favourite-state request back to back. The detail response fills detail
 * and wenkuId and drives showData, while the favourite calls read and set isFavourite and swap the
 * star icon. wenkuId starts as the intent id in text form and is replaced by the server's id once
 * detail arrives, so the favourite-state lookup sends the intent id. Sharing opens a bottom popup
 * whose link, title, summary and cover come from the loaded detail.
 */
package cn.welnotor.android.lawyer.Information;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.LawRulerBean;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zchu.rxcache.data.CacheResult;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FlfgkDetailAct extends BaseTitleActivity {

    @BindView(R.id.common_top_bar_img_back_new)
    ImageView commonTopBarImgBackNew;
    @BindView(R.id.common_top_bar_title_new)
    TextView commonTopBarTitleNew;
    @BindView(R.id.common_top_bar_tv_right_new)
    TextView commonTopBarTvRightNew;
    @BindView(R.id.flfgk_detail_top_tv1)
    TextView flfgkDetailTopTv1;
    @BindView(R.id.flfgk_detail_top_tv2)
    TextView flfgkDetailTopTv2;
    @BindView(R.id.flfgk_detail_top_tv3)
    TextView flfgkDetailTopTv3;
    @BindView(R.id.flfgk_detail_top_tv4)
    TextView flfgkDetailTopTv4;
    @BindView(R.id.flfgk_detail_top_tv5)
    TextView flfgkDetailTopTv5;
    @BindView(R.id.flfgk_detail_top_tv6)
    TextView flfgkDetailTopTv6;
    @BindView(R.id.flfgk_detail_top_tv7)
    TextView flfgkDetailTopTv7;
    @BindView(R.id.flfgk_detail_middle_title)
    TextView flfgkDetailMiddleTitle;
    @BindView(R.id.flfgk_detail_middle_content)
    HtmlTextView flfgkDetailMiddleContent;
    @BindView(R.id.common_top_bar_img_share)
    ImageView commonTopBarImgShare;
    @BindView(R.id.common_top_bar_img_fav)
    ImageView commonTopBarImgFav;

    /**
     * Record id from the intent extra "id"; 0 when the extra is absent, which initData treats as
     * unusable.
     */
    long id;
    /**
     * Parsed record; null until the first successful response, and the share button does nothing
     * while it is null.
     */
    LawRulerBean.DBean detail;
    /**
     * Id sent as text to the favourite endpoints, e.g. an id of 42 becomes "42".
     */
    String wenkuId;
    /**
     * Last favourite state reported by the server or set by a successful toggle; it decides
     * whether a tap on the star adds or deletes.
     */
    boolean isFavourite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setupStatusBar(this);
        setContentView(R.layout.flfgk_detail_layout);
        ButterKnife.bind(this);
        commonTopBarTitleNew.setText("详情");
        // getLongExtra returns 0L when the extra is missing, so an intent without "id" sends
        // initData to its delayed-close branch.
        id = getIntent().getLongExtra("id", 0L);
        wenkuId = id + "";
        initData();
        // Runs before any detail response can be handled, because results are delivered on the
        // main thread, which is still inside onCreate; wenkuId is therefore still the intent id
        // here.
        getFavState();
    }

    /**
     * Loads the record through the cache-wrapped request, or closes the screen when there is no
     * id.
     */
    private void initData() {
        if (id != 0L) {
            showLoading();
            // The cache key is the method name plus the id, e.g. id 42 gives "getWenKuDetail42";
            // with the cache-and-remote strategy onNext can run once for a cached copy and again
            // for the network copy, and each run refreshes the views. The request runs on the io
            // scheduler, and results come back on the main thread with errors held until
            // already-queued items are delivered.
            HttpRetrofitHelper.getInstance()
                    .getApiServes()
                    .getWenKuDetail(
                            UrlConstant.URL_FLFGK_DOCUMENT_DETAIL,
                            id)
                    .compose(CustomApplication.getInstance().rxCache.transformFlowable("getWenKuDetail" + id, String.class, CacheStrategy.cacheAndRemote()))
                    .map(new CacheResult.MapFunc<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread(), true)
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Unbounded demand; without a request the publisher would emit
                            // nothing.
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(String string) {
                            cancelLoading();
                            LDebug.o(FlfgkDetailAct.this, "get flfg detail onSuccess onNext = " + string);
                            JSONObject obj;

                            try {
                                obj = new JSONObject(string);
                                // A response counts only when "s" is true and "d" is present and
                                // not null; anything else shows the server message "m", or a
                                // generic network-error toast when "m" is absent, and then closes
                                // the screen.
                                if (obj.optBoolean("s") && !obj.isNull("d")) {
                                    detail = GsonUtil.fromJson(obj.optString("d"), LawRulerBean.DBean.class);
                                    // From here on the favourite calls use the server's id for the
                                    // record instead of the intent id.
                                    wenkuId = detail.getId() + "";
                                    showData();

                                } else {
                                    String msg;
                                    if (!obj.isNull("m")) {
                                        msg = obj.optString("m");
                                        showToast(msg);

                                    } else {
                                        showToast("网络错误,请稍后重试");
                                    }
                                    finish();
                                }
                            } catch (Exception e) {
                                // A malformed body or an exception inside showData is only logged,
                                // and the screen stays open with whatever it already shows.
                                cancelLoading();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Request failures only hide the spinner; the screen stays open, and
                            // it is empty unless a cached copy was already shown.
                            cancelLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // The Handler is created on the main thread, so the toast and finish run there two
            // seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("网络错误,请稍后重试");
                    finish();
                }
            }, 2000);

        }
    }

    private void showData() {
        flfgkDetailTopTv1.setText("【发布单位】" + detail.getPublisher());
        flfgkDetailTopTv2.setText("【发布文号】" + detail.getDocumentNo());
        flfgkDetailTopTv3.setText("【发布日期】" + detail.getPublishDate());
        flfgkDetailTopTv4.setText("【生效日期】" + detail.getEffectiveDate());
        flfgkDetailTopTv5.setText("【失效日期】" + detail.getExpirationDate());
        // The source field is parsed as HTML, and once concatenated with the label only its plain
        // text is kept, with the tags stripped.
        flfgkDetailTopTv6.setText("【文件来源】" + Html.fromHtml(detail.getSource()));
        flfgkDetailTopTv7.setText("【所属类别】" + detail.getCategory());
        flfgkDetailMiddleTitle.setText(detail.getTitle());
        // The body is rendered as HTML, and its images are fetched over HTTP into the same view.
        flfgkDetailMiddleContent.setHtml(detail.getContent(), new HtmlHttpImageGetter(flfgkDetailMiddleContent));
    }

    @OnClick(R.id.common_top_bar_img_back_new)
    public void onViewClicked() {
        finish();
    }

    /**
     * The star picks add or delete from isFavourite, so the action it takes reflects whatever
     * getFavState or the last toggle reported.
     */
    @OnClick({R.id.common_top_bar_img_share, R.id.common_top_bar_img_fav})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_top_bar_img_share:
                // Sharing is ignored until a detail response has been parsed.
                if (detail != null) {
                    showShare(FlfgkDetailAct.this,detail);
                }
                break;
            case R.id.common_top_bar_img_fav:
                if (isFavourite) {
                    deleteFavorite();
                } else {
                    addFavorite();
                }
                break;
        }
    }

    /**
     * Asks whether the current user has favourited the record, sending the login token as "k" and
     * the record as "id"; a true "s" sets the filled star and isFavourite, and anything else sets
     * the empty star. No loading indicator is shown for this call.
     */
    private void getFavState() {
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("id", wenkuId);
        MyDao.getFavoriteFLFG(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    String msg = obj.optString("m");
                    if (obj.optBoolean("s")) {
                        commonTopBarImgFav.setImageDrawable(getResources().getDrawable(R.drawable.x_common_topbar_fav));
                        isFavourite = true;
                    } else {
                        commonTopBarImgFav.setImageDrawable(getResources().getDrawable(R.drawable.x_common_topbar_unfav));
                        isFavourite = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                // An error only shows the result message, and isFavourite keeps its previous
                // value, false at start.
                showToast(result.getMsg());
            }
        }, params);
    }

    /**
     * Adds the favourite under the key "wenkuId"; the icon and isFavourite change only when "s" is
     * true, otherwise the server message or a generic failure toast is shown.
     */
    private void addFavorite() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("wenkuId", wenkuId);
        MyDao.addFavoriteFLFG(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    String msg = obj.optString("m");
                    if (obj.optBoolean("s")) {
                        showToast("您已成功收藏。");
                        commonTopBarImgFav.setImageDrawable(getResources().getDrawable(R.drawable.x_common_topbar_fav));
                        isFavourite = true;
                    } else if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    } else {
                        showToast("收藏失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch so the spinner is hidden even when the body is not valid
                // JSON.
                cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
    }

    /**
     * Counterpart of addFavorite that removes the favourite and sets the empty star and
     * isFavourite to false on success.
     */
    private void deleteFavorite() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("wenkuId", wenkuId);
        MyDao.deleteFavoriteFLFG(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean isSuccess = obj.optBoolean("s");
                    String msg = obj.optString("m");
                    if (isSuccess) {
                        showToast("您已取消收藏。");
                        commonTopBarImgFav.setImageDrawable(getResources().getDrawable(R.drawable.x_common_topbar_unfav));
                        isFavourite = false;
                    } else if (!TextUtils.isEmpty(msg)) {
                        showToast(msg);
                    } else {
                        showToast("取消收藏失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cancelLoading();
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        }, params);
    }


    /**
     * Static, taking the activity and record as arguments, so it needs no instance state; it
     * builds the share data once and binds one listener to all seven popup buttons.
     */
    public static void showShare(final BaseActivity activity, final LawRulerBean.DBean zhishiBean) {
        View contentView = View.inflate(activity, R.layout.layout_share_pop, null);
        final PopupwindowUtil popup = new PopupwindowUtil();
        popup.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {
            }
        });

        // Example: id 42 gives BASE_DOMAIN_NAME_M + "/flfgk/42.html?comeFrom=APP".
        final String finalUrl = UrlConstant.BASE_DOMAIN_NAME_M + "/flfgk/" + zhishiBean.getId() + ".html" + "?comeFrom=APP";
        final String title = zhishiBean.getTitle();
        final String info = zhishiBean.getIntroduce();
        String imageurl = "";
        // A record image path is merged with the static-resource domain; an empty or null path
        // falls back to the default share image.
        if (!TextUtils.isEmpty(zhishiBean.getImguri())) {
            imageurl = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, zhishiBean.getImguri());
        } else {
            imageurl = UrlConstant.URL_SHARE_IMAGE;
        }

        // Copied into a final local so the anonymous listener can capture it.
        final String cover = imageurl;
        popup.showPopupWindowAnimationFronBottom(activity, contentView,
                R.id.rlBackground, R.id.ll_content);


        final View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_qq:
                        ShareUtils.share(QQ.NAME, finalUrl, title, cover, info, activity);
                        break;
                    case R.id.tv_qzone:
                        ShareUtils.share(QZone.NAME, finalUrl, title, cover, info, activity);
                        break;
                    case R.id.tv_wx:
                        ShareUtils.share(Wechat.NAME, finalUrl, title, cover, info, activity);
                        break;
                    case R.id.tv_wx_shoucang:
                        // This button copies the link to the clipboard instead of sharing it to an
                        // app.
                        copy(finalUrl, activity);
                        break;
                    case R.id.tv_pengyouquan:
                        ShareUtils.share(WechatMoments.NAME, finalUrl, title, cover, info, activity);
                        break;
                    case R.id.tv_wb:
                        ShareUtils.share(SinaWeibo.NAME, finalUrl, title, cover, info, activity);
                        break;

                    case R.id.bt_cancel:
                        popup.cancel();
                        break;
                    default:
                        popup.cancel();
                        break;
                }
                // Runs after every case, so any button closes the popup.
                popup.cancel();
            }
        };

        contentView.findViewById(R.id.tv_qq).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_qzone).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_wx).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_wx_shoucang).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_pengyouquan).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_wb).setOnClickListener(clickListener);
        contentView.findViewById(R.id.bt_cancel).setOnClickListener(clickListener);
    }

    /**
     * Puts the text on the clipboard as plain text labelled "copy" and confirms with a toast
     * through the given activity.
     */
    public static void copy(String content, BaseActivity context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        context.showToast("已复制到剪切板");
    }
}
