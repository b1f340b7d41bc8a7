/*
 * Links a phone number to a third-party sign-in (QQ, Weibo or WeChat), either by registering a new
 * account with a password or by confirming an already registered number with an SMS code. initView
 * reads the "type" extra and the provider type saved by AccountUtil, then picks that provider's
 * three endpoints and sets the title and button text. The code button runs VerificationPhone,
 * which asks the server whether the number is registered, records the answer in isexist, shows or
 * hides the password row and starts the countdown through VerUtils. The OK button runs verify,
 * which uses isexist to choose between res and thirdVerifyNoteCode. Both of these store the
 * returned user, refresh LoginManager state and go back to home on success.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.AccountUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.VerUtils;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.utils.ImToken;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登陆绑定手机号
 */
public class ThirdLoginBangdingPhoneActivtiy extends BaseTitleActivity {
    private EditText et_phone;
    private View line_phone_bottom;
    private Button btn_verification_code;
    private EditText et_verification_code;
    private View line_code_bottom;
    private EditText et_password;
    private TextView tv_pw_tishi;
    private View line_pwd_bottom;
    private Button btn_ok;
    /**
     * These are filled from the inputs only in verify, and res and thirdVerifyNoteCode read them
     * afterwards, so those two must not be called before verify.
     */
    private String phone;
    private String code;
    private String password;
    /**
     * 1 means the screen registers a new account; any other value, including the default 0 when
     * the extra is absent, means it binds an existing one. It only changes the title and button
     * text.
     */
    private int type;
    /**
     * One shared timer runs the 60-second resend countdown. It is started from the VerUtils
     * callbacks and from getVerification.
     */
    private MyCountDownTimer mMyCountDownTimer;

    private String thirdType;
    /**
     * Defaults to false, so tapping OK before the phone check has run goes down the
     * password/register path.
     */
    private boolean isexist;//判断手机号是否被注册

