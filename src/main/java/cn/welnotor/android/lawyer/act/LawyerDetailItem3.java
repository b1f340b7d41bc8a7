/*
 * A vertical LinearLayout row that inflates its own layout and passes each item's data and id on
 * to the embedded LawyerLiveListLayout.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.oneservice.live.layout.LawyerLiveListLayout;

import java.util.List;

public class LawyerDetailItem3 extends LinearLayout implements LawyerDetailInterface {
    private Context context;
    private LawyerLiveListLayout lawyer_live_list;

    public LawyerDetailItem3(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View view = View.inflate(context, R.layout.item_lawyer_detail_3, this);
        lawyer_live_list = (LawyerLiveListLayout) view.findViewById(R.id.lawyer_live_list);
    }

    @Override
    public void setData(LawyerDetailActivity3.Item data) {
        // The raw List cast skips generic checks on the elements, and a data.data value that is
        // not a List throws ClassCastException here.
        lawyer_live_list.setData((List) data.data, data.id);
    }
}
