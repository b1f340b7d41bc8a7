/*
 * Shows one contract's detail page and lets the user favorite it, add it to or remove it from the
 * shopping cart, pay, download once it is paid, share it or copy its link. onCreate reads the
 * contract id from the intent, builds the views in initView and then calls requestContractDetail,
 * whose success callback fills in the text, the image banner, the price and the bottom buttons
 * from the parsed ContractDetail. The click handlers read contractDatas, isCollect and shareUrl,
 * which that callback sets, so most actions do nothing until the detail has loaded. Cart changes
 * go through the shared ShoppingCarDataManager, and the bottom bar is refreshed from it after each
 * cart animation and after each change made in the trolley window.
 */
package cn.welnotor.android.lawyer.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.PaymentContractActivitynew;
import cn.welnotor.android.lawyer.adapter.ContractUseRecyclerAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseAppCompatActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.dialog.ShoppingTrolleyWindowManager;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.ShoppingCarAimationManager;
import cn.welnotor.android.lawyer.util.ShoppingCarDataManager;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.BottomShoppingBarLayout;
import cn.welnotor.android.lawyer.view.ContractView;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.lawyer.view.banner.AutoScrollBanner;
import cn.welnotor.android.lawyer.view.banner.BaseAutoScrollViewAdapter;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for its own views and also for the views of SharePopView2 and the bottom
 * shopping bar, since this activity is passed to both as their listener; it also receives the end
 * of each cart animation so the cart state can be redrawn.
 */
public class ContractDetailNewsActivity extends BaseAppCompatActivity implements View.OnClickListener, ShoppingCarAimationManager.AnimationEndCallBack {

    private AutoScrollBanner mContractBannerView;

    private TextView mContractName, mContractDownloadCounts, mContractCollectCounts, mContractPageCounts;

    private SharePopView2 mSharePopView;

    private RecyclerView mContractUseDesRecyclerView;

    private ContractUseRecyclerAdapter mContractUseAdapter;

    private ImageView mContractCollection;

    private PagerAdapter pagerAdapter;

    /**
     * Holds the banner image URLs; the banner adapter and the full-screen image viewer both read
     * this same list.
     */
    private ArrayList<String> imageArray = new ArrayList<>();
    /**
     * Contract id from the intent extra "id", or "0" when that extra is missing; it is sent to the
     * server and later parsed as a long for the download screen.
     */
    private String id;

    /**
     * True while the server reports the contract as a favorite; it is set from the detail and then
     * changed only by a favorite add or delete response.
     */
    private boolean isCollect;
    private TextView mContractPrice;
    private TextView yuan_contract_price;
    /**
     * Parsed server detail; it stays null until requestContractDetail succeeds, and the cart, pay,
     * favorite and share handlers check for that.
     */
    private ContractDetail contractDatas;

    private ViewGroup mNoPayButtonParnet;

    private BottomShoppingBarLayout bottomShoppingBarLayout;

    /**
     * Taken from the detail's paid flag; it decides whether the download button or the cart and
     * pay controls are shown.
     */
    private boolean isPay;

    private View mBoottomDivider;

    private TextView mGoPayButton, mGoDownLoadButton;//去支付按钮

    private FrameLayout mAddCarButton;

    private FrameLayout mRootView;

    private ShoppingCarAimationManager mShoppingCarAnimationManager;//购物车动画帮助类

    /**
     * Template whose %s is filled with the contract id once the detail has loaded; until then the
     * share and copy actions see the unfilled template.
     */
    private String shareUrl = UrlConstant.BASE_DOMAIN_NAME_M + "/contract/buy/details.html?contractId=%s";//分享的URL

    //购物车数据改变监听
    private ShoppingTrolleyWindowManager.ShoppingCarDatasChangeListener datasChangeListener = new ShoppingTrolleyWindowManager.ShoppingCarDatasChangeListener() {
        @Override
        public void onCarDatasChange() {
            // Only the bar is checked here, because it and mAddCarButton are both assigned in
            // initView.
            if (bottomShoppingBarLayout != null) {
                bottomShoppingBarLayout.setShoppingCount(ShoppingCarDataManager.getManager(getApplicationContext()).getShoppingCarAllContracts().size());
                bottomShoppingBarLayout.setShoppingCoastMoney(ShoppingCarDataManager.getManager(getApplicationContext()).getShoppingCarAmountCoast());

                mAddCarButton.setSelected(ShoppingCarDataManager.getManager(getApplicationContext()).isHasAddShoppingCar(id));
            }
        }
    };

