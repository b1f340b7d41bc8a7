/*
 * Shows home-page banner images whose items are drawable resource ids, and opens a screen when one
 * is tapped. Each id serves both as the image to draw and as the key that picks the target: the
 * contract list, or the one-service order list with a title extra naming the section to show.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ContractListActivity;
import cn.welnotor.android.oneservice.act.OneServiceOrderListActivity;

public class HomeBottomBannerAdapter extends QuickWithPositionAdapter<Integer> {

    public HomeBottomBannerAdapter(Context context) {
        super(context, R.layout.home_bottom_banner_layout);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Integer item, int position) {
        helper.getImageView(R.id.banner_image).setImageResource(item);
        helper.getImageView(R.id.banner_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resource ids may not be compile-time constants, so compare them one by one
                int resId = item;
                // Ids other than these three fall through every branch, so tapping such a banner
                // does nothing.
                if (resId == R.drawable.a_01wenshuxiazai_banner) {
                    Intent intent1 = new Intent(getContext(), ContractListActivity.class);
                    getContext().startActivity(intent1);
                } else if (resId == R.drawable.a_02qicaoshenhe_banner) {
                    Intent intent2 = new Intent(getContext(), OneServiceOrderListActivity.class);
                    // The two order-list branches open the same activity and differ only in this
                    // title extra.
                    intent2.putExtra("title", "文书审核");
                    getContext().startActivity(intent2);
                } else if (resId == R.drawable.a_03yiduiyizixun_banner) {
                    Intent intent3 = new Intent(getContext(), OneServiceOrderListActivity.class);
                    intent3.putExtra("title", "1对1咨询");
                    getContext().startActivity(intent3);
                }

            }
        });
    }
}
