/*
 * Builds a self-contained view for one dynamic post rather than a list adapter. The constructor
 * inflates a layout into this LinearLayout, fills its DynamicItem from the entity and wires up
 * taps. Tapping the author area opens the lawyer detail screen, and tapping the content opens the
 * post detail. The praise, share and collect buttons call static helpers on DynamicDetailActivity.
 * The context must be a BaseActivity, because the code casts it both to Activity and to
 * BaseActivity.
 */
package cn.welnotor.android.oneservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicItem;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.IntentUtil;

public class LawyerDynamicAdapter extends LinearLayout {

    private Context context;
    private View view;
    private DynamicDetailEntity entity;
    private DynamicItem item;

    public LawyerDynamicAdapter(Context context, DynamicDetailEntity entity) {
        super(context);
        this.context = context;
        this.entity = entity;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout to this LinearLayout, so the
        // returned view is this layout itself and findViewById searches the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.lawyer_dynamic_layout, this);
        item = (DynamicItem) view.findViewById(R.id.item);
        item.setData(entity);
        item.pav_view.setData(entity,true);

        item.rlUserInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                LawyerDetailActivity3.invoke((Activity)context, entity.getUserId(), true);
            }
        });

        item.rlContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                DynamicDetailActivity.invoke((Activity)context, entity.getId());
            }
        });

        clickItem(item, entity);
    }



    public void clickItem(final DynamicItem dynamicItem, final DynamicDetailEntity da) {
        // The context is cast once up front, so every listener below shares the same activity for
        // toasts, login redirects and the helper calls.
        final BaseActivity ba = (BaseActivity) context;
        dynamicItem.tvPraise.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // A selected praise button marks the post as already praised, so a second tap
                    // only shows a toast and makes no further praise call; users who are not
                    // logged in are sent to login first.
                    if (dynamicItem.tvPraise.isSelected()) {
                        ba.showToast("您已点赞过");
                    } else {
                        DynamicDetailActivity.praise(ba, null, da, dynamicItem.tvPraise, dynamicItem.good_num2);
                    }
                } else {
                    IntentUtil.startLoginActivity(ba);
                }
            }
        });

        dynamicItem.tvShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DynamicDetailActivity.showShare(ba, da);
            }
        });

        dynamicItem.tvCollect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // Collect works as a toggle: a selected button cancels the collection and an
                    // unselected one adds it, and the button itself is passed to the helper.
                    if (dynamicItem.tvCollect.isSelected()) {
                        DynamicDetailActivity.collectCancel(ba, da, dynamicItem.tvCollect);
                    } else {
                        DynamicDetailActivity.collect(ba, da, dynamicItem.tvCollect);
                    }
                } else {
                    IntentUtil.startLoginActivity(ba);
                }
            }
        });
    }
}
