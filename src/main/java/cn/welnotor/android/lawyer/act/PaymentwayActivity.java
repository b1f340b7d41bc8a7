/*
 * Lets the user pick how to pay an amount passed in by Intent, optionally offsetting part of it
 * with coin cards and account balance, and then drives the Alipay, WeChat or UnionPay SDK.
 * onCreate reads the extras and builds the view, which also fetches the balance. The confirm
 * button validates the offsets, then asks the server for a key through getZhongchouPk or getYuePk,
 * depending on the iszhongchou flag. That key goes into the pk field and must be set before pay,
 * getTn or doWxPay run, because each of them sends it as the "attach" parameter. Alipay results
 * come back through mHandler and UnionPay through UpHandler and onActivityResult, while WeChat
 * ends once sendPayReq hands the request to the WeChat SDK.
 */
package cn.welnotor.android.lawyer.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.dao.WxPayDao;
import cn.welnotor.android.lawyer.entity.CardsEntity;
import cn.welnotor.android.lawyer.entity.Crads;
import cn.welnotor.android.lawyer.pay.PayResult;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式
 *
 */
public class PaymentwayActivity extends BaseTitleActivity {

    /**
     * 商户PID
     */
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    /**
     * 商户收款账号
     */
    public static final String SELLER = "seller@shop.example";

    /**
     * Message.what codes that mHandler switches on; SDK_PAY_FLAG marks a result string posted by
     * the Alipay worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Static, so it is shared by every instance and refers to whichever instance last reached the
     * end of onCreate.
     */
    public static Activity activity;
    private String orderNo;//订单号

    private RadioButton rb_yl;
    private RadioGroup payment_rg;
    private RadioButton useLielvbi;
    private LinearLayout ll_coin_type;
    private LinearLayout ll_coin_welnotor;
    private EditText coinInput;
    private TextView coinMoney;
    private Button pay_Ok;
    private TextView payMoney;
    private RadioButton pay_choose_yue;
    private TextView tv_yue;
    private RelativeLayout rl_yue;
    /**
     * Built fresh on each doWxPay call and filled from the server response before sendPayReq reads
     * it.
     */
    private PayReq req;
    private boolean isYue;
    /**
     * Holds the "payType" extra; any non-empty value hides the UnionPay option in initView.
     */
    private String payType = "";
    /**
     * Amount due in whole units, from the "money" extra with a default of 0. Every offset check
     * compares against it, and it is sent to the server as "amount" or "money".
     */
    private int NeedPayMoney = 0;//需要支付的金额
    /**
     * Starts at 0 and is used only to seed UserInputNumber below.
     */
    private Integer userhavaLielvbi = 0;//用户拥有的律币数量
    /**
     * Tracks whether the coin option is on, because clicking a RadioButton that is already checked
     * does not uncheck it; the click handler flips this flag to toggle the option off.
     */
    private boolean isclcikRb = false;
    private LoginManager mLoginManager = null;
    private boolean isShowYue = false;

    /**
     * Passed as serverMode to doStartUnionPayPlugin when UpHandler starts the plugin.
     */
    private String mMode = "00";
    /**
     * Balance amount requested for this payment. It is copied from UserInputNumber at confirm time
     * and compared with yue.
     */
    private Float yuezhifu = 0.0f;
    /**
     * Initialised from userhavaLielvbi, which is already 0 because field initialisers run in
     * declaration order. Afterwards it holds the last whole number typed into coinInput and keeps
     * that value when the field is cleared.
     */
    private Integer UserInputNumber = userhavaLielvbi;
    private LoginManager loginManager;
    /**
     * Account balance from getLawyerWealth. It stays 0.0 until that request succeeds, so before
     * then any positive balance amount fails the check on confirm.
     */
    private Float yue = 0.0f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view exists, so this comes before
        // setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_paymentway);
        loginManager=LoginManager.getInstance();
        Intent intent = getIntent();
        // payType and NeedPayMoney are read before initView, because initView hides UnionPay for a
        // non-empty payType and displays NeedPayMoney.
        payType = intent.getStringExtra("payType");
        Log.d("wen", "支付类型" + payType);
        orderNo = intent.getStringExtra("orderNo");
        NeedPayMoney = intent.getIntExtra("money", 0);
        initView();
        // getBoolean defaults to true, so the balance row stays visible unless the caller passes
        // showyue=false.
        isShowYue = getIntent().getExtras().getBoolean("showyue", true);
        // Read after initView, so the UnionPay option is hidden again here for this case; the
        // static copy on PaySuccessActivity is set before any payment starts.
        iszhongchou = getIntent().getExtras().getBoolean("iszhongchou", false);
        id = getIntent().getStringExtra("id");
        PaySuccessActivity.iszhongchou = iszhongchou;
        if (iszhongchou) {
            rb_yl.setVisibility(View.GONE);
        }
        if (!isShowYue) {
            ((View) pay_choose_yue.getParent()).setVisibility(View.GONE);
        }

