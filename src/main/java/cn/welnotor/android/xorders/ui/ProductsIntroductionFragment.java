/*
 * Shows one legal-service product and lets the user pick what to buy. onActivityCreated fetches
 * the product through ProductsIntroductionViewModel: by lawyer and product id when a product id
 * came in the intent, otherwise by product name. It can also fetch a lawyer's card. Each reply
 * reaches showData, which fills the page using the adapters that initView built. showData then
 * picks one of three price modes: a fixed price, a flat single-select list tracked by
 * mSelectedPos, or an expandable tree whose checked leaves SecondProvider sums into totalPrice.
 * submitBuy reads that shared selection state and starts TenderOrderAct.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnotor.android.imkit.model.ResponseData;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.lawyerweb.LayoutNoContent;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.indicator.MTabLayout;
import cn.welnotor.android.xcommon.Constants;
import cn.welnotor.android.xcommon.XLazyFragmentNew;
import cn.welnotor.android.xorders.ProductsIntroductionAct;
import cn.welnotor.android.xorders.model.OssListItem;
import cn.welnotor.android.xorders.model.ProductDetailChild;
import cn.welnotor.android.xorders.model.ProductDetailParent;
import cn.welnotor.android.xorders.model.ProductDetailWrap;
import cn.welnotor.android.xorders.model.ProductOfLawyerWrap;
import cn.welnotor.android.xorders.model.ProductServiceIntroduceItem;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Expects ProductsIntroductionAct as its host, because getLawyerProduct and the back button cast
 * the activity to that type.
 */
public class ProductsIntroductionFragment extends XLazyFragmentNew {

    /**
     * Bundle key shared by newInstance, which writes the product name, and onCreate, which reads
     * it back into product_name.
     */
    private static final String ARG_PARAM1 = "product_name";
    private LayoutNoContent lnc = null;
    @BindView(R.id.products_introduction_top_bar_layout)
    RelativeLayout productsIntroductionTopBarLayout;
    @BindView(R.id.products_introduction_top_bar_bg)
    ImageView productsIntroductionTopBarBg;
    @BindView(R.id.products_introduction_top_bar_img_back)
    ImageView topBarImgBack;
    @BindView(R.id.products_introduction_top_bar_title)
    TextView topBarTitle;
    @BindView(R.id.products_introduction_top_bar_arrow)
    ImageView topBarArrow;
    @BindView(R.id.products_introduction_root)
    RelativeLayout productsIntroductionRoot;
    @BindView(R.id.products_introduction_product_name)
    TextView productsIntroductionProductName;
    @BindView(R.id.products_introduction_product_description)
    TextView productsIntroductionProductDescription;
    @BindView(R.id.products_introduction_product_price_symbol)
    TextView productsIntroductionProductPriceSymbol;
    @BindView(R.id.products_introduction_product_price)
    TextView productsIntroductionProductPrice;
    @BindView(R.id.products_introduction_product_price_tips)
    TextView productsIntroductionProductPriceTips;
    @BindView(R.id.products_introduction_product_service_content_layout)
    LinearLayout productsIntroductionProductServiceContentLayout;
    @BindView(R.id.products_introduction_product_service_content_recyclerview)
    RecyclerView serviceContentRecyclerview;
    @BindView(R.id.products_introduction_product_service_introduction_recyclerview)
    RecyclerView productsIntroductionProductServiceIntroductionRecyclerview;
    @BindView(R.id.products_introduction_transaction_flow_layout)
    LinearLayout productsIntroductionTransactionFlowLayout;
    @BindView(R.id.products_introduction_service_norm_tips_tv)
    TextView productsIntroductionServiceNormTipsTv;
    @BindView(R.id.products_introduction_service_norm_recyclerview)
    RecyclerView productsIntroductionServiceNormRecyclerview;
    @BindView(R.id.products_introduction_faq_layout)
    LinearLayout productsIntroductionFaqLayout;
    @BindView(R.id.products_introduction_faq_recyclerview)
    RecyclerView productsIntroductionFaqRecyclerview;
    /**
     * Hidden while a product request is pending. getLawyerProduct shows it again on any reply, but
     * getProductInfo shows it only on success.
     */
    @BindView(R.id.products_introduction_product_scrollview)
    NestedScrollView scrollview;
    /**
     * Its label is replaced with the order-now text only for the "律师合作" product, in showData.
     */
    @BindView(R.id.products_introduction_promptly_buy_btn)
    Button buyBtn;
    @BindView(R.id.products_introduction_promptly_buy_price_symbol)
    TextView productsIntroductionPromptlyBuyPriceSymbol;
    /**
     * Doubles as selection state: onViewClicked treats empty text here as no product chosen, so
     * every path that clears a choice also blanks this view.
     */
    @BindView(R.id.products_introduction_promptly_buy_price)
    TextView productsIntroductionPromptlyBuyPrice;
    /**
     * Receives one LawyerInfoView for each successful, non-empty lawyer lookup; the layout around
     * it is hidden otherwise.
     */
    @BindView(R.id.products_introduction_product_service_lawyer_container)
    LinearLayout productsIntroductionProductServiceLawyerContainer;
    @BindView(R.id.products_introduction_product_service_lawyer_layout)
    LinearLayout productsIntroductionProductServiceLawyerLayout;
    @BindView(R.id.products_introduction_service_introduction_title_bar_tab_layout)
    MTabLayout productsIntroductionServiceIntroductionTitleBarTabLayout;
    @BindView(R.id.products_introduction_service_introduction_layout)
    LinearLayout productsIntroductionServiceIntroductionLayout;
    @BindView(R.id.products_introduction_service_questions_tv)
    TextView questionsTv;
    @BindView(R.id.products_introduction_service_questions_layout)
    LinearLayout productsIntroductionServiceQuestionsLayout;
    @BindView(R.id.products_introduction_product_service_tips_layout)
    LinearLayout productsIntroductionProductServiceTipsLayout;
    @BindView(R.id.products_introduction_product_service_tips_tv)
    TextView productsIntroductionProductServiceTipsTv;
    @BindView(R.id.products_introduction_service_norm_layout)
    LinearLayout productsIntroductionServiceNormLayout;
    @BindView(R.id.products_introduction_service_introduction_title_bar_layout)
    LinearLayout productsIntroductionServiceIntroductionTitleBarLayout;
    private ProductsIntroductionViewModel mViewModel;
    /**
     * Flat single-select list adapter, created once in initView and reattached to
     * serviceContentRecyclerview by showData whenever the tree is not used.
     */
    private ServiceContentAdapter serviceContentAdapter;
    private ServiceIntroduceAdapter serviceIntroduceAdapter;
    private ServiceNormAdapter serviceNormAdapter;
    private FaqAdapter faqAdapter;
    /**
     * Created anew by showData each time the product has groups in ossList; it stays null until
     * then.
     */
    private NodeTreeAdapter nodeTreeAdapter;
    /**
     * Last product reply from either fetch path. It is null until a reply arrives, so the
     * norm-tips click and submitBuy assume the data has loaded.
     */
    private ProductDetailWrap productDetail;
    /**
     * Flat sub-products. Their indices equal adapter positions, which lets mSelectedPos index this
     * list directly.
     */
    private List<ProductDetailChild> productList = new ArrayList<>();
    private List<ProductDetailParent> allProducts = new ArrayList<>();
    /**
     * Top-level groups of the tree. A non-empty list means tree mode, which takes priority over
     * productList in both showData and submitBuy.
     */
    private List<OssListItem> ossList = new ArrayList<>();
    private List<ProductServiceIntroduceItem> serviceIntroduceList = new ArrayList<>();
    private List<String> serviceNormList = new ArrayList<>();
    /**
     * Leaves currently checked in the tree, kept in the order they were checked; submitBuy joins
     * their names and ids in that order.
     */
    private List<ProductDetailChild> multiCheckedList = new ArrayList<>();
    private List<ProductServiceIntroduceItem> faqList = new ArrayList<>();
    private String product_name;
    /**
     * Order-type code sent to TenderOrderAct. onActivityCreated replaces this default with the
     * intent extra, and setOrderType replaces it again for product names it knows.
     */
    private String orderType = "LHZ";
    private boolean popWindowIsShow = false;
    /**
     * Adapter position of the chosen flat-list row, or -1 for none. ServiceContentAdapter.convert
     * derives every row's checked state from it.
     */
    private int mSelectedPos = -1;
    /**
     * Running sum, in cents, of the checked leaves in the tree. It is kept in step with
     * multiCheckedList by SecondProvider, and cleared with it in showData.
     */
    private double totalPrice = 0;
    private SearchLawyerResult lawyer;
    /**
     * A value of 0 means no lawyer, and then no lawyer card is requested.
     */
    private long lawyerId;
    /**
     * Non-zero selects the lawyer-product fetch, and makes showData take allProducts from
     * lawyerProductWrap instead of productDetail.
     */
    private long productId;
    private ProductOfLawyerWrap lawyerProductWrap;
    /**
     * Flow page opened from the norm tips. It is set only by setOrderType, so it stays null for
     * product names that method does not map.
     */
    private String orderFlowURL;
    int index = 1;

