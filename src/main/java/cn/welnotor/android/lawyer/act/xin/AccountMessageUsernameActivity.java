/*
 * Lets the user set a username once. On save, the text must be non-empty and not digits only. The
 * server is then asked through AccountMessageDao whether a username was already set. Only if it
 * was not is the format checked and the change request sent. The second request is started inside
 * the first callback, so the two calls always run in that order. On success, the new name is
 * written to LoginManager as both current name and nickname, persisted with LocalKeeperNew, and
 * returned to the caller.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.AccountMessageDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.xin.UserNameChangeableBean;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.ClearEditText;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:账户信息的用户名修改界面
 */

public class AccountMessageUsernameActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBackImg;
    private Button btn_geren_kehu_name_save;
    private ClearEditText etNameClear;
    /**
     * Username passed in by the caller; it pre-fills the field and is sent as "oldName" in the
     * change request.
     */
    private String defaultText;
    private TextView tv_tishi1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_message_username);
        init();
    }

    private void init() {
        llBackImg = (LinearLayout) findViewById(R.id.account_message_username_back_img);
        btn_geren_kehu_name_save = (Button) findViewById(R.id.account_message_username_inbox_save);
        etNameClear = (ClearEditText) findViewById(R.id.et_account_message_username_clear);
        tv_tishi1 = (TextView) findViewById(R.id.tv_tishi1);

        llBackImg.setOnClickListener(this);
        btn_geren_kehu_name_save.setOnClickListener(this);
        defaultText = getIntent().getStringExtra("gerenDefaultText");
        etNameClear.setContext(this);
        etNameClear.setIsuserContext(true);
        etNameClear.setText(defaultText);
        // Puts the cursor after the pre-filled name.
        etNameClear.setSelection(defaultText.length());
        etNameClear.setHint("4-20位");
    }

    /**
     * 改变提示显示内容
     */
    public void changeTiShiContent() {
        if (etNameClear.getText().length() <= 0) {
            tv_tishi1.setText("1.用户名设置后不能修改；");

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_message_username_back_img) {
            finish();
        }
        if (v.getId() == R.id.account_message_username_inbox_save) {

            // Checks trimmed text, so "12345" is rejected here, while whitespace-only input falls
            // through to the empty-name branch.
            if (etNameClear.getText().toString().trim().length() > 0
                    && TextUtils.isDigitsOnly(etNameClear.getText().toString().trim())){
                showToast("用户名不能为纯数字");
                return;
            }
            if (etNameClear.getText().toString().trim().length() > 0) {
                final Map<String, String> params = new HashMap<>();
                // The login token goes under key "k"; both server calls send it.
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                AccountMessageDao.isUserNameChanged(new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        Gson gson = new Gson();
                        UserNameChangeableBean bean = gson.fromJson(result.getData(), UserNameChangeableBean.class);
                        // A true "s" in the reply means a username was already set, and setting it
                        // is one-time.
                        if (bean.isS()) {
                            showToast("您已设置过用户名，不可重复设置。");
                        } else {
                            // Matches the raw, untrimmed text: "ab12" passes, but "abc" (too
                            // short), " ab12" (leading space) or a 21-character name fail, which
                            // keeps the 4-20 hint.
                            if (Pattern.compile("^[0-9a-zA-Z]{4,20}$").matcher(etNameClear.getText().toString())
                                    .matches()) {
                                final Map<String, String> map = new HashMap<>();
                                map.put("k", LoginManager.getInstance().getUserEntity().getToken());
                                map.put("oldName", defaultText);
                                map.put("name", etNameClear.getText().toString());
                                AccountMessageDao.changeUserName(new UIHandler<String>() {
                                    @Override
                                    public void onSuccess(Result<String> result) {
                                        try {
                                            JSONObject jo = new JSONObject(result.getData());
                                            // optBoolean yields false when "s" is absent, so such
                                            // a reply is treated as a failed change.
                                            boolean s = jo.optBoolean("s");
                                            if (s) {

                                                // 更换当前登录名
                                                LoginManager.getInstance().setCurrentName(etNameClear.getText().toString());

                                                // 更换昵称至预存USER
                                                UserEntity user = LoginManager.getInstance().getUserEntity();
                                                // Changes the same UserEntity held by LoginManager
                                                // and then writes it out, so the stored copy and the
                                                // in-memory copy agree.
                                                user.setNickName(etNameClear.getText().toString());
                                                LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), user);

                                                Intent intent = new Intent();
                                                // Uses the same "gerenModifyText" key the account
                                                // screens use to pass an edited value back.
                                                intent.putExtra("gerenModifyText", etNameClear.getText().toString());
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            } else {
                                                showToast("修改失败");
                                            }
                                        } catch (JSONException e) {
                                            // A malformed reply is only logged; the screen stays
                                            // open with no message.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Result<String> result) {
                                    }
                                }, map);
                            }else{
                                showToast("用户名格式不正确");
                            }
                        }
                    }

                    @Override
                    public void onError(Result<String> result) {

                    }
                }, params);

            } else {
                // Reached for an empty or whitespace-only name.
                showToast("用户名不能为空");
            }

        }
    }

}
