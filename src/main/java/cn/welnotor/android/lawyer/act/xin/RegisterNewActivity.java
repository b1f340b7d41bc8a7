/*
 * Registration screen that collects a phone number, an SMS code, a password and an optional invite
 * code, and registers through LoginDao. Tapping the get-code button runs VerificationPhone: it
 * checks the number's length, asks the server whether the number is taken and, if not, calls
 * VerUtils.getRandom, whose callback starts the 60-second MyCountDownTimer that locks the button.
 * Tapping register first requires the agreement checkbox; res then validates the fields and regist
 * posts them. On success regist stores the user through LocalKeeperNew, loads it back into
 * LoginManager and returns RESULT_OK when the toast is dismissed. The invite code is checked when
 * its field loses focus, and the other taps open WebViewActivity pages or the store listing.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.util.VerUtils;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.utils.ImToken;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的注册页
 */
public class RegisterNewActivity extends BaseTitleActivity {

    private EditText et_phone, et_verification_code, et_password, et_tuijian;
    private Button btn_verification_code, btn_register;
    private TextView txt_zhinan, activity_register_tv_zhuce_xieyi;
    private View line_phone_bottom, line_code_bottom, line_password_bottom;
    private CheckBox cb_password_hide, register_is_agree;
    private TextView txt_yinsi;
    /**
     * Filled by res() from the input fields just before regist() runs; regist() reads phone and
     * code from here but reads the password from the field again.
     */
    private String phone;
    private String code;
    private String random;
    private String password;

    /**
     * Single timer created in initView and started from the get-code callback; it owns the locked
     * and unlocked states of btn_verification_code.
     */
    private MyCountDownTimer mMyCountDownTimer;
    private TextView txt_become_lawyer, app_shop_intent, activity_detail, txt_recommend, txt_jump;
    private ImageView img_back;
    private LinearLayout ll_active, ll_tuijian;

