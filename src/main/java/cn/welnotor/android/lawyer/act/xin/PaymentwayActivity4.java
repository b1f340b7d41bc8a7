/*
 * Runs an order-confirmation payment screen. It shows the amount passed in the launching intent
 * and lets the user take part of it from the account balance, and optionally from coin cards,
 * before paying the rest through one of five channels. initView wires the views and starts
 * getLawyerWealth, which loads the balance into yue, and a text watcher keeps UserInputNumber and
 * the remaining-amount label in step with what is typed. On confirm, onclicklis checks the
 * deductions, stores the balance part in yuezhifu and calls getLielvbiPk. The pk it returns is
 * sent as "attach" by getTn, jianHangPay and nongHangPay, or passed on to PayPriceActivity. Alipay
 * results come back through mHandler and launched activities report through onActivityResult.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import cn.welnotor.android.lawyer.act.pay.PayPriceActivity;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.dao.WxPayDao;
import cn.welnotor.android.lawyer.dialog.PromptDialog;
import cn.welnotor.android.lawyer.entity.CardsEntity;
import cn.welnotor.android.lawyer.entity.Crads;
import cn.welnotor.android.lawyer.entity.xin.NongHang;
import cn.welnotor.android.lawyer.pay.PayResult;
import cn.welnotor.android.lawyer.util.GsonUtil;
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

import java.math.BigDecimal;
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
 */
public class PaymentwayActivity4 extends BaseTitleActivity{

    //商户PID
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    //商户收款账号
    public static final String SELLER = "payee@merchant.example";
    /**
     * Passed unchanged as the mode argument each time doStartUnionPayPlugin is reached from
     * UpHandler.
     */
    private String mMode = "00";
    private RadioGroup payment_rg;
    private RadioButton rb_yl;
    private Button pay_Ok;
    private TextView payMoney;
    /**
     * NeedPayMoney is the "money" intent extra, kept as a string and parsed again wherever it is
     * used. It must be a decimal string, because Double.valueOf and new BigDecimal throw on null
     * or non-numeric text. A non-empty payType hides the rb_yl option.
     */
    private String NeedPayMoney,payType = "";
    private RadioButton useLielvbi;
    private LinearLayout ll_coin_type;
    /**
     * Key returned by getLielvbiPk. Every later payment call sends it as "attach", or sends ""
     * when it is empty.
     */
    private String pk;
    private LoginManager mLoginManager = null;
    /**
     * Balance deduction parsed from coinInput by the watcher's afterTextChanged. The confirm
     * handler copies it into yuezhifu.
     */
    private Double UserInputNumber = (double) 0;
    private LinearLayout ll_coin_welnotor;
    /**
     * Toggle flag for the pay_choose_lielvbi case; it flips on each click so the next click does
     * the opposite.
     */
    private boolean isclcikRb = false;
    private RadioButton pay_choose_yue;
    private RelativeLayout rl_yue;
    private EditText coinInput;
    private TextView coinMoney;
    private RadioButton paymentway_rg_rb_weixin,paymentway_rg_rb_zhifubao,paymentway_rg_rb_nonghang,paymentway_rg_rb_jianhang;
    private View v1,v2,v3;
    /**
     * Coin holdings whose per-card getUserInput values are summed and checked against their limits
     * in the confirm handler; the checks are skipped while either is null.
     */
    private CardsEntity cards ;
    private Crads crad;
    /**
     * Account balance from getLawyerWealth; it stays null until that request succeeds. The confirm
     * checks treat null as 0, and the watcher treats null as smaller than any non-zero input.
     */
    private Double yue;
    private TextView pay_money_left;//剩余金额
    private LinearLayout ll_more;
    private TextView tv_yue;//账户可用余额
    /**
     * Balance deduction committed at confirm time. The amounts in getLielvbiPk, getTn, pay,
     * doWxPay, jianHangPay and nongHangPay subtract this value.
     */
    private Double yuezhifu = (double) 0;

    private LoginManager loginManager;
    private TextView servicemoney;
    private TextView servicename;

    /**
     * msg.what codes for mHandler: SDK_PAY_FLAG carries the Alipay result string and
     * SDK_CHECK_FLAG carries text to show.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Static reference to the latest instance, assigned in onCreate.
     */
    public static Activity activity;

