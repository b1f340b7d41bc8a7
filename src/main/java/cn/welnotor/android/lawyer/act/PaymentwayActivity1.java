/*
 * Lets the user pay an amount passed in the intent through an Alipay, UnionPay or WeChat SDK, with
 * part of the amount optionally taken from an account balance typed into a field. onCreate reads
 * the extras, and initView binds the views and starts getLawyerWealth to load the balance into
 * yue. The confirm button checks the balance and coin inputs and then calls getLielvbiPk, which
 * sends the online/balance split to the server, stores the returned pk and branches to pay(),
 * getTn() or doWxPay(). Each channel posts NeedPayMoney minus yuezhifu with pk as attach, so
 * yuezhifu must be set before getLielvbiPk runs. Results come back through mHandler for Alipay,
 * and through UpHandler and then onActivityResult for UnionPay.
 */
package cn.welnotor.android.lawyer.act;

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
 ***/
public class PaymentwayActivity1 extends BaseTitleActivity {
    /**
     * Set to the newest instance in onCreate, so code outside this class can reach the current
     * payment screen.
     */
    public static Activity activity;
    private RadioButton rb_yl;
    private RadioGroup payment_rg;
    private Button pay_Ok;
    private TextView payMoney;
    private RadioButton useLielvbi;
    private LinearLayout ll_coin_type, ll_coin_welnotor;
    private String payType = "";
    /**
     * Used only to seed UserInputNumber, so that field starts at 0.
     */
    private Integer userhavaLielvbi = 0;//用户已有利率币
    /**
     * Toggle state for the coin option: each click on pay_choose_lielvbi flips it and shows or
     * hides ll_coin_welnotor.
     */
    private boolean isclcikRb = false;

    // 支付宝参数信息
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    public static final String SELLER = "seller@merchant.example";
    /**
     * The what-code the Alipay worker thread puts on its result message for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private LoginManager mLoginManager = null;

    private boolean isShowYue = false;//是否显示余额支付
    /**
     * Passed unchanged as the mode argument of the UnionPay plugin launch.
     */
    private String mMode = "00";



    /**
     * Starts the UnionPay plugin with the transaction number from getTn; the plugin reports back
     * through onActivityResult under the extra "pay_result".
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }

    // 微信支付参数信息
    IWXAPI msgApi;
    /**
     * Filled field by field from the WeChat order reply; packageValue is always the fixed
     * "Sign=WXPay".
     */
    PayReq req;

    private RelativeLayout rl_yue;
    private TextView tv_yue;
    private RadioButton pay_choose_yue;
    private LoginManager loginManager;
    /**
     * The amount from the "money" extra. It is parsed with Integer.valueOf and Long.valueOf in
     * several places, so it must be a whole-number string such as "40"; "40.5" would throw
     * NumberFormatException.
     */
    private String NeedPayMoney;


    /**
     * Returned under "d" by getLielvbiPk and sent as "attach" by each channel; an empty value is
     * sent as "".
     */
    private String pk;
    private CardsEntity cards;


