/*
 * Click callback for a flat list that passes the position, the typed item and the clicked view.
 */
package cn.welnotor.android.lawyer.iInterface;

import android.view.View;

/**
 * 点击接口回调
 */

public interface SelectItemLestener<T> {
    void onItemClick(int pos, T bean, View view);
}
