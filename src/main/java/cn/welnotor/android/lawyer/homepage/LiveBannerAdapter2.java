/*
 * Binds each LiveVideoBean into a live_banner_item2 row, showing its title, a live-state marker
 * and the cover image loaded with Glide.
 */
package cn.welnotor.android.lawyer.homepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.BaseAdapterHelper;
import cn.welnotor.android.lawyer.adapter.QuickWithPositionAdapter;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

public class LiveBannerAdapter2 extends QuickWithPositionAdapter<LiveVideoBean> {

    private int[] sk = new int[]{R.drawable.sekuai_b, R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k, R.drawable.sekuai_r, R.drawable.sekuai_z};

    public LiveBannerAdapter2(Context context) {
        super(context, R.layout.live_banner_item2);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final LiveVideoBean item, int position) {
        ImageView iv = helper.getView(R.id.lb_iv);
        RelativeLayout state = helper.getView(R.id.lb_state);
        TextView tv_title = helper.getView(R.id.title);
        tv_title.setText(item.getAllVideoInfo().getTitle());
        // The marker shows only for a live video with status 0, and otherwise GONE removes it from
        // the layout. Both branches set it because RecyclerView reuses rows.
        if (item.getAllVideoInfo().isLiveVideo() && item.getAllVideoInfo().getStatus() == 0) {
            //判断是否为直播
            state.setVisibility(View.VISIBLE);
        } else {
            state.setVisibility(View.GONE);
        }
        // The cover comes from getPicurl on the bean's video info, and no placeholder is given.
        GlideApp.with(context)
                .load(item.getAllVideoInfo().getPicurl())
                .into(iv);
    }
}
