/*
 * Lets a signed-in user rebind a phone number or an email, or set a new password, on one screen
 * whose labels and behavior are chosen by the integer intent extra "yanzhengType" (1, 2 or 3). For
 * phone and email, tapping the code button first checks the format. It then asks
 * LoginDao.verfiPhone whether the value is taken, and only then requests a code and starts a
 * 60-second countdown. The bottom button submits the new value with the code, the securityCode
 * extra and the user's token through AccountMessageDao. On success it updates the UserEntity from
 * LoginManager, saves it with LocalKeeperNew and finishes with RESULT_OK. Password mode hides the
 * code row and uses the second field as a confirmation.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AccountMessageDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:账户与安全更换邮箱或手机页面
 */
public class AccountMessageBangDingMsgActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView tv_top_tishi_huanbang;//顶部提示换绑
    private TextView tv_second_tishi_msg;//第二级提示信息
    private TextView tv_edit_msg_type;//编辑信息的类型，手机号或邮箱或登录密码
    private EditText et_edit_msg_content;//编辑的信息
    private RelativeLayout rl_get_yanzhengma;//获取验证码倒计时
    private TextView tv_yanzhengma_time;//验证码倒计时
    private TextView tv_yanzhengma_tishi;//验证码左侧提示
    private EditText et_edit_yanzhengma_content;//编辑验证码
    private LinearLayout ll_youxiangyanzheng_tishi;//邮箱验证提示
    private TextView tv_youxiangyanzheng_tishi;//邮箱验证提示文字
    private Button btn_bottom;//底部按钮


    /**
     * Holds 1 for phone, 2 for email and 3 for password, read once in init. It picks the labels
     * there and which request onClick sends. Any other value leaves the layout texts unchanged and
     * makes the bottom button do nothing.
     */
    private int type = 0;//跳转类别
    /**
     * Shared by the countdown and both code-request methods. Each tick decrements it, so any
     * restart must set it back to 60 or the new countdown would begin from the leftover value.
     */
    private int secondsLeft = 60;//记录获取验证码倒计时
    /**
     * Kept so that a new code request can cancel the running countdown. Two live timers would each
     * decrement secondsLeft, and the label would drop two seconds per tick.
     */
    private CountDownTimer cdt = null;//获取验证码倒计时
    /**
     * Taken from the intent extra and sent unchanged with the phone or email change; if the extra
     * is missing, the map carries null.
     */
    private String securityCode;//安全验证码
    /**
     * Taken from the intent extra and sent only with the password change, under the key
     * oldPassword.
     */
    private String oldPassword;//旧密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_message_bangding_msg_detail);
        init();
    }

    private void init() {
        tv_top_tishi_huanbang = findViewById(R.id.tv_top_tishi_huanbang);
        tv_second_tishi_msg = findViewById(R.id.tv_second_tishi_msg);
        tv_edit_msg_type = findViewById(R.id.tv_edit_msg_type);
        et_edit_msg_content = findViewById(R.id.et_edit_msg_content);
        rl_get_yanzhengma = findViewById(R.id.rl_get_yanzhengma);
        tv_yanzhengma_time = findViewById(R.id.tv_yanzhengma_time);
        tv_yanzhengma_tishi = findViewById(R.id.tv_yanzhengma_tishi);
        et_edit_yanzhengma_content = findViewById(R.id.et_edit_yanzhengma_content);
        ll_youxiangyanzheng_tishi = findViewById(R.id.ll_youxiangyanzheng_tishi);
        tv_youxiangyanzheng_tishi = findViewById(R.id.tv_youxiangyanzheng_tishi);
        // Start with the sent-code hint hidden and the code button shown; password mode hides the
        // button again below.
        ll_youxiangyanzheng_tishi.setVisibility(View.GONE);
        rl_get_yanzhengma.setVisibility(View.VISIBLE);
        rl_get_yanzhengma.setOnClickListener(this);
        // The code field takes digits only; password mode replaces this with a masked text type.
        et_edit_yanzhengma_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        btn_bottom = findViewById(R.id.btn_bottom);
        btn_bottom.setOnClickListener(this);
        // Mode, old password and security code all come from the starter's intent. With no mode
        // extra the value is 0 and none of the cases below runs.
        type = getIntent().getIntExtra("yanzhengType", 0);
        oldPassword = getIntent().getStringExtra("oldPassword");
        securityCode = getIntent().getStringExtra("securityCode");
        switch (type) {
            case 1:
                setTitleText("换绑手机");
                tv_top_tishi_huanbang.setText("换绑手机");
                tv_second_tishi_msg.setText("请输入您要绑定的新手机号并进行验证");
                tv_edit_msg_type.setText("手机号");
                tv_yanzhengma_tishi.setText("验证码");
                // Phone mode gets a phone keypad; email mode keeps the layout's default input
                // type.
                et_edit_msg_content.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 2:
                setTitleText("换绑邮箱");
                tv_top_tishi_huanbang.setText("换绑邮箱");
                tv_second_tishi_msg.setText("请输入您要绑定的新邮箱并进行验证");
                tv_edit_msg_type.setText("邮    箱");
                tv_yanzhengma_tishi.setText("验证码");
                break;
            case 3:
                setTitleText("修改密码");
                tv_top_tishi_huanbang.setText("修改密码");
                tv_second_tishi_msg.setText("请输入新密码");
                tv_edit_msg_type.setText("新    密    码");
                tv_yanzhengma_tishi.setText("确认新密码");
                // Both fields become masked text: the first takes the new password and the second
                // its confirmation. The code button is hidden because no code is requested in this
                // mode.
                et_edit_msg_content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                et_edit_yanzhengma_content.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                rl_get_yanzhengma.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Phone mode takes the first branch and every other mode takes the email branch. Password
        // mode hides this button, so in use only email mode reaches the email branch. The button
        // is not disabled during a countdown, so a repeat tap runs the whole check again.
        if (v.getId() == R.id.rl_get_yanzhengma) {
            if (type ==1){
                // Hide the previous sent-code hint until a new code has actually been sent.
                ll_youxiangyanzheng_tishi.setVisibility(View.GONE);
                if (et_edit_msg_content.getText().toString()!=null){
                    // With matches() the whole input must fit: one or more 1s, one or more of the
                    // listed second digits, then exactly nine digits. Example: 13812345678 reads
                    // as 1, 3 and then 812345678, so it passes. A ten-digit 1381234567 leaves only
                    // eight digits and fails. An empty field fails too and gets the format
                    // message.
                    Pattern p = Pattern.compile("^[1]+[3,4,5,6,7,8,9]+\\d{9}");
                    Matcher m = p.matcher(et_edit_msg_content.getText().toString());
                    if (m.matches()) {
                        //手机号格式正确
                        showLoading();
                        Map<String, String> params = new HashMap<>();
                        // The availability check sends the value under the key nickName, the same
                        // way for phone and email.
                        params.put("nickName", et_edit_msg_content.getText().toString());
                        LoginDao.verfiPhone(params, new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> data) {
                                cancelLoading();
                                try {
                                    JSONObject obj = new JSONObject(data.getData());
                                    // In the reply, s true means the number is already registered.
                                    // Otherwise code 210013 shows the server's message m, and any
                                    // other code goes on to send the SMS code. A reply that is not
                                    // JSON only shows a parse-failure toast.
                                    boolean bool = obj.optBoolean("s");
                                    String d = obj.optString("d");
                                    if (bool) {
                                        //手机号验证已被注册
                                       showToast("手机号码已被注册");
                                    } else {
                                        if ("210013".equals(obj.optString("c"))) {
                                            showToast(obj.optString("m"));
                                        } else {
                                            // The SMS request runs only from here, after the taken
                                            // check, so a number reported as registered never gets
                                            // a code sent.
                                            getMobileVerification();
                                        }
                                    }
                                } catch (JSONException e) {
                                    showToast("数据解析失败");
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Result<String> data) {
                                cancelLoading();
                                // A failed check shows the message carried in the result.
                                showToast(data.getMsg());
                            }
                        });

                    } else {
                        //非手机号
                        showToast("手机号格式不正确，请重新输入");
                        // A rejected value is cleared and the field refocused so the user retypes
                        // it.
                        et_edit_msg_content.setText("");
                        et_edit_msg_content.setFocusable(true);
                        et_edit_msg_content.requestFocus();
                    }
                }else{
                    showToast("请填写要新绑定的手机号");
                }

            }else {
                if (et_edit_msg_content.getText().toString()!=null){
                    Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                    Matcher m = p.matcher(et_edit_msg_content.getText().toString());
                    if (m.matches()) {
                        //正确邮箱格式
                        showLoading();
                        Map<String, String> params = new HashMap<>();
                        params.put("nickName", et_edit_msg_content.getText().toString());
                        LoginDao.verfiPhone(params, new UIHandler<String>() {
                            @Override
                            public void onSuccess(Result<String> data) {
                                cancelLoading();
                                try {
                                    JSONObject obj = new JSONObject(data.getData());
                                    // Same reply handling as the phone check: s true means the
                                    // email is already bound, 210013 shows the server message, and
                                    // anything else sends the email code.
                                    boolean bool = obj.optBoolean("s");
                                    String d = obj.optString("d");
                                    if (bool) {
                                        //邮箱已被绑定
                                        showToast("该邮箱已被绑定");
                                    } else {
                                        if ("210013".equals(obj.optString("c"))) {
                                            showToast(obj.optString("m"));
                                        } else {
                                            getEmailVerification();
                                        }
                                    }
                                } catch (JSONException e) {
                                    showToast("数据解析失败");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Result<String> data) {
                                cancelLoading();
                                showToast(data.getMsg());
                            }
                        });
                    }else {
                        //邮箱格式错误
                        showToast("邮箱格式不正确，请重新填写");
                        et_edit_msg_content.setText("");
                        et_edit_msg_content.setFocusable(true);
                        et_edit_msg_content.requestFocus();
                    }
                }else{
                    showToast("请填写要新绑定的邮箱");
                }
            }

        }
        // Submission depends on the mode. The phone and email cases send the field contents
        // without running the format checks again here.
        if (v.getId() == R.id.btn_bottom) {
            switch (type) {
                case 1:
                    showLoading();
                    Map<String, String> map = new HashMap<>();
                    // Trimmed values are sent, and the same trimmed value is what gets cached on
                    // success.
                    map.put("mobile", et_edit_msg_content.getText().toString().trim());
                    map.put("noteVerifyCode", et_edit_yanzhengma_content.getText().toString().trim());
                    map.put("securityCode", securityCode);
                    // The user entity from LoginManager must be non-null here, since its token is
                    // read directly and sent as k.
                    map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    AccountMessageDao.changeMobileBind(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> data) {
                            cancelLoading();
                            try {
                                JSONObject obj = new JSONObject(data.getData());
                                boolean bool = obj.optBoolean("s");
                                String d = obj.optString("d");
                                String msg = obj.optString("m");
                                if (bool) {
                                    //直接在LoginManager中把该用户对象取出，修改手机号后set进去,再写入本地文件
                                    UserEntity userEntity = LoginManager.getInstance().getUserEntity();
                                    // The cached entity is changed in place and then written to
                                    // local storage, so the stored user matches what the server
                                    // accepted.
                                    userEntity.setMobile(et_edit_msg_content.getText().toString().trim());
                                    LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), userEntity);

                                    showToast(msg);
                                    Intent intent = new Intent();
                                    // The caller receives the untrimmed text under
                                    // phonenumModifyText, while the cache stores the trimmed one.
                                    intent.putExtra("phonenumModifyText", et_edit_msg_content.getText().toString());//把修改过后的手机号返回
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    showToast(msg);
                                }
                            } catch (JSONException e) {
                                showToast("数据解析失败");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Result<String> data) {
                            // A failed request only dismisses the loading indicator; no message is
                            // shown.
                            cancelLoading();
                        }
                    }, map);
                    break;
                case 2:
                    showLoading();
                    Map<String, String> map1 = new HashMap<>();
                    // Same flow as the phone case, but with the email and emailVerifyCode keys and
                    // the changeEmailBind request.
                    map1.put("email", et_edit_msg_content.getText().toString().trim());
                    map1.put("emailVerifyCode", et_edit_yanzhengma_content.getText().toString().trim());
                    map1.put("securityCode", securityCode);
                    map1.put("k", LoginManager.getInstance().getUserEntity().getToken());
                    AccountMessageDao.changeEmailBind(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> data) {
                            cancelLoading();
                            try {
                                JSONObject obj = new JSONObject(data.getData());
                                boolean bool = obj.optBoolean("s");
                                String d = obj.optString("d");
                                String msg = obj.optString("m");
                                if (bool) {
                                    //直接在LoginManager中把该用户对象取出，修改邮箱号后set进去,再写入本地文件
                                    UserEntity entity = LoginManager.getInstance().getUserEntity();
                                    entity.setEmail(et_edit_msg_content.getText().toString().trim());
                                    LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), entity);

                                    showToast(msg);
                                    Intent intent = new Intent();
                                    // The new email goes back to the caller untrimmed, under
                                    // EmailModifyText.
                                    intent.putExtra("EmailModifyText", et_edit_msg_content.getText().toString());//把修改过后的邮箱号返回
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    showToast(msg);
                                }
                            } catch (JSONException e) {
                                showToast("数据解析失败");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Result<String> data) {
                            cancelLoading();
                        }
                    }, map1);
                    break;
                case 3:
                    if (et_edit_msg_content.getText().toString()==null){
                        showToast("新密码不能为空");
                        et_edit_msg_content.setFocusable(true);
                        et_edit_msg_content.requestFocus();
                    }else {
                        // Accepts 6 to 20 characters drawn from letters, digits and !@#$%^&*_.
                        // Example: abc123 (6 characters) passes and abc12 (5) fails. An empty
                        // field also fails here and gets the length message below.
                        Pattern pattern = Pattern.compile("^[0-9a-zA-Z!@#$%^&*_]{6,20}$");
                        Matcher matcher = pattern.matcher(et_edit_msg_content.getText().toString());
                        if (matcher.matches()) {
                            if (et_edit_yanzhengma_content.getText().toString()==null){
                                showToast("确认新密码不能为空");
                                et_edit_msg_content.setFocusable(true);
                                et_edit_msg_content.requestFocus();
                            }else{
                                // The confirmation must equal the new password exactly; neither
                                // value is trimmed.
                                if (et_edit_msg_content.getText().toString().equals(et_edit_yanzhengma_content.getText().toString())){
                                    //重新输入的密码一致
                                    showLoading();
                                    Map<String, String> map2 = new HashMap<>();
                                    map2.put("k", LoginManager.getInstance().getUserEntity().getToken());
                                    map2.put("password", et_edit_msg_content.getText().toString());
                                    // The current password is not asked for on this screen; it is
                                    // sent exactly as received in the intent.
                                    map2.put("oldPassword", oldPassword);
                                    AccountMessageDao.changePassword(new UIHandler<String>() {
                                        @Override
                                        public void onSuccess(Result<String> data) {
                                            cancelLoading();
                                            try {
                                                JSONObject obj = new JSONObject(data.getData());
                                                boolean bool = obj.optBoolean("s");
                                                if (bool) {
                                                    // finish() only schedules the close, so the lines
                                                    // after it still run. The new password is therefore
                                                    // still stored in the cached user and written
                                                    // locally.
                                                    setResult(RESULT_OK);
                                                    finish();
                                                    //直接在LoginManager中把该用户对象取出，修改密码后set进去,再写入本地文件
                                                    UserEntity entity = LoginManager.getInstance().getUserEntity();
                                                    entity.setPassword(et_edit_msg_content.getText().toString());

                                                    LocalKeeperNew.writeUserInfo(AccountMessageBangDingMsgActivity.this, entity);
                                                } else {
                                                    // A false s shows a fixed failure message instead of
                                                    // the server's m, and a reply that is not JSON is
                                                    // only printed.
                                                    showToast("修改密码失败");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Result<String> data) {
                                            cancelLoading();
                                        }
                                    }, map2);
                                }else{
                                    showToast("两次密码输入不一致，请重新输入");
                                    // On a mismatch both fields are cleared, so the pair is
                                    // entered again from scratch.
                                    et_edit_msg_content.setText("");
                                    et_edit_yanzhengma_content.setText("");
                                    et_edit_msg_content.setFocusable(true);
                                    et_edit_msg_content.requestFocus();
                                }
                            }

                        } else {
                            showToast("密码长度应为6-20位字符，支持英文字母、数字及 !@#$%^&*_");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Starts a 60-second countdown with one-second ticks and writes the remaining seconds into the
     * code button label; at the end it restores the label and the counter. The number shown comes
     * from secondsLeft, not millisUntilFinished, so it relies on secondsLeft being 60 at start.
     * CountDownTimer also ticks once right at start, so the first label shows 59.
     */
    private void getTimer() {
        cdt = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsLeft--;
                tv_yanzhengma_time.setText("重新获取(" + secondsLeft + ")s");
            }

            @Override
            public void onFinish() {
                tv_yanzhengma_time.setText("获取验证码");
                secondsLeft = 60;
            }
        }.start();
    }

    /**
     * 获取短信验证
     */
    private void getMobileVerification() {
        // Asks the server to text a code to the trimmed number, sending the user's token. It is
        // called only after the availability check in onClick.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", et_edit_msg_content.getText().toString().trim());
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        AccountMessageDao.sendMobileValidate(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {
                cancelLoading();
                try {
                    JSONObject obj = new JSONObject(data.getData());
                    boolean bool = obj.optBoolean("s");
                    String msg = obj.optString("m");
                    String c = obj.optString("c");
                    if (bool) {
                        // On success the hint names the number the code went to, and the countdown
                        // restarts.
                        ll_youxiangyanzheng_tishi.setVisibility(View.VISIBLE);
                        tv_youxiangyanzheng_tishi.setText("已向您的手机" + et_edit_msg_content.getText().toString() + "发送了一条验证短信。请将手机中的6位验证码输入上方的输入框内，完成手机验证。");
                        // An earlier countdown is cancelled and the counter reset first, so
                        // getTimer starts from 60 with a single timer decrementing it.
                        if (cdt != null) {
                            cdt.cancel();
                            secondsLeft = 60;
                            tv_yanzhengma_time.setText("获取验证码");
                        }
                        getTimer();
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                // On failure the toast shows the result's data rather than its message, unlike the
                // checks in onClick.
                showToast(data.getData());
            }
        }, map);
    }


    /**
     * 获取邮箱验证
     */
    private void getEmailVerification() {
        // Mirrors getMobileVerification, with the email key and sendEmailValidate; the hint names
        // the email address instead.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("email", et_edit_msg_content.getText().toString().trim());
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        AccountMessageDao.sendEmailValidate(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) {
                cancelLoading();
                try {
                    JSONObject obj = new JSONObject(data.getData());
                    boolean bool = obj.optBoolean("s");
                    String msg = obj.optString("m");
                    String c = obj.optString("c");
                    if (bool) {
                        ll_youxiangyanzheng_tishi.setVisibility(View.VISIBLE);
                        tv_youxiangyanzheng_tishi.setText("已向您的邮箱" + et_edit_msg_content.getText().toString() + "发送了一封验证邮件。请将邮箱中的6位验证码输入上方的输入框内，完成邮箱验证。");
                        // Same cancel-and-reset as the SMS path, since both paths share cdt and
                        // secondsLeft.
                        if (cdt != null) {
                            cdt.cancel();
                            secondsLeft = 60;
                            tv_yanzhengma_time.setText("获取验证码");
                        }
                        getTimer();
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                // Shows the result's data on failure, as the SMS path does.
                showToast(data.getData());
            }
        }, map);
    }
}
