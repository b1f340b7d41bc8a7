/*
 * Validates the current password and a twice-entered new password, sends them to the server
 * through UpdatePwdDao, and reacts to the JSON reply parsed with fastjson. The click handler runs
 * its checks in a fixed order and stops at the first failure with a single toast. Only when every
 * check passes does it show a loading indicator and fire the request. A reply with success true
 * and result "0" clears the stored login and sends the user to the login screen, while a failed
 * reply maps its code to a message.
 */
package cn.welnotor.android.lawyer.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.UpdatePwdDao;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActivity extends BaseTitleActivity {

    private EditText etOldPwd;
    private EditText etNewPwd, etNewPwd1;
    private Button btok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_update_password);
        init();
    }

    private void init() {
        setTitleText("修改密码");
        etOldPwd = (EditText) findViewById(R.id.activity_update_password_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.activity_update_password_new_pwd);
        etNewPwd1 = (EditText) findViewById(R.id.activity_update_password_new_pwd1);
        btok = (Button) findViewById(R.id.activity_update_password_bt_ok);
        // The checks run in order, so if both the old and new fields are empty, only the
        // current-password prompt appears.
        btok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isNetworkAvailable()) {
                    return;
                }
                if (TextUtils.isEmpty(etOldPwd.getText().toString())) {
                    showToast("请输入当前密码");
                    return;
                }
                // The new password is trimmed before this test, so a value of only spaces counts
                // as empty.
                if (TextUtils.isEmpty(etNewPwd.getText().toString().trim())) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwd1.getText().toString())) {
                    showToast("请确认新密码");
                    return;
                }
                if (!etNewPwd.getText().toString().trim().equals(etNewPwd1.getText().toString())) {
                    showToast("两次输入密码不一致,请重新输入");
                    return;
                }
                // Length is measured after trimming: "  abc12 " trims to five characters and is
                // rejected, while "abc123" meets the minimum of six.
                if (etOldPwd.getText().toString().trim().length() < 6) {
                    showToast("当前密码长度不够");
                    return;
                }
                if (etNewPwd.getText().toString().trim().length() < 6) {
                    showToast("新密码长度不够");
                    return;
                }
                // Both values are compared after trimming, so "abc123" and " abc123" count as the
                // same password.
                if (etOldPwd.getText().toString().trim().equals(etNewPwd.getText().toString().trim())) {
                    showToast("新密码与当前密码一致,请重新输入。");
                    return;
                }
                // The three password fields are sent as typed, without trimming, and the current
                // user id fills both the id entry and the k entry.
                Map<String, String> params = new HashMap<>();
                params.put("id", LoginManager.getInstance().getCurrentUid());
                params.put("k",LoginManager.getInstance().getCurrentUid());
                params.put("oldPwd", etOldPwd.getText().toString());
                params.put("password", etNewPwd.getText().toString());
                params.put("confirmPwd", etNewPwd1.getText().toString());
                // The indicator stays visible until one of the two callbacks below calls
                // cancelLoading.
                showLoading();
                UpdatePwdDao.UpdatePwd(params, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        JSONObject mdata = JSONObject.parseObject(result.getData());
                        if (mdata.getBooleanValue("success")) {//操作成功
                            // When success is true but the result is any code other than "0", no
                            // message is shown; the indicator is still closed further down.
                            if (mdata.get("result").equals("0")) {//0:成功 1:旧密码错误 3:密码不相同 4:不能为空 5:服务器错误
                                showToast("恭喜您,密码修改成功!请用新密码重新登录。", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        ActivityManager.getInstance().goBackToHome();
                                        LocalKeeperNew.cleanUserInfo(CustomApplication.getAppContext());
                                        Intent intent = new Intent(UpdatePwdActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {//操作失败
                            if (!mdata.getBooleanValue("success")) {
                                // Only codes 1, 3, 4 and 5 produce a message; any other failure
                                // code shows nothing.
                                if (mdata.get("result").equals("1")) {
                                    showToast("当前密码不正确");
                                } else if (mdata.get("result").equals("3")) {
                                    showToast("两次输入密码不一致,请重新输入");
                                } else if (mdata.get("result").equals("4")) {
                                    showToast("密码不能为空");
                                } else if (mdata.get("result").equals("5")) {
                                    showToast("服务器异常,请联系客服。");
                                }
                            }
                        }
                        // This is reached after both branches, so the indicator closes whatever
                        // the reply contained.
                        cancelLoading();
                    }

                    @Override
                    public void onError(Result<String> result) {
                        // The message shown comes straight from the Result that UIHandler supplies
                        // for the error.
                        cancelLoading();
                        showToast(result.getMsg());
                    }
                });
            }
        });
    }

}
