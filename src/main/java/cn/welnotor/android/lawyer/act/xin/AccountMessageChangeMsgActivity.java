/*
 * Shows one account detail (phone number, email, or the account-cancellation notice), chosen by
 * the "typeofactivity" extra, and lets the user start changing it. init reads the extras and sets
 * the title, button label, displayed content and type code. onClick either hands the displayed
 * content back to the caller or opens the verification screen, using the type code as the request
 * code. onActivityResult writes the changed value into the content view, so a later back press
 * returns the updated value.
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
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

/**
 * 说明:账户信息的更改手机号，邮箱，账号注销界面
 */

public class AccountMessageChangeMsgActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBackImg;
    private TextView tvcontent, tvTitle;
    private Button btnChangeMsg;

    private String defaultText, defaultEmail, defaultType;
    /**
     * Stays 0 in cancellation mode or for an unmatched type, so the button then opens no
     * verification screen.
     */
    private int type = 0;
    /**
     * These codes double as request codes, which lets onActivityResult tell which value came back.
     */
    private final static int TYPE_CHANGE_EMAIL = 2;
    private final static int TYPE_CHANGE_TELEPHONE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_message_change_msg);
        init();
    }

    private void init() {
        llBackImg = (LinearLayout) findViewById(R.id.account_message_change_msg_back_img);
        tvcontent = (TextView) findViewById(R.id.tv_account_message_change_msg);
        btnChangeMsg = (Button) findViewById(R.id.account_message_change_msg_btn);
        tvTitle=(TextView)findViewById(R.id.account_message_change_msg_title_txt);

        llBackImg.setOnClickListener(this);
        btnChangeMsg.setOnClickListener(this);

        // The three mode checks below are separate ifs; with a null or unmatched type nothing is
        // set and the layout's default texts remain.
        defaultType = getIntent().getStringExtra("typeofactivity");
        defaultText = getIntent().getStringExtra("gerenDefaultText");

        //控制显示文字
        if (TextUtils.equals("手机", defaultType)) {
            tvTitle.setText("手机号");
            btnChangeMsg.setText("更换手机");
            type=TYPE_CHANGE_TELEPHONE;
            tvcontent.setText(defaultText);
        }
        if ("邮箱".equals(defaultType)) {
            tvTitle.setText("邮箱");
            btnChangeMsg.setText("更换邮箱");
            type=TYPE_CHANGE_EMAIL;
            // The email extra is read only in email mode; the phone number always comes from
            // "gerenDefaultText".
            defaultEmail = getIntent().getStringExtra("gerenDefaultEmail");
            tvcontent.setText(defaultEmail);
        }
        if ("注销".equals(defaultType)) {
            tvTitle.setText("账号注销");
            btnChangeMsg.setText("确定");
            tvcontent.setText("申请账号注销请您联系示例网平台客服（客服邮箱：service@support.example），客服将与您联系确认后10个工作日内为您注销账号。");
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.account_message_change_msg_back_img){
            Intent intent = new Intent();
            // Returns whatever is shown, which after a successful verification round is the new
            // value rather than the original extra.
            intent.putExtra("gerenModifyText", tvcontent.getText().toString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        if (v.getId()==R.id.account_message_change_msg_btn){
            if(type==TYPE_CHANGE_TELEPHONE)
            {
                Intent intent = new Intent(this,AccountMessageYanZhengMsgActivity.class);
                intent.putExtra("yanzhengType","手机");
                intent.putExtra("phonenumcontent", defaultText);
                startActivityForResult(intent,TYPE_CHANGE_TELEPHONE);

            }
            if(type==TYPE_CHANGE_EMAIL)
            {
                Intent intent = new Intent(this, AccountMessageYanZhengMsgActivity.class);
                intent.putExtra("yanzhengType", "邮箱");
                intent.putExtra("phonenumcontent", defaultText);
                startActivityForResult(intent, TYPE_CHANGE_EMAIL);

                Toast.makeText(this, "条转到安全验证", Toast.LENGTH_LONG).show();
            }
            // In cancellation mode the button only closes the screen and sets no result.
            if ("注销".equals(defaultType))
                finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled verification leaves the displayed value as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TYPE_CHANGE_TELEPHONE:
                    if (data != null) {
                        tvcontent.setText(data.getStringExtra("phonenumModifyText"));
                    }
                    break;
                case TYPE_CHANGE_EMAIL:
                    if (data != null) {
                        tvcontent.setText(data.getStringExtra("EmailModifyText"));
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