    /**
     * The three endpoint fields stay null unless thirdType is exactly "QQ", "WEIBO" or "WX".
     */
    private String third_yanzheng_phone_url;//验证手机号是否被注册
    private String third_yanzheng_url;//验证短信验证码
    private String third_register_url;//注册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_third_login_bangding_phone);
        ActivityManager.getInstance().onActivityCreate(this);
        initView();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        et_phone = (EditText) findViewById(R.id.et_phone);
        line_phone_bottom = (View) findViewById(R.id.line_phone_bottom);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        line_pwd_bottom = (View) findViewById(R.id.line_pwd_bottom);
        tv_pw_tishi = (TextView) findViewById(R.id.tv_pw_tishi);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_verification_code = (Button) findViewById(R.id.btn_verification_code);
        line_code_bottom = (View) findViewById(R.id.line_code_bottom);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        // The timer lasts 60000 ms and ticks every 1000 ms, so the button counts down from about
        // 60s to 0s.
        mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
        // Each focus listener colours only its own field's underline: blue while focused and the
        // register line colour otherwise.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                } else {
                    line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        et_verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line_code_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                } else {
                    line_code_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line_pwd_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                } else {
                    line_pwd_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        // This value comes from what AccountUtil stored for the third-party sign-in that led here.
        // It selects the endpoint set below.
        thirdType = new AccountUtil().getTHIRD_TYPE();

        if (TextUtils.equals(thirdType, "QQ")) {
            third_register_url = UrlConstant.URL_THIRD_REGIST_QQ;
            third_yanzheng_phone_url = UrlConstant.URL_THIRD_YZ_PHONE_QQ;
            third_yanzheng_url = UrlConstant.URL_THIRD_YZ_NOTECODE_QQ;
        }
        if (TextUtils.equals(thirdType, "WEIBO")) {
            third_register_url = UrlConstant.URL_THIRD_REGIST_SINA;
            third_yanzheng_phone_url = UrlConstant.URL_THIRD_YZ_PHONE_SINA;
            third_yanzheng_url = UrlConstant.URL_THIRD_YZ_NOTECODE_SINA;
        }
        if (TextUtils.equals(thirdType, "WX")) {
            third_register_url = UrlConstant.URL_THIRD_REGIST_WX;
            third_yanzheng_phone_url = UrlConstant.URL_THIRD_YZ_PHONE_WX;
            third_yanzheng_url = UrlConstant.URL_THIRD_YZ_NOTECODE_WX;
        }
        // In registration mode every provider gets the same title. In binding mode the title names
        // the provider, and an unmatched provider keeps whatever title was set before.
        if (type == 1) {//如果是注册
            if (TextUtils.equals(thirdType, "QQ")) {
                setTitleText("手机验证");
            }
            if (TextUtils.equals(thirdType, "WEIBO")) {
                setTitleText("手机验证");
            }
            if (TextUtils.equals(thirdType, "WX")) {
                setTitleText("手机验证");
            }
            btn_ok.setText("注册");
        } else {//如果是第三方绑定
            btn_ok.setText("绑定");
            if (TextUtils.equals(thirdType, "QQ")) {
                setTitleText("QQ第三方绑定");
            }
            if (TextUtils.equals(thirdType, "WEIBO")) {
                setTitleText("微博第三方绑定");
            }
            if (TextUtils.equals(thirdType, "WX")) {
                setTitleText("微信第三方绑定");
            }
        }
        btn_verification_code.setOnClickListener(click);
        btn_ok.setOnClickListener(click);
    }

    /**
     * This single listener serves both buttons and dispatches on the view id.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_verification_code:
                    VerificationPhone();
                    break;
                case R.id.btn_ok:
                    verify();
                    break;
            }
        }
    };

    /**
     * The checks run in order: phone, then code, then password only when the number is not
     * registered. Each failure shows one toast and stops. The phone format is not checked again
     * here; only VerificationPhone checks it.
     */
    private void verify() {
        phone = et_phone.getText().toString();
        code = et_verification_code.getText().toString();
        password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入您的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入您的验证码");
            return;
        }
        // Which branch runs depends on the last VerificationPhone answer, not on the phone
        // currently typed.
        if (!isexist) {
            if (TextUtils.isEmpty(password)) {
                showToast("请输入您要设置的密码");
                return;
            }
            // The password must be 6 to 20 characters from letters, digits and !@#$%^&*_. For
            // example, "abc123" passes, while "abc12" (5 characters) and "abc 123" (has a space)
            // fail.
            Pattern pPassword = Pattern.compile("^[0-9a-zA-Z!@#$%^&*_]{6,20}$");
            Matcher passwordMatcher = pPassword.matcher(password);
            if (passwordMatcher.matches()) {
                res();
            } else {
                showToast("密码长度应为6-20位字符，支持英文字母、数字及 !@#$%^&*_");
            }
        } else {
            thirdVerifyNoteCode();
        }
    }

    /**
     * Used when the number is already registered. It sends the code, phone, stored third-party
     * openId and saved token "k", but no password.
     */
    private void thirdVerifyNoteCode() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("verifyCode", code);
        map.put("mobile", phone);
        map.put("openId", new AccountUtil().getTHIRD_OPENID());
        map.put("k", SharedPreferenceManager.getInstance().getToken());
        LoginDao.thirdVerfiNoteCode(third_yanzheng_url, map, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                Log.i("zg", "三方账号注册返回信息       ============");
                cancelLoading();
                try {
                    // In the reply, "s" is the success flag, "m" the message, "c" a code, "token"
                    // the session token and "userData" a JSON string holding the user.
                    JSONObject object = new JSONObject(result.getData());
                    // 判断接口是否成功返回
                    boolean successed = object.optBoolean("s");
                    String msg = object.optString("m");
                    String c = object.optString("c");
                    if (successed) {
                        String token = object.optString("token");
                        String userData = object.optString("userData");
                        UserEntity user = new UserEntity();
                        // The parsed user replaces the freshly created entity. The reply's
                        // message, code and token are then copied onto it before it is saved.
                        user = JsonHelper.fromJson(userData,
                                UserEntity.class);
                        user.setM(msg);
                        user.setC(c);
                        user.setToken(token);
                        // 设置已登录
                        user.setLogin(true);
                        //是否有订单
                        LoginManager.getInstance().isOrderState(ThirdLoginBangdingPhoneActivtiy.this);
                        //是否已开通服务
                        LoginManager.getInstance().isServiceState(ThirdLoginBangdingPhoneActivtiy.this);
                        // The user is written to local storage and read back, so LoginManager and
                        // the later id-based calls use the stored copy.
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), user);
                        final UserEntity readUser = LocalKeeperNew.readUserInfo(CustomApplication
                                .getAppContext());
                        // 设置当前登录的用户实体
                        LoginManager.getInstance().setUserEntity(readUser);
                        // 获取用户的消息接收设置
                        LoginManager.getInstance().getUserMessageSetting(readUser.getId());
                        // 提醒
                        LoginManager.getInstance().getZixunRemind(readUser.getId());
                        LoginManager.getInstance().getOrderRemind(readUser.getId());
                        ImToken.getImTokenConnet();
                        // Home is reached only when the success toast is cancelled.
                        showToast("登录成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                ActivityManager.getInstance().goBackToHome();
                            }
                        });
                    } else {
                        // On a failed "s" flag the server's "m" text is shown, which may be empty.
                        showToast(msg);
                    }
                } catch (JSONException e1) {
                    showToast("数据解析失败");
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getData());
                cancelLoading();
            }
        });
    }

    /**
     * 注册
     */
    private void res() {

        // Registers a new account for an unregistered number. It sends the same fields as
        // thirdVerifyNoteCode plus the chosen password.
        Map<String, String> map = new HashMap<String, String>();
        map.put("verifyCode", code);
        map.put("mobile", phone);
        map.put("password", password);
        map.put("openId", new AccountUtil().getTHIRD_OPENID());
        map.put("k", SharedPreferenceManager.getInstance().getToken());
        // The password and phone are saved as username through AccountUtil before the request is
        // sent, whether or not registration succeeds.
        new AccountUtil().setUSER_PASSWORD(password);
        new AccountUtil().setUSER_USERNAME(phone);
        LoginDao.thirdResgis(third_register_url, map, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                Log.i("zg", "三方账号注册返回信息       ============");
                cancelLoading();
                try {

                    JSONObject object = new JSONObject(result.getData());
                    // 判断接口是否成功返回
                    boolean successed = object.optBoolean("s");
                    // msg is immediately overwritten with "m", so the "d" value is never used.
                    String msg = object.optString("d");
                    msg = object.optString("m");
                    String c = object.optString("c");
                    if (successed) {
                        String token = object.optString("token");
                        String userData = object.optString("userData");
                        UserEntity user = new UserEntity();
                        user = JsonHelper.fromJson(userData,
                                UserEntity.class);
                        user.setM(msg);
                        user.setC(c);
                        user.setToken(token);
                        // 设置已登录
                        user.setLogin(true);
                        //是否有订单
                        LoginManager.getInstance().isOrderState(ThirdLoginBangdingPhoneActivtiy.this);
                        //是否已开通服务
                        LoginManager.getInstance().isServiceState(ThirdLoginBangdingPhoneActivtiy.this);
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), user);
                        final UserEntity readUser = LocalKeeperNew.readUserInfo(CustomApplication
                                .getAppContext());
                        // 设置当前登录的用户实体
                        LoginManager.getInstance().setUserEntity(readUser);
                        // 获取用户的消息接收设置
                        LoginManager.getInstance().getUserMessageSetting(readUser.getId());
                        // 提醒
                        LoginManager.getInstance().getZixunRemind(readUser.getId());
                        LoginManager.getInstance().getOrderRemind(readUser.getId());
                        ImToken.getImTokenConnet();
                        showToast("登录成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                ActivityManager.getInstance().goBackToHome();
                            }
                        });
                    } else {
                        // A failed registration shows the server's "m" message and leaves the form
                        // as it is.
                        showToast(msg);
                    }
                } catch (JSONException e1) {
                    showToast("数据解析失败");
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                // Here onError shows result.getData(), while VerificationPhone and getVerification
                // show result.getMsg().
                showToast(result.getData());
                cancelLoading();
            }
        });
    }

    /**
     * 验证手机号是否被注册
     */
    private void VerificationPhone() {
        // The text is read from the field at each step here instead of from the phone field, since
        // that field is only set in verify.
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入您的手机号");
            return;
        }
        // matches() needs the whole text to fit the pattern. For example, "13812345678" passes: a
        // leading 1, then 3, then the remaining nine digits.
        Pattern p = Pattern.compile("^[1]+[3,4,5,6,7,8,9]+\\d{9}");
        Matcher m = p.matcher(et_phone.getText().toString());
        if (!m.matches()) {
            showToast("手机号码格式不正确，请重新输入");
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", et_phone.getText().toString());
        map.put("openId", new AccountUtil().getTHIRD_OPENID());
        LoginDao.thirdVerfiPhone(third_yanzheng_phone_url, map, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                try {
                    JSONObject object = new JSONObject(result.getData());
                    boolean successed = object.optBoolean("s");
                    String c = object.optString("c");
                    String msg = object.optString("m");
                    // For this endpoint "s" true means the number is already registered. The
                    // password row is hidden and isexist is set, so verify later skips the
                    // password.
                    if (successed) {// 已注册
                        showToast("您已设置过密码，可直接短信验证。");
                        et_password.setVisibility(View.GONE);
                        tv_pw_tishi.setVisibility(View.GONE);
                        line_pwd_bottom.setVisibility(View.GONE);
                        isexist = true;
                        // The countdown starts only when VerUtils calls back. The isStart flag is
                        // ignored.
                        VerUtils.getRandom(et_phone.getText().toString(), ThirdLoginBangdingPhoneActivtiy.this, new VerUtils.IsMyCountDownTimer() {
                            @Override
                            public void isStart(boolean isStart) {
                                mMyCountDownTimer.start();
                            }
                        });
                    } else {// 未注册
                        // For an unregistered number the password row is shown again, which undoes
                        // any earlier hide from checking a different number.
                        et_password.setVisibility(View.VISIBLE);
                        tv_pw_tishi.setVisibility(View.VISIBLE);
                        line_pwd_bottom.setVisibility(View.VISIBLE);
                        isexist = false;
                        // Among unregistered replies, only code "-3" leads to the VerUtils call
                        // and the countdown. Any other code shows the server message, or "手机号不可用"
                        // when it is empty.
                        if (TextUtils.equals("-3", c)) {
                            VerUtils.getRandom(et_phone.getText().toString(), ThirdLoginBangdingPhoneActivtiy.this, new VerUtils.IsMyCountDownTimer() {
                                @Override
                                public void isStart(boolean isStart) {
                                    mMyCountDownTimer.start();
                                }
                            });
                        } else {
                            msg = TextUtils.isEmpty(msg) ? "手机号不可用" : msg;
                            showToast(msg);
                        }
                    }
                } catch (JSONException e) {
                    showToast("数据解析失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                // A network or server failure clears the spinner and shows the message carried in
                // the result. isexist and the password row keep their previous state.
                showToast(result.getMsg());
            }
        });
    }

    /**
     * 请求获取验证码
     */
    private void getVerification() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入您的手机号");
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", et_phone.getText().toString());
        map.put("k", SharedPreferenceManager.getInstance().getToken());
        LoginDao.sendMobileVerify(map, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                try {
                    JSONObject object = new JSONObject(result.getData());
                    boolean s = object.optBoolean("s");
                    String m = object.optString("m");
                    if (s) {
                        showToast("发送成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mMyCountDownTimer.start();
                            }
                        });
                    } else {
                        showToast(m);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onError(Result<String> result) {
                showToast(result.getMsg());
                cancelLoading();
            }
        });
    }

    /**
     * The inner class drives the code button's disabled countdown state and reads
     * btn_verification_code from the activity.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling happens on every tick instead of once at start, so the button stays locked
            // for the whole countdown.
            btn_verification_code.setClickable(false);
            btn_verification_code.setEnabled(false);
            // The seconds use integer division. For example, 45800 ms left shows "(45s)" after the
            // grey "重新获取" label.
            btn_verification_code.setText(Html.fromHtml("<font color = '#bbbbbb'>重新获取</font> <font color = '#666666'>("
                    + millisUntilFinished / 1000 + "s)</font> "));
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button text returns to "获取验证码" and the button can be
            // tapped again.
            btn_verification_code.setText("获取验证码");
            btn_verification_code.setClickable(true);
            btn_verification_code.setEnabled(true);
        }
    }
}
