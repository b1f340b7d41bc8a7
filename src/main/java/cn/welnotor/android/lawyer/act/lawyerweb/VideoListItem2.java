/*
 * A row built from an inflated layout holding two VideoListItem cards, item1 and item2. setData
 * shows the bean in one of them and hides the other. Index 0 selects item1, and every other index,
 * including negatives, selects item2, so exactly one card is visible after each call.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

public class VideoListItem2 extends LinearLayout {
    private VideoListItem item1;
    private VideoListItem item2;

    public VideoListItem2(Context context) {
        super(context);
        inflate(context, R.layout.layout_live_list_item2, this);
        init();
    }

    private void init() {
        item1 = (VideoListItem) findViewById(R.id.item1);
        item2 = (VideoListItem) findViewById(R.id.item2);
    }

    protected void setData(LiveVideoBean bean,int index) {
        // The visible card is bound with setData; the hidden one keeps whatever data it held
        // before.
        if (index == 0) {
            item1.setVisibility(VISIBLE);
            item1.setData(bean);
            item2.setVisibility(GONE);
        } else {
            item2.setVisibility(VISIBLE);
            item2.setData(bean);
            item1.setVisibility(GONE);
        }
    }


}
