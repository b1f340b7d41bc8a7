package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.OwnConsul;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 描述：咨询列表 item ui 组件
 */

public class OnlineConsulItemLayout extends LinearLayout {

    private OwnConsul mOwnConsul;

    private TextView tv_consult_item_title;

    private TextView tv_consult_item_wd_number;

    private TextView tv_consult_item_date;

    private TextView tv_consult_item_content;

    private TextView tv_consult_item_type;

    private TextView tv_consult_item_reply;

    private TextView iv_consult_item_user_name;

    private ImageView iv_consult_item_head;

    public OnlineConsulItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public OnlineConsulItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public OnlineConsulItemLayout(Context context) {
        super(context);
        init(context);

    }

    /**
     * This is called from every constructor, so the view fields are ready before setData.
     */
    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_consult_list_item, this);
        tv_consult_item_title = (TextView) rootView.findViewById(R.id.tv_consult_item_title);
        tv_consult_item_wd_number = (TextView) rootView.findViewById(R.id.tv_consult_item_wd_number);
        tv_consult_item_content = (TextView) rootView.findViewById(R.id.tv_consult_item_content);
        tv_consult_item_date = (TextView) rootView.findViewById(R.id.tv_consult_item_date);
        tv_consult_item_type = (TextView) rootView.findViewById(R.id.tv_consult_item_type);
        tv_consult_item_reply = (TextView) rootView.findViewById(R.id.tv_consult_item_reply);
        iv_consult_item_head = (ImageView) rootView.findViewById(R.id.iv_consult_item_head);
        iv_consult_item_user_name = (TextView) rootView.findViewById(R.id.iv_consult_item_user_name);

    }

    /**
     * ownConsul is dereferenced directly, so it must not be null.
     */
    public void setData(OwnConsul ownConsul) {
        mOwnConsul = ownConsul;
        // The count is compared as text, so only a value printing as "0" hides the unread badge.
        if (TextUtils.equals("0", mOwnConsul.getUnreadNo() + "")) {
            tv_consult_item_wd_number.setVisibility(View.GONE);
        }
        tv_consult_item_wd_number.setText(mOwnConsul.getUnreadNo() + "");
        tv_consult_item_type.setText(mOwnConsul.getLawType());
        String upadteDate;
        // A time of 0 means no time, and the date field is left blank.
        if (mOwnConsul.getTime() != 0) {
            upadteDate = DateUtil.getConsultTime(mOwnConsul.getTime());
        } else {
            upadteDate = "";
        }
        tv_consult_item_date.setText(upadteDate);
        tv_consult_item_title.setText(mOwnConsul.getTitle());
        // A null reply count is shown as "0".
        tv_consult_item_reply.setText(mOwnConsul.getLawyerReplyCount() != null
                ? "" + mOwnConsul.getLawyerReplyCount() : "0");
        tv_consult_item_content.setText(mOwnConsul.getContent());

        // When getAnonym() returns true, the profile image and user name are shown. Otherwise the
        // default avatar and the fixed label are used.
        if (mOwnConsul.getAnonym()) {
            // 头像地址

            String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                    TextUtils.isEmpty(mOwnConsul.getProfileImage()) ? ""
                            : mOwnConsul.getProfileImage());

            // The same default avatar drawable used by the other branch is passed in the display
            // options.
            ImageLoader.getInstance().displayImage(url, iv_consult_item_head,
                    ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            // A missing user name becomes an empty label, not the previous row's name.
            iv_consult_item_user_name.setText(!TextUtils.isEmpty(mOwnConsul.getUserName())
                    ? mOwnConsul.getUserName() : "");
        } else {
            iv_consult_item_head.setImageResource(R.drawable.moren_touxiang);
            iv_consult_item_user_name.setText("匿名");
        }

    }

}
