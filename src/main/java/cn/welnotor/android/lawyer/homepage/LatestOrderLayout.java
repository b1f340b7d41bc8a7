/*
 * A vertical list of recent-order rows. setData clears the old rows and adds one
 * HomeOrderSquareItemView per entry, passing each entry's index along.
 */
package cn.welnotor.android.lawyer.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.welnotor.android.oneservice.ItemView.HomeOrderSquareItemView;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;

import java.util.List;

/**
 * 首页"最新订单"：每个订单一行 HomeOrderSquareItemView，新数据替换旧的行。
 */
public class LatestOrderLayout extends LinearLayout {

    public LatestOrderLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LatestOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds every row on each call instead of reusing them. An empty list leaves the layout
     * empty, and a null list throws.
     */
    public void setData(List<OneServiceSquareItemBean> list) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            HomeOrderSquareItemView itemView = new HomeOrderSquareItemView(getContext());
            itemView.setData(list.get(i), i);
            addView(itemView);
        }
    }
}
