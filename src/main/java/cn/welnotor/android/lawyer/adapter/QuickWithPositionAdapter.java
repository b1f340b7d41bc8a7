/*
 * Exposes the single-layout and multi-type constructors of BaseQuickWithPositionAdapter, but not
 * the one taking an initial list, so subclasses start empty. convert is still left to subclasses.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;

/**
 * BaseQuickWithPositionAdapter 的直接可继承版本
 */
public abstract class QuickWithPositionAdapter<T> extends BaseQuickWithPositionAdapter<T> {

    public QuickWithPositionAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public QuickWithPositionAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
    }
}