    private EditText coinInput;
    private TextView coinMoney;
    /**
     * Field initializers run in order, so this copies userhavaLielvbi's 0; afterwards the
     * coinInput watcher overwrites it with the typed number.
     */
    private Integer UserInputNumber = userhavaLielvbi;
    /**
     * Balance parsed from the wealth reply; it stays 0.0 until getLawyerWealth succeeds.
     */
    private Float yue = 0.0F;
    private Crads crad;
    /**
     * The whole-unit part paid from the balance. It is set on confirm only while pay_choose_yue is
     * checked and otherwise keeps its last value (0 at first). Every request subtracts it from
     * NeedPayMoney.
     */
    private long yuezhifu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is attached, so this precedes
        // super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题栏
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_paymentway1);
        loginManager = LoginManager.getInstance();
        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");
        NeedPayMoney = intent.getStringExtra("money");
        // initView must run first because the showyue check below hides pay_choose_yue's parent
        // row.
        initView();
        // A missing "showyue" extra defaults to true, so the balance row is hidden only when the
        // caller passes false.
        isShowYue = getIntent().getExtras().getBoolean("showyue", true);
        if (!isShowYue) {
            ((View) pay_choose_yue.getParent()).setVisibility(View.GONE);
        }

        // A type extra of "1" hides the coin option; any other value, or none, leaves it visible.
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if (intent.getStringExtra("type").equals("1")) {
                useLielvbi.setVisibility(View.GONE);
            }
        }


        mLoginManager = LoginManager.getInstance();
        activity = this;
    }


    /**
     * Built on the main thread, so the Alipay result posted from the worker thread is handled on
     * the UI thread, where dialogs and finish() may be called.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay in the pay() worker.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success message carries a cancel listener: dismissing it closes this
                        // screen and opens PaySuccessActivity.
                        showToast("支付成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                                Intent intent = new Intent(PaymentwayActivity1.this, PaySuccessActivity.class);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast("支付失败");

                        }
                    }
                    break;
                }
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
     * Takes the transaction number that getTn posts. A null or empty value shows a retry dialog;
     * anything else launches the UnionPay plugin with mMode.
     */
    private Handler UpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null || ((String) msg.obj).length() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentwayActivity1.this);
                builder.setTitle("错误提示");
                builder.setMessage("网络连接失败,请重试!");
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                String tn = "";
                tn = (String) msg.obj;// 交易流水号
                // The plugin is launched from this handler, so the launch runs after getTn's
                // callback has returned.
                doStartUnionPayPlugin(PaymentwayActivity1.this, tn, mMode);
            }
        }
    };


    /**
     * 初始化view
     **/
    private void initView() {
        // Binds the views, starts the balance request and wires the confirm button and the coin
        // input watcher.
        rb_yl = (RadioButton) findViewById(R.id.paymentway_rg_rb_yinlian);
        payment_rg = (RadioGroup) findViewById(R.id.paymentway_rg);
        pay_Ok = (Button) findViewById(R.id.paymentway_bt_ok);
        payMoney = (TextView) findViewById(R.id.pay_money);
        useLielvbi = (RadioButton) findViewById(R.id.pay_choose_lielvbi);
        ll_coin_type = (LinearLayout) findViewById(R.id.ll_coin_type);
        ll_coin_welnotor = (LinearLayout) findViewById(R.id.ll_coin_welnotor);

        pay_choose_yue = (RadioButton) findViewById(R.id.pay_choose_yue);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        rl_yue = (RelativeLayout) findViewById(R.id.rl_yue1);

        coinInput = (EditText) findViewById(R.id.et_pay_general_input_money);
        coinMoney = (TextView) findViewById(R.id.tv_pay_general_deduction_number);

        // The request is asynchronous; its callback writes to pay_choose_yue, which is already
        // bound above.
        getLawyerWealth();

        setTitleText("选择支付方式");
        pay_Ok.setOnClickListener(onclicklis);


        // Any non-empty payType extra hides the UnionPay choice.
        if (!TextUtils.isEmpty(payType)) {
            rb_yl.setVisibility(View.GONE);
        }
        // Shows the amount string exactly as it came in the intent.
        payMoney.setText(NeedPayMoney);

        pay_choose_yue.setOnClickListener(onclicklis);

        coinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Re-parses the field on every edit. parseInt accepts only digits, so input such as
            // "12a" throws. Example: "30" gives UserInputNumber 30 and the label "30.0", because
            // the value is multiplied by 1 and printed as a Float.
            @Override
            public void afterTextChanged(Editable s) {
                if (!coinInput.getText().toString().equals("")) {
                    UserInputNumber = Integer.parseInt(coinInput.getText().toString().trim());
                    if (UserInputNumber != 0 && UserInputNumber != null) {
                        Float number = (float) (UserInputNumber * (1));
                        coinMoney.setText(number.toString());
                    } else {
                        coinMoney.setText("0.00");
                    }
                } else {
                    coinMoney.setText("0.00");
                }

            }
        });
    }


    /**
     * 设置view监听事件
     **/
    private View.OnClickListener onclicklis = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Confirm: validates the balance and coin inputs, returns with a message on the
                // first failure, and then asks the server for pk through the chosen channel.
                case R.id.paymentway_bt_ok:
                    int i = 0;
                    // Example: with yue 50.0 and input 60, the balance message is shown. With
                    // NeedPayMoney "40" and input 45, the over-amount message is shown.
                    if (pay_choose_yue.isChecked()) {
                        // Converts the Integer input to a long by way of its string form.
                        yuezhifu = Long.parseLong("" + String.valueOf(UserInputNumber));
                        if (yuezhifu > yue) {
                            showToast("余额不足，请重新输入。");
                            return;
                        }
                        if (UserInputNumber > Integer.valueOf(NeedPayMoney)) {
                            showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                            return;
                        }
                    }

                    // The coin checks run only when both cards and crad are non-null; otherwise i
                    // stays 0 and only the balance recheck below applies.
                    if (useLielvbi.isChecked()) {//抵扣余额
                        if (cards != null && crad != null) {
                            if (crad.getUserInput() != null) {
                                if (crad.getUserInput() > cards.getCoin()) {
                                    showToast("您填写的使用数量不应大于该种律币的余额");
                                    return;
                                }
                            }
                            // Each card's entered amount must not exceed that card's value.
                            for (Crads item : cards.getCards()
                                    ) {
                                if (item.getUserInput() != null) {
                                    if (item.getUserInput() > item.getCardValue()) {
                                        showToast("您填写的使用数量不应大于该种律币的余额");
                                        return;
                                    }

                                }
                            }
                            // i sums every entered card amount plus crad's amount, with nulls
                            // skipped.
                            for (Crads item : cards.getCards()
                                    ) {
                                if (item.getUserInput() != null) {
                                    i += item.getUserInput();
                                }
                            }

                            if (crad.getUserInput() != null) {
                                i += crad.getUserInput();
                            }


                            // The coin sum is scaled by 0.01 before it is compared with the
                            // amount. Example: i = 500 gives 5.0, which passes against "40".
                            if (i*0.01 > Integer.valueOf(NeedPayMoney)) {
                                showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                                return;
                            }
                        }
                        if (pay_choose_yue.isChecked()) {
                            yuezhifu = Long.parseLong("" + String.valueOf(UserInputNumber));
                            if (yuezhifu > yue) {
                                showToast("余额不足，请重新输入。");
                                return;
                            }
                            // The scaled coin sum plus the balance input must not exceed the
                            // amount. Example: i = 500, input 36 and amount 40 give 41.0 > 40, so
                            // it is rejected.
                            if (i*0.01 + UserInputNumber > Integer.valueOf(NeedPayMoney)) {
                                showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                                return;
                            }
                        }
                    }

                    // Only the checked channel continues; with no channel checked, confirm does
                    // nothing more.
                    switch (payment_rg.getCheckedRadioButtonId()) {
                        case R.id.paymentway_rg_rb_weixin:
                            // getLielvbiPk is called only when this check returns true.
                            if (CustomApplication.getInstance().isWXAppInstalledAndSupported(PaymentwayActivity1.this)) {
                                getLielvbiPk("weixin");
                            }

                            break;

                        case R.id.paymentway_rg_rb_zhifubao:
                            getLielvbiPk("aliDataForApp");

                            break;
                        case R.id.paymentway_rg_rb_yinlian:
                            getLielvbiPk("unionApp");

                            break;
                    }
                    break;


                // Clicking the balance option reveals the input row rl_yue.
                case R.id.pay_choose_yue:
                    rl_yue.setVisibility(View.VISIBLE);

                    break;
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
            }
        }
    };

    /**
     * Asks the server for a UnionPay transaction number for the online part. Example: amount "40"
     * with yuezhifu 15 posts 25.
     */
    private void getTn() {
        showLoading();

        RequestParams params = new RequestParams();
        params.put("payType", "unionApp");
        params.put("amount", Long.valueOf(NeedPayMoney) - yuezhifu);
        params.put("attach", TextUtils.isEmpty(pk) ? "" : pk);

        MyDao.unionPayWelnotorCoin(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {

                // The raw reply "-2" is checked before any JSON parsing and sends the user to
                // mobile verification instead.
                if (data.getData().equals("-2")) {
                    IntentUtil.startMobileAuthActivity(PaymentwayActivity1.this);
                    cancelLoading();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getData());

                        // "success" must be the string "true". A result of "hadPay" means nothing
                        // is left to pay; any other result is treated as the transaction number
                        // and handed to UpHandler.
                        if (jsonObject.optString("success").equals("true")) {
                            String urlString = jsonObject.optString("result");
                            if (urlString.equals("hadPay")) {

                                showToast("支付成功", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                        Intent intent = new Intent(PaymentwayActivity1.this, PaySuccessActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                Message message = UpHandler.obtainMessage();
                                message.obj = urlString;
                                UpHandler.sendMessage(message);
                            }

                        } else {
                            showToast("支付失败");
                        }
                        // cancelLoading is reached on every branch, including the JSON error path
                        // below.
                        cancelLoading();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("支付失败");
                        cancelLoading();
                    }


                }

            }


            @Override
            public void onError(Result<String> data) {
                showToast(data.getMsg());
                cancelLoading();
            }


        });
    }

    /**
     * 支付宝支付
     **/
    private void pay() {
        // Same request shape as getTn, but for Alipay: the "result" string is the order info given
        // to PayTask.
        showLoading();

        RequestParams params = new RequestParams();
        params.put("payType", "aliDataForApp");
        params.put("amount", Long.valueOf(NeedPayMoney) - yuezhifu);
        params.put("attach", TextUtils.isEmpty(pk) ? "" : pk);

        MyDao.alipayWelnotorCoin(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {
                String datas = data.getData();
                if (datas.equals("-2")) {
                    IntentUtil.startMobileAuthActivity(PaymentwayActivity1.this);
                    cancelLoading();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(datas);

                        if (jsonObject.optString("success").equals("true")) {
                            // final so the worker Runnable below can read it.
                            final String urlString = jsonObject.optString("result");
                            if (urlString.equals("hadPay")) {

                                showToast("支付成功", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                        Intent intent = new Intent(PaymentwayActivity1.this, PaySuccessActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(PaymentwayActivity1.this);
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(urlString, true);

                                        // Hands the SDK result string to mHandler under
                                        // SDK_PAY_FLAG, where its status decides the message.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                // PayTask.pay returns only once the payment flow ends, so it runs
                                // on this thread rather than the UI thread.
                                payThread.start();

                            }

                        } else {
                            showToast("支付失败");
                        }
                        cancelLoading();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("支付失败");
                        cancelLoading();
                    }


                }
            }


            @Override
            public void onError(Result<String> data) {
                showToast(data.getMsg());
                cancelLoading();
            }


        });
    }

    /******************************************************
     * 业务逻辑*
     *******************************************************/


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null Intent, such as a screen closed without a result, is ignored. Every request code
        // is handled here as a UnionPay result.
        if (data == null) {
            return;
        }
        // 银联支付插件返回的支付结果
        String str = data.getExtras().getString("pay_result");
        // Only "success", "fail" and "cancel" (any letter case) are acted on; other values are
        // ignored silently.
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

    /**
     * Requests a WeChat prepay order for the online part and sends it to the WeChat app. Nothing
     * is requested when the network check fails, and a logged-out user is sent to login.
     */
    public void doWxPay() {
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        req = new PayReq();
        if (isNetworkAvailable()) {
            //获取服务器的订单信息

            if (mLoginManager.isLogin()) {
                Map<String, String> body = new HashMap<String, String>();
                // Built as strings because this DAO takes a Map<String, String>; e.g. 40 - 15
                // becomes "25".
                body.put("amount", "" + (Long.valueOf(NeedPayMoney) - yuezhifu));
                body.put("attach", TextUtils.isEmpty(pk) ? "" : pk);
                body.put("where", "true");
                showLoading();
                WxPayDao.WXPay_WelnotorCoin(body, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> data) {

                        Log.d("test", data.getData());
                        // "-2" routes to mobile verification here too; on that path the loading
                        // indicator is not cancelled in this callback.
                        if (data.getData().equals("-2")) {
                            IntentUtil.startMobileAuthActivity(PaymentwayActivity1.this);

                        } else {
                            try {
                                JSONObject json = new JSONObject(data.getData());
                                // getBoolean and getString throw when a key is missing; the catch
                                // below then shows the result message.
                                if (json.getBoolean("success")) {
                                    req.appId = json.getString("appid");
                                    req.partnerId = json.getString("partnerid");
                                    req.prepayId = json.getString("prepayid");
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = json.getString("noncestr");
                                    req.timeStamp = json.getString("timestamp");
                                    req.sign = json.getString("sign");

                                } else {
                                    if (json.getString("result").equals("hadPay")) {
                                        showToast("支付成功", new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                // Here the "hadPay" dialog only finishes the
                                                // activity and does not open PaySuccessActivity.
                                                finish();
                                            }
                                        });
                                    } else {
                                        showToast("未知错误:CODE=" + json.getString("result"));

                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast(data.getMsg());


                            }

                            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                            signParams.add(new BasicNameValuePair("appid", req.appId));
                            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                            signParams.add(new BasicNameValuePair("package", req.packageValue));
                            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

                            // Sends req with whatever fields the reply filled in.
                            sendPayReq();
                            cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Result<String> data) {
                        cancelLoading();
                        showToast(data.getMsg());
                        Log.e("wen", data.getMsg());
                    }
                });

            } else {
                IntentUtil.startLoginActivity(this);
            }

        }
    }

    /**
     * The app id from the server reply is registered just before the request is sent, because the
     * WeChat API sends requests for a registered app.
     */
    private void sendPayReq() {
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    /**
     * Loads the user's balance with the login token sent under "k".
     */
    private void getLawyerWealth() {

        Map<String, String> parames = new HashMap<>();
        parames.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        WealthDao.getLawyerWealth(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.getData());
                    String bb = jsonObject.optString("d");
                    // An empty or missing "d" leaves yue at 0.0 and the option unchanged.
                    if (!TextUtils.isEmpty(bb)) {
                        // Example: "d" = "25.5" with amount "40" gives yue 25.5 and disables the
                        // balance option, whose label then reads "余额      25.5元".
                        yue = Float.parseFloat(bb);
                        if (yue < Long.valueOf(NeedPayMoney)) {
                            pay_choose_yue.setEnabled(false);
                        }
                        pay_choose_yue.setText("余额      " + String.valueOf(yue) + "元");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                cancelLoading();
            }

            @Override
            public void onError(Result<String> data) {
                showToast(data.getMsg());
                cancelLoading();
            }

        }, parames);

    }

    /**
     * Sends the online/balance split to the server and, when it accepts, stores pk and opens the
     * requested channel. Example: amount "40" and yuezhifu 15 send money_online 25 and balance 15.
     */
    private void getLielvbiPk(final String payType) {

        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("money_online", Long.valueOf(NeedPayMoney) - yuezhifu);
        params.put("balance", yuezhifu);
        MyDao.getLielvbiPk(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) throws Exception {
                JSONObject jsonObject = new JSONObject(data.getData());
                // When "s" is false or missing, nothing is shown and no channel is started.
                if (jsonObject.optBoolean("s")) {

                    pk = jsonObject.optString("d");
                    if (pk == null) {
                        showToast("支付成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                                Intent intent = new Intent(PaymentwayActivity1.this, PaySuccessActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Dispatches on the parameter, which shadows the payType field taken from
                        // the intent.
                        if (TextUtils.equals(payType, "aliDataForApp")) {//支付宝
                            pay();
                        } else if (TextUtils.equals(payType, "unionApp")) {//银联支付
                            getTn();
                        } else if (TextUtils.equals(payType, "weixin")) {//微信
                            doWxPay();
                        }
                    }

                }


            }

            @Override
            public void onError(Result<String> data) {
                // Shows the reply data, not the message, unlike the other error handlers.
                showToast(data.getData());
            }
        }, params);
    }


}