    /**
     * Puts the product name in the fragment arguments, where onCreate finds it again after the
     * framework re-creates the fragment.
     */
    public static ProductsIntroductionFragment newInstance(String productName) {
        ProductsIntroductionFragment fragment = new ProductsIntroductionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, productName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.x_products_introduction_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments product_name stays null, and getProductInfo rejects it as empty.
        if (getArguments() != null) {
            product_name = getArguments().getString(ARG_PARAM1);

        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the lawyer and product fetches below share one view model
        // instance.
        mViewModel = new ViewModelProvider(this).get(ProductsIntroductionViewModel.class);
        // Missing extras read as 0, the value the checks below treat as absent.
        lawyerId = getActivity().getIntent().getLongExtra("lawyerId", 0);
        productId = getActivity().getIntent().getLongExtra("productId", 0);
        // getStringExtra gives null when the extra is missing; setOrderType overwrites the value
        // again for known product names.
        orderType = getActivity().getIntent().getStringExtra("orderType");
        // The lawyer card loads alongside the product request, not instead of it.
        if (lawyerId != 0) {
            getLawyerInfo(lawyerId);
        }
        // Example: lawyerId 7 with productId 0 loads the card for lawyer 7 but still looks the
        // product up by name.
        if (productId != 0) {
            getLawyerProduct(lawyerId, productId);
        } else {
            getProductInfo(product_name);
        }


    }

    private void getLawyerInfo(long lawyerId) {
        // The observer is bound to the view lifecycle, so replies that arrive after the view is
        // destroyed are not delivered.
        mViewModel.searchLawyer(lawyerId).observe(getViewLifecycleOwner(), new Observer<ResponseData<List<SearchLawyerResult>>>() {
            @Override
            public void onChanged(ResponseData<List<SearchLawyerResult>> listResponseData) {
                // isS is the success flag. A failed or empty reply hides the whole lawyer section,
                // and only the first result of a non-empty list is shown.
                if (listResponseData.isS()) {
                    if (listResponseData.getD() != null && listResponseData.getD().size() > 0) {
                        productsIntroductionProductServiceLawyerLayout.setVisibility(View.VISIBLE);
                        lawyer = listResponseData.getD().get(0);
                        LawyerInfoView lawyerInfoView = new LawyerInfoView(getContext());
                        lawyerInfoView.setData(lawyer);
                        // Appended rather than replacing: each qualifying reply adds another card
                        // to the container.
                        productsIntroductionProductServiceLawyerContainer.addView(lawyerInfoView);
                    } else {
                        productsIntroductionProductServiceLawyerLayout.setVisibility(View.GONE);
                    }
                } else {
                    productsIntroductionProductServiceLawyerLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    private void getLawyerProduct(long lawyerId, long productId) {

        ((ProductsIntroductionAct) getActivity()).showLoading();
        scrollview.setVisibility(View.GONE);
        // The query parameters are pushed through updateLawyerIdProductId only after this observer
        // is attached, at the end of the method.
        mViewModel.getLawyerProduct().observe(getViewLifecycleOwner(), new Observer<ResponseData<ProductOfLawyerWrap>>() {
            @Override
            public void onChanged(ResponseData<ProductOfLawyerWrap> productDetailWrapResponseData) {
                ((ProductsIntroductionAct) getActivity()).cancelLoading();
                scrollview.setVisibility(View.VISIBLE);
                // Success needs both the wrapper and its product detail. If either is missing, a
                // toast is shown and the activity closes 1500 ms later.
                if (productDetailWrapResponseData.isS()) {
                    lawyerProductWrap = productDetailWrapResponseData.getD();
                    productDetail = lawyerProductWrap != null ? lawyerProductWrap.getProductDetail() : null;
                    if (productDetail != null) {
                        showData();
                    } else {
                        showToast("查询该律师产品详情失败");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checks isAdded because the fragment may have been detached
                                // during the delay, and requireActivity throws when it is not
                                // attached.
                                if (isAdded()) {
                                    requireActivity().finish();
                                }
                            }
                        }, 1500);
                    }

                } else {
                    showToast("查询该律师产品失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                requireActivity().finish();
                            }
                        }
                    }, 1500);
                }
            }
        });
        mViewModel.updateLawyerIdProductId(lawyerId, productId);
    }

