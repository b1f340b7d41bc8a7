/*
 * Wraps an inflated grid of live videos backed by LiveListAdapter. Callers must call initAdapter
 * before reFreshData, because reFreshData casts the grid's current adapter and would fail if there
 * is none.
 */
package cn.welnotor.android.oneservice.live.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.bitmap.util.NoScrollGridView;
import cn.welnotor.android.oneservice.live.adapter.LiveListAdapter;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

import java.util.List;

public class HomeLiveListLayout extends LinearLayout {
    private View root;
    private NoScrollGridView live_l_prv;
    private Context context;

    public HomeLiveListLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * All four constructors share init, so the grid is looked up however the view is created.
     */
    public HomeLiveListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeLiveListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HomeLiveListLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        root = LayoutInflater.from(context).inflate(R.layout.home_live_list_lyout, this);
        live_l_prv = (NoScrollGridView) root.findViewById(R.id.live_l_prv);
    }

    /**
     * Returns the grid found in init, which is null only when the inflated layout lacks that id.
     */
    public NoScrollGridView getGridView() {
        if (live_l_prv != null) {
            return live_l_prv;
        } else {
            return null;
        }
    }

    /**
     * Installs a new adapter, dropping any items the previous one held. type, isDetail and
     * lawyerId are passed to the adapter unchanged.
     */
    public void initAdapter(int type, boolean isDetail, long lawyerId) {
        live_l_prv.setAdapter(new LiveListAdapter(context, type, isDetail, lawyerId));
    }

    /**
     * Clears the adapter and then adds the new items, so afterwards the grid holds exactly
     * mListItems1.
     */
    public void reFreshData(List<LiveVideoBean> mListItems1) {
        ((LiveListAdapter) live_l_prv.getAdapter()).clear();
        ((LiveListAdapter) live_l_prv.getAdapter()).addAll(mListItems1);
    }
}
