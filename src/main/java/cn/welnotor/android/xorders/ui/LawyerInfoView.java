/*
 * Card view for one lawyer. The constructor inflates the layout into this LinearLayout and caches
 * five child views. setData fills them from a SearchLawyerResult, loads the round head portrait
 * and makes the whole card open LawyerDetailActivity3 with the lawyer id.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult;

/**
 * 产品介绍页-提供服务的律师名片，点击进入律师主页
 */
public class LawyerInfoView extends LinearLayout {
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_organization;
    private TextView tv_area;
    private TextView tv_expertise;

    /**
     * Only a Context constructor exists, so the view is built in code rather than from XML;
     * inflate attaches the layout to this, so findViewById searches the new children.
     */
    public LawyerInfoView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.x_products_introduction_lawyer_info, this);
        iv_head = view.findViewById(R.id.x_lawyer_info_head);
        tv_name = view.findViewById(R.id.x_lawyer_info_name);
        tv_organization = view.findViewById(R.id.x_lawyer_info_organization);
        tv_area = view.findViewById(R.id.x_lawyer_info_area);
        tv_expertise = view.findViewById(R.id.x_lawyer_info_expertise);
    }

    public void setData(final SearchLawyerResult lawyer) {
        tv_name.setText(TextUtils.isEmpty(lawyer.getLawyerName()) ? "" : lawyer.getLawyerName());
        tv_organization.setText(TextUtils.isEmpty(lawyer.getOrganization()) ? "" : lawyer.getOrganization());
        // Null parts become empty: province 浙江省 with a null city shows just 浙江省.
        tv_area.setText((lawyer.getProvince() == null ? "" : lawyer.getProvince()) + (lawyer.getCity() == null ? "" : lawyer.getCity()));
        // The 擅长： prefix appears only when expertise text is present; otherwise the text is
        // cleared.
        tv_expertise.setText(TextUtils.isEmpty(lawyer.getLawExpertise()) ? "" : "擅长：" + lawyer.getLawExpertise());
        // An empty portrait path is still passed to getMergedURL, and the placeholder shows while
        // the image loads.
        GlideApp.with(this)
                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, TextUtils.isEmpty(lawyer.getHeadPortrait()) ? "" : lawyer.getHeadPortrait()))
                .circleCrop()
                .placeholder(R.drawable.x_uc_grzx_mrtx)
                .into(iv_head);
        // Each setData call replaces the click listener, so a click opens the most recently set
        // lawyer; lawyer must be non-null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LawyerDetailActivity3.class);
                intent.putExtra("id", lawyer.getLawyerId());
                getContext().startActivity(intent);
            }
        });
    }
}