    private void getProductInfo(String productName) {
        // An empty or null name stops here, with no request sent and no loading shown.
        if (TextUtils.isEmpty(productName)) {
            showToast("产品名称不正确");
            return;
        }
        // Unlike the lawyer path, this uses the fragment's own showLoading and cancelLoading, and
        // shows the scroll view again only on success.
        showLoading();
        scrollview.setVisibility(View.GONE);
        mViewModel.getProductDetail().observe(getViewLifecycleOwner(), new Observer<ResponseData<ProductDetailWrap>>() {
            @Override
            public void onChanged(ResponseData<ProductDetailWrap> productDetailWrapResponseData) {
                LDebug.o(ProductsIntroductionFragment.this, "getProductInfo onChanged = " + productDetailWrapResponseData);
                cancelLoading();
                if (productDetailWrapResponseData.isS()) {
                    scrollview.setVisibility(View.VISIBLE);
                    productDetail = productDetailWrapResponseData.getD();
                    if (productDetail != null) {
                        showData();
                    } else {
                        showToast("查询该律师产品详情失败");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    requireActivity().finish();
                                }
                            }
                        }, 1500);
                    }
                } else {
                    // On failure the server's message from getM is shown before the delayed
                    // finish.
                    showToast(productDetailWrapResponseData.getM());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                requireActivity().finish();
                            }
                        }
                    }, 1500);

                }
            }
        });
        mViewModel.updateProductName(productName);
    }

    private void showData() {
        // An empty name shows a toast and starts finishing the activity, but the method carries on
        // filling the page.
        if (TextUtils.isEmpty(productDetail.getName())) {
            showToast("数据异常");
            getActivity().finish();
        }
        // Runs first so that orderType and orderFlowURL match this product before any click can
        // use them.
        setOrderType();
        productList = productDetail.getProductList();
        // On the lawyer path the product list comes from the wrapper rather than from
        // productDetail.
        if (productId != 0) {
            allProducts = lawyerProductWrap.getProducts();
        } else {
            allProducts = productDetail.getAllProducts();
        }
        ossList = productDetail.getOssList();
        serviceIntroduceList = productDetail.getServiceIntroduceList();
        serviceNormList = productDetail.getServiceNormList();
        faqList = productDetail.getFaqList();
        productsIntroductionProductName.setText(productDetail.getName());
        productsIntroductionProductDescription.setText(productDetail.getDescription());
        // Wraps the page title in book-title marks for the norm-tips link.
        productsIntroductionServiceNormTipsTv.setText("《" + productDetail.getPageTitle() + "》");

        //Prompt
        if (!TextUtils.isEmpty(productDetail.getPrompt())) {
            productsIntroductionProductServiceTipsTv.setText(productDetail.getPrompt());
            productsIntroductionProductServiceTipsLayout.setVisibility(View.VISIBLE);
        } else {
            productsIntroductionProductServiceTipsLayout.setVisibility(View.GONE);
        }
        serviceIntroduceAdapter.setList(serviceIntroduceList);
        serviceNormAdapter.setList(serviceNormList);
        // The FAQ section is hidden when its list is null or empty; the introduction and norm
        // lists are set without that check.
        if (faqList != null && faqList.size() > 0) {
            faqAdapter.setList(faqList);
            productsIntroductionFaqLayout.setVisibility(View.VISIBLE);
        } else {
            productsIntroductionFaqLayout.setVisibility(View.GONE);
        }
        // With both lists empty there is one fixed price. Prices are stored in cents and shown in
        // whole units by integer division, e.g. 19950 shows as 199; a zero price shows 0.
        if (productList.size() == 0 && ossList.size() == 0) {//没有子产品 服务产品文案
            productsIntroductionProductServiceContentLayout.setVisibility(View.GONE);
            productsIntroductionProductPriceSymbol.setText("¥");
            productsIntroductionPromptlyBuyPriceSymbol.setText("¥");
            if (productDetail.getPrice() != 0) {
                productsIntroductionProductPrice.setText((int) productDetail.getPrice() / 100 + "");
                productsIntroductionPromptlyBuyPrice.setText((int) productDetail.getPrice() / 100 + "");
            } else {
                productsIntroductionProductPrice.setText("0");
                productsIntroductionPromptlyBuyPrice.setText("0");
            }

        } else {//有子产品
            productsIntroductionProductServiceContentLayout.setVisibility(View.VISIBLE);
            // Tree mode applies whenever ossList has entries, even if productList is filled too.
            // The price stays blank until SecondProvider records a checked leaf.
            if (ossList.size() != 0) {//产品 -> 用node加载树结构
                // A fresh adapter on every reply, so expand state from an earlier reply is not
                // carried over.
                nodeTreeAdapter = new NodeTreeAdapter();
                serviceContentRecyclerview.removeAllViews();
                serviceContentRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                serviceContentRecyclerview.setFocusable(false);
                // Unlike the flat list, the size is not declared fixed, so the RecyclerView
                // re-measures itself as groups expand and collapse.
                serviceContentRecyclerview.setHasFixedSize(false);
                serviceContentRecyclerview.setNestedScrollingEnabled(false);
                serviceContentRecyclerview.setAdapter(nodeTreeAdapter);
                nodeTreeAdapter.setList(ossList);
                //提示待选择服务内容
                productsIntroductionProductPriceTips.setVisibility(View.VISIBLE);
                productsIntroductionProductPriceSymbol.setText("待选择服务内容");
                productsIntroductionPromptlyBuyPriceSymbol.setText("待选择服务内容");
                productsIntroductionProductPrice.setText("");
                productsIntroductionPromptlyBuyPrice.setText("");
            } else {//子产品 一级

                // Flat mode puts back the single-select adapter, in case a tree was attached by an
                // earlier reply.
                serviceContentRecyclerview.removeAllViews();
                serviceContentRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
                serviceContentRecyclerview.setAdapter(serviceContentAdapter);
                serviceContentRecyclerview.setFocusable(false);
                serviceContentRecyclerview.setHasFixedSize(true);
                serviceContentRecyclerview.setNestedScrollingEnabled(false);
                productsIntroductionProductPriceTips.setVisibility(View.GONE);
                productsIntroductionProductPriceSymbol.setText("¥");
                productsIntroductionPromptlyBuyPriceSymbol.setText("¥");
                serviceContentAdapter.setList(productList);

                //列表布局完成后默认选中一项并显示其价格
                ViewTreeObserver vto = serviceContentRecyclerview.getViewTreeObserver();
                // Waits for the first layout so the rows exist before one is checked, then removes
                // itself so later layouts leave the user's choice alone.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Default choice: with three or more rows the second is picked, e.g. rows
                        // priced 9900, 19900 and 29900 show 199. With exactly two rows the first
                        // is picked; with one row or none, nothing is picked and mSelectedPos
                        // keeps its value.
                        if (productList.size() > 2) {
                            serviceContentAdapter.getItem(1).setChecked(true);
                            productsIntroductionProductPrice.setText((int) productList.get(1).getPrice() / 100 + "");
                            productsIntroductionPromptlyBuyPrice.setText((int) productList.get(1).getPrice() / 100 + "");
                            mSelectedPos = 1;
                            // The redraw lets ServiceContentAdapter.convert set every checkbox
                            // from mSelectedPos, which also rewrites the setChecked flag set just
                            // above.
                            serviceContentAdapter.notifyDataSetChanged();
                        } else if (productList.size() > 1) {
                            serviceContentAdapter.getItem(0).setChecked(true);
                            productsIntroductionProductPrice.setText((int) productList.get(0).getPrice() / 100 + "");
                            productsIntroductionPromptlyBuyPrice.setText((int) productList.get(0).getPrice() / 100 + "");
                            mSelectedPos = 0;
                            serviceContentAdapter.notifyDataSetChanged();
                        }
                        serviceContentRecyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });


            }
        }
        //律师合作由律师报价
        if (product_name.equals("律师合作")) {
            // This product name overrides whatever price text the branches above set, because the
            // lawyer quotes the price; onViewClicked skips the price check for it.
            productsIntroductionProductPriceSymbol.setText("尚待律师报价");
            productsIntroductionPromptlyBuyPriceSymbol.setText("尚待律师报价");
            productsIntroductionProductPrice.setText("");
            productsIntroductionPromptlyBuyPrice.setText("");
            buyBtn.setText("立即下单");
        }
        // Resets the tree selections so that a later reply starts from an empty list and a zero
        // sum.
        multiCheckedList.clear();
        totalPrice = 0;
    }

    @Override
    protected void initView(View view) {
        // Builds the adapters that showData later fills; a reply handled before this has run would
        // find them null.
        topBarTitle.setText(product_name);
        String template = "不确定哪项服务适合我？您可以先问律师>>";
        // Colours only the trailing ask-a-lawyer part of the sentence.
        questionsTv.setText(SpannUtil.indexOfColor(template, "问律师>>", "#3078ED"));
        serviceContentAdapter = new ServiceContentAdapter(R.layout.x_products_introduction_item_service_content);
        serviceContentRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        serviceContentRecyclerview.setAdapter(serviceContentAdapter);
        serviceContentRecyclerview.setFocusable(false);
        serviceContentRecyclerview.setHasFixedSize(true);
        serviceContentRecyclerview.setNestedScrollingEnabled(false);
        // The introduction, FAQ and norm lists share one item layout, and each adapter's convert
        // shows or hides parts of it.
        serviceIntroduceAdapter = new ServiceIntroduceAdapter(R.layout.x_products_introduction_item_service_introduciton);
        productsIntroductionProductServiceIntroductionRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        productsIntroductionProductServiceIntroductionRecyclerview.setAdapter(serviceIntroduceAdapter);
        productsIntroductionProductServiceIntroductionRecyclerview.setFocusable(false);
        productsIntroductionProductServiceIntroductionRecyclerview.setHasFixedSize(true);
        productsIntroductionProductServiceIntroductionRecyclerview.setNestedScrollingEnabled(false);
        faqAdapter = new FaqAdapter(R.layout.x_products_introduction_item_service_introduciton);
        productsIntroductionFaqRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        productsIntroductionFaqRecyclerview.setAdapter(faqAdapter);
        productsIntroductionFaqRecyclerview.setFocusable(false);
        productsIntroductionFaqRecyclerview.setHasFixedSize(true);
        productsIntroductionFaqRecyclerview.setNestedScrollingEnabled(false);
        //服务规范
        serviceNormAdapter = new ServiceNormAdapter(R.layout.x_products_introduction_item_service_introduciton);
        productsIntroductionServiceNormRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        productsIntroductionServiceNormRecyclerview.setAdapter(serviceNormAdapter);
        productsIntroductionServiceNormRecyclerview.setFocusable(false);
        productsIntroductionServiceNormRecyclerview.setHasFixedSize(true);
        productsIntroductionServiceNormRecyclerview.setNestedScrollingEnabled(false);


        //服务产品内容列表事件点击 给mSelectedPos赋值
        serviceContentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles the row's checkbox by hand, since convert makes the checkbox itself
                // non-clickable.
                CheckBox serviceContentItemCheckBox = (CheckBox) adapter.getViewByPosition(position, R.id.products_introduction_product_service_content_item_checkbox);
                if (null != serviceContentItemCheckBox) {
                    serviceContentItemCheckBox.setChecked(!serviceContentItemCheckBox.isChecked());
                }
                //当点击的checkbox勾选时才取值
                if (serviceContentItemCheckBox.isChecked()) {
                    productsIntroductionProductPrice.setText((int) ((ProductDetailChild) adapter.getItem(position)).getPrice() / 100 + "");
                    productsIntroductionPromptlyBuyPrice.setText((int) ((ProductDetailChild) adapter.getItem(position)).getPrice() / 100 + "");
                    mSelectedPos = position;
                }
                serviceContentAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected void initEvent() {

    }


    @Override
    protected void initData() {

    }

    @OnClick({2131299470, 2131299472, 2131299468, 2131299467, 2131299456, 2131299465})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The lawyer-quoted product has no price on screen, so it skips the check. Other
            // products need non-empty buy-price text, which stays blank while nothing is chosen.
            case R.id.products_introduction_promptly_buy_btn:
                if (product_name.equals("律师合作")) {
                    submitBuy();
                } else {
                    if (!TextUtils.isEmpty(productsIntroductionPromptlyBuyPrice.getText().toString())) {
                        submitBuy();
                    } else {
                        showToast("请选择产品");
                    }
                }
                break;
            case R.id.products_introduction_service_norm_tips_tv:
                //交易流跳转h5
                String title = (productDetail.getName());
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", orderFlowURL);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.products_introduction_service_questions_tv:
                //问律师
                startActivity(new Intent(getActivity(), ConsultListActivity.class));
                break;
            // Closes the host activity, which removes this fragment along with it.
            case R.id.products_introduction_top_bar_img_back:
                ((ProductsIntroductionAct) mActivity).finish();
                break;
            default:



        }


    }

    private void submitBuy() {
        // Only the "律师合作" name from the fragment arguments leads to an order page; any other name
        // just shows a toast.
        if (product_name.equals("律师合作")) {
            Intent call = new Intent(getActivity(), TenderOrderAct.class);
            // Extras common to every branch: order type, product name and id, the lawyer id (0
            // without a lawyer) and the prompt.
            call.putExtra("orderType", orderType);
            call.putExtra("orderTitle", productDetail.getName());
            call.putExtra("lawyerId", lawyerId);
            call.putExtra("prdId", productDetail.getId());
            String intentPrompt = productDetail.getPrompt();
            call.putExtra("prompt", intentPrompt);

            String name = productDetail.getName();
            // These product names add an index extra of 1; all other names send no index.
            if (name.equals("律师查档") || name.equals("律师见证")
                    || name.equals("面对面咨询") || name.equals("协商谈判")
                    || name.equals("找律师打官司") || name.equals("快速立案")
                    || name.equals("刑事犯罪会见") || name.equals("快速劳动官司")
                    || name.equals("离婚诉讼") || name.equals("家庭继承官司")
                    || name.equals("快速交通事故诉讼") || name.equals("房屋租赁官司")
                    || name.equals("P2P理财纠纷诉讼")
            ) {
                call.putExtra("index", 1);
            }

            // Uses the same three modes as showData. Prices are sent in stored cents, not divided
            // by 100, and longValue drops any fraction, e.g. 19950.6 becomes "19950".
            if (productList.size() == 0 && ossList.size() == 0) {
                call.putExtra("buy", new Double(productDetail.getPrice()).longValue() + "");
                call.putExtra("id", productDetail.getId() + "");
                call.putExtra("subprdName", productDetail.getName());
            } else {
                // Tree mode with at least one checked leaf sends comma-joined names and ids in
                // check order, with no trailing comma (ids 11 then 12 give "11,12"), plus the
                // summed totalPrice.
                if (ossList.size() > 0 && multiCheckedList.size() > 0) {//多选产品
                    StringBuilder builderSubPrdName = new StringBuilder();
                    StringBuilder builderSubPrdId = new StringBuilder();
                    for (int i = 0; i < multiCheckedList.size(); i++) {
                        if (i < multiCheckedList.size() - 1) {
                            builderSubPrdName.append(multiCheckedList.get(i).getName() + ",");
                            builderSubPrdId.append(multiCheckedList.get(i).getId() + ",");
                        } else {
                            builderSubPrdName.append(multiCheckedList.get(i).getName());
                            builderSubPrdId.append(multiCheckedList.get(i).getId());
                        }
                    }
                    call.putExtra("buy", new Double(totalPrice).longValue() + "");
                    call.putExtra("id", productDetail.getId() + "");
                    call.putExtra("subprdId", builderSubPrdId.toString());
                    call.putExtra("subprdName", builderSubPrdName.toString());
                } else {//单选产品一级
                    // Single-select sub-product. Uses the row recorded in mSelectedPos; with none
                    // recorded it asks for one, as the buy button does.
                    if (mSelectedPos < 0) {
                        showToast("请选择产品");
                        return;
                    }
                    // mSelectedPos indexes productList directly, because flat-list rows map one to
                    // one onto its entries.
                    call.putExtra("buy", new Double(productList.get(mSelectedPos).getPrice()).longValue() + "");
                    call.putExtra("id", productDetail.getId() + "");
                    call.putExtra("subprdId", productList.get(mSelectedPos).getId() + "");
                    call.putExtra("subprdName", productList.get(mSelectedPos).getName());
                }
            }

            // Starts TenderOrderAct through the host activity, leaving this page open beneath it.
            getActivity().startActivity(call);
        } else {
            showToast("产品类型不正确");
        }
    }


    /**
     * 根据产品名称设置订单类型和交易流程地址
     */
    private void setOrderType() {
        // Matches exact names only. An unmatched or empty name leaves both orderType and
        // orderFlowURL as they were.
        if (!TextUtils.isEmpty(productDetail.getName())) {
            String s = productDetail.getName();
            if (s.equals("合同起草")) {
                orderType = "MAK";
                orderFlowURL = Constants.URL_CONTRACT_WRITING;
            } else if (s.equals("合同审核")) {
                orderType = "REV";
                orderFlowURL = Constants.URL_CONTRACT_AUDIT;
            } else if (s.equals("律师查档")) {
                orderType = "LSC";
                orderFlowURL = Constants.URL_LVSHICHADANG;
            } else if (s.equals("律师函")) {
                orderType = "LSH";
                orderFlowURL = Constants.URL_LVSHIHAN;
            } else if (s.equals("面对面咨询")) {
                orderType = "MDM";
                orderFlowURL = Constants.URL_MDMZX;
            } else if (s.equals("律师见证")) {
                orderType = "LSJ";
                orderFlowURL = Constants.URL_LSJZ;
            } else if (s.equals("语音图文1对1咨询")) {
                orderType = "YTZ";
                orderFlowURL = Constants.URL_LSTW;
            } else if (s.equals("语音连线律师")) {
                orderType = "YYL";
                orderFlowURL = Constants.URL_YYL;
            } else if (s.equals("视频连线律师")) {
                orderType = "SPL";
                orderFlowURL = Constants.URL_SPL;
            } else if (s.equals("私人律师")) {
                orderType = "SRL";
                orderFlowURL = Constants.URL_SRL;
            } else if (s.equals("快速立案")) {
                orderType = "KSL";
                orderFlowURL = Constants.URL_KSL;
            } else if (s.equals("刑事犯罪会见")) {
                orderType = "XFH";
                orderFlowURL = Constants.URL_XSF;
            } else if (s.equals("快速劳动官司")) {
                orderType = "KLG";
                orderFlowURL = Constants.URL_KSLD;
            } else if (s.equals("离婚诉讼")) {
                orderType = "LHS";
                orderFlowURL = Constants.URL_LHS;
            } else if (s.equals("家庭继承官司")) {
                orderType = "JTJ";
                orderFlowURL = Constants.URL_JTJ;
            } else if (s.equals("快速交通事故诉讼")) {
                orderType = "KSJ";
                orderFlowURL = Constants.URL_KSJ;
            } else if (s.equals("房屋租赁官司")) {
                orderType = "FWZ";
                orderFlowURL = Constants.URL_FWZ;
            } else if (s.equals("P2P理财纠纷诉讼")) {
                orderType = "LCJ";
                orderFlowURL = Constants.URL_P2P;
            } else if (s.equals("电话咨询律师")) {
                orderType = "LNO";
                orderFlowURL = Constants.URL_HJLV;
            } else if (s.equals("律师合作")) {
                orderType = "LHZ";
                orderFlowURL = Constants.URL_LHZ;
            }
        }
    }

    public interface ProductSelectCallback {
        void onProductSelect(String adapterName, String adapterId);
    }

    /**
     * Declared as an inner, non-static class so that it can read the fragment's mSelectedPos while
     * binding rows.
     */
    public class ServiceContentAdapter extends BaseQuickAdapter<ProductDetailChild, BaseViewHolder> {

        public ServiceContentAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductDetailChild item) {
            // Shows the price in whole units by integer division, e.g. 29900 is shown as "¥ 299".
            helper.setText(R.id.products_introduction_product_service_content_item_title, item.getName())
                    .setText(R.id.products_introduction_product_service_content_item_description, item.getDescription())
                    .setText(R.id.products_introduction_product_service_content_item_price, "¥ " + (int) item.getPrice() / 100);
            LinearLayout serviceContentItemPriceLayout = (LinearLayout) helper.itemView.findViewById(R.id.products_introduction_product_service_content_item_price_layout);

            CheckBox serviceContentItemCheckBox = (CheckBox) helper.getView(R.id.products_introduction_product_service_content_item_checkbox);

            LinearLayout serviceContentItemOpenLayout = (LinearLayout) helper.getView(R.id.products_introduction_product_service_content_item_open_layout);

            CheckBox serviceContentItemOpenCheckBox = (CheckBox) helper.getView(R.id.products_introduction_product_service_content_item_open_checkbox);

            TextView serviceContentItemOpenTv = (TextView) helper.getView(R.id.products_introduction_product_service_content_item_open_tv);

            //默认不可见
            serviceContentItemOpenLayout.setVisibility(View.GONE);
            // The checkbox only displays state; clicks reach the item listener set in initView.
            serviceContentItemCheckBox.setClickable(false);
            // Compares the row's layout position with mSelectedPos and rewrites the item's checked
            // flag to match, so the flag follows the most recent bind.
            if (mSelectedPos == helper.getLayoutPosition()) {
                item.setChecked(true);
                serviceContentItemCheckBox.setChecked(true);
            } else {
                item.setChecked(false);
                serviceContentItemCheckBox.setChecked(false);
            }

        }
    }

    public class ServiceIntroduceAdapter extends BaseQuickAdapter<ProductServiceIntroduceItem, BaseViewHolder> {

        public ServiceIntroduceAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductServiceIntroduceItem item) {
            ImageView productsIntroductionProductServiceIntroductionItemSnIv = (ImageView) helper.getView(R.id.products_introduction_product_service_introduction_item_sn_iv);
            TextView productsIntroductionProductServiceIntroductionItemSnTv = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_sn_tv);
            TextView productsIntroductionProductServiceIntroductionItemTitle = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_title);

            TextView productsIntroductionProductServiceIntroductionItemDescription = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_description);
            // Introduction rows use the icon marker and hide the number view, showing each entry's
            // title and content.
            productsIntroductionProductServiceIntroductionItemSnTv.setVisibility(View.GONE);
            productsIntroductionProductServiceIntroductionItemSnIv.setVisibility(View.VISIBLE);
            productsIntroductionProductServiceIntroductionItemTitle.setText(item.getTitle());
            productsIntroductionProductServiceIntroductionItemDescription.setText(item.getContent());


        }
    }

    /**
     * Binds exactly like ServiceIntroduceAdapter, on the same item layout, for the FAQ entries.
     */
    public class FaqAdapter extends BaseQuickAdapter<ProductServiceIntroduceItem, BaseViewHolder> {

        public FaqAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductServiceIntroduceItem item) {
            ImageView productsIntroductionProductServiceIntroductionItemSnIv = (ImageView) helper.getView(R.id.products_introduction_product_service_introduction_item_sn_iv);
            TextView productsIntroductionProductServiceIntroductionItemSnTv = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_sn_tv);
            TextView productsIntroductionProductServiceIntroductionItemTitle = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_title);

            TextView productsIntroductionProductServiceIntroductionItemDescription = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_description);
            productsIntroductionProductServiceIntroductionItemSnTv.setVisibility(View.GONE);
            productsIntroductionProductServiceIntroductionItemSnIv.setVisibility(View.VISIBLE);
            productsIntroductionProductServiceIntroductionItemTitle.setText(item.getTitle());
            productsIntroductionProductServiceIntroductionItemDescription.setText(item.getContent());
        }
    }

    public class ServiceNormAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ServiceNormAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView productsIntroductionProductServiceIntroductionItemSnIv = (ImageView) helper.getView(R.id.products_introduction_product_service_introduction_item_sn_iv);
            TextView productsIntroductionProductServiceIntroductionItemSnTv = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_sn_tv);
            TextView productsIntroductionProductServiceIntroductionItemTitle = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_title);

            TextView productsIntroductionProductServiceIntroductionItemDescription = (TextView) helper.getView(R.id.products_introduction_product_service_introduction_item_description);
            // Norm lines have no title, and the icon is swapped for a number.
            productsIntroductionProductServiceIntroductionItemTitle.setVisibility(View.GONE);
            productsIntroductionProductServiceIntroductionItemSnIv.setVisibility(View.GONE);
            productsIntroductionProductServiceIntroductionItemSnTv.setVisibility(View.VISIBLE);

            productsIntroductionProductServiceIntroductionItemDescription.setText(item);
            // The number is the item's position plus one, e.g. the third rule shows 3.
            productsIntroductionProductServiceIntroductionItemSnTv.setText("" + (getItemPosition(item) + 1));
        }
    }

    /**
     * Binds and handles the tree's leaf rows, which are ProductDetailChild nodes; view type 2
     * matches what NodeTreeAdapter.getItemType returns for that class.
     */
    public class SecondProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.x_products_introduction_item_service_content_child;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
            ProductDetailChild entity = (ProductDetailChild) baseNode;
            baseViewHolder.setText(R.id.products_introduction_product_service_content_item_title, entity.getName())
                    .setText(R.id.products_introduction_product_service_content_item_price, "¥ " + (int) entity.getPrice() / 100);

            // Leaves show only the title, price and checkbox; the description and expand controls
            // of the shared layout are hidden.
            baseViewHolder.getView(R.id.products_introduction_product_service_content_item_description).setVisibility(View.GONE);

            LinearLayout serviceContentItemOpenLayout = (LinearLayout) baseViewHolder.getView(R.id.products_introduction_product_service_content_item_open_layout);
            serviceContentItemOpenLayout.setVisibility(View.GONE);

            LinearLayout serviceContentItemPriceLayout = (LinearLayout) baseViewHolder.itemView.findViewById(R.id.products_introduction_product_service_content_item_price_layout);
            serviceContentItemPriceLayout.setVisibility(View.VISIBLE);

            CheckBox serviceContentItemCheckBox = (CheckBox) baseViewHolder.getView(R.id.products_introduction_product_service_content_item_checkbox);
            serviceContentItemCheckBox.setClickable(false);


            // The checked state comes from the entity, so it survives row recycling and a collapse
            // followed by an expand.
            if (entity.isChecked()) {
                serviceContentItemCheckBox.setChecked(true);
            } else {
                serviceContentItemCheckBox.setChecked(false);
            }

        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            ProductDetailChild entity = (ProductDetailChild) data;
            CheckBox serviceContentItemCheckBox = (CheckBox) helper.getView(R.id.products_introduction_product_service_content_item_checkbox);
            // Toggles by hand because the checkbox itself is not clickable, then copies the new
            // state into the entity for the next bind.
            serviceContentItemCheckBox.setChecked(!serviceContentItemCheckBox.isChecked());
            entity.setChecked(serviceContentItemCheckBox.isChecked());

            if (serviceContentItemCheckBox.isChecked()) {
                // The contains checks keep multiCheckedList and totalPrice in step: a leaf is
                // added and summed once, and removed and subtracted once.
                if (!multiCheckedList.contains(entity)) {
                    multiCheckedList.add(entity);
                    totalPrice += entity.getPrice();
                }

            } else {
                if (multiCheckedList.contains(entity)) {
                    multiCheckedList.remove(entity);
                    totalPrice -= entity.getPrice();
                }
            }
            // A zero sum blanks the buy price, which makes the buy button ask for a selection;
            // this includes the case where only zero-priced leaves are checked. Otherwise whole
            // units are shown: checking leaves priced 5000 and 3000 shows 80, and then unchecking
            // the 5000 leaf shows 30.
            if (totalPrice == 0) {
                productsIntroductionProductPriceSymbol.setText("待选择服务内容");
                productsIntroductionPromptlyBuyPriceSymbol.setText("待选择服务内容");
                productsIntroductionProductPrice.setText("");
                productsIntroductionPromptlyBuyPrice.setText("");
                productsIntroductionProductPriceTips.setVisibility(View.VISIBLE);
            } else {
                productsIntroductionProductPriceSymbol.setText("¥");
                productsIntroductionPromptlyBuyPriceSymbol.setText("¥");
                productsIntroductionProductPriceTips.setVisibility(View.GONE);
                productsIntroductionProductPrice.setText((int) (totalPrice / 100) + "");
                productsIntroductionPromptlyBuyPrice.setText((int) (totalPrice / 100) + "");
            }
            LDebug.o(ProductsIntroductionFragment.this, "item onclick multi checked size = " + multiCheckedList.size() + " ;totalPrice = " + totalPrice);
        }
    }

    /**
     * Binds the tree's group rows (OssListItem nodes), view type 1, with an expand toggle and no
     * price.
     */
    public class FirstProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.x_products_introduction_item_service_content;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {

            baseViewHolder.setText(R.id.products_introduction_product_service_content_item_title, ((OssListItem) baseNode).getName());
            baseViewHolder.getView(R.id.products_introduction_product_service_content_item_description).setVisibility(View.GONE);
            LinearLayout serviceContentItemPriceLayout = (LinearLayout) baseViewHolder.itemView.findViewById(R.id.products_introduction_product_service_content_item_price_layout);
            serviceContentItemPriceLayout.setVisibility(View.GONE);
            LinearLayout serviceContentItemOpenLayout = (LinearLayout) baseViewHolder.getView(R.id.products_introduction_product_service_content_item_open_layout);
            TextView serviceContentItemOpenTv = (TextView) baseViewHolder.getView(R.id.products_introduction_product_service_content_item_open_tv);
            serviceContentItemOpenLayout.setVisibility(View.VISIBLE);
            // A full bind resets the arrow to 0 degrees without animation.
            setArrowSpin(baseViewHolder, baseNode, false);
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode item, List<?> list) {
            Iterator<?> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object payload = iterator.next();
                if (payload instanceof Integer && (Integer) payload == NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                    // 展开/收起时以动画旋转箭头
                    setArrowSpin(helper, item, true);
                }
            }
        }

        private void setArrowSpin(BaseViewHolder holder, BaseNode data, boolean isAnimate) {
            OssListItem ossListItem = (OssListItem) data;
            ImageView imageView = holder.getView(R.id.products_introduction_product_service_content_item_open_iv);
            // Animated turns take 200 ms: to 180 degrees once expanded and back to 0 once
            // collapsed. Without animation the arrow is set to 0 in either state.
            if (ossListItem.isExpanded()) {
                if (isAnimate) {
                    ViewCompat.animate(imageView)
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .rotation(180f)
                            .start();
                } else {
                    imageView.setRotation(0f);
                }
            } else {
                if (isAnimate) {
                    ViewCompat.animate(imageView)
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .rotation(0f)
                            .start();
                } else {
                    imageView.setRotation(0f);
                }
            }
        }

        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            // Expands or collapses with animation and passes the payload so the row gets the
            // partial bind above. isExpanded is read afterwards, so the label shows the new state.
            getAdapter().expandOrCollapse(position, true, true, NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD);
            TextView serviceContentItemOpenTv = (TextView) helper.getView(R.id.products_introduction_product_service_content_item_open_tv);

            if (((OssListItem) data).isExpanded()) {
                serviceContentItemOpenTv.setText("收起");
            } else {
                serviceContentItemOpenTv.setText("展开");
            }
        }
    }

    /**
     * Adapter for the grouped product list: it holds the group and leaf providers and routes each
     * node to one of them by type.
     */
    public class NodeTreeAdapter extends BaseNodeAdapter {
        /**
         * Marker value that FirstProvider looks for among the payloads, to tell an expand or
         * collapse apart from other updates.
         */
        public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

        public NodeTreeAdapter() {
            super();
            // The providers' types, 1 and 2, must match the numbers getItemType returns below.
            addNodeProvider(new FirstProvider());
            addNodeProvider(new SecondProvider());
        }

        /**
         * 描述：确定使用哪种Provider来显示对应的数据项.
         * 根据对应的数据项确定viewType。
         */
        @Override
        protected int getItemType(List<? extends BaseNode> list, int i) {
            BaseNode node = list.get(i);
            if (node instanceof OssListItem) {
                return 1;
            } else if (node instanceof ProductDetailChild) {
                return 2;
            }
            // Any other node class gets -1, a type that neither registered provider handles.
            return -1;
        }
    }
}
