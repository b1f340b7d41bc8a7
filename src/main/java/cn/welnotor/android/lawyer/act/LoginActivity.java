/*
 * Runs the login screen with three routes: password login, SMS-code login that registers numbers
 * the server does not know, and QQ, WeChat or Weibo login. Click handlers check the agreement
 * checkbox, then go through LoginDao or LoginManager, and the callbacks store the user in
 * LoginManager, fetch reminders and settings, and close the screen when the message toast is
 * dismissed. A key kept in SharedPreferenceManager and mirrored in checkKey links the image
 * captcha, its refresh, registration and third-party requests. isShowVer decides which route the
 * main button runs. Most successful logins end in setupShortcuts, which publishes launcher
 * shortcuts, may forward to chat and reports online time.
 */
package cn.welnotor.android.lawyer.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.xin.BangDingShoujiActivity;
import cn.welnotor.android.lawyer.act.xin.RegisterNewActivity;
import cn.welnotor.android.lawyer.act.xin.ResetPWDActivity;
import cn.welnotor.android.lawyer.act.xin.ThirdLoginBangdingPhoneActivtiy;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.AccountUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.VerUtils;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.act.FlfgkActivity;
import cn.welnotor.android.oneservice.act.OrderSquareActivity;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.utils.ImToken;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
    /**
     * Put in msg.what by the three Weibo callbacks, but handleMessage switches only on arg1, so
     * this value never picks a branch.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    private String userId;
    private String userName;
    /**
     * Assigned only inside setupShortcuts, and only on API 25 or higher; it stays null on older
     * devices.
     */
    ShortcutManager mShortcutManager;
    /**
     * When true, setupShortcuts opens MainActivity with toChat set and finishes this screen after
     * a successful login.
     */
    private boolean toChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before the SDK objects are created; no click can reach mTencent, mIWXAPI
        // or listener before onCreate returns, so this order is safe.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ActivityManager.getInstance().onActivityCreate(this);
        // Intent extras that pass the caller's context in; toChat defaults to false when absent.
        userId = getIntent().getStringExtra("userid");
        userName = getIntent().getStringExtra("username");
        toChat = getIntent().getBooleanExtra("toChat",false);
        initView();

        // The Tencent instance handles the QQ login started from iv_qq; it is tied to the
        // application context, not to this activity.
        mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());
        // The WeChat API object sends the SendAuth request built in the iv_weixin click branch.
        mIWXAPI = WXAPIFactory.createWXAPI(LoginActivity.this, WX_APP_ID, true);
        // 将该app注册到微信
        mIWXAPI.registerApp(WX_APP_ID);
        // The same listener is used by mTencent.login and by Tencent.onActivityResultData in
        // onActivityResult, so both login results reach BaseUiListener.
        listener = new BaseUiListener();

    }

    private ImageView iv_weibo;
    private ImageView iv_weixin;
    private ImageView iv_qq;
    private Tencent mTencent;// qq
    IUiListener listener; // 用于qq登录
    /**
     * App IDs given to the QQ and WeChat SDKs when they are created and registered in onCreate.
     */
    private final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private IWXAPI mIWXAPI;
    private final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * The image-captcha row. While it is VISIBLE, Login() hands off to VerifictionLogin, which
     * requires the captcha text.
     */
    private RelativeLayout rl_verification_code;
    private EditText et_verification_code1;
    private ImageView iv_verification_code;
    /**
     * Binds every view, wires focus, check and click listeners, makes sure a captcha key exists,
     * registers the WeChat error receiver and builds the 60-second SMS countdown.
     */
    private void initView() {
        rl_verification_code = findViewById(R.id.rl_verification_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verification_code1 = (EditText) findViewById(R.id.et_verification_code1);
        iv_verification_code = (ImageView) findViewById(R.id.iv_verification_code);
        line_phone_bottom = findViewById(R.id.line_phone_bottom);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_password = (EditText) findViewById(R.id.et_password);
        // Setting this type in code masks the password at startup, which matches cb_password_hide
        // starting unchecked.
        et_password.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cb_password_hide = (CheckBox) findViewById(R.id.cb_password_hide);
        line_code_bottom = findViewById(R.id.line_code_bottom);
        line_password_bottom = findViewById(R.id.line_password_bottom);
        btn_register = (Button) findViewById(R.id.btn_register);
        common_title_back_img = (ImageView) findViewById(R.id.common_title_back_img);
        btn_right = (TextView) findViewById(R.id.btn_right);
        tv_phone_verification = (TextView) findViewById(R.id.tv_phone_verification);
        tv_resetting = (TextView) findViewById(R.id.tv_resetting);

        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_weibo = (ImageView) findViewById(R.id.iv_weibo);
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);

        llPhoneLogin = (LinearLayout) findViewById(R.id.llPhoneLogin);
        llLogin = (LinearLayout) findViewById(R.id.llLogin);
        etPhone = (EditText) findViewById(R.id.etPhone);
        btn_verification_code = (Button) findViewById(R.id.btn_verification_code);
        common_title_txt = (TextView) findViewById(R.id.common_title_txt);
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);

        ll_tuijian_all = (LinearLayout) findViewById(R.id.ll_tuijian_all);
        ll_tuijian = (LinearLayout) findViewById(R.id.ll_tuijian);
        txt_recommend = (TextView) findViewById(R.id.txt_recommend);
        et_tuijian = (EditText) findViewById(R.id.et_tuijian);
        ll_active = (LinearLayout) findViewById(R.id.ll_active);
        txt_jump = (TextView) findViewById(R.id.txt_jump);
        txt_zhucexieyi = (TextView) findViewById(R.id.txt_zhucexieyi);
        activity_detail = (TextView) findViewById(R.id.activity_detail);
        txt_yinsi = (TextView) findViewById(R.id.txt_yinsi);
        cb_user_agree = (CheckBox) findViewById(R.id.cb_user_agree);
        // Checks the invite code only when the field loses focus, so the server is not called on
        // each keystroke.
        et_tuijian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    VerificationPhoneRecommend();
                }
            }
        });
        // Each input's focus listener turns its underline blue while focused and back to the
        // register line color when focus leaves.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                }else {
                    line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        //验证码
        et_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    line_code_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                }else {
                    line_code_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        //图片验证码
        et_verification_code1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    line_code_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                }else {
                    line_code_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        //密码验证
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    line_password_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                }else {
                    line_password_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        // Checked sets the visible-password variation so the text shows. Unchecked restores text
        // class plus password variation, which masks it again.
        cb_password_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // 如果选中，显示密码
                if (isChecked) {
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // 否则隐藏密码
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                }else {
                    line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        // All clickable views share the single listener `click`, which dispatches on the view ID.
        iv_verification_code.setOnClickListener(click);
        common_title_back_img.setOnClickListener(click);
        btn_right.setOnClickListener(click);
        btn_register.setOnClickListener(click);
        tv_phone_verification.setOnClickListener(click);
        tv_resetting.setOnClickListener(click);
        iv_qq.setOnClickListener(click);
        iv_weibo.setOnClickListener(click);
        iv_weixin.setOnClickListener(click);

        btn_verification_code.setOnClickListener(click);

        txt_recommend.setOnClickListener(click);
        txt_zhucexieyi.setOnClickListener(click);
        activity_detail.setOnClickListener(click);
        txt_yinsi.setOnClickListener(click);

        // The key is fetched from the server only when none is stored yet. After a successful
        // fetch getUUIDK saves it, so later launches reuse it.
        checkKey = SharedPreferenceManager.getInstance().getToken();
        if (TextUtils.isEmpty(checkKey)) {
            getUUIDK();
        }

        // Messages of 30 characters or more go to a confirm dialog and shorter ones to a toast.
        // The login error handlers use the same threshold. onDestroy removes this action.
        BroadcastManager.getInstance(this).addAction("WXLOGINERROR_LAWYER", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                String str = intent.getStringExtra("String");
                if (str.length() >= 30) {
                    showConfirmDialog(0, null, str, "知道了", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                } else {
                    showToast(str);
                }
            }
        });
        // 60000 ms total with a 1000 ms interval gives a countdown of about 60 ticks, one per
        // second, on the SMS button.
        mMyCountDownTimer=new MyCountDownTimer(60000, 1000);
        // isAgreement mirrors the checkbox. Each login route and the SMS request refuse to run
        // while it is false.
        cb_user_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isAgreement = true;
                } else {
                    isAgreement = false;
                }
            }
        });
    }
    /**
     * Does nothing on empty input. Input shorter than 11 characters shows txt_jump and hides
     * ll_active without a request; for example "12345" flips the views at once. Longer input is
     * sent as "code". A response with "s" true shows ll_active and hides txt_jump, and false does
     * the reverse. Network errors and JSON failures leave the views as they were.
     */
    private void VerificationPhoneRecommend() {
        String phone = et_tuijian.getText().toString();
        boolean isPhone = phone.length() >= 11 ? true : false;// 判断手机号是否正确
        if (!TextUtils.isEmpty(phone)) {
            if (isPhone) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", et_tuijian.getText().toString());
                LoginDao.verifyInviteCode(params, new UIHandler<String>() {
                    @Override
                    public void onError(Result<String> result) {

                    }

                    @Override
                    public void onSuccess(Result<String> result) {
                        try {
                            JSONObject obj = new JSONObject(result.getData());
                            boolean s = obj.optBoolean("s");
                            if (s){
                                txt_jump.setVisibility(View.GONE);
                                ll_active.setVisibility(View.VISIBLE);
                            }else {
                                txt_jump.setVisibility(View.VISIBLE);
                                ll_active.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else {
                txt_jump.setVisibility(View.VISIBLE);
                ll_active.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the server for the captcha key. Only when "s" is true is "d" written to both checkKey
     * and preferences. reflushCode, regist and thirdLogin read the stored copy, so both must
     * match. A failed or empty response leaves checkKey unset.
     */
    public void getUUIDK(){
        LoginDao.getCheck(null, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                if (!TextUtils.isEmpty(result.getData())) {
                    JSONObject json = new JSONObject(result.getData());
                    boolean s = json.getBoolean("s");
                    if (s) {
                        checkKey = json.getString("d");//唯一识别值，用于验证码的请求
                        SharedPreferenceManager.getInstance().putToken(checkKey);
                    }
                }
            }

            @Override
            public void onError(Result<String> result) {

            }
        });
    }

    /**
     * VerUtils.getRandom receives the phone from the SMS layout. The countdown starts only when it
     * calls isStart; the boolean passed in is ignored, so any call starts the timer.
     */
    private void getMsgCode() {
        String phone = etPhone.getText().toString();
        VerUtils.getRandom(phone, LoginActivity.this, new VerUtils.IsMyCountDownTimer() {
            @Override
            public void isStart(boolean boo) {
                mMyCountDownTimer.start();
            }
        });
    }

    /**
     * Order matters: the agreement check comes first, then the captcha row decides the route, then
     * the empty-field checks for plain password login.
     */
    private void Login() {
        if(!isAgreement){
            showToast("请认真阅读并同意我们的用户协议及隐私政策，并先勾选(已阅读并同意)后再进行登录或注册");
            return;
        }
        if(rl_verification_code.getVisibility()== View.VISIBLE){
            VerifictionLogin();
            return;
        }
        String phone = et_phone.getText().toString();
        String password = et_password.getText().toString();
        if (phone.equals("")) {
            showToast("请输入您的手机号");
        } else if (password.equals("")) {
            showToast("请输入您的密码");
        } else {
            // Saves the entered phone and password through AccountUtil before the request is sent,
            // whatever the result.
            new AccountUtil().setUSER_PASSWORD(password);
            new AccountUtil().setUSER_USERNAME(phone);
            showLoading("登录中...");
            // On success the toast's dismissal finishes the screen. If "s" is true, "userData"
            // becomes the LoginManager user, and its id is used to fetch order reminders, consult
            // reminders and message settings. setupShortcuts runs whatever "s" is.
            LoginManager.getInstance().Login(phone, password, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws JSONException, IOException {
                    cancelLoading();
                    showToast(result.getMsg(), new OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    JSONObject obj = new JSONObject(result.getData());
                    boolean s = obj.optBoolean("s");
                    String m = obj.optString("m");
                    String c = obj.optString("c");
                    String token = obj.optString("token");
                    if (s) {
                        String data = obj.optString("userData");
                        UserEntity bean = new UserEntity();
                        bean = JsonHelper.fromJson(data, UserEntity.class);
                        LoginManager.getInstance().setUserEntity(bean);
                        LoginManager.getInstance().getOrderRemind(bean.getId());
                        LoginManager.getInstance().getZixunRemind(bean.getId());
                        LoginManager.getInstance().getUserMessageSetting(bean.getId());
                    }
                    setupShortcuts();
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    // A C1 code of "-5" means the account must bind a phone. The user id from the
                    // result goes to BangDingShoujiActivity when the toast is dismissed.
                    if (TextUtils.equals(result.getC1(), "-5")) {
                        final String userid = result.getUserId();
                        showToast(result.getMsg(), new OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {

                                Intent intent = new Intent(LoginActivity.this,BangDingShoujiActivity.class);
                                intent.putExtra("userid",userid);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // Long messages (30+ characters) only get a dialog. Dismissing a
                        // short-message toast reveals the captcha row the first time and loads a
                        // new captcha, so the next press of the main button goes through
                        // VerifictionLogin.
                        if(result.getMsg().length()>=30){
                            showConfirmDialog(0, null, result.getMsg(), "知道了",
                                    new OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    }
                            );
                        }else {
                            showToast(result.getMsg(), new OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if(rl_verification_code.getVisibility()== View.GONE){
                                        rl_verification_code.setVisibility(View.VISIBLE);
                                        reflushCode();
                                    }
                                }
                            });
                        }



                    }
                }


            });

        }
    }

    /**
     * Same checks and success handling as Login, with a required captcha. The typed captcha and
     * checkKey go to LoginManager.VerificationLogin so the server can match them.
     */
    private void VerifictionLogin() {
        String phone = et_phone.getText().toString();
        String password = et_password.getText().toString();
        String verification_code = et_verification_code1.getText().toString();
        if (phone.equals("")) {
            showToast("请输入您的手机号");
        } else if (password.equals("")) {
            showToast("请输入您的密码");
        }else if (TextUtils.isEmpty(verification_code)){
            showToast("请输入验证码");
        } else {
            new AccountUtil().setUSER_PASSWORD(password);
            new AccountUtil().setUSER_USERNAME(phone);
            showLoading("登录中...");
            LoginManager.getInstance().VerificationLogin(phone, password,verification_code,checkKey, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> result) throws JSONException, IOException {
                    cancelLoading();
                    showToast(result.getMsg(), new OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    JSONObject obj = new JSONObject(result.getData());
                    boolean s = obj.optBoolean("s");
                    String m = obj.optString("m");
                    String c = obj.optString("c");
                    String token = obj.optString("token");
                    if (s) {
                        String data = obj.optString("userData");
                        UserEntity bean = new UserEntity();
                        bean = JsonHelper.fromJson(data, UserEntity.class);
                        LoginManager.getInstance().setUserEntity(bean);
                        LoginManager.getInstance().getZixunRemind(bean.getId());
                        LoginManager.getInstance().getUserMessageSetting(bean.getId());
                        LoginManager.getInstance().getOrderRemind(bean.getId());
                    }
                    setupShortcuts();
                }

                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    // The "-5" bind-phone case is handled the same way as in Login.
                    if (TextUtils.equals(result.getC1(), "-5")) {
                        final String userid = result.getUserId();
                        showToast(result.getMsg(), new OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {

                                Intent intent = new Intent(LoginActivity.this,BangDingShoujiActivity.class);
                                intent.putExtra("userid",userid);
                                startActivity(intent);
                            }
                        });

                    } else {
                        // Whether the message is the expired-captcha text or any other error,
                        // dismissing the toast loads a new captcha image.
                        if (TextUtils.equals("验证码已过期",result.getMsg())){
                            showToast(result.getMsg(), new OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    reflushCode();
                                }
                            });
                        }else {
                            showToast(result.getMsg(), new OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    reflushCode();
                                }
                            });
                        }

                    }
                }

            });

        }
    }
    /**
     * Glide loads the image from the merged "/code?k=" URL with the current checkKey and shows
     * morenyemian2 while it loads.
     */
    private void getVertifyCode() {
        GlideApp.with(this).load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U, "/code?k=" + checkKey)).placeholder(R.drawable.morenyemian2).into(iv_verification_code);
    }
    /**
     * Reads checkKey from preferences again first, so the refresh request and the image URL in
     * getVertifyCode use the stored key. The image reloads only when "s" is true. Errors and parse
     * failures leave the old image.
     */
    private void reflushCode(){
        Map<String, String> params = new HashMap<>();
        checkKey = SharedPreferenceManager.getInstance().getToken();
        params.put("k", checkKey);// 请求码
        LoginDao.reflushCode(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
            }
            @Override
            public void onSuccess(Result<String> result) throws Exception {
                try {
                    JSONObject json = new JSONObject(result.getData());
                    boolean s =json.getBoolean("s");
                    if (s){
                        getVertifyCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private EditText etPhone;
    private LinearLayout llPhoneLogin;
    private Button btn_verification_code;
    private LinearLayout llLogin;
    private EditText et_phone;
    private EditText et_verification_code;
    private EditText et_password;
    /**
     * false means password mode and true means SMS mode. The tv_phone_verification branch sets it
     * together with the visible layout.
     */
    private boolean isShowVer;
    private CheckBox cb_password_hide;
    private Button btn_register;
    private TextView btn_right;
    private TextView tv_phone_verification;
    private ImageView common_title_back_img;
    private TextView tv_resetting;
    private TextView txt_recommend;
    private TextView txt_zhucexieyi;
    private LinearLayout ll_tuijian_all;
    private LinearLayout ll_tuijian;
    private TextView activity_detail;
    private TextView txt_jump;
    private LinearLayout ll_active;
    private EditText et_tuijian;
    private TextView txt_yinsi;
    private View line_phone_bottom;
    private View line_code_bottom;
    private View line_password_bottom;
    private TextView common_title_txt;
    private LinearLayout ll_agreement;
    private CheckBox cb_user_agree;
    /**
     * Captcha key shared by getUUIDK, reflushCode, getVertifyCode and VerifictionLogin.
     */
    private String checkKey;
    private boolean isAgreement = false;//是否同意用户协议以及隐私政策

    /**
     * Checks run in order: empty phone, empty SMS code, then length below 11 ("1380013" fails the
     * last). The server is then asked whether the number is registered. "s" true runs phonelogin,
     * false runs regist with the same phone and code.
     */
    private void VerificationPhone() {
        String phone = etPhone.getText().toString();
        String verification_code = et_verification_code.getText().toString();
        boolean isPhone = phone.length() >= 11 ? true : false;// 判断手机号是否正确
        if (phone.equals("")) {
            showToast("请输入您的手机号");
        } else if (TextUtils.isEmpty(verification_code)) {
            showToast("请输入您的验证码");
        } else if (!isPhone) {
            showToast("手机号码格式不正确，请重新输入");
        } else {
            showLoading("登录中...");
            Map<String, String> params = new HashMap<String, String>();
            params.put("nickName", phone);
            LoginDao.verfiPhone(params, new UIHandler<String>() {
                @Override
                public void onError(Result<String> result) {
                    cancelLoading();
                    showToast(result.getMsg());
                }

                @Override
                public void onSuccess(Result<String> result) {
                    cancelLoading();
                    try {
                        JSONObject obj = new JSONObject(result.getData());
                        boolean s = obj.optBoolean("s");
                        String d = obj.optString("d");
                        if (s) {//已注册
                            phonelogin();
                        } else {//未注册
                            regist();
                        }
                    } catch (JSONException e) {
                        showToast("数据解析失败");
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Reads phone and SMS code again from the SMS layout. On success it checks order and service
     * state, sets up shortcuts and finishes when the toast is dismissed. Errors of 30+ characters
     * use a dialog.
     */
    private void phonelogin() {
        String phone = etPhone.getText().toString();
        String verification_code = et_verification_code.getText().toString();
        LoginManager.getInstance().phoneLogin(phone, verification_code, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                if(result.getMsg().length()>=30){
                    showConfirmDialog(0, null, result.getMsg(), "知道了",
                            new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            }
                    );
                }else {
                    showToast(result.getMsg());
                }

            }

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                showToast(result.getMsg(), new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                LoginManager.getInstance().isOrderState(LoginActivity.this);
                LoginManager.getInstance().isServiceState(LoginActivity.this);
                setupShortcuts();
            }


        });
    }
    /**
     * Set by the QQ or Weibo handler just before thirdLogin, which uses it both for the request
     * and for what AccountUtil stores.
     */
    private String url_ThirdLogin;

    /**
     * Registers the number with the SMS code, a new random password and the stored key.
     * inviteCode, with inviteType "3", is sent only when the recommendation field is not empty. On
     * "s" true the user is written through LocalKeeperNew and read back, and the read-back copy
     * goes into LoginManager before reminders, the IM token connection and shortcuts.
     */
    private void regist() {
        String phone = etPhone.getText().toString();
        String verification_code = et_verification_code.getText().toString();
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("noteVerifyCode", verification_code);
        params.put("mobile", phone);
        params.put("password", randomPassword());
        params.put("k", SharedPreferenceManager.getInstance().getToken());
        if(!TextUtils.isEmpty(et_tuijian.getText().toString())){
            params.put("inviteCode",et_tuijian.getText().toString());
            params.put("inviteType","3");
        }
        LoginDao.resgis(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> result) {
                showToast(result.getData());
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean s = obj.optBoolean("s");
                    String d = obj.optString("d");
                    String m = obj.optString("m");
                    if (s) {
                        String token = obj.optString("token");
                        String data = obj.optString("userData");
                        UserEntity bean = new UserEntity();
                        bean = JsonHelper.fromJson(data, UserEntity.class);
                        bean.setM(m);
                        bean.setToken(token);
                        bean.setLogin(true);
                        LoginManager.getInstance().isOrderState(LoginActivity.this);
                        LoginManager.getInstance().isServiceState(LoginActivity.this);
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), bean);
                        UserEntity bean1 = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                        LoginManager.getInstance().setUserEntity(bean1);
                        LoginManager.getInstance().getZixunRemind(bean1.getId());
                        LoginManager.getInstance().getUserMessageSetting(bean1.getId());
                        LoginManager.getInstance().getOrderRemind(bean1.getId());
                        showToast("登录成功", new OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                        ImToken.getImTokenConnet();
                        setupShortcuts();
                    } else {
                        showToast(m);
                    }
                } catch (JSONException e) {
                    showToast("数据解析失败");
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static String randomPassword() {
        final String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private MyCountDownTimer mMyCountDownTimer;
    /**
     * Drives the SMS button while a code is pending. onTick disables it and shows the remaining
     * whole seconds; for example 59400 ms / 1000 = 59, shown as "(59s)". onFinish restores the
     * label and enables the button.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_verification_code.setClickable(false);
            btn_verification_code.setEnabled(false);
            btn_verification_code.setText(Html.fromHtml("<font color = '#bbbbbb'>重新获取</font> " +
                    "<font color = '#666666'>("+millisUntilFinished/1000+"s)</font> "));
        }

        @Override
        public void onFinish() {
            btn_verification_code.setText("获取验证码");
            btn_verification_code.setClickable(true);
            btn_verification_code.setEnabled(true);
        }
    }
    /**
     * Request code for RegisterNewActivity. A RESULT_OK reply under it finishes this screen in
     * onActivityResult.
     */
    private final int RES_SUCCESS = 200;
    /**
     * Tracks whether the recommendation box is expanded, so txt_recommend toggles it and swaps the
     * arrow icon.
     */
    boolean isSpread = false;//是否展开推荐框
    /**
     * Single click handler for every wired view, dispatched by view ID. Each login-starting branch
     * returns early with the agreement toast when the box is unchecked.
     */
    private OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_verification_code:
                    reflushCode();
                    break;
                case R.id.btn_verification_code://获取验证码
                    if(!isAgreement){
                        showToast("请认真阅读并同意我们的用户协议及隐私政策，并先勾选(已阅读并同意)后再进行登录或注册");
                        return;
                    }
                    getMsgCode();
                    break;
                case R.id.btn_register:
                    if(!isAgreement){
                        showToast("请认真阅读并同意我们的用户协议及隐私政策，并先勾选(已阅读并同意)后再进行登录或注册");
                        return;
                    }
                    // Goes on only when isNetworkAvailable returns true. isShowVer then picks the
                    // SMS route or the password route.
                    if (isNetworkAvailable()) {
                        if (isShowVer) {//手机验证登录
                           VerificationPhone();
                        } else {//账号密码登录
                            Login();
                        }
                    }
                    break;
                case R.id.common_title_back_img://返回
                    finish();
                    break;
                case R.id.btn_right://注册
                    Intent intentRegist = new Intent(LoginActivity.this, RegisterNewActivity.class);
                    startActivityForResult(intentRegist, RES_SUCCESS);
                    break;
                case R.id.tv_phone_verification://切换登录方式
                    // The current mode is read from the label text. The label names the mode you
                    // switch to, so it is rewritten together with isShowVer, the title and the
                    // visible layouts. SMS mode hides register and reset and shows the
                    // recommendation block.
                    if ("手机验证登录".equals(tv_phone_verification.getText().toString())) {//切换至手机验证登录
                        llPhoneLogin.setVisibility(View.VISIBLE);
                        llLogin.setVisibility(View.GONE);
                        isShowVer = true;
                        tv_phone_verification.setText("账号密码登录");
                        common_title_txt.setText("手机验证登录");
                        btn_right.setVisibility(View.GONE);
                        ll_agreement.setVisibility(View.VISIBLE);
                        tv_resetting.setVisibility(View.GONE);
                        ll_tuijian_all.setVisibility(View.VISIBLE);

                    } else {
                        llPhoneLogin.setVisibility(View.GONE);
                        llLogin.setVisibility(View.VISIBLE);
                        isShowVer = false;
                        tv_phone_verification.setText("手机验证登录");
                        common_title_txt.setText("账号密码登录");
                        btn_right.setVisibility(View.VISIBLE);
                        ll_agreement.setVisibility(View.VISIBLE);
                        tv_resetting.setVisibility(View.VISIBLE);
                        ll_tuijian_all.setVisibility(View.GONE);
                    }

                    break;
                case R.id.tv_resetting://重置密码
                    Intent intentResetting = new Intent(LoginActivity.this, ResetPWDActivity.class);
                    startActivity(intentResetting);
                    break;
                case R.id.iv_weibo://微博
                    if(!isAgreement){
                        showToast("请认真阅读并同意我们的用户协议及隐私政策，并先勾选(已阅读并同意)后再进行登录或注册");
                        return;
                    }
                    // ShareSDK reports the result of showUser through this activity's onComplete,
                    // onError and onCancel, because it is set as the listener.
                    Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                    plat.setPlatformActionListener(LoginActivity.this);
                    // 个人信息
                    plat.showUser(null);
                    break;
                case R.id.iv_weixin://微信
                    if(!isAgreement){
                        showToast("请认真阅读并同意我们的用户协议及隐私政策，并先勾选(已阅读并同意)后再进行登录或注册");
                        return;
                    }
                    // The auth request goes out only when the WeChat app is installed and
                    // supported; otherwise the tap does nothing. The request carries the userinfo
                    // scope and a fixed state string.
                    final boolean isWXAppInstalledAndSupported =  CustomApplication.getInstance().isWXAppInstalledAndSupported(LoginActivity.this);
                    if(isWXAppInstalledAndSupported){
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "Lawyer_welnotor_wx_login";
                        mIWXAPI.sendReq(req);
                    }
                    break;
                case R.id.iv_qq://qq
                    if(!isAgreement){
                        showToast("请认真阅读并同意我们的用户协议及隐私政策，并先勾选(已阅读并同意)后再进行登录或注册");
                        return;
                    }
                    // Asks QQ for the "all" scope. The result comes back through onActivityResult,
                    // which forwards it to listener.
                    mTencent.login(LoginActivity.this, "all", listener);
                    break;
                case R.id.txt_recommend://展开推荐码
                    if (!isSpread){
                        ll_tuijian.setVisibility(View.VISIBLE);
                        txt_recommend.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.zc_shouqi), null);
                        isSpread = true;
                    }else {
                        ll_tuijian.setVisibility(View.GONE);
                        txt_recommend.setCompoundDrawablesWithIntrinsicBounds(null, null,getResources().getDrawable(R.drawable.zc_zhankai), null);
                        isSpread = false;
                    }
                    break;
                case R.id.txt_zhucexieyi://注册协议
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/registration/index.html"));
                    intent.putExtra("titleType", "使用网页title");
                    intent.putExtra("title", "  ");
                    startActivity(intent);
                    break;
                case R.id.activity_detail://活動规则
                    Intent intentGZ = new Intent(LoginActivity.this, WebViewActivity.class);
                    intentGZ.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/events/recommend_newer.html"));
                    intentGZ.putExtra("titleType", "使用网页title");
                    intentGZ.putExtra("title", "  ");
                    startActivity(intentGZ);
                    break;
                case R.id.txt_yinsi://app隐私政策
                    Intent intentYS = new Intent(LoginActivity.this, WebViewActivity.class);
                    intentYS.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/regulation/lawStatement_lawyer.html"));
                    intentYS.putExtra("title", "APP隐私政策");
                    startActivity(intentYS);
                    break;
            }
        }

    };

    // QQ登录成功，返回openId等信息
    private class BaseUiListener implements IUiListener {

        /**
         * Reads "openid" from the QQ response and sends it as both thirdQQId and openId with type
         * "QQ". url_ThirdLogin is set first because thirdLogin reads it.
         */
        @Override
        public void onComplete(Object response) {
            JSONObject jsonResponse = (JSONObject) response;
            String openID = jsonResponse.optString("openid");
            Map<String, String> params = new HashMap<String, String>();
            params.put("thirdQQId", openID);// qq openId
            params.put("type", "QQ");
            params.put("openId", openID);
            url_ThirdLogin = UrlConstant.URL_THIRD_LOGIN_QQ;
            thirdLogin(params);

        }

        @Override
        public void onError(UiError e) {
            // QQ errors and cancels are only logged, and the screen stays as it is.
            Log.d("qqlogin", "error");
        }

        @Override
        public void onCancel() {
            Log.d("qqlogin", "cancel");
        }
    }

    // 微博授权完成，转到主线程处理
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Puts the Weibo result in a Message (arg1 1 for success, 3 for cancel, 2 for error) and
        // posts it with this activity as callback, so handleMessage runs it on the main thread.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
        System.out.println(res);
        platform.getDb().getUserName();
        platform.getDb().getUserIcon();

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // arg1 3 has no case in handleMessage, so a cancelled Weibo login ends silently.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();

        // arg1 2 carries the throwable and makes handleMessage show the failure toast.
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        com.mob.tools.utils.UIHandler.sendMessage(msg, this);
        ShareSDK.logDemoEvent(4, platform);
    }

    /**
     * On success the Weibo user ID from the platform database is used as both thirdSinaId and
     * openId, with type "WEIBO" and the Sina login URL. Returns false whatever the case.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1: // 成功
            {
                Platform plat = (Platform) msg.obj;
                Map<String, String> params = new HashMap<String, String>();
                params.put("thirdSinaId", plat.getDb().getUserId());
                params.put("openId", plat.getDb().getUserId());
                url_ThirdLogin = UrlConstant.URL_THIRD_LOGIN_SINA;
                params.put("type", "WEIBO");
                thirdLogin(params);
            }
            break;
            case 2: // 失败
            {
                Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bind-phone and registration results finish the screen only on RESULT_OK. Request 11101
        // goes to the Tencent SDK whatever the result code, so BaseUiListener gets its callback.
        if (requestCode == 1001 && resultCode == RESULT_OK) {// 绑定手机成功
            finish();
        }
        if (requestCode == RES_SUCCESS && resultCode == RESULT_OK) {//注册成功
            finish();
        }
        if (requestCode == 11101) {// QQ登录回调
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }

    }

    @Override
    protected void onDestroy() {
        // Removes the broadcast action added in initView, so the receiver does not outlive this
        // activity.
        ActivityManager.getInstance().onActivityDestroy(this);
        BroadcastManager.getInstance(this).destroy("WXLOGINERROR_LAWYER");
        super.onDestroy();
    }

    /**
     * Saves type, openId and URL through AccountUtil, then adds the stored key as "k". On "s" true
     * the user is built with m, c and token, persisted, read back and set in LoginManager. c "-1"
     * opens phone binding with type 1 at once, and "-2" opens it with type 2 after the toast.
     * Other messages follow the 30-character dialog rule. Unlike the other login routes, success
     * here does not call setupShortcuts.
     */
    private void thirdLogin(Map<String, String> params) {
        showLoading();
        new AccountUtil().setTHIRD_TYPE(params.get("type"));
        new AccountUtil().setTHIRD_OPENID(params.get("openId"));
        new AccountUtil().setTHIRD_URl(url_ThirdLogin);
        params.put("k", SharedPreferenceManager.getInstance().getToken());

        LoginDao.ThreeWayLogin(url_ThirdLogin, params, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                try {
                    JSONObject obj = new JSONObject(result.getData());
                    boolean s = obj.optBoolean("s");
                    String m = obj.optString("m");
                    String c = obj.optString("c");
                    String token = obj.optString("token");
                    if (s) {
                        String data = obj.optString("userData");
                        UserEntity bean = new UserEntity();
                        bean = JsonHelper.fromJson(data, UserEntity.class);
                        bean.setM(m);
                        bean.setC(c);
                        bean.setToken(token);
                        bean.setLogin(true);
                        LoginManager.getInstance().isOrderState(LoginActivity.this);
                        LoginManager.getInstance().isServiceState(LoginActivity.this);
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), bean);
                        UserEntity bean1 = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                        LoginManager.getInstance().setUserEntity(bean1);
                        LoginManager.getInstance().getZixunRemind(bean1.getId());
                        LoginManager.getInstance().getUserMessageSetting(bean1.getId());
                        LoginManager.getInstance().getOrderRemind(bean1.getId());
                        showToast("登录成功", new OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                        ImToken.getImTokenConnet();
                    } else {
                        if (TextUtils.equals(c, "-1")) {//绑定手机
                            Intent intent = new Intent(LoginActivity.this, ThirdLoginBangdingPhoneActivtiy.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else if (TextUtils.equals(c, "-2")) {//核对手机号码
                            showToast(m, new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    Intent intent = new Intent(LoginActivity.this, ThirdLoginBangdingPhoneActivtiy.class);
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                }
                            });
                        } else {//其他错误
                            if(m.length()>=30){
                                showConfirmDialog(0, null, m, "知道了",
                                        new OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {

                                            }
                                        }
                                );
                            }else {
                                showToast(m);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure only rewrites the result message. Loading has already been
                    // cancelled and nothing else is shown.
                    result.setMsg("数据解析失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast(result.getMsg());
            }
        });
    }
    //app快捷方式
    private void setupShortcuts() {
        // Launcher shortcuts need API 25 (N_MR1). The build stage is skipped on older devices, but
        // the chat forward and online-time update below still run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            mShortcutManager = getSystemService(ShortcutManager.class);
            int maxShortcutCountPerActivity = mShortcutManager.getMaxShortcutCountPerActivity();
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            // Each shortcut launches WelComeActivity first and its target second, so the welcome
            // screen sits under the target in the back stack.
            Intent intent = new Intent(this,WelComeActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            Intent intent1 = new Intent(this,ConsultListActivity.class);
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShortcutInfo s = new ShortcutInfo.Builder(this,"ask_lawyer1")
                    .setShortLabel(getString(R.string.shortcuts_ask_lawyer))
                    .setIcon(Icon.createWithResource(this,R.drawable.new_logo))
                    .setIntents(new Intent[]{intent,intent1})
                    .build();
            shortcuts.add(s);
            Intent intent2;
            // Login state is read when shortcuts are built. Order square, video and lawyer-site
            // shortcuts point to LoginActivity when the user is not logged in, and the lawyer site
            // also needs getIsLawyer to be true.
            if (LoginManager.getInstance().isLogin()) {
                intent2 = new Intent(this,OrderSquareActivity.class);
            }else {
                intent2 = new Intent(this,LoginActivity.class);
            }
            intent2.setAction(Intent.ACTION_VIEW);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShortcutInfo s1 = new ShortcutInfo.Builder(this,"ask_lawyer2")
                    .setShortLabel(getString(R.string.shortcuts_order_square))
                    .setLongLabel(getString(R.string.shortcuts_order_square))
                    .setIcon(Icon.createWithResource(this,R.drawable.new_logo))
                    .setIntents(new Intent[]{intent,intent2})
                    .build();
            shortcuts.add(s1);
            Intent asL = null;
            if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                asL = new Intent(this, LawyerDetailActivity3.class);
            }else {
                asL = new Intent(this,LoginActivity.class);
            }
            asL.setAction(Intent.ACTION_VIEW);
            asL.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShortcutInfo s2 = new ShortcutInfo.Builder(this,"ask_lawyer3")
                    .setShortLabel(getString(R.string.shortcuts_lawyer_private_site))
                    .setLongLabel(getString(R.string.shortcuts_lawyer_private_site))
                    .setIcon(Icon.createWithResource(this,R.drawable.new_logo))
                    .setIntents(new Intent[]{intent,asL})
                    .build();
            shortcuts.add(s2);
            Intent intent3 = null;
            if (LoginManager.getInstance().isLogin()) {
                intent3 = new Intent(this,VideoEntranceActivity.class);
            }else {
                intent3 = new Intent(this,LoginActivity.class);
            }
            intent3.setAction(Intent.ACTION_VIEW);
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShortcutInfo s3 = new ShortcutInfo.Builder(this,"ask_lawyer4")
                    .setShortLabel(getString(R.string.shortcuts_lawyer_video))
                    .setLongLabel(getString(R.string.shortcuts_lawyer_video))
                    .setIcon(Icon.createWithResource(this,R.drawable.new_logo))
                    .setIntents(new Intent[]{intent,intent3})
                    .build();
            shortcuts.add(s3);
            Intent intent4 = new Intent(this,FlfgkActivity.class);
            intent4.setAction(Intent.ACTION_VIEW);
            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ShortcutInfo s4 = new ShortcutInfo.Builder(this,"ask_lawyer5")
                    .setShortLabel(getString(R.string.shortcuts_laws_library))
                    .setLongLabel(getString(R.string.shortcuts_laws_library))
                    .setIcon(Icon.createWithResource(this,R.drawable.new_logo))
                    .setIntents(new Intent[]{intent,intent4})
                    .build();
            shortcuts.add(s4);
            // setDynamicShortcuts replaces any earlier set, so the five IDs ask_lawyer1 to
            // ask_lawyer5 are rebuilt with current targets on each login.
            mShortcutManager.setDynamicShortcuts(shortcuts);
        }

        //打开聊天界面
        if (toChat){
            // Opens MainActivity for chat and finishes right away, even while a success toast is
            // still up.
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("toChat",true);
            startActivity(intent);
            finish();
        }
        //更新在线状态
        requestLoginType();
    }
    /**
     * Runs only when LoginManager reports a logged-in user. It posts the user's increaseId to the
     * online-time endpoint, and success and failure are only logged.
     */
    private void requestLoginType() {
        //已登录时更新在线时间
        if (LoginManager.getInstance().isLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("increaseId", LoginManager.getInstance().getUserEntity().getIncreaseId() + "");
            RequestParams requestParams = HttpHelper.getRequestParams(params);
            HttpRequestUtil.stringRequestPost(UrlConstant.BASE_DOMAIN_NAME_API + "/userDataStatistic/updateUserOnlineTime", new UIHandler() {
                @Override
                public void onError(Result result) {
                    LDebug.o(LoginActivity.this,"updateUserOnlineTime error = "+result.toString());
                }

                @Override
                public void onSuccess(Result result) throws Exception {
                    LDebug.o(LoginActivity.this,"updateUserOnlineTime onSuccess = "+result.toString());

                }
            },requestParams);
        }
    }
}
