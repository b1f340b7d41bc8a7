/*
 * Click callback for a grouped list that passes the group and child positions, the typed item and
 * the clicked view.
 */
package cn.welnotor.android.lawyer.iInterface;

import android.view.View;

/**
 * 点击接口回调
 */

public interface SelectChildItemListener<T> {
    void onItemClick(int groupPosition, int childPosition, T bean, View view);
}
