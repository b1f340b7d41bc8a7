/*
 * Runs a security check before the user changes a bound phone, a bound email or the login
 * password. The caller's "yanzhengType" extra picks one of three modes, and the mode sets the
 * screen texts and decides which check the bottom button sends. In phone and email mode the user
 * first requests a code with getVerification, which locks the request row for 60 seconds through
 * MyCountDownTimer, and then submits the code through validateMobileBind. In password mode the
 * typed login password goes to validatePassword instead. A passed check opens
 * AccountMessageBangDingMsgActivity for a result, using the mode as the request code, and
 * onActivityResult hands that outcome back to this screen's own caller and finishes.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AccountMessageDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.rennevan.applib.view.RoundToastDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both the bottom confirm button and the code-request row, and
 * onClick tells them apart by view id.
 */
public class AccountMessageYanZhengMsgActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout rl_get_yanzhengma;
    private EditText et_edit_yanzhengma_content;
    private TextView tv_yanzhengma_time;
    private TextView tv_top_tishi_huanbang;
    private TextView tv_second_tishi_anquanyanzheng_phonenum;
    private TextView tv_anquanyanzheng_tishi1;
    private TextView tv_yanzhengma_tishi;
    /**
     * Filled from the "phonenumcontent" extra in both phone and email mode and sent as "mobile" by
     * getVerification; in password mode it stays null.
     */
    private String defaultPhonenum;
    private String defaultType;
    /**
     * These three values are also the request codes for AccountMessageBangDingMsgActivity and the
     * "yanzhengType" extra it receives, so onActivityResult can switch on the same constants.
     */
    private static final int TYPE_PHONE = 1; // 手机号
    private static final int TYPE_EMAIL = 2; // 邮箱号
    private static final int TYPE_PASSWORD = 3; // 密码

    private Button btn_bottom;
    /**
     * Created once in init and reused; it is started only from the dismissal of the send-success
     * toast.
     */
    private MyCountDownTimer mMyCountDownTimer;
    /**
     * Stays 0 when the extra matches none of the three labels, and then the bottom button's switch
     * has no matching case and does nothing.
     */
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_account_message_yanzheng_msg_detail);

        init();

    }


    /**
     * Looks up the views first, then configures them for the mode. The three label checks are
     * separate ifs, and at most one can match because each compares against a different string.
     */
    private void init() {
        setTitleText("安全验证");

        tv_top_tishi_huanbang = (TextView) findViewById(R.id.tv_top_tishi_huanbang);
        tv_second_tishi_anquanyanzheng_phonenum = (TextView) findViewById(R.id.tv_second_tishi_anquanyanzheng_phonenum);
        tv_second_tishi_anquanyanzheng_phonenum.setVisibility(View.VISIBLE);
        tv_anquanyanzheng_tishi1 = (TextView) findViewById(R.id.tv_anquanyanzheng_tishi1);
        tv_anquanyanzheng_tishi1.setText("当前绑定的手机号：");

        tv_yanzhengma_tishi = (TextView) findViewById(R.id.tv_yanzhengma_tishi);

        rl_get_yanzhengma = (RelativeLayout) findViewById(R.id.rl_get_yanzhengma);

        tv_yanzhengma_time = (TextView) findViewById(R.id.tv_yanzhengma_time);
        et_edit_yanzhengma_content = (EditText) findViewById(R.id.et_edit_yanzhengma_content);

        btn_bottom = (Button) findViewById(R.id.btn_bottom);
        rl_get_yanzhengma.setVisibility(View.VISIBLE);

        btn_bottom.setOnClickListener(this);
        rl_get_yanzhengma.setOnClickListener(this);

        defaultType = getIntent().getStringExtra("yanzhengType");
        // 60000 ms in 1000 ms steps gives a 60-second lock with a tick about once a second. It is
        // built before the mode checks, so it exists in every mode.
        mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
        if (TextUtils.equals("手机", defaultType)) {
            type = TYPE_PHONE;
            defaultPhonenum = getIntent().getStringExtra("phonenumcontent");
            // Keeps only the ends of the value, which must be at least 11 characters long: for
            // 12345678901 it shows 123****8901, keeping indexes 0 to 2 and 7 to 10.
            tv_second_tishi_anquanyanzheng_phonenum.setText(defaultPhonenum.substring(0, 3) + "****" + defaultPhonenum.substring(7, 11));
            tv_top_tishi_huanbang.setText("换绑手机");
            tv_yanzhengma_tishi.setText("验证码");
        }
        if (TextUtils.equals("邮箱", defaultType)) {
            type = TYPE_EMAIL;
            defaultPhonenum = getIntent().getStringExtra("phonenumcontent");
            // Uses the same mask and the same extra key as the phone branch, so the same
            // 11-character minimum applies here.
            tv_second_tishi_anquanyanzheng_phonenum.setText(defaultPhonenum.substring(0, 3) + "****" + defaultPhonenum.substring(7, 11));
            tv_top_tishi_huanbang.setText("换绑邮箱");
            tv_yanzhengma_tishi.setText("验证码");
        }
        if (TextUtils.equals("密码", defaultType)) {
            type = TYPE_PASSWORD;
            rl_get_yanzhengma.setVisibility(View.GONE); // 密码不需要获取手机验证码
            tv_second_tishi_anquanyanzheng_phonenum.setVisibility(View.GONE);
            tv_anquanyanzheng_tishi1.setText("请输入您的登录密码");
            tv_yanzhengma_tishi.setText("登录密码");
            tv_top_tishi_huanbang.setText("修改密码");

            // Hides the typed characters, because in this mode the field takes the login password
            // rather than a code.
            et_edit_yanzhengma_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }


    /**
     * Overrides the base toast so a cancel listener can be attached; getVerification relies on
     * this to start the countdown only when the success toast is dismissed. The dialog is shown
     * only if the returned instance is not already showing.
     */
    @Override
    public void showToast(String text, DialogInterface.OnCancelListener listener) {
        this.mRoundToastDialog = RoundToastDialog.getInstance(this, text,
                true, listener);
        if (!mRoundToastDialog.isShowing()) {
            mRoundToastDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            switch (type) {
                case TYPE_PHONE:
                    // Each mode rejects input that is blank after trimming, with a toast and
                    // before any request is made.
                    if (et_edit_yanzhengma_content.getText().toString().trim().length() == 0) {
                        showToast("请输入验证码");
                    } else {
                        // Both onSuccess and onError cancel this loading view as their first step.
                        showLoading();
                        Map<String, String> map = new HashMap<>();
                        map.put("noteVerifyCode", et_edit_yanzhengma_content.getText().toString().trim());
                        // The session token from LoginManager goes out as "k" with every request
                        // on this screen, so a logged-in user entity must exist.
                        map.put("k", LoginManager.getInstance().getUserEntity().getToken());

                        AccountMessageDao.validateMobileBind(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) {
                                cancelLoading();
                                try {
                                    JSONObject json = new JSONObject(result.getData());
                                    // The reply is JSON: s decides success, m is the message shown
                                    // when s is false, and c is carried forward.
                                    boolean s = json.optBoolean("s");
                                    json.optString("d");
                                    String m = json.optString("m");
                                    String c = json.optString("c");
                                    if (s) {
                                        Intent intent = new Intent(AccountMessageYanZhengMsgActivity.this, AccountMessageBangDingMsgActivity.class);
                                        intent.putExtra("yanzhengType", TYPE_PHONE);
                                        // The c value from the reply is handed on as
                                        // "securityCode" for the next screen.
                                        intent.putExtra("securityCode", c);
                                        startActivityForResult(intent, TYPE_PHONE);
                                    } else {
                                        showToast(m);
                                    }
                                } catch (JSONException e) {
                                    showToast("数据解析失败");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Result<String> result) {
                                // A network failure only hides the loading view and shows no
                                // message.
                                cancelLoading();
                            }
                        }, map);
                    }
                    break;
                case TYPE_EMAIL:
                    if (et_edit_yanzhengma_content.getText().toString().trim().length() == 0) {
                        showToast("请输入验证码");
                    } else {
                        showLoading();
                        Map<String, String> map = new HashMap<>();
                        map.put("noteVerifyCode", et_edit_yanzhengma_content.getText().toString().trim());
                        map.put("k", LoginManager.getInstance().getUserEntity().getToken());

                        // Email mode sends the same fields to the same validateMobileBind call as
                        // phone mode; only the extra and the request code below differ.
                        AccountMessageDao.validateMobileBind(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) {
                                cancelLoading();
                                try {
                                    JSONObject json = new JSONObject(result.getData());
                                    boolean s = json.optBoolean("s");
                                    json.optString("d");
                                    String m = json.optString("m");
                                    String c = json.optString("c");
                                    if (s) {
                                        Intent intent = new Intent(AccountMessageYanZhengMsgActivity.this, AccountMessageBangDingMsgActivity.class);
                                        intent.putExtra("yanzhengType", TYPE_EMAIL);
                                        intent.putExtra("securityCode", c);
                                        startActivityForResult(intent, TYPE_EMAIL);
                                    } else {
                                        showToast(m);
                                    }
                                } catch (JSONException e) {
                                    showToast("数据解析失败");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Result<String> result) {
                                cancelLoading();
                            }
                        }, map);
                    }
                    break;
                case TYPE_PASSWORD:
                    if (et_edit_yanzhengma_content.getText().toString().trim().length() == 0) {
                        showToast("请输入登录密码");
                    } else {
                        showLoading();
                        Map<String, String> map = new HashMap<>();
                        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                        // The trimmed password sent here is read from the field again as
                        // "oldPassword" when the check succeeds, so the field must still hold it
                        // when the reply arrives.
                        map.put("password", et_edit_yanzhengma_content.getText().toString().trim());

                        AccountMessageDao.validatePassword(new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> result) {
                                cancelLoading();
                                try {
                                    JSONObject json = new JSONObject(result.getData());
                                    boolean s = json.optBoolean("s");
                                    json.optString("d");
                                    String m = json.optString("m");
                                    String c = json.optString("c");
                                    if (s) {
                                        Intent intent = new Intent(AccountMessageYanZhengMsgActivity.this, AccountMessageBangDingMsgActivity.class);
                                        intent.putExtra("yanzhengType", TYPE_PASSWORD);
                                        intent.putExtra("oldPassword", et_edit_yanzhengma_content.getText().toString().trim());
                                        startActivityForResult(intent, TYPE_PASSWORD);
                                    } else {
                                        // A c of "100" gets a fixed message, and any other failure
                                        // shows the server's m.
                                        if ("100".equals(c)) { // 密码错误
                                            showToast("密码错误");
                                        } else {
                                            showToast(m);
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
                            }
                        }, map);
                    }
                    break;
            }
        }
        // During the countdown onTick keeps the row disabled, so taps stop reaching this branch
        // until onFinish enables it again.
        if (v.getId() == R.id.rl_get_yanzhengma) {
            getVerification();
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of the next screen, keeps this screen open
        // for another try.
        if (resultCode != RESULT_OK)
            return; // 失败
        switch (requestCode) {
            // Phone and email results are passed on only when data is present; with null data this
            // screen stays open even though the result was OK.
            case TYPE_PHONE:
                if (data != null) {
                    String phonenum = data.getStringExtra("phonenumModifyText");
                    Intent intent = new Intent();
                    // Copies the new value under the same key, so this screen's caller reads it
                    // just as the next screen returned it.
                    intent.putExtra("phonenumModifyText", phonenum);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case TYPE_EMAIL:
                if (data != null) {
                    String email = data.getStringExtra("EmailModifyText");
                    Intent intent = new Intent();
                    intent.putExtra("EmailModifyText", email);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            // No data is read in this case, so the OK result is passed on without extras.
            case TYPE_PASSWORD:
                // 修改成功 直接finish
                setResult(Activity.RESULT_OK);
                finish();
                break;

        }

    }

    /**
     * Asks the server to send a code for defaultPhonenum, in both phone and email mode. On success
     * the countdown starts when the success toast is cancelled, not when the reply arrives. A
     * failed reply shows m, while a JSON error or a network error only clears the loading view.
     */
    private void getVerification() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("mobile", defaultPhonenum);

        AccountMessageDao.mobileSafeConfirmation(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                try {
                    JSONObject json = new JSONObject(result.getData());
                    boolean s = json.optBoolean("s");
                    String m = json.optString("m");
                    json.optString("c");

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
                }
            }

            @Override
            public void onError(Result<String> result) {

                cancelLoading();
            }
        }, map);


    }


    /**
     * An inner class so its callbacks can reach this activity's views. It is created in init, so
     * its callbacks run on the main thread.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the label and the row again, so the lock holds for the whole 60
            // seconds.
            tv_yanzhengma_time.setClickable(false);
            tv_yanzhengma_time.setEnabled(false);
            rl_get_yanzhengma.setEnabled(false);
            // Shows the remaining seconds with the fraction dropped, for example 42500 ms displays
            // as 42s.
            tv_yanzhengma_time.setText(Html.fromHtml("<font color = '#bbbbbb'>重新获取</font> <font color = '#666666'>(" + millisUntilFinished / 1000 + "s)</font> "));
        }

        @Override
        public void onFinish() {
            // Restores the label and enables the row again, so a new code can be requested.
            tv_yanzhengma_time.setText("获取验证码");
            tv_yanzhengma_time.setClickable(true);
            tv_yanzhengma_time.setEnabled(true);
            rl_get_yanzhengma.setEnabled(true);
        }
    }


}
