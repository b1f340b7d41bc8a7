/*
 * A compound view that inflates the consult layout into itself. It holds a RecordView, a text
 * field, a submit button and an address RadioGroup. init points the RecordView at the consult
 * audio upload and delete URLs and gives it the submit and text views. Taps on the text field and
 * on submit both send the field's current text to ConsultRvListner, with two flags that tell the
 * two apart. The remaining public methods pass straight through to the RecordView.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.oneservice.utils.ClickUtils;

public class ConsultRecordView extends LinearLayout {
    private Context mContext;
    private LayoutInflater inflater;
    private View rootView;
    private RelativeLayout rv_rl;
    //录音
    private RecordView rv_rv;
    //提交
    public TextView rv_submit;
    //编辑文本
    private EditText crv_tv;
    private RadioGroup rg_address;
    private ConsultRvListner listner;


    public ConsultRecordView(Context context) {
        super(context);
        init(context);
    }


    public ConsultRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setCousltRvListner(ConsultRvListner listner) {
        this.listner = listner;
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // With this as the root, the layout's children are attached to this LinearLayout, and
        // rootView is this view itself.
        rootView = inflater.inflate(R.layout.consult_rv_layout, this);
        rv_rl = (RelativeLayout) rootView.findViewById(R.id.rv_rl);
        rv_rv = (RecordView) rootView.findViewById(R.id.rv_rv);
        rv_rv.setUpLoadAndRemoveUrl(UrlConstant.URL_CONSULT_SUBMIT_PHONE_AUDIO, UrlConstant.URL_CONSULT_DETEL_PHONE_AUDIO);
        rv_submit = (TextView) rootView.findViewById(R.id.rv_submit);
        crv_tv = (EditText) rootView.findViewById(R.id.crv_tv);
        rg_address = (RadioGroup) rootView.findViewById(R.id.rg_address);
        //编辑监听
        crv_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String edt = crv_tv.getText().toString();
                if (listner != null) {
                    // The flags (false, true) mark a tap on the text field. An empty field arrives
                    // as "".
                    listner.consultRecv(false, true, TextUtils.isEmpty(edt) ? "" : edt);
                }
            }
        });
        //提交监听
        rv_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtils judges too fast for this button's id are dropped, so one
                // submit is not sent twice.
                if (ClickUtils.isFastDoubleClick(rv_submit.getId()))
                    return;
                String edt = crv_tv.getText().toString();
                if (listner != null) {
                    // The flags (true, false) mark a submit.
                    listner.consultRecv(true, false, TextUtils.isEmpty(edt) ? "" : edt);
                }
            }
        });
        // Both constructors run init, so every instance gets this duration and the submit/edit
        // binding.
        rv_rv.setTimeDuration(180);
        rv_rv.setSubmitBac(rv_submit, crv_tv);
    }


    public void setTextView(String value) {
        // Clearing the text first lets the new hint show.
        crv_tv.setText("");
        crv_tv.setHint(value);
    }

    public void setRadioGroup() {
        // Expects the group's first child to be a RadioButton. Checking it unchecks any other
        // button in the group.
        RadioButton rb = (RadioButton) rg_address.getChildAt(0);
        rb.setChecked(true);
    }

    public void setRecordView() {
        rv_rv.reset();
    }

    //上传服务器的文件名集合
    public String getfilesKey() {
        return rv_rv.getfilesKey();
    }
    //语音转换的文字
    public String getaudiotocontent() {
        return rv_rv.getaudiotocontent();
    }
    //录音时长
    public long getRecordTime() {
        return rv_rv.getRecordTime();
    }
    //判断是否正在播放
    public boolean isPlaying() {
        return rv_rv.isPlaying();
    }

    public boolean isRecord() {
        return rv_rv.isRecord();
    }
    public EditText getEt(){
        return crv_tv;
    }
    public void stopRecord(){
        rv_rv.stopRecord();
    }
    public interface ConsultRvListner {
        //true  点击提交监听,编辑时直接传递文字ture编辑文本监听,
        void consultRecv(boolean yesOrno, boolean arg1, String edt);

        //多人，true点击评价，打电话接听电话false
        void commentOrAnswer(boolean yesOrno);
    }
}