        // Only a "type" extra of exactly "1" hides the coin option; a missing or different value
        // leaves it visible.
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            if (intent.getStringExtra("type").equals("1")) {
                useLielvbi.setVisibility(View.GONE);
            }
        }
        // doWxPay checks login through this reference; loginManager above also comes from
        // LoginManager.getInstance().
        mLoginManager = LoginManager.getInstance();
        activity=this;
    }

    /**
     * @param activity   上下文对象
     * @param spId       获取的交易流水号
     * @param serverMode 00代表生产环境，01代表测试环境
     */
    public void doStartUnionPayPlugin(Activity activity, String spId,
                                      String serverMode) {
        // Hands the transaction number to the UnionPay plugin; the outcome is read back in
        // onActivityResult from the "pay_result" extra.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null,
                spId, serverMode);
    }

    /**
     * Binds the widgets and wires the listeners. It also starts getLawyerWealth, which reads the
     * login token, so a logged-in user is required.
     */
    private void initView() {
        rb_yl = (RadioButton) findViewById(R.id.paymentway_rg_rb_yinlian);
        payment_rg = (RadioGroup) findViewById(R.id.paymentway_rg);
        pay_Ok = (Button) findViewById(R.id.paymentway_bt_ok);
        payMoney = (TextView) findViewById(R.id.pay_money);
        useLielvbi = (RadioButton) findViewById(R.id.pay_choose_lielvbi);
        ll_coin_type = (LinearLayout) findViewById(R.id.ll_coin_type);
        ll_coin_welnotor = (LinearLayout) findViewById(R.id.ll_coin_welnotor);

        pay_choose_yue = (RadioButton) findViewById(R.id.pay_choose_yue);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        rl_yue = (RelativeLayout) findViewById(R.id.rl_yue);
        coinInput = (EditText) findViewById(R.id.et_pay_general_input_money);
        coinMoney = (TextView) findViewById(R.id.tv_pay_general_deduction_number);
        getLawyerWealth();
        setTitleText("选择支付方式");
        //设置点击事件
        pay_Ok.setOnClickListener(onclicklis);
        if (!TextUtils.isEmpty(payType)) {
            rb_yl.setVisibility(View.GONE);
        }
        // Concatenated to a String because setText(int) would treat the number as a resource id.
        payMoney.setText(NeedPayMoney + "");
        pay_choose_yue.setOnClickListener(onclicklis);
        useLielvbi.setOnClickListener(onclicklis);
        coinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the deduction label on each edit. Empty text shows "0.00"; otherwise
                // the parsed whole number is shown as a float. Text that is not a whole number
                // makes Integer.parseInt throw NumberFormatException.
                if (!coinInput.getText().toString().equals("")) {
                    UserInputNumber = UserInputNumber = Integer.parseInt(coinInput.getText().toString().trim());
                    if (UserInputNumber == 0 || UserInputNumber == null) {
                        coinMoney.setText("0.00");
                    } else {
                        // Converts the count to a Float through its string form: an input of 25 is
                        // displayed as "25.0".
                        Float UserInputMoney = Float.parseFloat(UserInputNumber * 1 + "");
                        coinMoney.setText(UserInputMoney.toString());
                    }
                } else {
                    coinMoney.setText("0.00");
                }
            }
        });
    }

    /**
     * Shared by the coin option, the balance option and the confirm button; the view id picks the
     * branch.
     */
    private View.OnClickListener onclicklis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay_choose_lielvbi:
                    if (!isclcikRb) {
                        useLielvbi.setChecked(true);
                        ll_coin_welnotor.setVisibility(View.VISIBLE);
                        isclcikRb = true;
                    } else {
                        isclcikRb = false;
                        useLielvbi.setChecked(false);
                        ll_coin_welnotor.setVisibility(View.GONE);
                    }
                    break;
                case R.id.pay_choose_yue:
                    // Same toggle pattern as the coin option, using isYue to show or hide rl_yue.
                    if (!isYue) {
                        pay_choose_yue.setChecked(true);
                        rl_yue.setVisibility(View.VISIBLE);
                        isYue = true;
                    } else {
                        isYue = false;
                        pay_choose_yue.setChecked(false);
                        rl_yue.setVisibility(View.GONE);
                    }
                    break;
                case R.id.paymentway_bt_ok:
                    // Sum of the user-entered counts across all cards plus crad. It is scaled by
                    // 0.01 when compared with the amount due.
                    Integer TotalMoney=0;
                    if(useLielvbi.isChecked()){
                        // The coin checks run only when both cards and crad are non-null.
                        // Otherwise TotalMoney stays 0 and only the balance checks below apply.
                        if(cards!=null&&crad!=null){
                            if(crad.getUserInput()!=null){
                                // crad's input is bounded by the total coin count from
                                // cards.getCoin(), and each card's input by its own card value. A
                                // null input is skipped rather than counted as 0.
                                if(crad.getUserInput() > cards.getCoin()){
                                    showToast("您填写的使用数量不应大于该种律币的余额");
                                    return;
                                }
                            }
                            for (Crads c : cards.getCards()) {
                                if(c.getUserInput()!=null){
                                    if(c.getUserInput()> c.getCardValue()){
                                        showToast("您填写的使用数量不应大于该种律币的余额");
                                        return;
                                    }
                                }
                            }
                            // Summed in a second pass, so nothing is added unless every card
                            // passed its bound.
                            for (Crads c : cards.getCards()) {
                                if(c.getUserInput()!=null){
                                TotalMoney+=c.getUserInput();
                                }
                            }
                            if(crad.getUserInput()!=null){
                                TotalMoney+=crad.getUserInput();
                            }

                            // Example: a total of 1500 gives 15.0, which exceeds a NeedPayMoney of
                            // 10 and is rejected. A total of 1000 gives 10.0 and passes, because
                            // the test is strictly greater.
                            if((double)TotalMoney *0.01>NeedPayMoney){
                                showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                                return;
                            }
                        }
                        // With balance also chosen, both offsets together must fit the amount due.
                        // TotalMoney 500 (5.0) plus a balance amount of 8 makes 13, which is over
                        // 10 and is refused.
                        if(pay_choose_yue.isChecked()){
                            // The balance amount is the number last typed into coinInput, the same
                            // field that drives the deduction label.
                            yuezhifu = Float.parseFloat(UserInputNumber+"");
                            // Example: with yue at 50.0, an input of 60 fails here before the
                            // amount-due check runs.
                            if(yuezhifu>yue){
                                showToast("余额不足，请重新输入。");
                                return;
                            }
                            if((double)TotalMoney*0.01+UserInputNumber>NeedPayMoney){
                                showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                                return;
                            }
                        }
                    }else{
                        //余额
                        if(pay_choose_yue.isChecked()){
                            // Without coins, only the balance offset is checked, against the
                            // amount due directly with no 0.01 scale. An input of 12 against 10
                            // due is refused.
                            yuezhifu = Float.parseFloat(UserInputNumber+"");
                            if(yuezhifu>yue){
                                showToast("余额不足，请重新输入。");
                                return;
                            }
                            if(UserInputNumber>NeedPayMoney){
                                showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                                return;
                            }
                        }
                    }
                    // The checked radio button picks the channel string, and iszhongchou decides
                    // which key request runs; that request then calls the channel method. If no
                    // button is checked, nothing happens.
                    switch (payment_rg.getCheckedRadioButtonId()) {
                        case R.id.paymentway_rg_rb_zhifubao://支付宝支付
                            //启动支付
                            if (iszhongchou) {
                                getZhongchouPk("aliDataForApp");
                            } else {
                                getYuePk("aliDataForApp");
                            }
                            break;
                        case R.id.paymentway_rg_rb_weixin://微信支付
                            // WeChat proceeds only when CustomApplication reports the app as
                            // installed and supported; otherwise this branch does nothing here.
                            if (CustomApplication.getInstance().isWXAppInstalledAndSupported(PaymentwayActivity.this)) {
                                if (iszhongchou) {
                                    getZhongchouPk("weixin");
                                } else {
                                    getYuePk("weixin");
                                }
                            }
                            break;
                        case R.id.paymentway_rg_rb_yinlian://银联支付
                            if (iszhongchou) {
                                getZhongchouPk("unionApp");
                            } else {
                                getYuePk("unionApp");
                            }
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Asks the server for a UnionPay transaction number for NeedPayMoney, tagging the request with
     * pk as "attach", or with an empty string when pk is unset.
     */
    private void getTn() {
        showLoading();
        Map<String, String> p = new HashMap<>();
        p.put("payType", "unionApp");
        p.put("amount", String.valueOf(NeedPayMoney));
        p.put("attach", TextUtils.isEmpty(pk) ? "" : pk);
        MyDao.getUpmPay(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {
                // A data value of "-2" sends the user to mobile authentication instead of
                // continuing the payment.
                if(data.getData().equals("-2")){
                    IntentUtil.startMobileAuthActivity(PaymentwayActivity.this);
                    cancelLoading();
                }else{
                    try {
                        JSONObject jso = new JSONObject(data.getData());
                        if (jso.optString("success").equals("true")) {
                            String result = jso.optString("result");
                            // A "hadPay" result skips the plugin and goes straight to the success
                            // path; any other result is treated as the transaction number for
                            // UpHandler.
                            if (result.equals("hadPay")) {
                                showToast("支付成功", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Finishing before starting the success screen keeps this
                                        // screen off the back stack, so Back does not return here.
                                        finish();
                                        Intent intent = new Intent(PaymentwayActivity.this, PaySuccessActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                //开始支付
                                Message msg = UpHandler.obtainMessage();
                                msg.obj = result;
                                UpHandler.sendMessage(msg);
                            }
                        } else {
                            showToast("支付失败");
                        }
                        // Runs after either outcome of the success flag; the JSON error path
                        // cancels the loading indicator itself.
                        cancelLoading();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("支付失败");
                        cancelLoading();
                    }
                }
            }

            @Override
            public void onError(Result<String> hasError) {
                showToast(hasError.getMsg());
                cancelLoading();
            }
        }, p);
    }

    /**
     * 1 调用支付接口
     */
    private void pay() {
        // Same request shape as getTn but for the Alipay channel; getzfbPay also receives the
        // iszhongchou flag.
        showLoading();
        Map<String, String> p = new HashMap<>();
        p.put("payType", "aliDataForApp");
        p.put("amount", String.valueOf(NeedPayMoney));
        p.put("attach", TextUtils.isEmpty(pk) ? "" : pk);
        MyDao.getzfbPay(iszhongchou,new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {

                final String s = data.getData();
                if(s.equals("-2")){
                    IntentUtil.startMobileAuthActivity(PaymentwayActivity.this);
                    cancelLoading();
                }else{
                    try {
                        JSONObject jso = new JSONObject(s);
                        if (jso.optString("success").equals("true")) {
                            // Declared final so the Runnable below can read it.
                            final String result = jso.optString("result");
                            if (result.equals("hadPay")) {
                                showToast("支付成功", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                        Intent intent = new Intent(PaymentwayActivity.this, PaySuccessActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(PaymentwayActivity.this);
                                        // 调用支付接口，获取支付结果
                                        String ss = alipay.pay(result, true);
                                        // PayTask.pay blocks until the Alipay flow ends, so its
                                        // result string is wrapped with SDK_PAY_FLAG and handed to
                                        // mHandler to be handled on the main thread.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = ss;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            showToast("支付失败");
                        }
                        // Runs right after the worker thread starts, not when the payment
                        // finishes.
                        cancelLoading();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Result<String> hasError) {
                showToast(hasError.getMsg());
                cancelLoading();
            }
        }, p);
    }

    /**
     * Receives the transaction number from getTn. A null or empty one shows a retry dialog instead
     * of starting the plugin.
     */
    private Handler UpHandler = new Handler() {
        public void handleMessage(Message msg) {
            String tn = "";
            if (msg.obj == null || ((String) msg.obj).length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentwayActivity.this);
                builder.setTitle("错误提示");
                builder.setMessage("网络连接失败,请重试!");
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                tn = (String) msg.obj;
                doStartUnionPayPlugin(PaymentwayActivity.this, tn, mMode);
            }
        }
    };

    /**
     * 2 支付结果回调函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent ends handling with no message.
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        // Compared case-insensitively; any value other than success, fail or cancel is ignored.
        if (str.equalsIgnoreCase("success")) {
            finish();
            Intent intent = new Intent(this, PaySuccessActivity.class);
            startActivity(intent);
        } else if (str.equalsIgnoreCase("fail")) {
            showToast("支付失败！");
        } else if (str.equalsIgnoreCase("cancel")) {
            showToast("用户取消了支付");

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string that PayTask.pay returned on the worker
                    // thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success closes this screen and opens PaySuccessActivity once the dialog
                        // is cancelled.
                        showToast("支付成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                                Intent intent = new Intent(PaymentwayActivity.this, PaySuccessActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast("支付失败");

                        }
                    }
                    break;
                }

                // Shows msg.obj as text for a message carrying this code.
                case SDK_CHECK_FLAG: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 微信支付功能
     * <p/>
     * 1.先在后台生成订单
     * 2.用订单信息在进行支付
     */

    private IWXAPI msgApi;
    /**
     * Together with cards, these must be non-null for the coin bounds and TotalMoney to be
     * computed on confirm.
     */
    private Crads crad;
    private CardsEntity cards;
    /**
     * Value of the "id" extra, which getZhongchouPk sends as "crfid".
     */
    private String id;
    /**
     * Set from the "iszhongchou" extra. True hides UnionPay and routes confirm through
     * getZhongchouPk instead of getYuePk.
     */
    private boolean iszhongchou = false;

    /**
     * Creates the WeChat API object and a fresh PayReq. When the network is available and the user
     * is logged in, it fetches the prepay fields from the server and fills req before calling
     * sendPayReq. Without a network it does nothing further, and a logged-out user is sent to
     * login.
     */
    public void doWxPay() {

        // 先初始化WXAPIFactory
        String wx_id = "YOUR_WX_APP_ID";

        msgApi = WXAPIFactory.createWXAPI(this, wx_id, false);

        // 创建支付应用对象
        req = new PayReq();
        // 判断网络
        if (isNetworkAvailable()) {
            if (mLoginManager.isLogin()) {
                Map<String, String> p = new HashMap<>();
                p.put("amount", String.valueOf(NeedPayMoney));
                p.put("attach", TextUtils.isEmpty(pk) ? "" : pk);
                // The "where" parameter is always sent as "true".
                p.put("where", "true");
                showLoading();
                WxPayDao.WXPay_GetInfo(p, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        if(result.getData().equals("-2")){
                            IntentUtil.startMobileAuthActivity(PaymentwayActivity.this);
                            cancelLoading();
                        }else{
                            try {
                                JSONObject jsons = new JSONObject(result.getData());
                                // JSON names differ from PayReq fields: "mchId" fills partnerId
                                // and "timestamp" fills timeStamp. getString throws JSONException
                                // for any absent key, and the catch then shows result.getMsg().
                                if (jsons.getBoolean("success")) {
                                    // 封装请求参数
                                    req.appId = jsons.getString("appId");
                                    req.partnerId = jsons.getString("mchId");
                                    req.prepayId = jsons.getString("prepayId");
                                    // packageValue is the fixed string "Sign=WXPay", not taken
                                    // from the response.
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = jsons.getString("nonceStr");
                                    req.timeStamp = jsons.getString("timestamp");
                                    req.sign = jsons.getString("sign");
                                    sendPayReq();
                                } else {
                                    // When the success flag is false, "hadPay" only closes this
                                    // screen once the dialog is cancelled; any other result shows
                                    // its code.
                                    if (jsons.getString("result").equals("hadPay")) {
                                        showToast("支付成功", new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                finish();
                                            }
                                        });
                                    } else {
                                        showToast("未知错误:CODE=" + jsons.getString("result"));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast(result.getMsg());
                            }
                            List<NameValuePair> signParams = new LinkedList<>();
                            signParams.add(new BasicNameValuePair("appid", req.appId));
                            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                            signParams.add(new BasicNameValuePair("package", req.packageValue));
                            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                            cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Result<String> result) {
                        cancelLoading();
                        showToast(result.getMsg());
                        Log.e("test", result.getMsg());
                    }
                });
            } else {
                IntentUtil.startLoginActivity(this);
            }
        }
    }

    // 调起微信支付的方法
    private void sendPayReq() {
        // Registers the appId sent by the server before sending; msgApi and req must already have
        // been set by doWxPay.
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    /**
     * 获取律师的财富信息（余额）
     */
    private void getLawyerWealth() {
        Map<String, String> p = new HashMap<>();
        // "k" carries the login token, so getUserEntity must return a user here.
        p.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        WealthDao.getLawyerWealth(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject jso = new JSONObject(result.getData());
                    // The balance is read as a string from "d". An empty value leaves yue at 0.0
                    // and the label unchanged.
                    String s = jso.optString("d");
                    if (!TextUtils.isEmpty(s)) {
                        yue = Float.parseFloat(s);
                        tv_yue.setText(String.valueOf(yue) + "元");
                        // A zero or negative balance disables the balance option, though the label
                        // still shows the amount.
                        if (yue <= 0) {
                            pay_choose_yue.setEnabled(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cancelLoading();
            }

            @Override
            public void onError(Result<String> hasError) {
                showToast(hasError.getMsg());
                cancelLoading();
            }
        }, p);
    }

    /**
     * Requests the key for the iszhongchou path, sending id as "crfid", NeedPayMoney as "money"
     * and the token. When "s" is true it stores "d" into pk and calls the channel method matching
     * payType.
     */
    private void getZhongchouPk(final String payType) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("crfid", id);
        params.put("money", NeedPayMoney);
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        MyDao.getZhongchouPk(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // Cancelled first because each channel method shows its own loading indicator.
                cancelLoading();
                // A JSON error here propagates out of onSuccess, which declares throws Exception.
                JSONObject json = new JSONObject(result.getData());
                // When "s" is false, nothing further happens after the loading indicator is
                // cancelled.
                if (json.optBoolean("s")) {
                    PaymentwayActivity.this.pk = json.optString("d");
                    if (TextUtils.equals(payType, "aliDataForApp")) {
                        pay();
                    } else if (TextUtils.equals(payType, "unionApp")) {
                        getTn();
                    } else if (TextUtils.equals(payType, "weixin")) {
                        doWxPay();
                    }
                }
            }

            @Override
            public void onError(Result<String> hasError) {
                showToast(hasError.getData());
                cancelLoading();
            }
        }, params);
    }

    /**
     * Key from the last successful getZhongchouPk or getYuePk call. getTn, pay and doWxPay read it
     * as "attach", sending an empty string while it is null.
     */
    private String pk;

    /**
     * Same flow as getZhongchouPk, but it sends only the token and NeedPayMoney as "amount", with
     * no id.
     */
    private void getYuePk(final String payType) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("amount", NeedPayMoney);
        MyDao.getYuePk(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                cancelLoading();
                JSONObject json = new JSONObject(result.getData());
                if (json.optBoolean("s")) {
                    PaymentwayActivity.this.pk = json.optString("d");
                    if (TextUtils.equals(payType, "aliDataForApp")) {
                        pay();
                    } else if (TextUtils.equals(payType, "unionApp")) {
                        getTn();
                    } else if (TextUtils.equals(payType, "weixin")) {
                        doWxPay();
                    }
                }
            }

            @Override
            public void onError(Result<String> hasError) {
                showToast(hasError.getData());
                cancelLoading();
            }
        }, params);
    }
}
