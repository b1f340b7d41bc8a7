/*
 * An item view that shows only the fixed content of item_lawyer_detail_1; its setData ignores the
 * item it is given.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Context;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;

public class LawyerDetailItem1 extends LinearLayout implements LawyerDetailInterface{
    public LawyerDetailItem1(Context context) {
        super(context);
        inflate(context, R.layout.item_lawyer_detail_1, this);
    }

    @Override
    public void setData(LawyerDetailActivity3.Item data) {

    }
}