    /**
     * Public static field that holds the most recently created instance of this activity.
     */
    public static ContractDetailNewsActivity cDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requests the no-title window feature before super.onCreate and setContentView, because
        // the platform only accepts window features before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        cDetail= this;
        setContentView(R.layout.activity_contract_detail_new_layout);
        // Each request and action below uses this id, so it is read before initView and
        // requestContractDetail run.
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "0";
        }
        initView();
        requestContractDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Shows the loading indicator, sends the id and the login token, and on success fills the page
     * from the response; the response body is expected to be a JSON envelope with a boolean "s"
     * and the detail JSON in "d".
     */
    private void requestContractDetail() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Reads the token from the current user entity whether or not the user is logged in, so
        // the detail can be requested without a login.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        HomeDao.getContractDetail(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    cancelLoading();
                    String data = result.getData();
                    JSONObject object = new JSONObject(data);
                    boolean success = object.optBoolean("s");
                    String datas = object.optString("d");
                    // When the server reports failure, the message comes from the Result rather
                    // than from the envelope, and the page is left in its initial state.
                    if (!success) {
                        showToast(result.getMsg());
                        return;
                    }
                    // This inner catch only logs errors raised while mapping or binding the
                    // detail, so the page may be partly filled; the outer catch handles a body
                    // that is not valid JSON and shows the error toast.
                    try {
                        contractDatas = GsonUtil.fromJson(datas, ContractDetail.class);
                        boolean isRecommend=contractDatas.isRecommend();
                        // Recommended contracts get a drawable inserted with their name through
                        // SpannUtil; an empty or null name becomes an empty string in both
                        // branches.
                        if (isRecommend) {
                            //是否推荐
                            mContractName.setText(SpannUtil.insertDrawable(ContractDetailNewsActivity.this, R.drawable.a_04tuijian, TextUtils.isEmpty(contractDatas.getName()) ? "" : contractDatas.getName()));
                        }else {
                            mContractName.setText(TextUtils.isEmpty(contractDatas.getName()) ? "" : contractDatas.getName());
                        }
                        // Fills the %s in the share template with the id; this is the only place
                        // the template is filled.
                        shareUrl = String.format(shareUrl, id);
                        // The banner is set up only when an image path exists; it then always
                        // shows exactly two pages, "1.gif" and "2.gif" under that path on the
                        // contract static domain.
                        if(!TextUtils.isEmpty(contractDatas.getImgUri())){
                            imageArray.add(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC, contractDatas.getImgUri() + "/1.gif"));
                            imageArray.add(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT_STATIC, contractDatas.getImgUri() + "/2.gif"));
                            pagerAdapter = new PagerAdapter(ContractDetailNewsActivity.this, imageArray);
                            mContractBannerView.setAutoScroll(true);
                            mContractBannerView.setPointIsVisible(true);
                            mContractBannerView.setAdapter(pagerAdapter);
                            // Tells the banner how many pages it has; this is taken from the list
                            // size after both URLs have been added.
                            mContractBannerView.setViewList(imageArray.size());
                        }
                        mContractPageCounts.setText(String.format("篇幅：%s页", contractDatas.getPagenum()));
                        mContractDownloadCounts.setText(contractDatas.getDownloadRate() + "次下载");
                        mContractCollectCounts.setText(String.format("%s次收藏", contractDatas.getCollectNum()));
                        // Formats the cost with at least one integer digit and exactly two
                        // decimals, so a cost of 12.5 is shown as "12.50".
                        mContractPrice.setText(new DecimalFormat("######0.00").format(contractDatas.getCost()));
                        // The struck-through price is the cost times one hundred cut down to an
                        // int, with a "￥" prefix; a cost of 12.5 shows as "￥1250".
                        yuan_contract_price.setText("￥" + (int) (contractDatas.getCost() *100));
                        yuan_contract_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        isCollect = contractDatas.isFavorites();
                        // Only the favorited case changes the icon here; otherwise the icon set by
                        // the layout stays as it is.
                        if (isCollect) {
                            mContractCollection.setImageResource(R.drawable.a_01yishoucang);
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        // Adds the contract overview to the usage list under the heading "使用说明",
                        // at index 0 like the tip added in initView.
                        map.put("使用说明", contractDatas.getOverview());
                        mContractUseAdapter.add(map, 0);
                        isPay = contractDatas.isPaid();
                        // A paid contract hides the cart bar, the cart and pay buttons and the
                        // divider, and shows only the download button; an unpaid one shows the
                        // reverse.
                        if (isPay) {
                            bottomShoppingBarLayout.setVisibility(View.GONE);
                            mNoPayButtonParnet.setVisibility(View.GONE);
                            mGoDownLoadButton.setVisibility(View.VISIBLE);
                            mBoottomDivider.setVisibility(View.GONE);

                        } else {
                            bottomShoppingBarLayout.setVisibility(View.VISIBLE);
                            // For an unpaid contract the cart state is looked up by id first; the
                            // lines after this branch then look it up again using the contract
                            // object.
                            mAddCarButton.setSelected(ShoppingCarDataManager.getManager(getApplicationContext()).isHasAddShoppingCar(id));
                            bottomShoppingBarLayout.setShoppingCount(ShoppingCarDataManager.getManager(getApplicationContext()).getShoppingCarAllContracts().size());
                            bottomShoppingBarLayout.setShoppingCoastMoney(ShoppingCarDataManager.getManager(getApplicationContext()).getShoppingCarAmountCoast());

                            mNoPayButtonParnet.setVisibility(View.VISIBLE);
                            mGoDownLoadButton.setVisibility(View.GONE);
                            mBoottomDivider.setVisibility(View.VISIBLE);
                        }

                        // Runs for both paid and unpaid contracts, so the cart button and bar
                        // values finally shown come from the lookup by the ContractDetail object.
                        mAddCarButton.setSelected(ShoppingCarDataManager.getManager(getApplicationContext()).isHasAddShoppingCar(contractDatas));
                        bottomShoppingBarLayout.setShoppingCount(ShoppingCarDataManager.getManager(getApplicationContext()).getShoppingCarAllContracts().size());
                        bottomShoppingBarLayout.setShoppingCoastMoney(ShoppingCarDataManager.getManager(getApplicationContext()).getShoppingCarAmountCoast());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("合同文件错误");
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast("合同文件错误");
            }
        });
    }


    /**
     * Binds each view and click listener and fills the usage list with a fixed tip; it must run
     * before requestContractDetail, whose callback writes into these views.
     */
    private void initView() {
        findViewById(R.id.toolbar_import_navigation).setOnClickListener(this);
        findViewById(R.id.toolbar_import_navigation_share).setOnClickListener(this);

        mContractCollection = (ImageView) findViewById(R.id.toolbar_import_navigation_collection);
        mContractCollection.setOnClickListener(this);
        // SharePopView2 gets this activity as its click listener, which is how the tv_ share ids
        // and bt_cancel reach onClick.
        mSharePopView = new SharePopView2(ContractDetailNewsActivity.this, this);
        mContractBannerView = (AutoScrollBanner) findViewById(R.id.contract_banner);

        mContractName = (TextView) findViewById(R.id.contract_name);
        mContractDownloadCounts = (TextView) findViewById(R.id.contract_loadcount);
        mContractPrice = (TextView) findViewById(R.id.contract_price);
        yuan_contract_price = (TextView) findViewById(R.id.yuan_contract_price);

        mContractCollectCounts = (TextView) findViewById(R.id.contract_collectcount);
        mContractPageCounts = (TextView) findViewById(R.id.contract_pagecount);

        mRootView = (FrameLayout) findViewById(R.id.root_view);
        mGoDownLoadButton = (TextView) findViewById(R.id.go_download);
        mGoDownLoadButton.setOnClickListener(this);
        mNoPayButtonParnet = (ViewGroup) findViewById(R.id.add_pay_layout);
        mGoPayButton = (TextView) findViewById(R.id.contract_go_pay);
        mAddCarButton = (FrameLayout) findViewById(R.id.contract_go_shopping_car);
        mGoPayButton.setOnClickListener(this);
        mAddCarButton.setOnClickListener(this);
        // The cart button starts unselected and is updated once the detail and the cart state are
        // known.
        mAddCarButton.setSelected(false);

        mContractUseDesRecyclerView = (RecyclerView) findViewById(R.id.contract_use_des_recycker);
        mContractUseDesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mContractUseAdapter = new ContractUseRecyclerAdapter(this);
        mContractUseDesRecyclerView.setAdapter(mContractUseAdapter);

        // The fixed tip about the .doc format is added before the contract overview, which later
        // goes into the same list.
        Map<String, String> map = new HashMap<>();
        map.put("温馨提示", "该合同为.doc格式，推荐您使用word软件打开，文档字体及段落格式参见预览效果，下载后不会带有\"示例法务\"水印，方便您的使用。");
        mContractUseAdapter.add(map, 0);

        mBoottomDivider = findViewById(R.id.bottom_divider);
        bottomShoppingBarLayout = (BottomShoppingBarLayout) findViewById(R.id.bottom_shopping_bar);
        // The bottom bar forwards its clicks to onClick, including the shopping_car_image_parent
        // id that opens the trolley window.
        bottomShoppingBarLayout.setShoppingCarClickListener(this);
        // The animation manager works inside the root FrameLayout and reports back through
        // onAnimationEndCallBack.
        mShoppingCarAnimationManager = new ShoppingCarAimationManager(this, mRootView);
        mShoppingCarAnimationManager.setAniamationEndCallBack(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.toolbar_import_navigation:
                finish();
                break;
            case R.id.shopping_car_image_parent:
                // Opens the trolley window anchored to the clicked view and registers the listener
                // again each time, so changes made in the window update this page.
                ShoppingTrolleyWindowManager.getInstance(this).showWindow(v);
                if (datasChangeListener != null) {
                    ShoppingTrolleyWindowManager.getInstance(this).setCarDatasChangeListener(datasChangeListener);
                }
                break;
            case R.id.contract_go_shopping_car:
                // Cart changes need a login; without one the login screen opens instead, and
                // before the detail has loaded the click does nothing.
                if (LoginManager.getInstance().isLogin()) {
                    if (contractDatas == null) break;
                    boolean isHas = ShoppingCarDataManager.getManager(getApplicationContext()).isHasAddShoppingCar(contractDatas);
                    if (isHas) {
                        // Removes the contract from the shared cart first, then animates the cart
                        // bar; the bar values are redrawn when the animation ends.
                        ShoppingCarDataManager.getManager(getApplicationContext()).removeShoppingCar(contractDatas);
                        if (mShoppingCarAnimationManager != null) {
                            mShoppingCarAnimationManager.removeCarViewAnimation(bottomShoppingBarLayout.getShoppingCarParent(), bottomShoppingBarLayout.getShoppingCoastText());
                        }
                    } else {
                        // Shows the bar before adding, since the add animation flies from the
                        // clicked view to the bar's cart icon.
                        showBottomShoppingCarBar(true);
                        ShoppingCarDataManager.getManager(getApplicationContext()).addShoppingCar(contractDatas);
                        if (mShoppingCarAnimationManager != null) {
                            // Posted to the bar's message queue so it runs after the visibility
                            // change just made has been handled, and the bar has a position to
                            // animate toward.
                            bottomShoppingBarLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    mShoppingCarAnimationManager.addCarViewAnimation(v, bottomShoppingBarLayout.getShoppingCarParent());
                                }
                            });

                        }
                    }
                } else {
                    IntentUtil.startLoginActivity(ContractDetailNewsActivity.this);
                }
                break;
            case R.id.contract_go_pay:
                // Pay sends only this one contract to the payment screen, with the money extra
                // made by turning the cost into a string.
                if (LoginManager.getInstance().isLogin()) {
                    ArrayList<ContractDetail> contracts = new ArrayList<>();
                    if (contractDatas != null) {
                        contracts.add(contractDatas);
                        Intent intent = new Intent(v.getContext(), PaymentContractActivitynew.class);
                        intent.putExtra("contractList", contracts);
                        intent.putExtra("money", contractDatas.getCost() + "");
                        startActivity(intent);
                    }
                } else {
                    IntentUtil.startLoginActivity(ContractDetailNewsActivity.this);
                }
                break;
            case R.id.toolbar_import_navigation_collection:
                // Favoriting checks the network first, then the login, then that the detail is
                // loaded, and the current isCollect decides between delete and add.
                if (isNetworkAvailableNoToast()) {
                    if (LoginManager.getInstance().isLogin()) {
                        if (contractDatas == null) break;
                        if (isCollect) {
                            deleteFavorite();
                        } else {
                            addFavorite();
                        }
                    } else {
                        IntentUtil.startLoginActivity(ContractDetailNewsActivity.this);
                    }
                } else {
                    showToast("请检查您的网络连接");
                }
                break;

            case R.id.toolbar_import_navigation_share:
                // The pop view is made again here only if it is null; initView normally creates it
                // already.
                if (mSharePopView == null) {
                    mSharePopView = new SharePopView2(ContractDetailNewsActivity.this, this);
                }
                if (mSharePopView.isShowing()) {
                    mSharePopView.dismiss();
                } else {
                    mSharePopView.showWindow(v);
                }
                break;
            case R.id.tv_friendnet:
                // Each share target returns early until the detail has loaded and passes the
                // filled share URL, the name or an empty string, a fixed share image and the
                // overview to ShareUtils.
                if (contractDatas == null) break;
                ShareUtils.share(WechatMoments.NAME, shareUrl, TextUtils.isEmpty(contractDatas.getName()) ? "" : contractDatas.getName(), UrlConstant.URL_SHARE_IMAGE, contractDatas.getOverview(), this);
                break;
            case R.id.tv_weixin:
                if (contractDatas == null) break;
                ShareUtils.share(Wechat.NAME, shareUrl, TextUtils.isEmpty(contractDatas.getName()) ? "" : contractDatas.getName(), UrlConstant.URL_SHARE_IMAGE, contractDatas.getOverview(), this);
                break;
            case R.id.tv_qq:
                if (contractDatas == null) break;
                ShareUtils.share(QQ.NAME, shareUrl, TextUtils.isEmpty(contractDatas.getName()) ? "" : contractDatas.getName(), UrlConstant.URL_SHARE_IMAGE, contractDatas.getOverview(), this);
                break;
            case R.id.tv_qqzone:
                if (contractDatas == null) break;
                ShareUtils.share(QZone.NAME, shareUrl, TextUtils.isEmpty(contractDatas.getName()) ? "" : contractDatas.getName(), UrlConstant.URL_SHARE_IMAGE, contractDatas.getOverview(), this);
                break;
            case R.id.tv_sina:
                if (contractDatas == null) break;
                ShareUtils.share(SinaWeibo.NAME, shareUrl, TextUtils.isEmpty(contractDatas.getName()) ? "" : contractDatas.getName(), UrlConstant.URL_SHARE_IMAGE, contractDatas.getOverview(), this);
                break;
            case R.id.tv_copylink:
                // Copying does not wait for the detail, so it copies whatever shareUrl holds at
                // that moment.
                copy(shareUrl);
                break;
            case R.id.bt_cancel:
                mSharePopView.dismiss();
                break;
            case R.id.go_download:
                // Download needs a login and opens the download screen with the id as a long and
                // type 3; the id must therefore parse as a long.
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(this, DownLoadContractFileActivyt.class);
                    intent.putExtra("id", Long.parseLong(id));
                    intent.putExtra("type", 3);
                    startActivity(intent);
                } else {
                    IntentUtil.startLoginActivity(ContractDetailNewsActivity.this);
                }
                break;

        }
    }

    /**
     * Banner adapter that reuses a fixed pool of four ContractViews; the view for a page is picked
     * by position modulo four.
     */
    public class PagerAdapter extends BaseAutoScrollViewAdapter<String> {
        private final int pageNb = 4;
        private ContractView[] views = new ContractView[pageNb];

        public PagerAdapter(Context context, List<String> mDatas) {
            super(mDatas);
            for (int i = 0; i < pageNb; i++) {
                views[i] = new ContractView(context);
            }
        }

        @Override
        public View bindView(int position, int pageIndex, String data) {
            // With a pool of four, position 5 reuses views[1]; the banner here only ever has two
            // pages, so positions 0 and 1 get their own views.
            ContractView view = views[position % pageNb];
            view.setImageUrl(data);
            // Tapping any banner page opens the full image viewer with the whole image list, not
            // only the page tapped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ContractImagerViewPagerActivity.class);
                    intent.putExtra("images", imageArray);
                    v.getContext().startActivity(intent);
                }
            });
            return view;
        }
    }

    // 实现文本复制功能
    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Puts the text on the system clipboard as plain text with the label "copy", then confirms
        // with a short toast.
        ClipData data = ClipData.newPlainText("copy", content);
        cmb.setPrimaryClip(data);
        Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the bottom cart bar when the argument is true and hides it completely otherwise.
     */
    private void showBottomShoppingCarBar(boolean isChecked) {
        if (isChecked) {
            ViewUtils.visibility(bottomShoppingBarLayout, View.VISIBLE);
        } else {
            ViewUtils.visibility(bottomShoppingBarLayout, View.GONE);
        }
    }


    /**
     * Builds a OnekeyShare for one platform with the share URL as link, title link and site link;
     * Sina Weibo is the only platform that gets no image URL.
     */
    private void share(String platName) {
        OnekeyShare oks = new OnekeyShare();
        // With silent mode off, the share SDK shows its edit page before sending rather than
        // sending right away.
        oks.setSilent(false);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitleUrl(shareUrl);
        if (!platName.equals(SinaWeibo.NAME)) {
            oks.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }

        oks.setUrl(shareUrl);
        oks.setComment("示例法务平台");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(shareUrl);
        oks.setPlatform(platName);
        oks.show(this);
    }

    /**
     * Sends the login token and contract id to remove the favorite; the icon and isCollect change
     * only from the response, so they stay on the favorited state when the server refuses.
     */
    private void deleteFavorite() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("contractId", contractDatas.getId());
        MyDao.deleteFavoriteContract(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject object = new JSONObject(result.getData());
                    object.optString("d");
                    boolean success = object.optBoolean("s");
                    String msg = "";
                    // The server message is read only if the key "m" exists, and shown only when
                    // it is not empty.
                    if (object.has("m")) {
                        msg = object.optString("m");
                    }
                    if (success) {
                        showToast("您已取消收藏。");
                        isCollect = false;
                        mContractCollection.setImageResource(R.drawable.icon_contract_collection);
                    } else {
                        // A refused delete sets the state back to favorited, matching what the
                        // server still holds.
                        isCollect = true;
                        mContractCollection.setImageResource(R.drawable.a_01yishoucang);
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        }
                    }
                    cancelLoading();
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
     * Sends the login token and contract id to add the favorite; on a refused response the icon
     * and flag are set back to not favorited and any server message is shown.
     */
    private void addFavorite() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("contractId", contractDatas.getId());
        MyDao.addFavoriteContract(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject object = new JSONObject(result.getData());
                    object.optString("d");
                    boolean success = object.optBoolean("s");
                    String msg = "";
                    if (object.has("m")) {
                        msg = object.optString("m");
                    }
                    // Only a successful response switches the icon to the favorited drawable and
                    // sets isCollect, so the next click on the icon will delete.
                    if (success) {
                        showToast("您已成功收藏。");
                        isCollect = true;
                        mContractCollection.setImageResource(R.drawable.a_01yishoucang);

                    } else {
                        isCollect = false;
                        mContractCollection.setImageResource(R.drawable.icon_contract_collection);
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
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
        }, params);
    }

    @Override
    public void onAnimationEndCallBack(boolean isAdd) {
        mAddCarButton.setSelected(ShoppingCarDataManager.getManager(getApplicationContext()).isHasAddShoppingCar(contractDatas));
        bottomShoppingBarLayout.setShoppingCount(ShoppingCarDataManager.getManager(getApplicationContext()).getShoppingCarAllContracts().size());
        bottomShoppingBarLayout.setShoppingCoastMoney(ShoppingCarDataManager.getManager(getApplicationContext()).getShoppingCarAmountCoast());
    }

}
