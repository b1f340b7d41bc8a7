/*
 * Runs the first step of password recovery: the user enters a phone number, requests an SMS code,
 * then submits the code for checking before moving to the reset screen. A random key k, created
 * with the activity, ties both server requests and the next screen together. The user id from the
 * send-code reply is passed on as well, so a code must be sent successfully before next() can hand
 * on a real id. The send button is enabled only for an 11-character number and is locked by a
 * 60-second countdown after each successful send.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.FindPasswordDao;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 找回密码
 **/
public class FindPasswordActivity extends BaseTitleActivity implements
        View.OnClickListener, TextWatcher {

    private EditText mPhoneNumEdit;
    private EditText mVerifyCodeEdit;
    private Button mSendButton;
    private Button mNextButton;
    private MyCountDownTimer mMyCountDownTimer;
    private String mMobile;
    private String mVerifyCode;
    private Map<String, String> params;
    /**
     * A UUID with dashes removed, 32 hex characters, fixed for this activity instance; sent as "k"
     * when requesting the code, as "kk" when checking it, and forwarded to the reset screen.
     */
    private  String k= UUID.randomUUID().toString().replace("-","");
    /**
     * Filled from the user object in a successful send-code reply; stays empty if no code was sent
     * from this instance.
     */
    private String id="";
    private String orgFlag="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_findpassword);

        initView();
        initData();
        // Read after the views are set up; getExtras() must not be null, and the value is
        // forwarded in the send-code request.
        orgFlag=getIntent().getExtras().getString("orgFlag");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {

        mPhoneNumEdit = (EditText) findViewById(R.id.findpassword_phonenum);
        mVerifyCodeEdit = (EditText) findViewById(R.id.findpassword_verifycode);
        mSendButton = (Button) findViewById(R.id.findpassword_send_button);
        mNextButton = (Button) findViewById(R.id.findpassword_nextstep_button);

        mPhoneNumEdit.addTextChangedListener(this);
        mSendButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);

        // 60 seconds in total with one-second ticks; started only after the server confirms a code
        // was sent.
        mMyCountDownTimer = new MyCountDownTimer(60 * 1000, 1 * 1000);
    }

    /**
     * Checks the trimmed phone and code in order (phone empty, code empty, phone format) and shows
     * a toast for the first failure only; it also stores both values for next().
     */
    public boolean verify() {
        boolean result = false;
        mMobile = mPhoneNumEdit.getText().toString().trim();
        mVerifyCode = mVerifyCodeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(mMobile)) {
            showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(mVerifyCode)) {
            showToast("验证码不能为空");
        } else if (!CommonUtil.isRightMobileFormat(mMobile)) {
            showToast("手机号不合法");
        } else {
            result = true;
        }

        return result;
    }

    private void initData() {
        setTitleText("找回密码");
        mSendButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_img:// 返回键
                finish();
                break;
            case R.id.findpassword_send_button:// 获取验证码
                if (isNetworkAvailable()) {
                    // mMobile here is the value captured by onTextChanged when the text reached 11
                    // characters; the request itself re-reads and trims the field.
                    if (CommonUtil.isRightMobileFormat(mMobile)) {
                        sendMobileVerifyCodeOfUser();
                    } else {
                        showToast("手机号不合法...");
                    }
                }
                break;
            case R.id.findpassword_nextstep_button:// 下一步
                if (verify() && isNetworkAvailable()) {
                    next();
                }
                break;
        }
    }

    /**
     * Sends the phone, code and key; a successful reply with result "0" opens the reset screen
     * with id and k and closes this one.
     */
    private void next() {
        params=new HashMap<>();
        params.put("kk",k);
        params.put("mobile",mMobile);
        params.put("verifyMobile",mVerifyCode);

        showLoading();
        FindPasswordDao.VerifyCode(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> t) {
                JSONObject model = JSONObject.parseObject(
                        t.getData());
                if (model.getBooleanValue("success")) {
                    if (model.getString("result").equals("0")) {
                        Intent intent = new Intent(FindPasswordActivity.this, ResetPasswordActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("k", k);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // A failed reply uses result "1" and "2" for the two code errors; other result
                    // values show no message.
                    if (model.getString("result").equals("1")) {
                        showToast("验证码不正确");
                    } else if (model.getString("result").equals("2")) {
                        showToast("验证码为空");
                    }
                }
                cancelLoading();
            }

            @Override
            public void onError(Result<String> t) {
                cancelLoading();
                showToast(t.getMsg());
            }
        });
    }

    private void sendMobileVerifyCodeOfUser() {
        // Re-read and trimmed so the request uses the field's current text.
        mMobile = mPhoneNumEdit.getText().toString().trim();
        params = new HashMap<String, String>();
        params.put("k", k);
        params.put("mobile", mMobile);
        params.put("role", "lawyer");
        params.put("orgFlag",orgFlag);
        showLoading();
        FindPasswordDao.SendMobileVerifyCodeOfUser(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> t) {
            	Log.d("wen", "获取手机验证码===" + t.getData());
            	Log.d("wen", t.getData());
                JSONObject model = JSONObject.parseObject(
                        t.getData());
                // Only a successful reply with result "1" starts the countdown and takes the user
                // id; failures with result "5" or "7" show their own messages.
                if (model.getBooleanValue("success")) {
                    if (model.getString("result").equals("1")) {
                        mMyCountDownTimer.start();
                        JSONObject user = model.getJSONObject("user");
                        id = user.getString("id");
                        showToast("验证码发送成功");
                    }
                } else {
                    if (model.getString("result").equals("5")) {
                        showToast("手机号不存在");
                    } else if (model.getString("result").equals("7")) {
                        showToast("发送验证码过于频繁");
                    }
                }
                cancelLoading();
            }

            @Override
            public void onError(Result<String> t) {
                cancelLoading();
                showToast(t.getMsg());
            }
        });
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again and shows whole seconds left; integer division
            // turns 59,999 ms into 59.
            mSendButton.setClickable(false);
            mSendButton.setEnabled(false);
            mSendButton.setBackgroundResource(R.drawable.common_my_center_ll_bg);// 背景
            mSendButton.setTextColor(getResources().getColor(R.color.gray));// 字体颜色
            mSendButton.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            // Restores the enabled look and lets the user request another code.
            mSendButton.setBackgroundColor(getResources().getColor(R.color.common_font_blue));// 背景
            mSendButton.setTextColor(getResources().getColor(R.color.white));// 字体颜色
            mSendButton.setText("重新获取验证码");
            mSendButton.setClickable(true);
            mSendButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables the send button exactly when the text is 11 characters long, e.g. typing the
        // 11th digit enables it and a 12th disables it again, with grey styling when disabled.
        boolean result = false;
        if (s.length() == 11) {
            result = true;
        }
        mSendButton.setEnabled(result);
        if (result) {
            mMobile = mPhoneNumEdit.getText().toString();
            mSendButton.setBackgroundColor(getResources().getColor(R.color.common_font_blue));
            mSendButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            mSendButton.setBackgroundResource(R.drawable.common_my_center_ll_bg);
            mSendButton.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