    /**
     * Tracks whether the invite-code row is expanded. Only txt_recommend clicks change it, and it
     * starts false, so the first tap takes the show branch.
     */
    boolean isSpread = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);

        // Must run after setContentView, because every findViewById in initView resolves against
        // the layout inflated there.
        initView();
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        line_phone_bottom = (View) findViewById(R.id.line_phone_bottom);

        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        btn_verification_code = (Button) findViewById(R.id.btn_verification_code);

        et_password = (EditText) findViewById(R.id.et_password);
        cb_password_hide = (CheckBox) findViewById(R.id.cb_password_hide);
        line_code_bottom = (View) findViewById(R.id.line_code_bottom);
        line_password_bottom = (View) findViewById(R.id.line_password_bottom);

        btn_register = (Button) findViewById(R.id.btn_register);
        register_is_agree = (CheckBox) findViewById(R.id.register_is_agree);
        activity_register_tv_zhuce_xieyi = (TextView) findViewById(R.id.activity_register_tv_zhuce_xieyi);
        // Every clickable view shares the one listener `click`, which dispatches on the view id.
        activity_register_tv_zhuce_xieyi.setOnClickListener(click);

        txt_zhinan = (TextView) findViewById(R.id.txt_zhinan);//服务指南
        txt_become_lawyer = (TextView) findViewById(R.id.txt_become_lawyer);
        app_shop_intent = (TextView) findViewById(R.id.app_shop_intent);
        activity_detail = (TextView) findViewById(R.id.activity_detail);
        txt_recommend = (TextView) findViewById(R.id.txt_recommend);
        ll_tuijian = (LinearLayout) findViewById(R.id.ll_tuijian);
        et_tuijian = (EditText) findViewById(R.id.et_tuijian);
        img_back = (ImageView) findViewById(R.id.img_back);
        ll_active = (LinearLayout) findViewById(R.id.ll_active);
        txt_jump = (TextView) findViewById(R.id.txt_jump);

        txt_yinsi = (TextView) findViewById(R.id.txt_yinsi);
        txt_yinsi.setOnClickListener(click);
        app_shop_intent.setOnClickListener(click);
        txt_zhinan.setOnClickListener(click);
        txt_become_lawyer.setOnClickListener(click);
        txt_recommend.setOnClickListener(click);
        img_back.setOnClickListener(click);
        activity_detail.setOnClickListener(click);

        // The invite code is verified only when the field loses focus, not on each keystroke, so
        // an edit is checked once the user moves to another field.
        et_tuijian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    VerificationPhoneRecommend();
                }
            }
        });
        //服务指南
        txt_zhinan.setText(SpannUtil.indexOfColor(txt_zhinan.getText().toString(), "《服务方指南》", "#0099ff"));
        // 60000 ms total with 1000 ms ticks, so the button label counts down one second per tick
        // for about a minute.
        mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
        //手机号获取焦点监听
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // While the field has focus its underline turns blue; on blur it goes back to
                    // the register_line color. The two fields below follow the same pattern.
                    line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                } else {
                    line_phone_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });
        //验证码获取焦点监听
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
        //密码获取焦点监听
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line_password_bottom.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
                } else {
                    line_password_bottom.setBackgroundColor(getResources().getColor(R.color.register_line));
                }
            }
        });

        cb_password_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        btn_verification_code.setOnClickListener(click);
        btn_register.setOnClickListener(click);
    }

    /**
     * An empty code does nothing and leaves txt_jump and ll_active as they were. A code under 11
     * characters, e.g. "12345", shows txt_jump and hides ll_active without a server call. Only
     * codes of 11 or more characters go to verifyInviteCode.
     */
    private void VerificationPhoneRecommend() {
        String recommendCode = et_tuijian.getText().toString();
        if (!TextUtils.isEmpty(recommendCode)) {
            //推荐码不为空
            boolean isPhone = recommendCode.length() >= 11 ? true : false;
            if (isPhone) {
                Map<String, String> params = new HashMap<>();
                params.put("code", et_tuijian.getText().toString());
                LoginDao.verifyInviteCode(params, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        try {
                            JSONObject dObj = new JSONObject(result.getData());
                            // optBoolean returns false when "s" is missing, so a reply without the
                            // flag is treated as an invalid code.
                            boolean isValid = dObj.optBoolean("s");
                            if (isValid) {
                                txt_jump.setVisibility(View.GONE);
                                ll_active.setVisibility(View.VISIBLE);
                            } else {
                                txt_jump.setVisibility(View.VISIBLE);
                                ll_active.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network or server error leaves both views unchanged.
                    @Override
                    public void onError(Result<String> result) {
                    }
                });
            } else {
                txt_jump.setVisibility(View.VISIBLE);
                ll_active.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            // Ids not listed below fall through with no action.
            switch (v.getId()) {
                case R.id.txt_zhinan://服务方指南
                    intent = new Intent(RegisterNewActivity.this, WebViewActivity.class);
                    // Each web page is opened by merging a base domain with a path; the titleType
                    // extra differs between pages, and the privacy page below sets none.
                    intent.putExtra("url", UrlConstant.getMergedURL(
                            UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/compass/index.html"));
                    intent.putExtra("titleType", "使用网页");
                    intent.putExtra("title", "  ");
                    startActivity(intent);
                    break;
                case R.id.activity_register_tv_zhuce_xieyi://注册协议
                    intent = new Intent(RegisterNewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", UrlConstant.getMergedURL(
                            UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/registration/index.html"));
                    intent.putExtra("titleType", "使用网页title");
                    intent.putExtra("title", "  ");
                    startActivity(intent);
                    break;
                case R.id.txt_yinsi:
                    intent = new Intent(RegisterNewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", UrlConstant.getMergedURL(
                            UrlConstant.BASE_DOMAIN_NAME_M, "/general/about_us/regulation/lawStatement_lawyer.html"));
                    intent.putExtra("title", "  ");
                    startActivity(intent);
                    break;
                case R.id.btn_verification_code://获取验证码
                    VerificationPhone();
                    break;
                case R.id.btn_register://注册
                    // The agreement box is checked before any field validation, so with it
                    // unticked only the reminder toast appears.
                    if (register_is_agree.isChecked()) {
                        res();
                    } else {
                        showToast("请认真阅读并同意我们的用户协议及隐私政策，并先勾选(已阅读并同意)后再进行登录或注册");
                    }

                    break;
                case R.id.app_shop_intent:
                    launchAppDetail();
                    break;
                case R.id.img_back:
                    finish();
                    break;
                case R.id.activity_detail:
                    intent = new Intent(RegisterNewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/events/recommend_newer.html"));
                    intent.putExtra("titleType", "使用网页title");
                    intent.putExtra("title", "  ");
                    startActivity(intent);
                    break;
                case R.id.txt_become_lawyer:
                    intent = new Intent(RegisterNewActivity.this, WebViewActivity.class);
                    intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/tocompass/index.html"));
                    intent.putExtra("titleType", "使用网页");
                    intent.putExtra("title", "  ");
                    startActivity(intent);
                    break;
                case R.id.txt_recommend:
                    //展开或收起推荐码输入
                    if (!isSpread) {
                        ll_tuijian.setVisibility(View.VISIBLE);
                        // The row shows and the right-hand icon swaps to the collapse drawable;
                        // the else branch reverses both, so icon and visibility stay in step with
                        // isSpread.
                        Drawable drawableright = getResources().getDrawable(R.drawable.zc_shouqi);
                        txt_recommend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableright, null);
                        isSpread = true;
                    } else {
                        ll_tuijian.setVisibility(View.GONE);
                        Drawable drawableright = getResources().getDrawable(R.drawable.zc_zhankai);
                        txt_recommend.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableright, null);
                        isSpread = false;
                    }
                    break;
            }
        }
    };

    public void launchAppDetail() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // If no installed app handles the market: URI, startActivity throws
        // ActivityNotFoundException, which is only logged, so the tap shows nothing.
        intent.setData(Uri.parse("market://details?id=cn.welnotor.android"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and stops. The phone is only
     * checked for being non-empty here; its length is checked in VerificationPhone.
     */
    private void res() {
        phone = et_phone.getText().toString();
        code = et_verification_code.getText().toString();
        password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入您的手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (!((Pattern.compile("^[0-9a-zA-Z!@#$%^&*_]{6,20}$")).matcher(password).matches())) {
            showToast("密码长度应为6-20位字符，支持英文字母、数字及 !@#$%^&*_");
        } else {
            regist();
        }
    }

    private void regist() {
        // The loading indicator stays up until one of the two callbacks cancels it.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("noteVerifyCode", code);
        params.put("mobile", phone);
        params.put("password", et_password.getText().toString());
        // The stored token goes along as "k". The invite fields are added only when the invite box
        // is non-empty, so a blank code sends neither key.
        params.put("k", SharedPreferenceManager.getInstance().getToken());
        if (!TextUtils.isEmpty(et_tuijian.getText().toString())) {
            params.put("inviteCode", et_tuijian.getText().toString());
            params.put("inviteType", "3");
        }
        LoginDao.resgis(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> res) {
                // Dismissed before parsing, so a malformed reply still clears the spinner.
                cancelLoading();
                try {
                    JSONObject jsonObject = new JSONObject(res.getData());
                    // "s" is the success flag. "m" is shown as the error message on failure and
                    // stored in the user entity on success.
                    boolean b = jsonObject.optBoolean("s");
                    String d = jsonObject.optString("d");
                    String m = jsonObject.optString("m");
                    if (b) {
                        String token = jsonObject.optString("token");
                        String data = jsonObject.optString("userData");
                        UserEntity userEntitty = new UserEntity();
                        // The userData string from the reply is parsed into UserEntity, and the
                        // token, message and logged-in flag are set on top of it.
                        userEntitty = JsonHelper.fromJson(data, UserEntity.class);
                        userEntitty.setM(m);
                        userEntitty.setToken(token);
                        userEntitty.setLogin(true);
                        LoginManager.getInstance().isOrderState(RegisterNewActivity.this);
                        LoginManager.getInstance().isServiceState(RegisterNewActivity.this);
                        // The user is written to local storage and then read back, so LoginManager
                        // holds the copy as stored rather than the object built above.
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),
                                userEntitty);
                        //单例的user保存
                        UserEntity userEntity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                        LoginManager.getInstance().setUserEntity(userEntity);
                        // The three reminder and settings fetches are keyed by the id of the
                        // stored user.
                        LoginManager.getInstance().getZixunRemind(userEntity.getId());
                        LoginManager.getInstance().getUserMessageSetting(userEntity.getId());
                        LoginManager.getInstance().getOrderRemind(userEntity.getId());
                        // The result is set only when the toast dialog is cancelled; the caller
                        // then receives RESULT_OK with isClose true and this screen finishes.
                        RegisterNewActivity.this.showToast("注册成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Intent intent = new Intent();
                                intent.putExtra("isClose", true);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                        // Runs right after the toast is shown and does not wait for it to be
                        // dismissed.
                        ImToken.getImTokenConnet();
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

            @Override
            public void onError(Result<String> result) {
                // On error the reply's data is shown as the message, and the spinner is dismissed.
                showToast(result.getData());
                cancelLoading();
            }
        });
    }

    /**
     * Order: empty check, then length check, then a server lookup of the number. The SMS request
     * through VerUtils.getRandom is made only when that lookup reports the number as unregistered.
     */
    private void VerificationPhone() {
        String phoneNumber = et_phone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入您的手机号");
        } else {
            // Only the length is checked: "12345678901" passes, any 10-character entry fails, and
            // longer entries also pass.
            boolean isPhone = phoneNumber.length() >= 11 ? true : false;
            if (isPhone) {//如果手机号验证通过
                //验证手机号是否存在
                showLoading();
                Map<String, String> params = new HashMap<>();
                // The phone number is sent under the key "nickName" for the existence lookup.
                params.put("nickName", et_phone.getText().toString());
                LoginDao.verfiPhone(params, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> res) {
                        cancelLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(res.getData());
                            boolean b = jsonObject.optBoolean("s");
                            String d = jsonObject.optString("d");
                            // "s" true means the number is already registered, so no code is
                            // requested.
                            if (b) {//已经存在
                                showToast("手机号码已被注册");
                            } else {
                                // When the reply's "c" equals this value, the server's "m" message
                                // is shown instead and no code is requested.
                                if ("210013".equals(jsonObject.optString("c"))) {
                                    showToast(jsonObject.optString("m"));
                                } else {
                                    //如果手机未被注册
                                    VerUtils.getRandom(et_phone.getText().toString(), RegisterNewActivity.this, new VerUtils.IsMyCountDownTimer() {
                                        @Override
                                        public void isStart(boolean isStart) {
                                            // The timer starts on any callback; the isStart
                                            // argument is not read.
                                            mMyCountDownTimer.start();
                                        }
                                    });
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
                        // Unlike regist's error path, this shows the result's message rather than
                        // its data.
                        showToast(result.getMsg());
                    }
                });
            } else {
                showToast("手机号码格式不正确，请重新输入");
            }
        }

    }

    private void getVerification() {
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            showToast("请输入您的手机号");
        } else {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", et_phone.getText().toString());
            params.put("k", SharedPreferenceManager.getInstance().getToken());
            LoginDao.sendMobileVerify(params, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> res) {
                    cancelLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(res.getData());
                        String d = jsonObject.optString("d");
                        boolean b = jsonObject.optBoolean("s");
                        String m = jsonObject.optString("m");
                        if (b) {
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
    }

    /**
     * Inner class so the ticks can reach btn_verification_code directly; one instance is reused
     * for every countdown.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick, so it stays locked for the whole run and
            // is re-enabled only in onFinish.
            btn_verification_code.setClickable(false);
            btn_verification_code.setEnabled(false);
            // Integer division drops the remainder: 59999 ms left shows "(59s)" and 999 ms shows
            // "(0s)".
            btn_verification_code.setText(Html.fromHtml("<font color = '#bbbbbb'>重新获取</font> <font color = '#666666'>(" + millisUntilFinished / 1000 + "s)</font> "));
        }

        @Override
        public void onFinish() {
            // After about 60 seconds the original label returns and the button accepts taps again,
            // so a new code can be requested.
            btn_verification_code.setText("获取验证码");
            btn_verification_code.setClickable(true);
            btn_verification_code.setEnabled(true);
        }
    }
}
