/*
 * Binds each order-square item to one row by passing the item, its position and a true flag to the
 * row's custom view.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.ItemView.OrderSquareItemView;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;

public class HomeOrderAdapter extends QuickWithPositionAdapter<OneServiceSquareItemBean> {


    public HomeOrderAdapter(Context context) {
        super(context, R.layout.home_item_order_layout_new);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, OneServiceSquareItemBean item, int position) {
        OrderSquareItemView orderSquareItemView = (OrderSquareItemView) helper.getView(R.id.order_item_layout);
        // The position passed on is the item's index within this adapter.
        orderSquareItemView.setData(item, position, true);
    }
}
