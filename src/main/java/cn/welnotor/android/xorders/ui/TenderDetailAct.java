/*
 * Shows one bidding order's detail screen and lets the current user submit or change a price quote
 * on it. onCreate reads the order number and flags from the launching intent, or from a pending
 * push extra, and then binds the views. Every onResume, and every successful result,
 * pull-to-refresh or retry, calls getOrderDetail again. That method parses the response into
 * tenderDetail and then fills the header, the chosen-lawyer block and the quotation list in that
 * order. The list pass also records the user's own quote in myReply, which the submit button's
 * edit dialog reads. Prices arrive in hundredths and are shown divided by 100.
 */
package cn.welnotor.android.xorders.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welnotor.android.imkit.model.tender.TenderDetailAll;
import cn.welnotor.android.imkit.model.tender.TenderLawyerReply;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultReplyActivity2;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.xin.PushMsgExtraMap;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.NoConsultView;
import cn.welnotor.android.lawyer.view.PulltoRefreshErrorView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class TenderDetailAct extends BaseActivity {
    /**
     * Starts as the intent's "type" extra, default 0, and becomes 4 once a push extra is parsed.
     */
    public int consultType;
    private String orderNo;
    private ImageView zhongbiao_lawyer_header, zixuan_lawyer_header;
    private TextView lawyer_quotation_tv_submit, tv_answer_num, zhongbiao_price, zhongbiao_lawyer_name, zhongbiao_service, zixuan_lawyer_name, zixuan_service;
    private LinearLayout ll_lawyer_reply_list, zhongbiao_layout, zixuan_layout;
    private PullToRefreshScrollView sv_content = null;
    TenderDetailHeadView headView;
    TenderDetailAll tenderDetail;
    /**
     * Copied from each fetched detail; it decides whether the submit button opens the new-quote
     * screen or the edit-price dialog.
     */
    private boolean curLawyerOffer = false;
    private int count = 0;
    /**
     * Never reassigned in this class, so both reply screens are opened with true.
     */
    private boolean isanonym = true;
    private PulltoRefreshErrorView pl_error;
    /**
     * Comes from the intent or the push extra; a pull-to-refresh resets it to 0 before fetching.
     */
    private long ccid;
    /**
     * Set together with mContent_Zhuiwen each time the header's callback fires.
     */
    private ViewGroup mParent;
    private TenderDetailAll mContent_Zhuiwen;//保存追问父控件点击时传入的TenderDetailAll
    private PushMsgExtraMap pushMsgExtraMap;
    /**
     * Parsed from the push extra's value; it stays 0 when no push extra is present.
     */
    private long freeConsultId;
    private TextView title;
    private TenderLawyerReply mContent;
    private  TenderLawyerReply mLawyerReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status-bar setup runs before super.onCreate, ahead of any content being set.
        ViewUtils.setupStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_activity_tender_detail_layout);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        consultType = intent.getIntExtra("type", 0);
        count = intent.getIntExtra("count", 0);
        ccid = intent.getLongExtra("ccid", 0L);

        // An extra on the intent takes precedence over the application-wide pending one below.
        pushMsgExtraMap = (PushMsgExtraMap) getIntent().getSerializableExtra("extra");
        if (pushMsgExtraMap != null) {
            try {
                // consultType is assigned only after both parses succeed. For example, a value of
                // "abc" throws on this line and leaves freeConsultId, ccid and consultType as they
                // were.
                freeConsultId = Long.parseLong(pushMsgExtraMap.getValue());
                ccid = Long.parseLong(pushMsgExtraMap.getCcid());
                consultType = 4;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (CustomApplication.getInstance().pushMsgExtraMap != null) {
            pushMsgExtraMap = CustomApplication.getInstance().pushMsgExtraMap;
            // The shared pending extra is cleared once it is taken, so a later launch does not
            // pick up the same push again.
            CustomApplication.getInstance().pushMsgExtraMap = null;
            try {
                freeConsultId = Long.parseLong(pushMsgExtraMap.getValue());
                ccid = Long.parseLong(pushMsgExtraMap.getCcid());
                consultType = 4;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No request is sent here; the first fetch comes from onResume, which runs after onCreate.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every return to the foreground, so changes made on other
        // screens show up without a manual refresh.
        getOrderDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Screen y of the scroll view, cached on the first scrollByDistance call. A value of 0 counts
     * as not yet measured, so a view whose top really is 0 is measured again on each call.
     */
    private int nestedScrollViewTop;

    /**
     * The target is taken as a screen y and made relative to the scroll view's top. For example, a
     * target of 900 with the view's top at 200 gives a fling and a smooth scroll of 700.
     */
    public void scrollByDistance(int distance) {
        if (nestedScrollViewTop == 0) {
            int[] location = new int[2];
            sv_content.getRefreshableView().getLocationOnScreen(location);
            nestedScrollViewTop = location[1];
        }
        distance = distance - nestedScrollViewTop;
        sv_content.getRefreshableView().fling(distance);
        sv_content.getRefreshableView().smoothScrollBy(0, distance);
    }

    private void initView() {
        findViewById(R.id.common_top_bar_img_back_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title = ((TextView) findViewById(R.id.common_top_bar_title_new));
        title.setText("订单详情");
        lawyer_quotation_tv_submit = (TextView) findViewById(R.id.lawyer_quotation_tv_submit);
        sv_content = (PullToRefreshScrollView) findViewById(R.id.sv_content);
        ll_lawyer_reply_list = (LinearLayout) findViewById(R.id.ll_lawyer_reply_list);
        headView = (TenderDetailHeadView) findViewById(R.id.ll_consult_detail_head);
        tv_answer_num = (TextView) findViewById(R.id.tv_answer_num);
        pl_error = (PulltoRefreshErrorView) findViewById(R.id.pl_error);
        zhongbiao_layout = (LinearLayout) findViewById(R.id.x_activity_tender_detail_zhongbiao_layout);
        zhongbiao_price = (TextView) findViewById(R.id.x_activity_tender_detail_price_zhongbiao);
        zhongbiao_lawyer_name = (TextView) findViewById(R.id.lawyer_name2);
        zhongbiao_service = (TextView) findViewById(R.id.lawyer_service2);
        zhongbiao_lawyer_header = (ImageView) findViewById(R.id.zhongbiao_lawyer_header);
        zixuan_layout = (LinearLayout) findViewById(R.id.x_activity_tender_detail_zixuan_layout);
        zixuan_lawyer_name = (TextView) findViewById(R.id.lawyer_name);
        zixuan_service = (TextView) findViewById(R.id.lawyer_service);
        zixuan_lawyer_header = (ImageView) findViewById(R.id.zixuan_lawyer_header);
        // Pulling works only from the top edge.
        sv_content.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        sv_content.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // ccid is cleared before the fetch, so a manual refresh no longer carries the
                // launch value.
                ccid = 0L;
                getOrderDetail();
            }
        });
        tv_answer_num.setVisibility(View.VISIBLE);
        // Retry puts the content back in place of the error view before fetching again.
        pl_error.setRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pl_error.setVisibility(View.GONE);
                sv_content.setVisibility(View.VISIBLE);
                getOrderDetail();
            }
        });
        // The button stays hidden until setLawyerQuotation decides, which happens only after
        // tenderDetail is set, so the click handler can read it.
        lawyer_quotation_tv_submit.setVisibility(View.GONE);
        lawyer_quotation_tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tenderDetail.getOrderBidding() != null) {
                    // A bound is in hundredths and is turned into whole units by integer division,
                    // so 15050 becomes 150. Only a positive bound replaces the field, so otherwise
                    // it keeps -1 or the value from an earlier click.
                    if (!TextUtils.isEmpty(tenderDetail.getOrderBidding().getMinPrice() + "") && tenderDetail.getOrderBidding().getMinPrice() > 0) {
                        minPrice = tenderDetail.getOrderBidding().getMinPrice()/100;
                    }
                    if (!TextUtils.isEmpty(tenderDetail.getOrderBidding().getMaxPrice() + "") && tenderDetail.getOrderBidding().getMaxPrice() > 0) {
                        maxPrice = tenderDetail.getOrderBidding().getMaxPrice() / 100 ;
                    }
                }
                // With no offer yet, the reply screen opens with the order id, -1L, the bounds and
                // the order type. With an offer, a dialog opens prefilled with the current price
                // in whole units.
                if (!curLawyerOffer) {
                    ConsultReplyActivity2.invoke(TenderDetailAct.this, "提交报价", "" + tenderDetail.getId(), -1L, true, isanonym, minPrice, maxPrice, tenderDetail.getOrderType());
                } else {
                    if (myReply != null) {
                        DialogBoxUtil.showInputPriceWithClose(TenderDetailAct.this, "", "" + myReply.getPrice() / 100, "", "", new DialogBoxUtil.OnSaveListener() {
                            @Override
                            public void save(String content) {
                                // Empty input is ignored; non-numeric input prints the exception
                                // and returns without sending anything.
                                if (!TextUtils.isEmpty(content)) {
                                    Long price = -1L;
                                    try {
                                        price = Long.parseLong(content);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    RequestParams params = new RequestParams();
                                    params.put("orderId", tenderDetail.getId());
                                    params.put("id", myReply.getId());
                                    // Entered whole units go back in hundredths, so "250" is sent
                                    // as 25000.
                                    params.put("price", price * 100);
                                    // The token here comes from LoginManager, while getOrderDetail
                                    // reads it from SharedPreferenceManager.
                                    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                                    showLoading();
                                    OrderDao.modifyLawyerOffer(new UIHandler<String>() {
                                        @Override
                                        public void onError(Result<String> r) {
                                            cancelLoading();
                                        }

                                        @Override
                                        public void onSuccess(Result<String> result) throws Exception {
                                            cancelLoading();
                                            JSONObject json = new JSONObject(result.getData());
                                            // The reply carries a success flag "s" and a message
                                            // "m". The message is shown either way, and only
                                            // success triggers a refetch.
                                            boolean success = json.optBoolean("s");
                                            String message = json.optString("m");
                                            if (success) {
                                                showToast(message);
                                                getOrderDetail();
                                            } else {
                                                showToast(message);
                                            }
                                        }
                                    }, params);
                                }
                            }

                            // The two-argument save overload does nothing here.
                            @Override
                            public void save(String content, int checkType) {

                            }

                        });
                    } else {
                        // Reached when no quotation from the current user was found in any fetched
                        // list.
                        showToast("未获取到报价ID");
                    }
                }
            }
        });
    }

    /**
     * Shared across clicks and left at -1 until a positive bound is read.
     */
    long minPrice = -1,maxPrice=-1;

    /**
     * Dismissing the dialog clicks the submit button again through callOnClick, which reopens the
     * quote flow so the price can be corrected.
     */
    private void showPriceTips() {
        showConfirmDialog(0, "提示", "您的报价超出了发布人设定的区间，请您进行修改。", "知道了", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                lawyer_quotation_tv_submit.callOnClick();
            }
        });
    }

    /**
     * Swaps the scroll content for the error view that holds the retry action.
     */
    private void setErrot() {
        pl_error.setVisibility(View.VISIBLE);
        sv_content.setVisibility(View.GONE);
    }

    /**
     * Public entry so other views can ask this screen to reload.
     */
    public void refreshData() {
        getOrderDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; the content view is restored first in case the error
        // view was showing.
        if (resultCode == RESULT_OK) {
            pl_error.setVisibility(View.GONE);
            sv_content.setVisibility(View.VISIBLE);
            getOrderDetail();
        }
    }

    public void getOrderDetail() {
        // When offline, a toast appears whose dismissal closes the activity; the request below is
        // sent either way.
        if (!isNetworkAvailableNoToast()) {
            showToast("无法连接到网络，请您稍后再试。", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
        RequestParams params = new RequestParams();
        params.put("k", SharedPreferenceManager.getInstance().getToken());
        params.put("orderNo", orderNo);
        // Every callback cancels the loading indicator and ends the pull-to-refresh animation, so
        // neither stays stuck.
        showLoading();
        OrderDao.getBiddingOrderDetail(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                sv_content.onRefreshComplete();
                try {
                    // The envelope holds a success flag "s" and a payload "d", a JSON string that
                    // Gson maps to TenderDetailAll.
                    JSONObject json = new JSONObject(result.getData());
                    boolean success = json.optBoolean("s");
                    String data = json.optString("d");
                    if (success) {
                        tenderDetail = GsonUtil.fromJson(data, TenderDetailAll.class);
                        if (tenderDetail != null) {
                            // curLawyerOffer must be set before setLawyerQuotation, which reads it
                            // to pick the button label.
                            curLawyerOffer = tenderDetail.isCurLawyerOffer();
                            setHeaderView();
                            setSelectedLawyer();
                            setLawyerQuotation();
                        } else {
                            // A payload that parses to null closes the activity after the toast,
                            // without showing the error view.
                            showToast("查询详情失败", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        }
                    } else {
                        // A server-reported failure shows the error view and also a toast whose
                        // dismissal closes the activity.
                        setErrot();
                        showToast("查询详情失败", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed envelope goes the same way, closing the activity once the toast
                    // is dismissed.
                    showToast("数据解析失败", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> r) {
                cancelLoading();
                sv_content.onRefreshComplete();
                // A network error only swaps in the error view; the activity stays open for a
                // retry.
                setErrot();
            }
        }, params);
    }

    /**
     * The lawyer from getLawyerYellowPageVo is shown when its name is non-empty. Otherwise the one
     * from getOptionalLawyerYellowPageVo is shown on the same condition. If neither has a name,
     * only zixuan_layout is hidden.
     */
    private void setSelectedLawyer() {
        if (tenderDetail.getLawyerYellowPageVo() != null && tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo() != null && !TextUtils.isEmpty(tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getName())) {
            if (tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().isLawyer()) {
                // The "律师" suffix is appended only when isLawyer is true.
                zhongbiao_lawyer_name.setText(tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getName() + "律师");
            } else {
                zhongbiao_lawyer_name.setText(tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getName());
            }
            // The bid price is in hundredths, so 30000 is shown as "300", and any remainder is
            // dropped.
            zhongbiao_price.setText(tenderDetail.getBidPrice() / 100 + "");
            // The avatar path is joined to the static domain; a failed load leaves a transparent
            // image.
            GlideApp.with(this).load(UrlConstant.BASE_DOMAIN_NAME_U_STATIC + tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getHeadPortraitTr()).error(new ColorDrawable(android.graphics.Color.TRANSPARENT)).into(zhongbiao_lawyer_header);
            StringBuilder sb = new StringBuilder();
            if (tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType() != null && tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType().size() > 0) {
                for (int i = 0; i < tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType().size(); i++) {
                    sb.append(TextUtils.isEmpty(tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType().get(i).getName()) ? ""
                            : tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType().get(i).getName() + "、");
                }
                // Each non-empty name is followed by "、", so the last character is a separator.
                // It is dropped and "等" is added, turning "A、B、" into "A、B等". With every name
                // empty there is nothing to show.
                if (sb.length() > 0) {
                    StringBuilder rsb=new StringBuilder(sb.substring(0,sb.length()-1));
                    zhongbiao_service.setText(rsb + "等");
                }
            }
            // The tap opens the lawyer's detail screen with that lawyer's id; the listener reads
            // tenderDetail at click time, so it follows the latest fetch.
            zhongbiao_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TenderDetailAct.this, LawyerDetailActivity3.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", tenderDetail.getLawyerYellowPageVo().getLawyerInfoVo().getLawyerId());
                    startActivity(intent);
                }
            });
            zhongbiao_layout.setVisibility(View.VISIBLE);
            zixuan_layout.setVisibility(View.GONE);
        } else {
            if (tenderDetail.getOptionalLawyerYellowPageVo() != null && tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo() != null && !TextUtils.isEmpty(tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getName())) {
                if (tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().isLawyer()) {
                    zixuan_lawyer_name.setText(tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getName() + "律师");
                } else {
                    zixuan_lawyer_name.setText(tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getName());
                }
                GlideApp.with(this).load(UrlConstant.BASE_DOMAIN_NAME_U_STATIC + tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getHeadPortraitTr()).error(new ColorDrawable(android.graphics.Color.TRANSPARENT)).into(zixuan_lawyer_header);
                StringBuilder sb = new StringBuilder();
                if (tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType() != null && tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType().size() > 0) {
                    for (int i = 0; i < tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType().size(); i++) {
                        sb.append(TextUtils.isEmpty(tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType().get(i).getName()) ? ""
                                : tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getUserServiceType().get(i).getName() + "、");
                    }
                    // Same trailing-separator trim as the block above, applied to the optional
                    // lawyer's services.
                    if (sb.length() > 0) {
                        StringBuilder rsb=new StringBuilder(sb.substring(0,sb.length()-1));
                        zixuan_service.setText(rsb + "等");
                    }
                }
                zixuan_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TenderDetailAct.this, LawyerDetailActivity3.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", tenderDetail.getOptionalLawyerYellowPageVo().getLawyerInfoVo().getLawyerId());
                        startActivity(intent);
                    }
                });
                zhongbiao_layout.setVisibility(View.GONE);
                zixuan_layout.setVisibility(View.VISIBLE);
            } else {
                // zhongbiao_layout's visibility is left as the layout or an earlier fetch set it.
                zixuan_layout.setVisibility(View.GONE);
            }
        }
    }

    private void setHeaderView() {
        // Data and callback are set again on every fetch, replacing the previous callback.
        headView.setData(TenderDetailAct.this, tenderDetail);
        headView.setmCallBack(new TenderDetailSupplementView.CallBack_Zhuiwen() {
            @Override
            public void zhuiwen(ViewGroup parent, View view, TenderDetailAll content) {
                mParent = parent;
                mContent_Zhuiwen = content;
                // The callback's parent and content are kept in fields before the reply screen
                // opens, titled "补充说明" with that content's id and 0L.
                ConsultReplyActivity2.invoke(TenderDetailAct.this, "补充说明", "" + content.getId(), 0L, true, isanonym);
            }
        });
    }

    private void setLawyerQuotation() {
        tv_answer_num.setText("当前报价律师：" + tenderDetail.getLawyerCount() + "人");
        // The order's own publisher never sees the button.
        if (tenderDetail.getUserId() == LoginManager.getInstance().getUserEntity().getId()) {
            lawyer_quotation_tv_submit.setVisibility(View.GONE);
        } else {
            lawyer_quotation_tv_submit.setVisibility(View.VISIBLE);
            // With an existing offer, only state 57 offers "修改报价". Without one, states 56 and 57
            // offer "提交报价". Every other state hides the button after it was made visible above.
            if (curLawyerOffer) {
                if (tenderDetail.getStateId() == 57) {
                    lawyer_quotation_tv_submit.setText("修改报价");
                } else {
                    lawyer_quotation_tv_submit.setVisibility(View.GONE);
                }
            } else {
                if (tenderDetail.getStateId() == 56 || tenderDetail.getStateId() == 57) {
                    lawyer_quotation_tv_submit.setText("提交报价");
                } else {
                    lawyer_quotation_tv_submit.setVisibility(View.GONE);
                }
            }
        }
        // The list is rebuilt from scratch on each fetch, so rows from a previous response do not
        // pile up.
        if (tenderDetail.getLawyersQuotation().size() > 0) {
            ll_lawyer_reply_list.removeAllViews();
            for (int i = 0; i < tenderDetail.getLawyersQuotation().size(); i++) {
                TenderDetailQuotationView quotationView = new TenderDetailQuotationView(this);

                quotationView.setData(tenderDetail.getLawyersQuotation().get(i), tenderDetail.getUserId(), tenderDetail.getStateId(), tenderDetail.getOrderNo(), tenderDetail.getUserName(),tenderDetail.getOrderBidding());

                // Only the last row hides its divider; with 3 quotes, rows 0 and 1 show one and
                // row 2 does not.
                if (i < tenderDetail.getLawyersQuotation().size() - 1) {
                    quotationView.lineIsHidden(false);
                } else if (i == tenderDetail.getLawyersQuotation().size() - 1) {
                    quotationView.lineIsHidden(true);
                }
                // The user's quote is matched by lawyer id against the logged-in user's id, and
                // the last match wins. myReply is not cleared when nothing matches, so it keeps
                // any reply from an earlier fetch.
                if (tenderDetail.getLawyersQuotation().get(i).getLawyerId() == LoginManager.getInstance().getUserEntity().getId()) {
                    myReply = tenderDetail.getLawyersQuotation().get(i);
                }
                ll_lawyer_reply_list.addView(quotationView);
            }
        } else {
            ll_lawyer_reply_list.removeAllViews();
            // An empty quote list shows a single placeholder row in place of the list.
            View noQuotation = new NoConsultView(this, "律师尚未报价，请您耐心等待");
            ll_lawyer_reply_list.addView(noQuotation);
        }
    }

    /**
     * The user's own quotation, filled by setLawyerQuotation and read by the edit-price dialog for
     * its id and current price.
     */
    TenderLawyerReply myReply;
    public TenderDetailQuotationView selectedView1 = null, selectedView2 = null;
    long orderQuotationId;
}
