/*
 * Lets the user choose a new password after phone verification and then signs them in again
 * through the stored third-party account. init reads the phone and random values from the
 * launching intent and the third-party type and openId from AccountUtil. onClick validates the two
 * entries before setPassword posts the reset. On success the cached user entity gets the new
 * password and is written locally. Dismissing the success toast starts thirdLogin, which rebuilds
 * the user entity from the response, stores it and loads the user's reminders and settings.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AccountMessageDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.AccountUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Both come from the intent extras and are sent unchanged as "mobile" and "random" in the
     * reset request.
     */
    private String phone,random;
    private EditText et_edit_msg_content;
    private EditText et_edit_yanzhengma_content;
    /**
     * Third-party login type and open id, empty until init fills them; thirdLogin replays them
     * after a successful reset.
     */
    private String type = "";
    private String openId = "";
    private Button btn_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_set_password);
        init();
    }

    private void init() {
        setTitleText("设置密码");
        random = getIntent().getStringExtra("random");
        phone = getIntent().getStringExtra("phone");
        type = new AccountUtil().getTHIRD_TYPE();
        openId = new AccountUtil().getTHIRD_OPENID();
        et_edit_msg_content = findViewById(R.id.et_edit_msg_content);
        et_edit_yanzhengma_content = findViewById(R.id.et_edit_yanzhengma_content);
        et_edit_yanzhengma_content.setInputType(InputType.TYPE_CLASS_NUMBER);
        btn_bottom = findViewById(R.id.btn_bottom);
        btn_bottom.setOnClickListener(this);
        et_edit_msg_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // This replaces the numeric type set a few lines above, so both fields end up as masked
        // free-text password input.
        et_edit_yanzhengma_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Checks run in a fixed order and each failure returns early: new password empty, new password
     * format, confirmation empty, then equality of the two entries.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom:
                if (TextUtils.isEmpty(et_edit_msg_content.getText().toString())) {
                    showToast("新密码不能为空");
                    et_edit_msg_content.setFocusable(true);
                    et_edit_msg_content.requestFocus();
                    return;
                }
                // Whole-string match of 6 to 20 characters from letters, digits and !@#$%^&*_; for
                // example "abc123" passes, while "abc" (too short) and "abc 123" (space) fail.
                Pattern p = Pattern.compile("^[0-9a-zA-Z!@#$%^&*_]{6,20}$");
                Matcher m = p.matcher(et_edit_msg_content.getText().toString());
                if (!m.matches()) {
                    showToast("密码长度应为6-20位字符，支持英文字母、数字及 !@#$%^&*_");
                    return;
                }
                if(TextUtils.isEmpty(et_edit_yanzhengma_content.getText().toString())){
                    showToast("确认新密码不能为空");
                    // Even when only the confirmation is empty, focus goes back to the
                    // new-password field.
                    et_edit_msg_content.setFocusable(true);
                    et_edit_msg_content.requestFocus();
                    return;
                }
                if(et_edit_msg_content.getText().toString().equals(et_edit_yanzhengma_content.getText().toString())){
                    setPassword();
                }else{
                    // On a mismatch both fields are cleared, so the user re-enters both passwords
                    // from scratch.
                    showToast("两次密码输入不一致，请重新输入");
                    et_edit_msg_content.setText("");
                    et_edit_yanzhengma_content.setText("");
                    et_edit_msg_content.setFocusable(true);
                    et_edit_msg_content.requestFocus();
                    return;
                }
            // After setPassword the case falls through into default, which just leaves the switch.
            default:
                break;
        }
    }
    /**
     * Sends mobile, the typed password and the random value through
     * AccountMessageDao.resetPassword with the loading indicator shown. The indicator is dismissed
     * in both callbacks. When the response's "s" flag is false, nothing beyond dismissing the
     * indicator happens.
     */
    private void setPassword(){
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", et_edit_msg_content.getText().toString());
        map.put("random", random);
        AccountMessageDao.resetPassword(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> rs) {
                cancelLoading();
                try {
                    JSONObject obj = new JSONObject(rs.getData());
                   // Success means a true "s" field in the JSON body; a missing field reads as
                   // false through optBoolean.
                   if( obj.optBoolean("s")){
                       setResult(RESULT_OK);
                       UserEntity entity = LoginManager.getInstance().getUserEntity();
                       // The password is copied into the in-memory user entity held by
                       // LoginManager and persisted, so the stored profile matches the new
                       // password.
                       entity.setPassword(et_edit_msg_content.getText().toString());
                       LocalKeeperNew.writeUserInfo(SetPasswordActivity.this, entity);
                       // The follow-up login runs only when the toast is cancelled. goBackToHome
                       // is called right after thirdLogin starts, and again from thirdLogin's
                       // success path.
                       showToast("重置密码成功", new DialogInterface.OnCancelListener() {
                           @Override
                           public void onCancel(DialogInterface dialog) {
                               Map<String, String> params = new HashMap<>();
                               params.put("type",type);
                               params.put("openId",openId);
                               thirdLogin(params);
                               ActivityManager.getInstance().goBackToHome();
                           }
                       });
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Result<String> rs) {
                cancelLoading();
                showToast("重置密码失败");
            }
        }, map);
    }
    /**
     * Posts the type/openId map through LoginDao.ThreeWayLogin. On a true "s", m, c, token, script
     * and d from the top level of the response are copied onto the entity parsed from "userData".
     */
    private void thirdLogin(Map<String, String> params) {
        showLoading();
        LoginDao.ThreeWayLogin(params, new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> rs) {
                cancelLoading();
                try {
                    JSONObject obj = new JSONObject(rs.getData());
                    boolean s = obj.optBoolean("s");
                    String m = obj.optString("m");
                    String c = obj.optString("c");
                    String token = obj.optString("token");
                    String script = obj.optString("script");
                    String dd = obj.optString("d");
                    if (s) {
                        String userData = obj.optString("userData");
                        UserEntity ue = new UserEntity();
                        ue = JsonHelper.fromJson(userData, UserEntity.class);
                        ue.setM(m);
                        ue.setC(c);
                        ue.setToken(token);
                        ue.setScript(script);
                        ue.setResult(dd);
                        // The entity is written first and then read back, so LoginManager holds
                        // the stored copy rather than the parsed object.
                        LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), ue);
                        UserEntity entity = LocalKeeperNew.readUserInfo(CustomApplication.getAppContext());
                        LoginManager.getInstance().setUserEntity(entity);
                        // The three follow-up fetches are keyed by the id of the entity just read
                        // back.
                        LoginManager.getInstance().getZixunRemind(entity.getId());
                        LoginManager.getInstance().getUserMessageSetting(entity.getId());
                        LoginManager.getInstance().getOrderRemind(entity.getId());
                        ActivityManager.getInstance().goBackToHome();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures only set the result message; no toast is shown from this
                    // branch.
                    rs.setMsg("数据解析失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    rs.setMsg("数据解析失败");
                }
            }

            @Override
            public void onError(Result<String> rs) {
                cancelLoading();
                showToast(rs.getMsg());
            }
        });
    }
}
