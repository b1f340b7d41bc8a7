/*
 * Lets the user pay an amount passed in the starting intent through one of two payment SDKs.
 * onCreate reads amount, attach and orderNo, shows the amount and wires a radio group. On submit,
 * the screen asks the server for payment data, through MyDao for Alipay or WxPayDao for WeChat,
 * and hands that data to the matching SDK. The Alipay result returns from a worker thread through
 * mHandler. Two local broadcast receivers, one for "PAYSUCCESS" and one for
 * "cn.welnotor.android.pay.success", each finish the activity; both are registered in onCreate and
 * removed in onDestroy.
 */
package cn.welnotor.android.lawyer.act.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.dao.WxPayDao;
import cn.welnotor.android.lawyer.pay.PayResult;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付金额界面.
 * 支付宝
 * 微信
 */
public class PayPriceActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Message code for the PayTask result posted from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * For this code, mHandler shows msg.obj in a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Comes from the "amount" extra, is shown as is and is sent to both servers. If the extra is
     * absent, String.valueOf turns the null into the text "null".
     */
    private String NeedPayMoney;

    private TextView pay_price;

    private RadioGroup paymentway_rg;
    private RadioButton paymentway_rg_rb_weixin;
    private RadioButton paymentway_rg_rb_zhifubao;
    /**
     * Comes from the "attach" extra. Submit stops with a toast when it is null, and both requests
     * send "" when it is empty.
     */
    private String pk;
    /**
     * Order number copied into the "PAYSUCCESS" broadcasts.
     */
    private String morderNo;
    private MyReceiver1 receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_pay_price);
        Intent intent = getIntent();
        NeedPayMoney = intent.getStringExtra("amount");
        pk = intent.getStringExtra("attach");
        morderNo = intent.getStringExtra("orderNo");
        layoutInit();

        // Moves the tick to the right-hand drawable of the checked option. setCompoundDrawables
        // uses each drawable's bounds as given, so the icons and the tick first get bounds from
        // their minimum size. A checked id other than the two buttons changes nothing.
        paymentway_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Drawable yes = getResources().getDrawable(R.drawable.select_yes);
                Drawable no = getResources().getDrawable(R.drawable.select_not);
                Drawable drawableWeixin = getResources().getDrawable(R.drawable.e_02weixinzhifu);
                Drawable drawableZhifubao = getResources().getDrawable(R.drawable.e_01zhifubao);
                yes.setBounds(0, 0, yes.getMinimumWidth(), yes.getMinimumHeight());
                drawableWeixin.setBounds(0, 0, drawableWeixin.getMinimumWidth(), drawableWeixin.getMinimumHeight());
                drawableZhifubao.setBounds(0, 0, drawableZhifubao.getMinimumWidth(), drawableZhifubao.getMinimumHeight());

                switch (checkedId) {
                    case R.id.paymentway_rg_rb_weixin:
                        paymentway_rg_rb_weixin.setCompoundDrawables(drawableWeixin, null, yes, null);
                        paymentway_rg_rb_zhifubao.setCompoundDrawables(drawableZhifubao, null, no, null);
                        break;
                    case R.id.paymentway_rg_rb_zhifubao:
                        paymentway_rg_rb_zhifubao.setCompoundDrawables(drawableZhifubao, null, yes, null);
                        paymentway_rg_rb_weixin.setCompoundDrawables(drawableWeixin, null, no, null);
                        break;
                }
            }
        });
        initBroadaCast();
    }

    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;

    //注册订阅者广播接收器
    private void initBroadaCast() {
        //广播内容，所要监听的行为
        IntentFilter intentFilter = new IntentFilter();
        // Action sent by the Alipay success path below; receiving it only finishes this screen.
        intentFilter.addAction("cn.welnotor.android.pay.success");
        //创建广播接收器
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        //创建广播管理器
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //注册广播接收器
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * Besides binding views, registers MyReceiver1 for "PAYSUCCESS". onDestroy unregisters it
     * unconditionally, so this registration must stay on the onCreate path.
     */
    private void layoutInit() {
        setTitleText("请选择支付方式");
        paymentway_rg = (RadioGroup) findViewById(R.id.paymentway_rg);
        pay_price = (TextView) findViewById(R.id.pay_price);
        paymentway_rg_rb_weixin = (RadioButton) findViewById(R.id.paymentway_rg_rb_weixin);
        paymentway_rg_rb_zhifubao = (RadioButton) findViewById(R.id.paymentway_rg_rb_zhifubao);
        pay_price.setText(NeedPayMoney);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        receiver = new MyReceiver1();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(
                "PAYSUCCESS"));

    }

    /**
     * Submit requires pk. With no payment option checked nothing happens, and the loading
     * indicator is shown only inside pay and doWxPay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:

                if (pk == null) {
                    showToast("支付异常");
                    return;
                }
                if (paymentway_rg.getCheckedRadioButtonId() == R.id.paymentway_rg_rb_zhifubao) {//支付宝
                    pay();
                } else if (paymentway_rg.getCheckedRadioButtonId() == R.id.paymentway_rg_rb_weixin) {//微信
                    doWxPay();

                }


                break;
        }
    }


    /**
     * Alipay route: posts payType, amount and attach to MyDao.getzfbPay. A reply of "-2" opens
     * mobile authentication. A JSON reply whose success is the string "true" carries in result
     * either "hadPay", which goes straight to the paid message, or the order string handed to
     * PayTask. Any other reply or parse error shows a failure toast.
     */
    private void pay() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("payType", "aliDataForApp");
        params.put("amount", String.valueOf(NeedPayMoney));
        params.put("attach", TextUtils.isEmpty(pk) ? "" : pk);

        MyDao.getzfbPay(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                String info = result.getData();
                if (info.equals("-2")) {
                    IntentUtil.startMobileAuthActivity(PayPriceActivity.this);
                } else
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // optString returns "" for a missing key, so a missing success field
                        // counts as failure.
                        if (jsonObject.optString("success").equals("true")) {
                            final String infos = jsonObject.optString("result");
                            if (infos.equals("hadPay")) {
                                // finish and the broadcast run only when the toast's cancel
                                // callback fires, so the user sees the message first.
                                showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                        Intent intent = new Intent();
                                        intent.putExtra("orderNo", morderNo);
                                        intent.setAction("PAYSUCCESS");
                                        LocalBroadcastManager.getInstance(PayPriceActivity.this).sendBroadcast(intent);
                                    }
                                });

                            } else {
                                // PayTask.pay blocks until the payment UI returns, so it runs on a
                                // new thread and hands its raw result string to mHandler.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(PayPriceActivity.this);
                                        String result = alipay.pay(infos, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }


                        } else {
                            showToast("支付失败");
                        }
                    } catch (Exception e) {
                        showToast("支付失败");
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

    /**
     * Created as a field while the activity is built on the main thread, so it is tied to the main
     * looper and its toasts and finish calls run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();// 同步返回需要验证的信息
                    // Only resultStatus decides what the user sees.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                                Intent intent = new Intent();
                                intent.putExtra("orderNo", morderNo);
                                intent.setAction("PAYSUCCESS");
                                LocalBroadcastManager.getInstance(PayPriceActivity.this).sendBroadcast(intent);
                                Intent intent3 = new Intent();
                                intent3.setAction("cn.welnotor.android.pay.success");
                                LocalBroadcastManager.getInstance(PayPriceActivity.this).sendBroadcast(intent3);
                            }
                        });
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    } else {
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
     * WeChat API handle, recreated on each doWxPay call and used by sendPayReq.
     */
    private IWXAPI msgApi;
    //请求参数
    private PayReq req;


    /**
     * WeChat route. Stops when isNetworkAvailable is false and sends logged-out users to login,
     * then posts amount, attach and where="true" to WxPayDao. A "-2" reply opens mobile
     * authentication. A JSON reply with success true fills req from its appid, partnerid,
     * prepayid, noncestr, timestamp and sign fields, fixes the package to "Sign=WXPay", and sends
     * the request. With success false, the paid message is shown when d is "hadPay"; otherwise the
     * code in result is shown. Each branch of the callback cancels the loading indicator.
     */
    public void doWxPay() {
        //注册微信
        msgApi = WXAPIFactory.createWXAPI(PayPriceActivity.this, "YOUR_WECHAT_APP_ID", false);
        // msgApi and req are replaced before the checks, so even an early return discards the
        // previous ones.
        req = new PayReq();
        if (!isNetworkAvailable()) {
            return;
        }
        if (!LoginManager.getInstance().isLogin()) {
            IntentUtil.startLoginActivity(PayPriceActivity.this);
            return;
        }

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("amount", String.valueOf(NeedPayMoney));
        postParams.put("attach", TextUtils.isEmpty(pk) ? "" : pk);
        postParams.put("where", "true");
        showLoading();
        WxPayDao.WXPay_GetInfo(postParams, new UIHandler<String>() {//回调才是预支付凭证
            @Override
            public void onSuccess(Result<String> result) {
                // result.getData() must be non-null here, as equals is called on it directly.
                if (result.getData().equals("-2")) {
                    cancelLoading();
                    IntentUtil.startMobileAuthActivity(PayPriceActivity.this);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        // getBoolean and getString throw JSONException on missing keys; the catch
                        // then shows the server message instead.
                        if (jsonObject.getBoolean("success")) {

                            req.appId = jsonObject.getString("appid");
                            req.partnerId = jsonObject.getString("partnerid");
                            req.prepayId = jsonObject.getString("prepayid");
                            req.packageValue = "Sign=WXPay";
                            req.nonceStr = jsonObject.getString("noncestr");
                            req.timeStamp = jsonObject.getString("timestamp");
                            req.sign = jsonObject.getString("sign");
                        } else {
                            if (jsonObject.getString("d").equals("hadPay")) {
                                showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                            } else {
                                showToast("未知错误:CODE=" + jsonObject.getString("result"));
                            }
                            cancelLoading();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(result.getMsg());
                        cancelLoading();
                        return;
                    }
                    List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                    signParams.add(new BasicNameValuePair("appid", req.appId));
                    signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                    signParams.add(new BasicNameValuePair("package", req.packageValue));
                    signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                    signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                    signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

                    //调起微信支付
                    sendPayReq();
                    cancelLoading();
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast(result.getMsg());
            }
        });


    }
    /**
     * Registers the app id received from the server before sending; req must already hold every
     * field filled in doWxPay.
     */
    private void sendPayReq() {
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }



    /**
     * Reports result code 800 to the starting activity, then closes.
     */
    protected void paySuccessFinish() {
        setResult(800);
        finish();
    }


    /**
     * Both receivers are registered in onCreate, so both are non-null here. Leaving either one
     * registered would keep this finished activity reachable from LocalBroadcastManager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Finishes on "PAYSUCCESS"; the action check repeats the filter used when registering it.
     */
    class MyReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "PAYSUCCESS")) {
                finish();
            }
        }
    }
}
