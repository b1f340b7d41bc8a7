/*
 * Shows one order's details to a lawyer and lets the lawyer accept it through a phone-callback
 * grab, a voice or video call, or a plain grab request. onCreate binds the views, reads the order
 * number from the intent and fetches the detail. The parsed bean in detaild then drives
 * orderstate, which fills the text, picks the visible sections by order version and state, and
 * sets up the audio player and the friend icon. The next button and the accept dialog route by
 * order type to lawpergrabASingle, isRob or orderReceiving. isRob leads into startVideo or
 * callVoice, whose call handler reports the connection to the server, runs a countdown that warns
 * at one minute and hangs up at zero, and on disconnect either opens the in-service order screen
 * or reports failure. Most server replies are JSON with a boolean s and a message m, and a false s
 * usually shows a dialog whose cancel closes this screen.
 */
package cn.welnotor.android.oneservice.act;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LightOrderDao;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.adapter.FileAdapter;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.server.utils.AddFriend;
import cn.welnotor.android.oneservice.live.message.CallTimeFinishNoticeTextMessage;
import cn.welnotor.android.oneservice.optimize.server.OrderRequest;
import cn.welnotor.android.oneservice.view.CommAlertDialog;
import cn.welnotor.android.oneservice.view.RecordArticleView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennevan.applib.common.UICommon;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.RongCallCustomerHandlerListener;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Details 一站式解决订单详情界面
 */

public class OneServiceDetialAcrivity extends BaseTitleActivity implements View.OnClickListener {

