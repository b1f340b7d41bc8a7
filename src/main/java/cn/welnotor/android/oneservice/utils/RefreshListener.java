/*
 * Callback with a single method for asking the implementer to refresh.
 */
package cn.welnotor.android.oneservice.utils;

public interface RefreshListener {
    void refresh();
}