    /**
     * Both are created in doWxPay and read by sendPayReq, so sendPayReq is only valid after
     * doWxPay has filled req.
     */
    private IWXAPI msgApi;
    private PayReq req;
    /**
     * Created on the main thread, so results posted from the Alipay worker thread in pay are
     * handled here and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay; only its status is
                    // used.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                    } else {
                        // A status other than "9000" does not finish the screen. "8000" shows a
                        // "result being confirmed" message and any other status shows a failure
                        // message.
                        if(TextUtils.equals(resultStatus, "8000")){
                            showToast("支付结果确认中");
                        }else{
                            showToast("支付失败");
                        }
                    }
                    break;
                }
                // Shows whatever text msg.obj carries, appended to the check-result label.
                case SDK_CHECK_FLAG: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes before
        // super.onCreate and setContentLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_paymentway_lvbi);

        loginManager = LoginManager.getInstance();
        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");//支付类型
        // Both extras are read before initView, because initView writes NeedPayMoney into several
        // views and checks payType.
        NeedPayMoney = intent.getStringExtra("money");//用户需支付金额


        initView();




        // A "type" extra equal to "1" hides the coin option. Any other value, or no extra, leaves
        // it shown.
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))&&intent.getStringExtra("type").equals("1")) {
            useLielvbi.setVisibility(View.GONE);
        }

        // doWxPay checks login through this field, so it must be set before a WeChat payment
        // starts.
        mLoginManager = LoginManager.getInstance();

        activity = this;

    }
    private void initView() {
        rb_yl = (RadioButton) findViewById(R.id.paymentway_rg_rb_yinlian);
        payment_rg = (RadioGroup) findViewById(R.id.paymentway_rg);

        pay_Ok = (Button) findViewById(R.id.paymentway_bt_ok);
        payMoney = (TextView) findViewById(R.id.pay_money);
        useLielvbi = (RadioButton) findViewById(R.id.pay_choose_lielvbi);
        ll_coin_type = (LinearLayout) findViewById(R.id.ll_coin_type);



        ll_coin_welnotor = (LinearLayout) findViewById(R.id.ll_coin_welnotor);
        pay_choose_yue = (RadioButton) findViewById(R.id.pay_choose_yue);
        rl_yue = (RelativeLayout) findViewById(R.id.rl_yue);
        coinInput = (EditText) findViewById(R.id.et_pay_general_input_money);
        coinMoney = (TextView) findViewById(R.id.tv_pay_general_deduction_number);

        paymentway_rg_rb_weixin = (RadioButton) findViewById(R.id.paymentway_rg_rb_weixin);
        paymentway_rg_rb_zhifubao = (RadioButton) findViewById(R.id.paymentway_rg_rb_zhifubao);
        paymentway_rg_rb_nonghang = (RadioButton) findViewById(R.id.paymentway_rg_rb_nonghang);
        paymentway_rg_rb_jianhang = (RadioButton) findViewById(R.id.paymentway_rg_rb_jianhang);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        pay_money_left = (TextView) findViewById(R.id.pay_money_left);
        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        servicemoney = (TextView) findViewById(R.id.servicemoney);
        servicename = (TextView) findViewById(R.id.servicename);

        servicemoney.setText("¥" + NeedPayMoney);//用户需支付金额
        // Shows the amount string with "00" appended as plain text; for example, "12" becomes
        // "1200".
        servicename.setText(NeedPayMoney + "00");


        // On every selection change, each method button gets its own left icon back, and only the
        // checked one also gets the xuanze01 drawable on its right as the selection mark.
        payment_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Drawable jianhang = getResources().getDrawable(R.drawable.xuanze01);
                Drawable jianhang2 = getResources().getDrawable(R.drawable.zf_jiansheyinhang);
                Drawable weixin = getResources().getDrawable(R.drawable.zf_weixinzhifu);
                Drawable alipay = getResources().getDrawable(R.drawable.zf_zhifubao);
                Drawable yinlian = getResources().getDrawable(R.drawable.zf_nongyeyinhang);
                Drawable zaixian = getResources().getDrawable(R.drawable.zf_zaixianzhifu);
                // setCompoundDrawables draws with the drawables' current bounds, so each one is
                // sized to its minimum width and height first; without this the icons would have
                // zero size.
                jianhang.setBounds(0, 0, jianhang.getMinimumWidth(), jianhang.getMinimumHeight());
                jianhang2.setBounds(0, 0, jianhang2.getMinimumWidth(), jianhang2.getMinimumHeight());
                weixin.setBounds(0, 0, weixin.getMinimumWidth(), weixin.getMinimumHeight());
                alipay.setBounds(0, 0, alipay.getMinimumWidth(), alipay.getMinimumHeight());
                yinlian.setBounds(0, 0, yinlian.getMinimumWidth(), yinlian.getMinimumHeight());
                zaixian.setBounds(0, 0, zaixian.getMinimumWidth(), zaixian.getMinimumHeight());


                switch (checkedId) {
                    case R.id.paymentway_rg_rb_jianhang://建行
                        // The selected button is the only one given a right-side drawable; the
                        // other four are reset so that a previous mark is cleared.
                        paymentway_rg_rb_jianhang.setCompoundDrawables(jianhang2, null, jianhang, null);
                        paymentway_rg_rb_nonghang.setCompoundDrawables(yinlian, null, null, null);
                        rb_yl.setCompoundDrawables(zaixian, null, null, null);
                        paymentway_rg_rb_weixin.setCompoundDrawables(weixin, null, null, null);
                        paymentway_rg_rb_zhifubao.setCompoundDrawables(alipay, null, null, null);
                        break;
                    case R.id.paymentway_rg_rb_nonghang://农行
                        paymentway_rg_rb_nonghang.setCompoundDrawables(yinlian, null, jianhang, null);
                        paymentway_rg_rb_jianhang.setCompoundDrawables(jianhang2, null, null, null);
                        rb_yl.setCompoundDrawables(zaixian, null, null, null);
                        paymentway_rg_rb_weixin.setCompoundDrawables(weixin, null, null, null);
                        paymentway_rg_rb_zhifubao.setCompoundDrawables(alipay, null, null, null);
                        break;
                    case R.id.paymentway_rg_rb_weixin://微信
                        paymentway_rg_rb_weixin.setCompoundDrawables(weixin, null, jianhang, null);
                        paymentway_rg_rb_nonghang.setCompoundDrawables(yinlian, null, null, null);
                        rb_yl.setCompoundDrawables(zaixian, null, null, null);
                        paymentway_rg_rb_jianhang.setCompoundDrawables(jianhang2, null, null, null);
                        paymentway_rg_rb_zhifubao.setCompoundDrawables(alipay, null, null, null);
                        break;
                    case R.id.paymentway_rg_rb_yinlian://在线支付
                        rb_yl.setCompoundDrawables(zaixian, null, jianhang, null);
                        paymentway_rg_rb_nonghang.setCompoundDrawables(yinlian, null, null, null);
                        paymentway_rg_rb_jianhang.setCompoundDrawables(jianhang2, null, null, null);
                        paymentway_rg_rb_weixin.setCompoundDrawables(weixin, null, null, null);
                        paymentway_rg_rb_zhifubao.setCompoundDrawables(alipay, null, null, null);
                        break;
                    case R.id.paymentway_rg_rb_zhifubao://支付宝
                        paymentway_rg_rb_zhifubao.setCompoundDrawables(alipay, null, jianhang, null);
                        paymentway_rg_rb_nonghang.setCompoundDrawables(yinlian, null, null, null);
                        rb_yl.setCompoundDrawables(zaixian, null, null, null);
                        paymentway_rg_rb_weixin.setCompoundDrawables(weixin, null, null, null);
                        paymentway_rg_rb_jianhang.setCompoundDrawables(jianhang2, null, null, null);
                        break;
                }
            }
        });

        // Reveals the three extra method buttons and their separators, then hides this row so it
        // can be used only once.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentway_rg_rb_nonghang.setVisibility(View.VISIBLE);
                rb_yl.setVisibility(View.VISIBLE);
                paymentway_rg_rb_jianhang.setVisibility(View.VISIBLE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.VISIBLE);
                ll_more.setVisibility(View.GONE);
            }
        });



        // Starts the balance request while the rest of the setup runs; yue stays null until the
        // response arrives.
        getLawyerWealth();



        setTitleText("确认订单");
        pay_Ok.setOnClickListener(onclicklis);
        // When a payType is given, the rb_yl option is hidden, so that channel cannot be chosen
        // from this screen.
        if (!TextUtils.isEmpty(payType)){
            rb_yl.setVisibility(View.GONE);
        }
        // Both labels start at the full amount; the watcher lowers pay_money_left as a deduction
        // is typed.
        payMoney.setText(NeedPayMoney); //共支付
        pay_money_left.setText(NeedPayMoney);
        pay_choose_yue.setOnClickListener(onclicklis);




        // onTextChanged normalises the typed text and afterTextChanged turns it into a deduction.
        // Calling setText inside onTextChanged fires the watcher again with the corrected text.
        coinInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 最多保留两位小数
                if(s.toString().contains(".")){
                    // Cuts the text to two digits after the point. For example, "1.234" has three
                    // digits after index 1, so it becomes "1.23" and the cursor moves to the end.
                    if(s.length() - 1 - s.toString().indexOf(".") > 2){
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".")+3);
                        coinInput.setText(s);
                        coinInput.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0.", with the cursor after the point, so Double.parseDouble
                // later gets a number.
                if(s.toString().trim().substring(0).equals(".")){
                    s = "0"+s;
                    coinInput.setText(s);
                    coinInput.setSelection(2);
                }

                // A leading zero followed by anything other than "." is cut back to "0". For
                // example, "05" becomes "0", while "0.5" is kept.
                if(s.toString().startsWith("0")&&s.toString().trim().length()>1){
                    if(!s.toString().substring(1, 2).equals(".")){
                        coinInput.setText(s.subSequence(0, 1));
                        coinInput.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Empty text resets the labels in the else branch. Otherwise the text is parsed,
                // and 0 resets the deduction labels to the full amount.
                if (!coinInput.getText().toString().equals("")){
                    UserInputNumber = Double.parseDouble(coinInput.getText().toString().trim());
                    if (UserInputNumber == 0 || UserInputNumber == null){
                        coinMoney.setText("0.00");
                        pay_money_left.setText(NeedPayMoney);
                    }else {
                        // An input above the balance, or any non-zero input before the balance has
                        // loaded, shows a prompt and resets the input to empty and the deduction
                        // to 0.
                        if (yue == null || UserInputNumber > yue){
                            new PromptDialog(PaymentwayActivity4.this).setData("输入金额大于已有金额，请重新输入").hideBtnCancel().setBtnConfirm("知道了").setCallBack(new PromptDialog.Callback() {
                                @Override
                                public void onConfirm() {
                                    Log.i("test",""+NeedPayMoney);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                            // The watcher is detached while the field is cleared so that
                            // setText("") does not re-enter afterTextChanged, then it is attached
                            // again.
                            coinInput.removeTextChangedListener(this);
                            coinMoney.setText("0.00");
                            coinInput.setText("");
                            UserInputNumber = 0.0;
                            coinInput.addTextChangedListener(this);
                        }
                        // Runs after the reset as well, so an over-balance entry leaves coinMoney
                        // "0.0" and the full amount remaining. With NeedPayMoney "100", a balance
                        // of 50 and an input of 30, coinMoney shows "30.0" and pay_money_left
                        // shows "70.00".
                        Double a1 = UserInputNumber * 1D;

                        coinMoney.setText(a1.toString());
                        // A deduction equal to or above the amount shows "0.0" remaining. For
                        // example, an input of 120 on "100" with a balance of 200 shows "0.0",
                        // never a negative value.
                        if (Double.valueOf(NeedPayMoney)-a1<=0){
                            pay_money_left.setText("0.0");
                        }else {
                            String format = String.format("%.2f", Double.valueOf(NeedPayMoney)-a1);
                            pay_money_left.setText(format);



                        }



                    }


                }else{
                    // Empty input shows no deduction and leaves the full amount.
                    coinMoney.setText("0.00");
                    pay_money_left.setText(NeedPayMoney);

                }

            }
        });

    }

    /**
     * Click handler shared by the confirm button and the balance option; the confirm branch checks
     * the deductions before any request is sent.
     */
    private View.OnClickListener onclicklis = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            switch (arg0.getId()) {
                // Flips the coin option and its input panel on each click, using isclcikRb as the
                // current state.
                case R.id.pay_choose_lielvbi://使用猎律币:
                    if (!isclcikRb){
                        useLielvbi.setChecked(true);
                        ll_coin_welnotor.setVisibility(View.VISIBLE);
                        isclcikRb = true;
                    }else {
                        isclcikRb = false;
                        useLielvbi.setChecked(false);
                        ll_coin_welnotor.setVisibility(View.GONE);
                    }

                    break;
                case R.id.pay_choose_yue://使用余额
                    // Clicking the balance option shows the amount input row; it does not hide it
                    // again.
                    rl_yue.setVisibility(View.VISIBLE);
                    break;
                case R.id.paymentway_bt_ok://立即支付：
                    // Total coin input across all cards. Each unit counts as 0.01 of the amount
                    // when it is compared with NeedPayMoney below.
                    Integer t = 0;
                    if (pay_choose_yue.isChecked()){
                        // The balance part is stored in yuezhifu before the checks, so the later
                        // request builders subtract it. It must not exceed the loaded balance,
                        // with null counted as 0, or the payable amount.
                        yuezhifu = UserInputNumber;
                        if (yuezhifu > (yue == null ? 0 : yue)){
                            showToast("余额不足，请重新输入。");
                            return;
                        }else {
                            if (UserInputNumber > Double.valueOf(NeedPayMoney)){
                                showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                                return;
                            }
                        }
                    }

                    // Coin checks run only when the coin option is checked and both cards and crad
                    // are set. Each input must not exceed the amount it draws from.
                    if (useLielvbi.isChecked()){
                        if (cards!=null&&crad!=null) {

                            if(crad.getUserInput()!=null){
                                if (crad.getUserInput()>cards.getCoin()){
                                    showToast("您填写的使用数量不应大于该种律币的余额");
                                    return;
                                }
                            }


                            // Per-card limit: each card's entered count is compared with its own
                            // getCardValue, and null inputs are skipped.
                            for (Crads crads : cards.getCards()) {
                                if (crads.getUserInput()!=null) {
                                    if (crads.getUserInput() > crads.getCardValue()) {
                                        showToast("您填写的使用数量不应大于该种律币的余额");
                                        return;
                                    }
                                }

                            }

                            // For example, card inputs of 150 and 50 plus a crad input of 100 give
                            // t = 300. That is 3.00, which must not exceed NeedPayMoney.
                            for (Crads crads : cards.getCards()) {
                                if (crads.getUserInput()!=null){
                                    t+= crads.getUserInput();
                                }

                            }


                            if (crad.getUserInput()!=null){
                                t+= crad.getUserInput();
                            }


                            if (t*0.01 > Double.valueOf(NeedPayMoney)){
                                showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                                return;
                            }

                        }



                        // Repeats the balance check with the coin total added. A balance deduction
                        // of 98 plus t = 300 on "100" gives 101.00 and is rejected.
                        if (pay_choose_yue.isChecked()){
                            yuezhifu = UserInputNumber;
                            if (yuezhifu > (yue == null ? 0 : yue)){
                                showToast("余额不足，请重新输入。");
                                return;
                            }else {
                                if (UserInputNumber+t*0.01 > Double.valueOf(NeedPayMoney)){
                                    showToast("您输入的抵扣金额大于应付金额，请重新输入。");
                                    return;
                                }
                            }
                        }

                    }






                    // Each option maps to a payWay string for getLielvbiPk; with no method
                    // checked, nothing is sent.
                    switch (payment_rg.getCheckedRadioButtonId()) {//支付方式
                        case R.id.paymentway_rg_rb_weixin:
                            // The WeChat route continues only when the application reports WeChat
                            // as installed and supported; otherwise the click does nothing
                            // further.
                            if (CustomApplication.getInstance().isWXAppInstalledAndSupported(PaymentwayActivity4.this)){
                                getLielvbiPk("weixin");

                            }
                            break;
                        case R.id.paymentway_rg_rb_zhifubao:
                            getLielvbiPk("aliDataForApp");
                            break;
                        case R.id.paymentway_rg_rb_nonghang:
                            getLielvbiPk("abcApp");
                            break;
                        case R.id.paymentway_rg_rb_jianhang:
                            getLielvbiPk("ccb");
                            break;
                        case R.id.paymentway_rg_rb_yinlian:
                            getLielvbiPk("unionApp");
                            break;
                    }
                    break;



                default:
                    break;
            }
        }
    };

    /**
     * 收到交易流水号TN后启动银联支付插件
     */
    private Handler UpHandler = new Handler(){
        // An empty or null TN shows a network-failure dialog; any other value is used as the TN.
        public void handleMessage(android.os.Message msg) {
            String tn = null;
            if(msg.obj == null || ((String)msg.obj).length() == 0 ){
                AlertDialog.Builder builder=new AlertDialog.Builder(PaymentwayActivity4.this);
                builder.setMessage("网络连接失败,请重试!");
                builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
                builder.create().show();
            }else{
                tn = (String) msg.obj;
                // mMode is passed unchanged as the plugin mode.
                doStartUnionPayPlugin(PaymentwayActivity4.this, tn, mMode);
            }
        };
    };

    /**
     * 通过银联工具类启动支付插件
     */
    public void doStartUnionPayPlugin(Activity activity,String tn, String mode) {
        // The two null arguments are passed straight to startPayByJAR together with the TN and
        // mode.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }

    /**
     * 从网络获取交易流水号即TN
     */
    private void getTn(){
        // Requests a UnionPay TN for the amount left after the balance deduction and forwards it
        // to UpHandler, which starts the plugin.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("payType","unionApp");//支付方式
        // Sends the amount minus yuezhifu as a Double. For example, "100" with a balance deduction
        // of 30 sends 70.0.
        Double temp = Double.valueOf(NeedPayMoney)-yuezhifu;
        params.put("amount", temp);
        params.put("attach",TextUtils.isEmpty(pk)?"":pk);
        MyDao.unionPayWelnotorCoin(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                    // A "-2" reply opens the mobile authentication screen instead of paying.
                    if(result.getData().equals("-2")){//未通过认证
                        IntentUtil.startMobileAuthActivity(PaymentwayActivity4.this);
                        cancelLoading();
                    }else{
                        try {
                            JSONObject json = new JSONObject(result.getData());
                            if (json.optString("success").equals("true")){
                                String data = json.optString("result");
                                // A "hadPay" result shows the paid toast, which finishes the
                                // screen when it is cancelled; any other result string is treated
                                // as the TN.
                                if (data.equals("hadPay")){
                                    showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                } else {
                                    // The TN is handed to UpHandler as a message, and UpHandler
                                    // checks that it is non-empty before starting the plugin.
                                    android.os.Message msg = UpHandler.obtainMessage();
                                    msg.obj = data;
                                    UpHandler.sendMessage(msg);
                                }
                            }else {
                                showToast("支付失败");
                            }
                            cancelLoading();
                        }catch (JSONException e){
                            e.printStackTrace();
                            showToast("支付失败");
                            cancelLoading();
                        }
                    }

            }

            @Override
            public void onError(Result<String> error) {
                showToast(error.getMsg());
                cancelLoading();
            }
        });
    }

    /**
     * Asks the server for an Alipay order string for the amount left after the balance deduction,
     * then runs PayTask with it and reports through mHandler.
     */
    private void pay() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("payType","aliDataForApp");//支付方式
        // Same amount rule as getTn: NeedPayMoney minus yuezhifu.
        Double temp = Double.valueOf(NeedPayMoney)-yuezhifu;
        params.put("amount", temp);
        params.put("attach",TextUtils.isEmpty(pk)?"":pk);
        MyDao.alipayWelnotorCoin(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> t) throws Exception {
                String response = t.getData();

                // A "-2" reply opens the mobile authentication screen instead of paying.
                if (response.equals("-2")){
                    IntentUtil.startMobileAuthActivity(PaymentwayActivity4.this);
                    cancelLoading();
                }else {

                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.optString("success").equals("true")) {
                            final String results = json.optString("result");
                            if (results.equals("hadPay")) {
                                showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        finish();
                                    }
                                });
                            } else {
                                // PayTask.pay blocks until the Alipay flow ends, so it runs on a
                                // new thread, and its result is posted back to the main-thread
                                // handler.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(PaymentwayActivity4.this);
                                        String result = alipay.pay(results, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        // mHandler parses this string with PayResult and decides
                                        // between the success, confirming and failure messages.
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();

                            }
                        } else {
                            showToast("支付失败");
                        }
                        cancelLoading();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Result<String> error) {
                showToast(error.getMsg());
                cancelLoading();
            }
        });
    }

    /**
     * 支付结果回调
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result intent there is nothing to read, so both checks below are skipped.
        if (data == null) {
            return;
        }
        // resultCode -1 is Activity.RESULT_OK; in that case a "success" pay_result shows the paid
        // toast.
        if (resultCode == -1){
            String a = data.getExtras().getString("pay_result");
            if(a.equalsIgnoreCase("success")){
                showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        }

        // pay_result is read again whatever the result code was. "success", "fail" and "cancel"
        // each show a message, and other values show nothing.
        String str = data.getExtras().getString("pay_result");
        if(str.equalsIgnoreCase("success")){
            showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        } else if(str.equalsIgnoreCase("fail")){
            showToast("支付失败！");
        } else if(str.equalsIgnoreCase("cancel")){
            showToast("用户取消了支付");
        }
    }

    /**
     * Does nothing without a network connection and sends the user to login when not logged in.
     * Otherwise it requests signed WeChat order fields and sends a PayReq.
     */
    public void doWxPay() {
        // Creates the WeChat API object used later by sendPayReq.
        msgApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID", false);
        req = new PayReq();
        if (isNetworkAvailable()) {
            if (mLoginManager.isLogin()) {
                Map<String,String> param = new HashMap<String, String>();
                // Amount is NeedPayMoney minus yuezhifu, sent as a string. For example, "100" with
                // a deduction of 30 gives "70.0".
                Double temp = Double.valueOf(NeedPayMoney)-yuezhifu;
                param.put("amount", temp+"");//支付价格

                param.put("attach", !TextUtils.isEmpty(pk)?pk:"");
                param.put("where","true");
                showLoading();
                WxPayDao.WXPay_WelnotorCoin(param, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) throws Exception {
                        Log.d("test",result.getData());
                        // A "-2" reply opens the mobile authentication screen instead of paying.
                        if(result.getData().equals("-2")){//未通过认证
                            IntentUtil.startMobileAuthActivity(PaymentwayActivity4.this);
                            cancelLoading();
                        }else{
                            try {
                                JSONObject json = new JSONObject(result.getData());
                                // On success every PayReq field except packageValue comes from the
                                // reply. getString throws JSONException if one is missing, and the
                                // catch below then shows the result message.
                                if(json.getBoolean("success") == true){
                                    req.appId = json.getString("appid");
                                    req.partnerId = json.getString("partnerid");
                                    req.prepayId = json.getString("prepayid");
                                    // The WeChat SDK expects this fixed package value for app
                                    // payments.
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr = json.getString("noncestr");
                                    req.timeStamp = json.getString("timestamp");
                                    req.sign = json.getString("sign");
                                    sendPayReq();
                                }else{
                                    // When success is false, "result" holds either "hadPay", which
                                    // shows the paid toast, or a code shown in an unknown-error
                                    // message.
                                    String errMsg = json.getString("result");
                                    if(errMsg.equals("hadPay")){
                                        showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                finish();
                                            }
                                        });
                                    }else{
                                        showToast("未知错误:CODE="+errMsg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast(result.getMsg());
                            }



                            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                            signParams.add(new BasicNameValuePair("appid", req.appId));
                            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                            signParams.add(new BasicNameValuePair("package", req.packageValue));
                            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
                            // Reached after either branch of the parsed reply, including a JSON
                            // parse failure, so loading is always dismissed here.
                            cancelLoading();
                        }
                    }

                    @Override
                    public void onError(Result<String> error) {
                        cancelLoading();
                        showToast(error.getMsg());
                    }
                });

            }else{
                IntentUtil.startLoginActivity(this);
            }
        }
    }

    /**
     * 生成支付请求
     */
    private void sendPayReq() {
        // The app has to be registered with its appId before sendReq is called.
        msgApi.registerApp(req.appId);
        msgApi.sendReq(req);
    }

    /**
     * 获取用户余额
     */
    private void getLawyerWealth() {

        // Loads the account balance with the user token as "k". The reply is read as JSON with "s"
        // as the success flag and "d" as the amount.
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        showLoading();
        WealthDao.getLawyerWealth(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                String ResultInfo;
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    ResultInfo = jsonObject.optString("d");
                    // yue is only set when "s" is true and "d" is not empty; otherwise it stays
                    // null and the balance checks treat it as described at its field.
                    if (jsonObject.optBoolean("s") && !TextUtils.isEmpty(ResultInfo)) {
                        yue = Double.valueOf(ResultInfo);
                        // A balance of 0 or less disables the balance option; a positive balance
                        // checks it by default.
                        if (yue <= 0) {
                            pay_choose_yue.setEnabled(false);
                        } else {
                            pay_choose_yue.setChecked(true);
                        }
                        // Shows the balance with the 元 suffix; for example, 25.5 shows "25.5元".
                        tv_yue.setText(String.valueOf(yue)+"元");
                    }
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

    /**
     * 支付
     * @param payWay
     */
    private void getLielvbiPk(String payWay) {




        // Registers the split between the online amount and the balance part and gets back pk. It
        // then branches on payWay to start the chosen channel.
        RequestParams params = new RequestParams();
        String token = LoginManager.getInstance().getUserEntity().getToken();
        params.put("k", token);
        // The amount string is rounded half-up to two decimals; for example, "12.345" becomes
        // 12.35.
        BigDecimal bd_money_online= new BigDecimal(NeedPayMoney);
        double dd_money_online = bd_money_online.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // yuezhifu goes through the double constructor, so its exact binary value is rounded
        // half-up to two decimals before use.
        BigDecimal bd_balance = new BigDecimal(yuezhifu);
        double dd_balance = bd_balance.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // money_online is the rounded amount minus the rounded balance part; for example, "88.8"
        // with a balance part of 20 gives 68.8.
        params.put("money_online", dd_money_online-dd_balance);
        // Multiplying by 100 and dividing by 100 leaves the rounded balance part, for example
        // 20.0.
        params.put("balance", dd_balance*100/100);
        MyDao.getLielvbiPk(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> response) throws Exception {
                JSONObject json = new JSONObject(response.getData());
                // "s" is the success flag; on failure the server message in "m" is shown.
                if(json.optBoolean("s")){
                    pk = json.optString("d");
                    // An empty pk is handled as already paid: the paid toast is shown and the
                    // screen finishes when it is cancelled.
                    if(TextUtils.isEmpty(pk)){
                        showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                    }else if("unionApp".equals(payWay)){
                        getTn();
                    }else if("ccb".equals(payWay)){
                        jianHangPay();
                    }else if("abcApp".equals(payWay)){
                        nongHangPay();
                    }else{
                        // Every other payWay, "weixin" and "aliDataForApp" here, opens
                        // PayPriceActivity with the remaining-amount label text and pk.
                        Intent intent = new Intent(PaymentwayActivity4.this, PayPriceActivity.class);
                        intent.putExtra("amount", pay_money_left.getText());
                        intent.putExtra("attach", pk);
                        startActivity(intent);
                    }

                }else{
                    showToast(json.optString("m"));
                }
            }

            @Override
            public void onError(Result<String> error) {
                // Shows the data carried by the error result.
                showToast(error.getData());
           }
        }, params);
    }

    /**
     *
     * 建行支付
     */
    private void jianHangPay(){
        // Opens JianHangPay with the amount minus yuezhifu as a string and pk as attach. Request
        // code 0 brings its result back to onActivityResult.
        Intent intent = new Intent(PaymentwayActivity4.this,JianHangPay.class );
        Double temp = Double.valueOf(NeedPayMoney)-yuezhifu;
        intent.putExtra("amount", temp+"");
        intent.putExtra("attach", !TextUtils.isEmpty(pk)?pk:"");

        // Started for a result so that onActivityResult can read pay_result when this screen
        // returns.
        startActivityForResult(intent, 0);

    }


    private void nongHangPay(){

        // Requests the payment data for "abcApp" with the same amount and attach rules as
        // jianHangPay, and opens JianHangPay with the returned result.
        RequestParams params = new RequestParams();
        Double temp = Double.valueOf(NeedPayMoney)-yuezhifu;
        params.put("amount",temp+"");//支付价格
        params.put("attach", !TextUtils.isEmpty(pk)?pk:"");
        params.put("payType", "abcApp");
        MyDao.getNongHangPay(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> error) {
                showToast("支付失败");
            }

            @Override
            public void onSuccess(Result<String> result) throws Exception {
                // A null reply shows nothing. Otherwise the reply is parsed into NongHang, and
                // isSuccess decides between opening the next screen and showing a failure message.
                if (result.getData()!=null){
                    NongHang nongHang = GsonUtil.fromJson(result.getData(),NongHang.class);
                    if (nongHang.isSuccess()){
                        // Reuses the JianHangPay activity, with the server "result" passed as an
                        // extra and request code 1; it reports back through onActivityResult.
                        Intent intent = new Intent(PaymentwayActivity4.this,JianHangPay.class );
                        intent.putExtra("result",nongHang.getResult());
                        startActivityForResult(intent, 1);
                    }else {
                        showToast("支付失败");
                    }
                }
            }
        });
    }

}