    private LinearLayout mXuqiuLl;
    /**
     * home_View is hidden together with the file list when there are no files; yuanyin is only
     * bound here.
     */
    private View home_View,yuanyin;
    private ImageView mIvOrderState, mIvOrderXu;
    /**
     * Sections whose visibility orderstate switches by order version and state, plus the two
     * collapsible blocks toggled by the arrow icons.
     */
    private LinearLayout mOrderLlVis, order_ll_vis2, order_ll_vis3, mOrderLlVis1, service_ll_done,fuwuneir_ll;
    private TextView l_tishi_order;
    private TextView mTvOrderState, mTvOrderTime, mTvOrderNumber, mTvOrderPrice, mTvOrderType, mTvServiceTime,
            mTvHetong, mTvHexin, mTvXiaoguo, tv_wenti, tv_qingkuang, tv_liuyan, mTvLayerXuqiu;
    private TextView mTvNoLayer, fuwuneir_tv;
    private TextView mTextView;
    private TextView mTvLayerPhone;
    private LinearLayout mLvshiLl;
    private HomeListView mBargainlistview;
    private CircleImageView mIvLayerPhoto;
    private ImageView mIvSendMail;
    private LinearLayout mLlLayer;
    private Button mBtnDelect;
    private LinearLayout mZhidianLl;
    private Button mBtnNext;
    private RecordArticleView yywls_rv;
    /**
     * isOrder and isXu store the action the next arrow click performs. isGrab records the last
     * phone-grab outcome. isReceiv becomes true once the order is accepted, and from then on the
     * send-mail icon opens chat directly instead of the accept dialog.
     */
    private boolean isOrder = true, isXu = false, isGrab, isReceiv;
    /**
     * Order number from the intent. orderstate replaces it with the server's value, and
     * orderReceiving, statechange, requestOrder and the call-end navigation all reuse it.
     */
    private String orderNo;
    /**
     * Parsed detail, null until the first successful response. Click handlers check it first.
     * Helpers that only run after loading (isRob, orderFail, callPhone) dereference it directly.
     */
    private OneServiceDetialBean detaild;
    /**
     * Chat-or-accept dialog built in initView. The send-mail icon shows it while the order has not
     * been accepted yet.
     */
    private CommAlertDialog dialog;
    /**
     * Call-length countdown started by countTime. Only one runs at a time, because countTime and
     * cancelTimer cancel and clear the previous one.
     */
    CountDownTimer countDownTimer;
    /**
     * Set true when the video call connects. On a hang-up or error it decides between opening the
     * order screen and reporting failure.
     */
    boolean videostate = false;



    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before requestdata, because the response handler writes into the
        // views it binds. orderNo must also be read before requestdata uses it.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_one_service_detial_acrivity);
        // Paired with onActivityDestroy in onDestroy.
        ActivityManager.getInstance().onActivityCreate(this);
        initView();
        orderNo = getIntent().getStringExtra("orderNo");
        requestdata();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onRestart adds under the same action name.
        BroadcastManager.getInstance(this).destroy("update_order_type");
        ActivityManager.getInstance().onActivityDestroy(this);
    }

    /**
     * Fetches the order detail and hands it to orderstate. TextUtils.equals(null, orderNo) is true
     * only for a null number. An empty string therefore still reaches the request, but without an
     * orderNo parameter.
     */
    private void requestdata() {
        if (TextUtils.equals(null, orderNo)) {
            showToast("订单号为空");
        } else {
            if (isNetworkAvailable()) {
                Map<String, Object> param = new HashMap<String, Object>();
                if (!TextUtils.isEmpty(orderNo)) {
                    param.put("orderNo", orderNo);
                }
                // The logged-in user's token is sent as k on this and every other order request in
                // this screen.
                param.put("k", LoginManager.getInstance().getUserEntity().getToken());
                showLoading();
                OrderRequest.orderDetail(new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        // An empty body skips parsing but still reaches cancelLoading below.
                        if (!TextUtils.isEmpty(result.getData())) {
                            try {
                                // 初始化返回数据
                                JSONObject jsonObject = new JSONObject(result.getData());
                                // When s is true, d holds the detail object that orderstate
                                // renders. When s is false, only the exact no-permission message
                                // gets a dialog, whose cancel closes the screen. Any other failure
                                // message is dropped without feedback.
                                if (jsonObject.getBoolean("s")) {
                                    detaild = GsonUtil.fromJson(jsonObject.getJSONObject("d").toString(), OneServiceDetialBean.class);
                                    orderstate();
                                } else {
                                    if (jsonObject.optString("m").equals("很抱歉，您没有权限查看该订单")) {
                                        showConfirmDialog(0, "提示",
                                                jsonObject.optString("m"),
                                                "知道了", new DialogInterface.OnCancelListener() {

                                                    @Override
                                                    public void onCancel(DialogInterface dialog) {
                                                        finish();

                                                    }
                                                });
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors and anything thrown while orderstate fills the
                                // views are only printed. cancelLoading after the try still runs.
                                e.printStackTrace();
                            }
                        }
                        cancelLoading();

                    }

                    @Override
                    public void onError(Result<String> result) {
                        // A transport error only clears the spinner and shows the busy toast; the
                        // screen stays with its default views.
                        cancelLoading();
                        showToast("服务器繁忙，请稍后重试。。。");
                    }
                }, param);
            } else {
                showToast("服务器繁忙，请稍后重试。。。");
                cancelLoading();
            }
        }

    }

    /**
     * Fills the whole screen from detaild. It must run on the UI thread after initView, because it
     * touches most bound views and calls findViewById for the friend and place views.
     */
    private void orderstate() {

        // LNO orders get the call label, and btn_next sends them through callTo instead of a plain
        // grab.
        if (detaild.getOrderType().equals("LNO")) {
            mBtnNext.setText("立即致电");
            l_tishi_order.setVisibility(View.VISIBLE);
            l_tishi_order.setText(SpannUtil.indexOfBold(getResources().getString(R.string.order_tishi), "提示："));



        } else {
            // All non-LNO types share the accept label; only the hint text differs. YYL, SPL and
            // YTZ each bold the prompt prefix of their own string resource, and unknown types hide
            // the hint.
            if (detaild.getOrderType().equals("YYL")) {
                l_tishi_order.setVisibility(View.VISIBLE);
                l_tishi_order.setText(SpannUtil.indexOfBold(getResources().getString(R.string.order_tishi1), "提示："));
            } else if (detaild.getOrderType().equals("SPL")) {
                l_tishi_order.setVisibility(View.VISIBLE);
                l_tishi_order.setText(SpannUtil.indexOfBold(getResources().getString(R.string.order_tishi2), "提示："));
            } else if (detaild.getOrderType().equals("YTZ")) {
                l_tishi_order.setVisibility(View.VISIBLE);
                l_tishi_order.setText(SpannUtil.indexOfBold(getResources().getString(R.string.order_tishi3), "提示："));
            } else {
                l_tishi_order.setVisibility(View.GONE);
            }

            mBtnNext.setText("立即接单");
        }
        // Contract signer, expected effect, core issue, description and concrete problems go
        // straight from the nested order object into their labels.
        mTvHetong.setText(detaild.getOrder().getSigner());
        mTvXiaoguo.setText(detaild.getOrder().getExpectEffect());
        mTvHexin.setText(detaild.getOrder().getCoreIssue());
        tv_qingkuang.setText(detaild.getOrder().getDescription());
        tv_wenti.setText(detaild.getOrder().getConcreteProblems());
        // The customer message reuses the description. A null becomes empty, so the concatenation
        // below and the emptiness test near the end work on a real string.
        String liuyanContent = detaild.getOrder().getDescription();
        if (TextUtils.isEmpty(liuyanContent)) {
            liuyanContent = "";
        }
        String liuyanTime = "";
        // A create time of 0 counts as absent and leaves the time label blank.
        if (detaild.getCreateTime() != 0L) {
            liuyanTime = DateUtil.parserTimeLongToString1(detaild.getCreateTime());
        }
        // The server's order number replaces the intent value, so every later request uses it.
        orderNo = detaild.getOrderNo();
        mTvOrderTime.setText(liuyanTime);
        // 订单版本为空时按 3 处理
        Integer ossVersion = detaild.getOrder().getOssVersion();
        if (ossVersion == null) {
            ossVersion = 3;
        }
        // Version 3 prefixes the message with a black label; versions 1 and 2 show it bare.
        if (ossVersion == 3) {
            tv_liuyan.setText(SpannUtil.indexOfColor("给律师留言：\n" + liuyanContent, "给律师留言：", "#000000"));
        }else tv_liuyan.setText(liuyanContent);
        // Section choice by version. 3 shows the requirement-info title, the done and
        // service-content sections and the message. 1 and 2 show the customer-message title and
        // the message only. Any other version hides the message and shows one of two legacy
        // blocks.
        if (ossVersion == 3) {

            mTvLayerXuqiu.setText("需求信息");
            service_ll_done.setVisibility(View.VISIBLE);
            fuwuneir_ll.setVisibility(View.VISIBLE);
            tv_liuyan.setVisibility(View.VISIBLE);
            order_ll_vis3.setVisibility(View.GONE);
            order_ll_vis2.setVisibility(View.GONE);

        } else if (ossVersion == 2 || ossVersion == 1) {
            mTvLayerXuqiu.setText("客户留言");
            tv_liuyan.setVisibility(View.VISIBLE);
            order_ll_vis3.setVisibility(View.GONE);
            order_ll_vis2.setVisibility(View.GONE);

        } else {
            mTvLayerXuqiu.setText("需求描述");
            tv_liuyan.setVisibility(View.GONE);
            order_ll_vis3.setVisibility(View.VISIBLE);
            order_ll_vis2.setVisibility(View.VISIBLE);
            // Legacy layout: a contract-drafting or document-drafting service shows block vis3,
            // and any other service shows vis2. This overrides the two visibility calls just
            // above.
            String servicename = detaild.getServiceType();
            if (servicename.equals("合同起草") || servicename.equals("文书起草")) {
                order_ll_vis3.setVisibility(View.VISIBLE);
                order_ll_vis2.setVisibility(View.GONE);
            } else {
                order_ll_vis3.setVisibility(View.GONE);
                order_ll_vis2.setVisibility(View.VISIBLE);
            }
        }

        // Only the service-content prefix is coloured black; tapping this line later opens the
        // requirement detail.
        fuwuneir_tv.setText(SpannUtil.indexOfColor("服务内容：" + detaild.getServiceName(), "服务内容：", "#000000"));

        mTvOrderType.setText(detaild.getServiceType());
        // An affirm time of 0 shows a dash instead of a date.
        long affirmTime = detaild.getAffirmTime();
        if (affirmTime == 0) {
            mTvServiceTime.setText("--");
        } else {
            mTvServiceTime.setText(DateUtil.parserTimeLongToString1(affirmTime));
        }

        mTvOrderNumber.setText(detaild.getOrder().getOrderNo());
        // The total cost is divided by 100 before the 元 suffix, and a whole result drops the
        // decimal. Example: 12000 gives 120.0, which equals (int) 120, so the text is 120元. 12345
        // gives 123.45元. Only the number part is coloured orange.
        double price = detaild.getOrder().getTotalCost() / 100.00;
        if ((int) price == price) {// 元
            mTvOrderPrice.setText(SpannUtil.indexOfColor(((int) price) + "元", ((int) price) + "", "#ff9600"));
        } else {
            mTvOrderPrice.setText(SpannUtil.indexOfColor(price + "元", price + "", "#ff9600"));

        }
        // The customer's name and photo fill the contact row. No photo leaves whatever default the
        // layout has.
        String layerName = detaild.getUserName();
        mTextView.setText(layerName);
        String layerPhoto = detaild.getUserPhoto();
        if (!TextUtils.isEmpty(layerPhoto)) {

            ImageLoader.getInstance().displayImage(
                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, layerPhoto), mIvLayerPhoto,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        }
        // The masked copy is always prepared; the isPhoneShow check further down picks which
        // version is displayed.
        String phone = detaild.getOrder().getUserPhone();
        String maskedPhone = "";
        if (!TextUtils.isEmpty(phone)) {
            // Keeps the first three and the last four digits of an eleven-digit run. Example:
            // 12345678901 becomes 123****8901. A number with no such run stays unchanged.
            maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        // A state of 0 skips the switch, and unlisted states match no case. Both keep the labels
        // and buttons from the layout and initView.
        int state = detaild.getStateId();
        if (state != 0) {
            switch (state) {
                // States 44 and 56 keep the order open. The accept button and the call area stay
                // visible, the delete button hides, and the record view asks the lawyer to listen
                // before accepting.
                case 44:
                    mTvOrderState.setText("等待接单");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    Robbed();
                    service_ll_done.setVisibility(View.GONE);
                    break;
                case 56:
                    mTvOrderState.setText("等待接单");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    Robbed();
                    service_ll_done.setVisibility(View.GONE);
                    break;


                // Every other listed state treats the order as no longer available. haveBeenRobbed
                // shows a dialog whose cancel closes the screen and hides the action controls. All
                // these states except 36 also reveal the done section, but only for version 3.
                case 36:
                    mTvOrderState.setText("服务中");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    haveBeenRobbed();
                    service_ll_done.setVisibility(View.GONE);
                    break;

                case 37:
                    mTvOrderState.setText("服务完成尚待确认");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    haveBeenRobbed();
                    if (ossVersion == 3) {
                        service_ll_done.setVisibility(View.VISIBLE);
                    }
                    break;

                case 54:
                    mTvOrderState.setText("订单结束");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    haveBeenRobbed();
                    if (ossVersion == 3) {
                        service_ll_done.setVisibility(View.VISIBLE);
                    }
                    break;

                // State 55 differs from 54 only in the dialog text, which reports a timeout
                // instead of a taken order.
                case 55:
                    mTvOrderState.setText("订单结束");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    haveBeenRobbed1();
                    if (ossVersion == 3) {
                        service_ll_done.setVisibility(View.VISIBLE);
                    }
                    break;

                case 53:
                case 40:
                case 41:
                case 100:
                    mTvOrderState.setText("退款处理中");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    haveBeenRobbed();
                    if (ossVersion == 3) {
                        service_ll_done.setVisibility(View.VISIBLE);
                    }
                    break;

                case 39:
                    mTvOrderState.setText("订单结束");
                    mTvOrderState.setTextColor(Color.parseColor("#ff9600"));
                    haveBeenRobbed();
                    if (ossVersion == 3) {
                        service_ll_done.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }

        if (detaild.getOrder().isPhoneShow()) {//判断是否显示手机号

            mTvLayerPhone.setText(phone);

        } else {

            mTvLayerPhone.setText(maskedPhone);
        }

        // Files fill the list, and any item click opens the requirement detail. A null or empty
        // list hides both the list and its divider view.
        List<OneServiceDetialBean.FileVoBean> list = detaild.getFiles();

        if (list != null) {

            if (list.size() > 0) {

                FileAdapter ft = new FileAdapter(list, this);

                mBargainlistview.setAdapter(ft);

                mBargainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View itemView,
                                            final int position, final long id) {
                        toXuQiuDetail();
                    }
                });
            } else {

                mBargainlistview.setVisibility(View.GONE);
                home_View.setVisibility(View.GONE);
            }
        } else {

            mBargainlistview.setVisibility(View.GONE);
            home_View.setVisibility(View.GONE);
        }

        //判断是否有留言和语音
        if (TextUtils.isEmpty(liuyanContent) && detaild.getAudioLength() == 0 && (ossVersion == 1 || ossVersion == 2 || ossVersion == 3)) {
            // Because a null version becomes 3, this placeholder applies to every non-legacy order
            // that has neither a message nor audio. toXuQiuDetail later checks for this
            // placeholder text.
            tv_liuyan.setVisibility(View.VISIBLE);
            tv_liuyan.setText(SpannUtil.indexOfColor("给律师留言：\n该客户没有留言，请您及时与客户进行沟通。", "给律师留言：", "#000000"));
        }

        // Fills the face-to-face service line and the place line.
        setPlace(detaild);

        // With a recorded message, chat and accept stay disabled until the record view reports
        // through isPlayDown that playback finished. Without audio the buttons keep their enabled
        // state.
        if (detaild.getAudioLength() != 0) {

            yywls_rv.setVisibility(View.VISIBLE);
            mIvSendMail.setEnabled(false);
            mBtnNext.setEnabled(false);
        } else yywls_rv.setVisibility(View.GONE);

        yywls_rv.setOnPlayListner(new RecordArticleView.OnPlayListner() {

            @Override
            public void isPlayDown(final boolean isPlayDown) {

                // Only a true report re-enables the two controls; a false report leaves them as
                // they are.
                if (isPlayDown) {
                    mIvSendMail.setEnabled(true);
                    mBtnNext.setEnabled(true);
                }
            }
        });
        yywls_rv.setAudioUri("http://order.example/");
        // The message text and the service-content line both open the same detail screen.
        tv_liuyan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                toXuQiuDetail();
            }
        });
        fuwuneir_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                toXuQiuDetail();
            }
        });

        // For an existing friend the icon shows the added image and is disabled, so addFriend
        // cannot be triggered again. onRestart repeats this check when the screen comes back.
        if (SealUserInfoManager.getInstance().isFriendsRelationship(detaild.getUserId() + "")) {
            ((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zx_yijiahaoyou);
            ((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(false);
        } else {
            ((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zls_xq_jiahaoyou);
            ((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(true);

        }
    }

    /**
     * A non-empty trading place means face-to-face service and is shown with its address.
     * Otherwise the place line is hidden.
     */
    private void setPlace(OneServiceDetialBean order) {
        if (!TextUtils.isEmpty(order.getTradingPlace())) {
            ((TextView) findViewById(R.id.tv_fs_va)).setText("需要律师当面服务");
            ((TextView) findViewById(R.id.tv_fs_place)).setText("服务地点：" + order.getTradingPlace());
        } else {
            ((TextView) findViewById(R.id.tv_fs_va)).setText("无需律师当面服务");
            ((TextView) findViewById(R.id.tv_fs_place)).setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the UI for an open order: accept and call visible, delete hidden, and the record
     * view armed with the listen-first prompt and the order's audio length and path.
     */
    private void Robbed() {
        mBtnNext.setVisibility(View.VISIBLE);
        mZhidianLl.setVisibility(View.VISIBLE);
        mBtnDelect.setVisibility(View.GONE);
        yywls_rv.setRecordArt(detaild.getAudioLength(), detaild.getRecordPath(), "听完需求后方可接单", false, true, true);
    }

    /**
     * Shows the taken-order dialog, whose cancel closes the screen. It then hides the accept and
     * call controls and puts the record view in its five-argument, non-listenable mode.
     */
    private void haveBeenRobbed() {
        showConfirmDialog(0, "提示",
                "很抱歉，该订单刚刚已被抢，再看看其他订单吧！",
                "知道了", new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();

                    }
                });
        mBtnNext.setVisibility(View.GONE);
        mZhidianLl.setVisibility(View.GONE);
        yywls_rv.setRecordArt(detaild.getAudioLength(), detaild.getRecordPath(), "已被抢单  无法听取", false, false);
    }
    /**
     * Same as haveBeenRobbed except the dialog reports a timeout; the record view gets the same
     * taken-order text.
     */
    private void haveBeenRobbed1() {
        showConfirmDialog(0, "提示",
                "很抱歉，由于长时间无人接单，该订单已超时，再看看其他订单吧！",
                "知道了", new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();

                    }
                });
        mBtnNext.setVisibility(View.GONE);
        mZhidianLl.setVisibility(View.GONE);
        yywls_rv.setRecordArt(detaild.getAudioLength(), detaild.getRecordPath(), "已被抢单  无法听取", false, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delect:
                // The delete button only closes the screen; nothing is sent to the server.
                finish();
                break;
            // Routes by order type. LNO runs the phone grab and its call dialog. SPL and YYL first
            // ask the server through isRob and then start a video or voice call. Any other type is
            // a plain grab through orderReceiving. Nothing happens before the detail has loaded.
            case R.id.btn_next:
                if (detaild != null) {
                    if (detaild.getOrderType().equals("LNO")) {
                        callTo();
                    }else if (detaild.getOrderType().equals("SPL")) {
                        isRob("SPL");
                    }else if (detaild.getOrderType().equals("YYL")) {
                        isRob("YYL");
                    } else {
                        orderReceiving();
                    }
                }
                break;
            case R.id.ivAddFriend:
                // Requires login; otherwise the login screen opens. The request also needs a
                // non-zero customer id. AddFriend receives the icon view so it can update it.
                if (LoginManager.getInstance().isLogin()) {
                    showLoading();
                    if (detaild != null) {
                        if (detaild.getUserId() != 0L) {
                            showLoading();
                            AddFriend.addFriend(this, LoginManager.getInstance().getUserEntity().getId(), detaild.getUserId(), (ImageView) findViewById(R.id.ivAddFriend));
                        }
                    }
                } else {
                    IntentUtil.startLoginActivity(this);
                }
                break;
            case R.id.iv_order_state:
                // Each toggle flips its arrow image, section visibility and flag together. The
                // flag holds what the next click does, so isOrder starting true means the first
                // click expands.
                if (isOrder) {
                    mIvOrderState.setImageResource(R.drawable.b_06_sl);
                    mOrderLlVis.setVisibility(View.VISIBLE);
                    isOrder = false;
                } else {
                    mIvOrderState.setImageResource(R.drawable.b_05_xl);
                    mOrderLlVis.setVisibility(View.GONE);
                    isOrder = true;
                }
                break;
            case R.id.iv_order_xu:
                if (isXu) {
                    mIvOrderXu.setImageResource(R.drawable.b_06_sl);
                    mOrderLlVis1.setVisibility(View.VISIBLE);
                    isXu = false;
                } else {
                    mIvOrderXu.setImageResource(R.drawable.b_05_xl);
                    mOrderLlVis1.setVisibility(View.GONE);
                    isXu = true;
                }
                break;
            case R.id.xuqiu_ll:
                toXuQiuDetail();
                break;
            case R.id.iv_send_mail:
                // Before acceptance this shows the chat-or-accept dialog; after isReceiv is set it
                // goes straight to chat.
                if (detaild != null)
                    if (isReceiv) {
                        sendMessage1();
                    } else {
                        dialog.showDialog();
                    }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether this lawyer may take a call-based order. If s is true it starts the
     * matching call: video for SPL, voice for anything else. If s is false it shows the server
     * message and closes the screen on cancel. A JSON error is only printed, after the spinner is
     * already gone.
     */
    private void isRob(final String ordertype) {
        showLoading();
        if (isNetworkAvailable()) {
            Map<String, Object> param = new HashMap<String, Object>();
            // Uses the number from the nested order object, not the orderNo field.
            param.put("orderNo", detaild.getOrder().getOrderNo());
            param.put("k", LoginManager.getInstance().getUserEntity().getToken());
            LightOrderDao.getRob(new UIHandler<String>() {

                @Override
                public void onSuccess(Result<String> result) {
                    cancelLoading();
                    try {
                        JSONObject obj = new JSONObject(result.getData());
                        boolean s = obj.getBoolean("s");
                        String m = obj.getString("m");
                        if (s) {
                            if (ordertype.equals("SPL")) {
                                startVideo();
                            } else {
                                callVoice();
                            }
                        } else {

                            showConfirmDialog(0, "提示",
                                    m,
                                    "知道了", new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();

                                        }
                                    });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, param);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }


    }

    /*
    点击开始进行视频
     */
    private void startVideo() {
        // Refuses to start while a call session has an active time above 0. The toast names audio
        // or video from that session's media type.
        RongCallSession session = RongCallClient.getInstance().getCallSession();

        if (session != null && session.getActiveTime() > 0) {
            Toast.makeText(this, session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? getString(R.string.rc_voip_call_audio_start_fail) : getString(R.string.rc_voip_call_video_start_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        //判断当前网络连接是否可用
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or one that is not connected or not available, stops here with a
        // toast and no call.
        NetworkInfo activeNet = cm.getActiveNetworkInfo();
        if (activeNet == null || !activeNet.isConnected() || !activeNet.isAvailable()) {//网络不可用
            Toast.makeText(this, getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            return;
        } else {
            //扩展视频的启动
            Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO");

            // The video screen is launched by an implicit action limited to this app's package. It
            // dials the customer's user id as an outgoing private call in a new task.
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase(Locale.US));
            intent.putExtra("targetId", detaild.getUserId() + "");
            intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(this.getPackageName());
            startActivity(intent);


            // The handler is set globally on RongCallKit after the call starts, replacing whatever
            // handler an earlier call installed. Its callbacks run after this method has returned
            // and refer to this activity.
            RongCallKit.setCustomerHandlerListener(new RongCallCustomerHandlerListener() {
                @Override
                public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {

                }

                @Override
                public void addMember(Context context, ArrayList<String> userIds) {

                }

                @Override
                public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
                    // On connect, the call is marked live, statechange reports acceptance to the
                    // server, and the service-time countdown starts.
                    videostate = true;
                    statechange();
                    countTime(detaild.getServiceTime());
                }

                @Override
                public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {


                    // Any refusal, cancel, busy line, no-answer or pick-up on another device, on
                    // either side, reports failure to the server. Hang-ups, network errors and
                    // video init errors open the in-service order screen if the call had
                    // connected, and report failure otherwise. Both of those paths stop the
                    // countdown. Reasons not listed do nothing.
                    switch (reason) {
                        case REMOTE_REJECT:
                        case REMOTE_BUSY_LINE:
                        case REMOTE_CANCEL:
                        case REMOTE_NO_RESPONSE:
                            orderFail();

                            break;
                        case REJECT:
                        case CANCEL:
                        case NO_RESPONSE:
                        case BUSY_LINE:
                        case OTHER_DEVICE_HAD_ACCEPTED:
                            orderFail();
                            break;
                        case REMOTE_HANGUP:
                        case HANGUP:
                        case NETWORK_ERROR:
                            if (videostate) {
                                Intent in = new Intent(OneServiceDetialAcrivity.this, OneServiceOrderDetialAcrivity.class);
                                in.putExtra("orderNo",
                                        orderNo);
                                in.putExtra("orderType",detaild.getOrderType());
                                startActivity(in);
                            } else {
                                orderFail();
                            }
                            cancelTimer();
                            break;

                        case INIT_VIDEO_ERROR:
                            if (videostate) {
                                Intent in = new Intent(OneServiceDetialAcrivity.this, OneServiceOrderDetialAcrivity.class);
                                in.putExtra("orderNo",
                                        orderNo);
                                in.putExtra("orderType",detaild.getOrderType());
                                startActivity(in);
                            } else {
                                orderFail();
                            }
                            cancelTimer();
                            break;


                    }
                }

                @Override
                public List<String> handleActivityResult(int requestCode, int resultCode, Intent data) {
                    return null;
                }
            });
        }
    }


    private void callTo() {
        // LNO orders are accepted through the phone-callback grab.
        lawpergrabASingle();
    }

    /**
     * Grabs an LNO order. callVoice also calls it again when the customer does not answer or the
     * network drops before connecting. On s true it records the grab and shows the countdown call
     * dialog with the server message. On s false it shows the message and closes the screen on
     * cancel.
     */
    private void lawpergrabASingle(){
        showLoading();
        if (isNetworkAvailable()) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("orderNo", detaild.getOrder().getOrderNo());
            param.put("k", LoginManager.getInstance().getUserEntity().getToken());
            LightOrderDao.grabOrder(new UIHandler<String>() {

                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        JSONObject obj = new JSONObject(result.getData());
                        boolean s = obj.getBoolean("s");
                        String m = obj.getString("m");
                        if (s) {
                            cancelLoading();
                            isGrab = true;
                            showCallPhoneDialog(m);
                        } else {
                            isGrab = false;
                            cancelLoading();
                            showConfirmDialog(0, "提示",
                                    m,
                                    "知道了", new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();

                                        }
                                    });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, param, false);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");
        }

    }

    /**
     * Looping rotation shared across call dialogs; a previous run is cancelled before it is
     * reused.
     */
    RotateAnimation anim;

    /**
     * Shows a dialog with the server text, a spinning ring and a digit image counting down over
     * ten seconds, then closes it when the timer finishes. Cancelling the dialog stops both the
     * rotation and the countdown.
     */
    private void showCallPhoneDialog(String con) {
        if (anim == null) {
            anim = UICommon.getRotateAnimationForLoop(this);
        } else {
            anim.cancel();
        }
        View view = View.inflate(this, R.layout.call_phone_dialog, null);
        TextView tvCon = (TextView) view.findViewById(R.id.tvCon);
        ImageView ivCicle = (ImageView) view.findViewById(R.id.ivCicle);
        final ImageView ivNum = (ImageView) view.findViewById(R.id.ivNum);

        tvCon.setText(con);
        ivCicle.startAnimation(anim);
        // Maps a digit to its image, so arr[i] draws the number i.
        final int[] arr = new int[10];
        arr[0] = R.drawable.call_0;
        arr[1] = R.drawable.call_1;
        arr[2] = R.drawable.call_2;
        arr[3] = R.drawable.call_3;
        arr[4] = R.drawable.call_4;
        arr[5] = R.drawable.call_5;
        arr[6] = R.drawable.call_6;
        arr[7] = R.drawable.call_7;
        arr[8] = R.drawable.call_8;
        arr[9] = R.drawable.call_9;


        // CountDownTimer ticks once at start and then about every second, so the images run 9, 8,
        // 7 and so on. If a tick comes after i has dropped below 0, the empty catch swallows the
        // index error.
        final CountDownTimer cdt = new CountDownTimer(10000, 1000) {
            int i = 9;

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    ivNum.setImageResource(arr[i]);
                } catch (Exception ex) {

                }
                i--;
            }

            @Override
            public void onFinish() {
                DialogUtil.cancel();
            }
        };

        DialogUtil.showView(this, view).
                setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (anim != null) {
                            anim.cancel();
                        }
                        if (cdt != null) {
                            cdt.cancel();
                        }
                    }
                });
        // The animation and the timer start only after the cancel listener is attached, so
        // cancelling at any point stops both.
        anim.start();
        cdt.start();

    }

    /**
     * Dials the customer directly with ACTION_CALL, which needs the call permission. A missing
     * permission or dialer raises an exception that becomes a toast. After the call starts it
     * reveals the accept and call controls and the unmasked number.
     */
    private void callPhone() {
        String phone = "tel:" + detaild.getUserPhone();
        if (phone.startsWith("tel:")) {
            try {

                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse(phone));
                startActivity(intent);

                mBtnNext.setVisibility(View.VISIBLE);
                mZhidianLl.setVisibility(View.VISIBLE);
                String layerPhone = detaild.getUserPhone();
                if (!TextUtils.isEmpty(layerPhone)) {
                    mTvLayerPhone.setText(layerPhone);
                }

            } catch (ActivityNotFoundException | SecurityException e1) {
                showToast("对不起，您的手机暂未给该功能权限！");
            }
        }
    }

    @Override
    protected void onRestart() {
        // When the screen comes back, the friend icon is refreshed in case the customer was added
        // as a friend elsewhere.
        super.onRestart();
        if (detaild != null) {
            if (SealUserInfoManager.getInstance().isFriendsRelationship(detaild.getUserId() + "")) {
                ((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zx_yijiahaoyou);
                ((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(false);
            } else {
                ((ImageView) findViewById(R.id.ivAddFriend)).setImageResource(R.drawable.zls_xq_jiahaoyou);
                ((ImageView) findViewById(R.id.ivAddFriend)).setEnabled(true);
            }
        }
        // Registers the order-update receiver, which onDestroy removes. In this class it is
        // registered only here, so it does not listen before the activity has been stopped and
        // restarted once.
        BroadcastManager.getInstance(OneServiceDetialAcrivity.this).addAction("update_order_type", new BroadcastReceiver() {


            @Override
            public void onReceive(final Context context, final Intent intent) {

                // The message type arrives in the extra keyed String. OrderCallMessage opens the
                // in-service screen; OrderCallFailMessage shows a failure dialog that closes the
                // screen. Other types are ignored.
                String type = intent.getStringExtra("String");

                if (type.equals("OrderCallMessage")) {
                    requestOrder();
                } else if (type.equals("OrderCallFailMessage")) {
                    showConfirmDialog(0, "", "平台呼叫失败，请您稍后再试。", "知道了",
                            new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();
                                }
                            });

                }

            }
        });
    }

    /**
     * Opens the in-service order screen for the current number and marks the order accepted, so
     * the send-mail icon then opens chat directly. Unlike the call paths, it passes no orderType
     * extra.
     */
    private void requestOrder() {
        Intent in = new Intent(OneServiceDetialAcrivity.this, OneServiceOrderDetialAcrivity.class);
        in.putExtra("orderNo", orderNo);
        startActivity(in);
        isReceiv = true;
    }

    private void toXuQiuDetail() {
        // Opens the requirement detail with the whole bean, except when the no-message placeholder
        // is shown and the file list is null. An empty but non-null list still opens it.
        if (!tv_liuyan.getText().toString().contains("该客户没有留言") || detaild.getFiles() != null) {
            Intent in = new Intent(this, XuQiuOrderDetailActivity.class);
            in.putExtra("oneservicedetail", detaild);
            startActivity(in);
        }
    }

    /**
     * Opens a private chat with the customer, titled with their name plus a customer suffix. It
     * requires login and a non-zero user id; without login the login screen opens.
     */
    private void sendMessage() {

        if (LoginManager.getInstance().isLogin()) {
            if (detaild != null) {
                if (detaild.getUserId() != 0L) {
                    Bundle bundle = new Bundle();
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, detaild.getUserId() + "", detaild.getUserName() + "（客户）", bundle);

                }
            }
        } else {
            IntentUtil.startLoginActivity(this);
        }
    }

    /**
     * Plain grab for order types without a call step. On s true it marks the order accepted, shows
     * the in-service label and the full phone number, and opens the in-service screen with the
     * number and type. On s false it shows the server message and closes the screen on cancel.
     */
    private void orderReceiving() {

        showLoading();
        if (isNetworkAvailable()) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("orderNo", orderNo);
            param.put("k", LoginManager.getInstance().getUserEntity().getToken());
            OneServiceDao.grabOrder(new UIHandler<String>() {

                @Override
                public void onSuccess(Result<String> result) {
                    try {
                        JSONObject object = new JSONObject(result.getData());
                        if (object.getBoolean("s")) {

                            cancelLoading();
                            // From here on the send-mail icon skips the accept dialog.
                            isReceiv = true;

                            mTvOrderState.setText("服务中");
                            mTvLayerPhone.setText(detaild.getOrder().getUserPhone());
                            Intent in = new Intent(OneServiceDetialAcrivity.this, OneServiceOrderDetialAcrivity.class);
                            in.putExtra("orderNo", orderNo);
                            in.putExtra("orderType",detaild.getOrderType());
                            startActivity(in);

                        } else {

                            String m = object.getString("m");
                            cancelLoading();
                            showConfirmDialog(0, "提示",
                                    m,
                                    "知道了", new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast("服务器繁忙，请稍后重试。。。");
                }
            }, param);
        } else {
            cancelLoading();
            showToast("服务器繁忙，请稍后重试。。。");

        }


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initView() {
        // Binds every view and click target. It must finish before any response is handled,
        // because orderstate and the dialogs use these fields.
        setTitleText("订单详情");

        mXuqiuLl = (LinearLayout) findViewById(R.id.xuqiu_ll);
        home_View = findViewById(R.id.home_View);
        yuanyin = findViewById(R.id.yuanyin);
        mXuqiuLl.setOnClickListener(this);
        mIvOrderState = (ImageView) findViewById(R.id.iv_order_state);
        mIvOrderState.setOnClickListener(this);
        mIvOrderXu = (ImageView) findViewById(R.id.iv_order_xu);
        mIvOrderXu.setOnClickListener(this);
        mOrderLlVis = (LinearLayout) findViewById(R.id.order_ll_vis);
        service_ll_done = (LinearLayout) findViewById(R.id.service_ll_done);
        fuwuneir_ll = (LinearLayout) findViewById(R.id.fuwuneir_ll);
        mOrderLlVis1 = (LinearLayout) findViewById(R.id.order_ll_vis1);
        order_ll_vis2 = (LinearLayout) findViewById(R.id.order_ll_vis2);
        order_ll_vis3 = (LinearLayout) findViewById(R.id.order_ll_vis3);
        mTvOrderState = (TextView) findViewById(R.id.tv_order_state);
        fuwuneir_tv = (TextView) findViewById(R.id.fuwuneir_tv);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tv_wenti = (TextView) findViewById(R.id.tv_wenti);
        tv_qingkuang = (TextView) findViewById(R.id.tv_qingkuang);
        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        mTvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mTvOrderType = (TextView) findViewById(R.id.tv_order_type);
        mTvServiceTime = (TextView) findViewById(R.id.tv_service_time);
        mOrderLlVis = (LinearLayout) findViewById(R.id.order_ll_vis);
        mTvLayerXuqiu = (TextView) findViewById(R.id.tv_layer_xuqiu);
        mTvHetong = (TextView) findViewById(R.id.tv_hetong);
        mTvHexin = (TextView) findViewById(R.id.tv_hexin);
        mTvXiaoguo = (TextView) findViewById(R.id.tv_xiaoguo);
        mOrderLlVis1.setOnClickListener(this);
        mLvshiLl = (LinearLayout) findViewById(R.id.lvshi_ll);
        mBargainlistview = (HomeListView) findViewById(R.id.bargainlistview);
        mBargainlistview.setFocusable(false);
        mIvLayerPhoto = (CircleImageView) findViewById(R.id.iv_layer_photo);
        mTvNoLayer = (TextView) findViewById(R.id.tv_no_layer);
        mTextView = (TextView) findViewById(R.id.textView);
        mTvLayerPhone = (TextView) findViewById(R.id.tv_layer_phone);
        mIvSendMail = (ImageView) findViewById(R.id.iv_send_mail);
        mIvSendMail.setOnClickListener(this);
        findViewById(R.id.ivAddFriend).setOnClickListener(this);
        mLlLayer = (LinearLayout) findViewById(R.id.ll_layer);
        mBtnDelect = (Button) findViewById(R.id.btn_delect);
        mBtnDelect.setOnClickListener(this);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        mZhidianLl = (LinearLayout) findViewById(R.id.zhidian_ll);
        yywls_rv = (RecordArticleView) findViewById(R.id.yywls_rv);
        // Default prompt until orderstate sets the record view according to the state.
        yywls_rv.setRecordArtMsg("听完需求后方可接单");
        dialog = new CommAlertDialog(this);
        // The accept dialog's first button opens chat and the second accepts. It dismisses itself
        // after either choice.
        dialog.setDialog("聊聊再说", "立即接单", getResources().getString(R.string.oneservice_dialog), null);
        dialog.setListner(new CommAlertDialog.CommAlertListner() {

            @Override
            public void itemPosition(final int positiones) {
                // Position 0 is the chat choice; any other position repeats the btn_next routing
                // by order type.
                if (positiones == 0) {
                    if (detaild != null) {
                        sendMessage1();
                    }
                } else {
                    if (detaild != null) {
                        if (detaild.getOrderType().equals("LNO")) {
                            callTo();
                        }else if (TextUtils.equals(detaild.getOrderType(),"YYL") ||TextUtils.equals(detaild.getOrderType(),"SPL") ) {
                            isRob(detaild.getOrderType());
                        }
                        else {
                            orderReceiving();
                        }
                    }
                }
                dialog.dismiss();
            }
        });

        // Bound last; orderstate sets its visibility and text for every order type.
        l_tishi_order = (TextView) findViewById(R.id.l_tishi_order);
    }

    /**
     * Chat launch used by the send-mail icon and by the accept dialog's chat choice. It requires
     * login and a non-zero customer id.
     */
    private void sendMessage1() {

        if (LoginManager.getInstance().isLogin()) {
            if (detaild != null) {
                if (detaild.getUserId() != 0L) {
                    Bundle bundle = new Bundle();
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, detaild.getUserId() + "", detaild.getUserName() + "（客户）", bundle);

                }
            }
        } else {
            IntentUtil.startLoginActivity(this);
        }
    }

    /**
     * Starts a voice call to the customer after isRob has approved it. It requires login and a
     * non-zero user id, otherwise it does nothing or opens login.
     */
    private void callVoice() {
        if (LoginManager.getInstance().isLogin()) {
            if (detaild != null) {
                if (detaild.getUserId() != 0L) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(detaild.getUserId() + "");
                    //音频启动
                    Intent intent = new Intent("io.rong.intent.action.voip.SINGLEAUDIO");
                    intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
                    intent.putExtra("targetId", detaild.getUserId() + "");
                    intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(this.getPackageName());
                    startActivity(intent);

                    // Installs the global call handler for this call. isConnected lives inside the
                    // handler, so each call starts unconnected, and the flag is cleared again
                    // after any hang-up it handles.
                    RongCallKit.setCustomerHandlerListener(new RongCallCustomerHandlerListener() {
                        @Override
                        public void onRemoteUserInvited(String targetId, RongCallCommon.CallMediaType mediaType) {

                        }
                        @Override
                        public void addMember(Context context, ArrayList<String> userIds) {

                        }
                        boolean isConnected;
                        @Override
                        public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {

                            isConnected = true;
                            statechange();
                            countTime(detaild.getServiceTime());
                        }
                        @Override
                        public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {

                            // A customer refusal, busy line or cancel reports failure. No answer
                            // retries the phone grab through lawpergrabASingle instead of failing.
                            // After a connected call, hang-ups and errors open the in-service
                            // screen. A network error before connecting also falls back to the
                            // phone grab, and other unconnected endings report failure. Reasons
                            // not listed do nothing.
                            switch (reason) {
                                case REMOTE_REJECT:
                                    orderFail();
                                    break;
                                case REMOTE_BUSY_LINE:

                                    orderFail();
                                    break;
                                case REMOTE_CANCEL:
                                    orderFail();
                                    break;
                                case REMOTE_NO_RESPONSE:
                                    lawpergrabASingle();
                                    break;
                                case REMOTE_HANGUP:
                                case HANGUP:
                                case NETWORK_ERROR:
                                case INIT_VIDEO_ERROR:
                                    if (isConnected) {
                                        Intent in = new Intent(OneServiceDetialAcrivity.this, OneServiceOrderDetialAcrivity.class);
                                        in.putExtra("orderNo", orderNo);
                                        in.putExtra("orderType",detaild.getOrderType());
                                        startActivity(in);
                                    } else if (RongCallCommon.CallDisconnectedReason.NETWORK_ERROR == reason){
                                        lawpergrabASingle();
                                    }else {
                                        orderFail();
                                    }
                                    // The countdown stops on every hang-up or error path, so it
                                    // cannot hang up a later call.
                                    cancelTimer();
                                    isConnected = false;
                                    break;

                            }
                        }


                        @Override
                        public List<String> handleActivityResult(int requestCode, int resultCode, Intent data) {
                            return null;
                        }
                    });

                }
            }
        } else {
            IntentUtil.startLoginActivity(this);
        }
    }

    /**
     * Runs once a call connects and posts the same grab request as orderReceiving, marking the
     * order taken. If the server refuses or the request fails, it hangs up the active call, closes
     * the call screen if open and shows an interruption dialog that closes this screen. A JSON
     * error in onSuccess is thrown to the UIHandler, not caught here.
     */
    private void statechange() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("orderNo", orderNo);
        param.put("k", LoginManager.getInstance().getUserEntity().getToken());
        OneServiceDao.grabOrder(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) throws JSONException {

                JSONObject obj = new JSONObject(result.getData());
                boolean s = obj.getBoolean("s");
                if (!s) {
                    RongCallSession session = RongCallClient.getInstance().getCallSession();
                    if (session != null) {
                        RongCallClient.getInstance().hangUpCall(session.getCallId());
                    }

                    // SingleCallActivity.instance is checked first, since the call screen may
                    // already be gone.
                    if (SingleCallActivity.instance != null) {
                        SingleCallActivity.instance.finish();
                    }
                    showConfirmDialog(0, "提示",
                            "由于网络信号等原因，本次连线异常中断，接单失败。请您确保网络信号正常，稍后再试。",
                            "知道了", new DialogInterface.OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    finish();

                                }
                            });


                }

            }

            @Override
            public void onError(Result<String> result) {
                RongCallSession session = RongCallClient.getInstance().getCallSession();
                if (session != null) {
                    RongCallClient.getInstance().hangUpCall(session.getCallId());
                }

                if (SingleCallActivity.instance != null) {
                    SingleCallActivity.instance.finish();
                }
                showConfirmDialog(0, "提示",
                        "由于网络信号等原因，本次连线异常中断，接单失败。请您确保网络信号正常，稍后再试。",
                        "知道了", new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();

                            }
                        });
            }
        }, param);

    }

    /**
     * Tells the server that the call-based acceptance failed. Both callbacks are empty, so the
     * outcome never changes this screen.
     */
    private void orderFail() {
        Map<String, Object> param = new HashMap<String, Object>();

        param.put("orderNo", detaild.getOrder().getOrderNo());
        param.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LightOrderDao.orderFail(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
            }

            @Override
            public void onError(Result<String> result) {
            }
        }, param);
    }

    /**
     * Hangs up the current call if there is one; a null session returns without doing anything.
     */
    private void stopCall() {
        RongCallSession session = RongCallClient.getInstance().getCallSession();

        if (session == null) {
            return;
        }
        RongCallClient.getInstance().hangUpCall(session.getCallId());
    }

    /**
     * 关闭定时器
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    /**
     * 通话倒计时，剩余一分钟时提醒，结束时挂断
     *
     * @param time 时长（毫秒）
     */
    public void countTime(long time) {
        // A non-positive time returns before touching a running timer, so any earlier countdown
        // keeps going.
        if (time <= 0) return;
        // Cancels the previous timer so that two countdowns never run at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            // index counts the remaining whole seconds and drops by one on each tick. Example:
            // 300000 ms gives 300, and the 240th tick brings it to 60, which plays the alert and
            // sends the one-minute notice exactly once.
            long index = time / 1000;

            @Override
            public void onTick(long mill) {
                index--;
                if (index == 60) {
                    playAlert();
                    sendMsg();
                }
            }

            @Override
            public void onFinish() {
                // At zero the active call is hung up and the call screen is closed if it is still
                // open.
                RongCallSession session = RongCallClient.getInstance().getCallSession();
                if (session != null) {
                    RongCallClient.getInstance().hangUpCall(session.getCallId());
                }

                if (SingleCallActivity.instance != null) {
                    SingleCallActivity.instance.finish();
                }
            }
        }.start();
    }

    public void playAlert() {
        // Plays the bundled alert sound once on the lawyer's device.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.alert_time);
        mp.start();
    }

    public void sendMsg() {
        // Sends a custom one-minute notice message to the customer's private conversation. The
        // callbacks below only log the message content when it is attached, sent or failed.
        CallTimeFinishNoticeTextMessage txtMsg = new CallTimeFinishNoticeTextMessage("剩余一分钟提示铃声");
        Message myMessage = Message.obtain(detaild.getUserId() + "", Conversation.ConversationType.PRIVATE, txtMsg);
        RongIMClient.getInstance().sendMessage(myMessage, null, null, new IRongCallback.ISendMessageCallback() {
            /**
             * 消息被发出之前回调
             *
             * @param message 被发出的消息的实体。
             */
            @Override
            public void onAttached(Message message) {
                Log.e("aaa",message.getContent().toString());
            }

            /**
             * 消息发送成功时回调。
             *
             * @param message 发送成功后的消息实体。
             */
            @Override
            public void onSuccess(Message message) {
                Log.e("ooo",message.getContent().toString());
            }

            /**
             * 消息发送失败时回调。
             *
             * @param message 发送失败后的消息实体。
             * @param errorCode 含有发送错误类型的 Enum。
             */
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e("eee",message.getContent().toString());
            }
        });
    }

}
