/*
 * Binds each consultation to one row and draws a divider under every row except the last.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.view.HomeConsultItemView;
import cn.welnotor.android.lawyer.entity.Consult;

public class HomeZiXunAdapter extends QuickWithPositionAdapter<Consult> {
    public HomeZiXunAdapter(Context context) {
        super(context, R.layout.home_item_zixun_layout);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Consult item, int position) {
        HomeConsultItemView zixunItem = (HomeConsultItemView) helper.getView(R.id.zixun_item_layout);
        zixunItem.setData(item);
        // With 5 items, positions 0 to 3 show the divider and 4 hides it; the else branch turns it
        // back on for reused views.
        if (position == getItemCount() - 1) {
            zixunItem.showDivider(false);
        } else
            zixunItem.showDivider(true);
    }
}
