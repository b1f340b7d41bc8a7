/*
 * Wraps one lawyer dynamic in a LinearLayout: it inflates a DynamicItemNew, binds the entity with
 * its last-row flag, hides the arrow, and routes taps on the user block to the lawyer detail page,
 * on the content to the dynamic detail page, and on the like button to
 * DynamicDetailActivity.praise. The context is cast to Activity and BaseActivity, so it must be a
 * BaseActivity.
 */
package cn.welnotor.android.lawyer.homepage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.IntentUtil;

public class LawyerDynamicAdapter extends LinearLayout {


    boolean isLast;
    private View view;
    private DynamicItemNew item;
    private DynamicDetailEntity entity;
    private Context context;

    public LawyerDynamicAdapter(Context context, DynamicDetailEntity entity, boolean isLast) {
        super(context);
        this.context = context;
        this.entity = entity;
        this.isLast = isLast;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.lawyer_dynamic_layout2, this);
        item = (DynamicItemNew) view.findViewById(R.id.item);
        item.setData(entity, isLast);
        item.ivArrows.setVisibility(GONE);
        item.pav_view.setData2(entity, true);

        //用户信息
        item.rlUserInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LawyerDetailActivity3.invoke((Activity) context, entity.getUserId(), true);
            }
        });

        //点击动态内容
        item.rlContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                DynamicDetailActivity.invoke((Activity) context, entity.getId());
            }
        });

        clickItem(item, entity);

    }

    //我的点赞
    public void clickItem(final DynamicItemNew dynamicItem, final DynamicDetailEntity detail) {
        // clickItem runs from init, so this cast fails while the row is being built, not on the
        // first tap.
        final BaseActivity base = (BaseActivity) context;
        //点赞
        dynamicItem.tvPraise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // A selected like button means the user already liked it, so only a toast is
                    // shown and no request is sent.
                    if (dynamicItem.tvPraise.isSelected()) {
                        base.showToast("您已点赞过");
                    } else {
                        DynamicDetailActivity.praise(base, null, detail, dynamicItem.tvPraise, dynamicItem.good_num2);
                    }
                } else {
                    // Logged-out users are sent to login instead of liking.
                    IntentUtil.startLoginActivity(base);
                }
            }
        });
    }


}
