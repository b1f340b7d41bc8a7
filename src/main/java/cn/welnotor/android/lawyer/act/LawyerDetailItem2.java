/*
 * A view that inflates its own layout once and keeps references to seven text fields. setData
 * copies the lawyer info's company, email, practice start, description, work, education and social
 * posts into them. Empty values get a placeholder.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.LawyerDetail;

/**
 * 律师主页“资料”页：显示律师的基本信息、简介、工作经历、教育背景和社会职务。
 * Inflates item_lawyer_detail_2 into itself when constructed.
 */
public class LawyerDetailItem2 extends LinearLayout {

    private TextView tvCompany, tvEmail, tvStart, tvDescription, tvWork, tvEducation, tvSocial;

    public LawyerDetailItem2(Context context) {
        super(context);
        // Passing this as the root attaches the layout's views to this LinearLayout, which is why
        // the findViewById calls below find them.
        inflate(context, R.layout.item_lawyer_detail_2, this);
        tvCompany = (TextView) findViewById(R.id.tv_detail2_company);
        tvEmail = (TextView) findViewById(R.id.tv_detail2_email);
        tvStart = (TextView) findViewById(R.id.tv_detail2_start);
        tvDescription = (TextView) findViewById(R.id.tv_detail2_description);
        tvWork = (TextView) findViewById(R.id.tv_detail2_work);
        tvEducation = (TextView) findViewById(R.id.tv_detail2_education);
        tvSocial = (TextView) findViewById(R.id.tv_detail2_social);
    }

    public void setData(LawyerDetail data) {
        // With null data or no info object, the fields keep their previous text, so an earlier
        // lawyer's details stay on screen.
        if (data == null || data.getLawyerInfoVo() == null) {
            return;
        }
        LawyerDetail.LawyerInfoVo info = data.getLawyerInfoVo();
        tvCompany.setText(orNone(info.getCompany()));
        tvEmail.setText(orNone(info.getEmail()));
        tvStart.setText(orNone(info.getStartOccupation()));
        tvDescription.setText(orNone(info.getDescription()));
        tvWork.setText(orNone(info.getWorkExperience()));
        tvEducation.setText(orNone(info.getEducationBackground()));
        tvSocial.setText(orNone(info.getSocialOccupation()));
    }

    private static String orNone(String s) {
        // Both null and "" become 暂无; a string of only spaces is kept as it is.
        return TextUtils.isEmpty(s) ? "暂无" : s;
    }
}
