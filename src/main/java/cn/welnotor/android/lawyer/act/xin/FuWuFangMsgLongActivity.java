/*
 * Edits one long text entry of a profile; an integer "activityType" extra selects the title and
 * hint, "defaultText" prefills the field, and a live counter shows length against maxLength. Save
 * clears text that contains emoji. For two types it shows a dialog on empty input, and otherwise
 * returns the trimmed text under "defaultText" with RESULT_OK. For the remaining types an empty
 * save does nothing. Back closes the screen without setting a result.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.util.DensityUtil;

import com.rennevan.applib.util.StringFilterUtil;

public class FuWuFangMsgLongActivity extends BaseTitleActivity implements View.OnClickListener {
    private Button btn_save;
    private LinearLayout ll_back;
    private TextView tv_title;
    private EditText et_msg;
    private TextView tvNum;
    // 个人介绍
    public static final int TYPE_GEREN_JIESHAO = 1;
    // 项目经验
    public static final int TYPE_XIANGMU_JINGYAN = 2;
    // 教育背景
    public static final int TYPE_JIAOYUBEIJING = 3;
    // 社会职务
    public static final int TYPE_SHEHUI_ZHIWU = 4;
    // 资质荣誉
    public static final int TYPE_ZIHI_JIANGLI = 5;
    // 机构简介
    public static final int TYPE_JIGOU_JIANJIE = 6;
    //个性签名
    public static final int TYPE_GEREN_SIGN = 7;

    /**
     * Read from "activityType". It defaults to 0, which matches no case, so the title and hint are
     * left unchanged and the field is not prefilled.
     */
    private int type;

    private String defaultText;

    /**
     * Only feeds the counter's denominator; no length filter is built from it.
     */
    private int maxLength = 10000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geren_fuwufang_long_msg);
        initView();
        initData();
    }

    private void initView() {
        type = getIntent().getIntExtra("activityType", 0);
        defaultText = getIntent().getStringExtra("defaultText");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_save = (Button) findViewById(R.id.btn_save);
        et_msg = (EditText) findViewById(R.id.et_msg);
        tvNum = (TextView) findViewById(R.id.tvNum);
        ll_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // A positive extra replaces the default: passing 500 shows "0/500" for an empty field. A
        // value of 0 or less, or a missing extra, keeps 10000.
        int len=getIntent().getIntExtra("maxLength",0);
        if(len>0){
            maxLength=len;
        }
        if(!TextUtils.isEmpty(defaultText)){
            tvNum.setText(defaultText.length()+"/"+maxLength);
        }else{
            tvNum.setText("0/"+maxLength);
        }
    }

    private void initData() {
        // Each case sets the title, then shows either the hint when there is no prefill or the
        // prefill itself. The hint marks types 1, 6 and 7 as required and the rest as optional.
        switch (type) {
            case TYPE_GEREN_JIESHAO:
                tv_title.setText("个人介绍");
                if (TextUtils.isEmpty(defaultText)) {
                    et_msg.setHint("必填（将展示在您的详情页中，您填写的内容越丰富，越有利于用户加深对您的了解）");
                } else {
                    et_msg.setText(defaultText);
                }
                break;
            case TYPE_XIANGMU_JINGYAN:
                tv_title.setText("项目经验");
                if (TextUtils.isEmpty(defaultText)) {
                    et_msg.setHint("选填（将展示在您的详情页中，您填写的内容越丰富，越有利于用户加深对您的了解）");
                } else {
                    et_msg.setText(defaultText);
                }
                break;
            case TYPE_JIAOYUBEIJING:
                tv_title.setText("教育背景");
                if (TextUtils.isEmpty(defaultText)) {
                    et_msg.setHint("选填（将展示在您的详情页中，您填写的内容越丰富，越有利于用户加深对您的了解）");
                } else {
                    et_msg.setText(defaultText);
                }
                break;
            case TYPE_SHEHUI_ZHIWU:
                tv_title.setText("社会职务");
                if (TextUtils.isEmpty(defaultText)) {
                    et_msg.setHint("选填（将展示在您的详情页中，您填写的内容越丰富，越有利于用户加深对您的了解）");
                } else {
                    et_msg.setText(defaultText);
                }
                break;
            case TYPE_ZIHI_JIANGLI:
                tv_title.setText("资质荣誉");
                if (TextUtils.isEmpty(defaultText)) {
                    et_msg.setHint("选填（将展示在您的详情页中，您填写的内容越丰富，越有利于用户加深对您的了解）");
                } else {
                    et_msg.setText(defaultText);
                }
                break;
            case TYPE_JIGOU_JIANJIE:
                tv_title.setText("机构简介");
                if (TextUtils.isEmpty(defaultText)) {
                    et_msg.setHint("必填（将展示在您的详情页中，您填写的内容越丰富，越有利于用户加深对您的了解）");
                } else {
                    et_msg.setText(defaultText);
                }
                break;
            case TYPE_GEREN_SIGN:
                tv_title.setText("个性签名");
                if (TextUtils.isEmpty(defaultText)) {
                    et_msg.setHint("必填（将展示在您的详情页中）");
                } else {
                    et_msg.setText(defaultText);
                }

                // Typed input for the signature is capped at 30 characters, but the counter still
                // divides by maxLength, so a full signature reads "30/10000" unless the caller
                // passes 30.
                InputFilter[] filters = {new InputFilter.LengthFilter(30)};
                et_msg.setFilters(filters);
                // The new params replace whatever et_msg had from the layout with full width and a
                // 200dp height. Rules and margins set in the layout are not carried over.
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                        , DensityUtil.dp2px(this,200));

                et_msg.setLayoutParams(layoutParams);
                et_msg.requestLayout();

                break;
        }

        if (!TextUtils.isEmpty(defaultText)) {
            // Puts the cursor after the prefilled text so the user continues typing at the end.
            et_msg.setSelection(defaultText.length());
        }

        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character of the current text, spaces included: "你好 " shows
                // "3/10000".
                tvNum.setText(s.length()+"/"+maxLength);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The emoji check runs before the empty check, so text with emoji is wiped and the
                // screen stays open.
                if (StringFilterUtil.isEmoji(et_msg.getText().toString())) {
                    showToast("您输入的内容不规范，请重新输入。");
                    et_msg.setText("");
                } else {
                    // The empty check uses the untrimmed text. Input of only spaces passes it and
                    // is returned as "" after trimming.
                    if (TextUtils.isEmpty(et_msg.getText().toString())) {
                        if (type == TYPE_GEREN_JIESHAO) {
                            // The dialog's cancel callback is empty, so the user stays on this
                            // screen to fill in the required text.
                            showConfirmDialog(0, "提示",
                                    "请您填写个人简介。",
                                    "知道了", new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    });
                        } else if (type == TYPE_JIGOU_JIANJIE) {
                            showConfirmDialog(0, "提示",
                                    "请您填写机构简介。",
                                    "知道了", new DialogInterface.OnCancelListener() {

                                        @Override
                                        public void onCancel(DialogInterface dialog) {

                                        }
                                    });
                        }
                    } else {
                        Intent intent = new Intent();
                        // The text is returned under the same key it was passed in with, so the
                        // caller can send it back as the next prefill.
                        intent.putExtra("defaultText", et_msg.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case R.id.ll_back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                FuWuFangMsgLongActivity.this.finish();
                break;
            default:
                break;
        }
    }


}
