/*
 * Callback that delivers a list of selected items of type `T` in one call.
 */
package cn.welnotor.android.lawyer.iInterface;

import java.util.List;

public interface SelectedCallBack<T> {
    void getSelected(List<T> selected);
}
