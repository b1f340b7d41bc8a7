/*
 * Single-method callback that asks the implementer to reload order information.
 */
package cn.welnotor.android.lawyer.iInterface;

public interface OrderRefreshCallback {
    void onRefreshOrderInfo();
}
