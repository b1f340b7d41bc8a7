package cn.welnotor.android.lawyer.iInterface;

import android.view.View;

public interface OnItemClickListener {
    /**
     * Item的点击事件
     *
     * @param view 点击View
     * @param pos 点击pos
     */
    void onItemClick(View view, int pos);
}
