/*
 * Edits one short text value and returns it to the screen that launched it. initView reads the
 * "activityType" and "defaultText" extras and finds the views, and initData then fills the field
 * and sets the title and notice for that type, so initView must run first. For the phone type it
 * also shows a notice, switches to phone input, hides the text field and tracks a public or
 * customers-only choice through two image views. Saving checks the text and returns the trimmed
 * text with the public flag under RESULT_OK; the back row closes the screen without setting a
 * result.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.view.ClearEditText1;

import com.rennevan.applib.util.StringFilterUtil;

public class FuWuFangMsgShortActivity extends BaseTitleActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private TextView tv_title;
    private Button btn_save;

    /**
     * Comes from the "activityType" extra with 0 as the default; 0 or any value not listed below
     * matches no case in initData, so the title stays as the layout has it.
     */
    private int type;
    /**
     * These values are what callers pass as "activityType" to choose the field being edited.
     */
    public static final int TYPE_NAME_GEREN = 1;       // 姓名
    public static final int TYPE_ZHENGJIAN_NUM = 2;    // 证件号码
    public static final int TYPE_CONGYE_JIGOU = 3;     // 从业机构

    public static final int TYPE_PHONE_NUM = 4;     // 手机号码

    public static final int TYPE_EMAIL = 5;     // 电子邮箱

    public static final int TYPE_NAME_JIGOU = 6; //机构全称
    private ClearEditText1 et_msg;
    private String defaultText;
    private ImageView iv_gongkai, iv_bugongkai;
    private boolean isGongkai;
    /**
     * Returned as the "isGongkai" extra on save. It is read from the intent only for the phone
     * type; otherwise it starts false and changes only when one of the two choice images is
     * tapped.
     */
    private boolean is_public;
    private TextView tishi;
    private LinearLayout gongkai;
    private LinearLayout ll_tishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren_fuwufang_short_msg);
        initView();
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Both extras are read before initData, which uses them to fill the field and pick the
        // layout per type.
        type = getIntent().getIntExtra("activityType", 0);
        defaultText = getIntent().getStringExtra("defaultText");
        ll_back = findViewById(R.id.ll_back);
        ll_tishi = findViewById(R.id.ll_tishi);
        tv_title = findViewById(R.id.tv_title);
        btn_save = findViewById(R.id.btn_save);

        et_msg = findViewById(R.id.et_msg);
        iv_gongkai = findViewById(R.id.iv_gongkai);
        iv_bugongkai = findViewById(R.id.iv_bugongkai);

        ll_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        iv_gongkai.setOnClickListener(this);
        iv_bugongkai.setOnClickListener(this);

        tishi = findViewById(R.id.tishi);
        gongkai = findViewById(R.id.gongkai);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        et_msg.setText(defaultText);
        // Puts the cursor after the last character, e.g. a default text of "abc" gives position 3.
        et_msg.setSelection(defaultText.length());
        // The notice row starts hidden; only the ID number and phone cases make it visible again.
        ll_tishi.setVisibility(View.GONE);

        switch (type) {
            case TYPE_NAME_JIGOU:
                tv_title.setText("机构全称");
                break;
            case TYPE_NAME_GEREN:
                tv_title.setText("姓名");
                break;
            case TYPE_ZHENGJIAN_NUM:
                tv_title.setText("证件号码");
                ll_tishi.setVisibility(View.VISIBLE);
                // The ID number case shows the notice but hides the public choice row, which only
                // the phone case uses.
                gongkai.setVisibility(View.GONE);
                tishi.setText("注：律师请填写《律师执业证》号码，其他人士请填写核心资质文件的编号。");
                break;
            case TYPE_CONGYE_JIGOU:
                tv_title.setText("从业机构");
                break;
            case TYPE_PHONE_NUM:
                tv_title.setText("手机号码展示");
                ll_tishi.setVisibility(View.VISIBLE);
                tishi.setText("此处填写的电话将用于对外展示，您可选择对外公开展示，或仅对下单客户展示。注意，在“电话咨询”产品中，平台向您呼叫时，将以您注册时绑定的手机号为准；您可随时进入“账号与安全”，对绑定手机号进行修改。");
                et_msg.setInputType(InputType.TYPE_CLASS_PHONE);
                // If the caller sends no "ispublic" extra, the number is treated as public and the
                // first image is drawn as selected.
                is_public = getIntent().getBooleanExtra("ispublic", true);
                if (is_public) {
                    iv_gongkai.setImageDrawable(getResources().getDrawable(R.drawable.phone_choose2));
                    iv_bugongkai.setImageDrawable(getResources().getDrawable(R.drawable.phone_un_choose2));
                } else {
                    iv_gongkai.setImageDrawable(getResources().getDrawable(R.drawable.phone_un_choose2));
                    iv_bugongkai.setImageDrawable(getResources().getDrawable(R.drawable.phone_choose2));
                }
                et_msg.setHint("必填");
                // With the field hidden the user cannot type, so the text saved is the
                // "defaultText" value passed in.
                et_msg.setVisibility(View.GONE);
                break;
            case TYPE_EMAIL:
                tv_title.setText("电子邮箱");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_save:

                // The emoji check runs before the empty checks; on a match the field is cleared
                // and the screen stays open.
                if (StringFilterUtil.isEmoji(et_msg.getText().toString())) {
                    showToast("您输入的内容不规范，请重新输入。");
                    et_msg.setText("");
                    break;
                }
                // For TYPE_CONGYE_JIGOU an empty value gets a dialog instead of the general toast.
                if (type == TYPE_CONGYE_JIGOU && et_msg.getText().toString().isEmpty()) {
                    showConfirmDialog(0, "提示", "请您填写从业机构。", "知道了", new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                    return;
                }
                // The check is on the untrimmed text, so input of only spaces passes here and is
                // returned as an empty string after trim.
                if (et_msg.getText().toString().isEmpty()) {
                    showToast("您输入的内容不规范，请重新输入。");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("defaultText", et_msg.getText().toString().trim());
                intent.putExtra("isGongkai", is_public);
                setResult(Activity.RESULT_OK, intent);
                finish();

                break;
            case R.id.iv_gongkai:
                // The two images always show opposite states: the tapped one gets the chosen
                // drawable and the other the unchosen one, matching is_public.
                is_public = true;
                iv_gongkai.setImageDrawable(getResources().getDrawable(R.drawable.phone_choose2));
                iv_bugongkai.setImageDrawable(getResources().getDrawable(R.drawable.phone_un_choose2));
                break;
            case R.id.iv_bugongkai:
                is_public = false;
                iv_gongkai.setImageDrawable(getResources().getDrawable(R.drawable.phone_un_choose2));
                iv_bugongkai.setImageDrawable(getResources().getDrawable(R.drawable.phone_choose2));
                break;
            default:
                break;
        }
    }

}
