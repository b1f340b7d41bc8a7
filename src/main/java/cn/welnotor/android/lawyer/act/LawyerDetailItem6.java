/*
 * A vertical LinearLayout row that inflates a fixed layout into itself and ignores the item it is
 * given.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;

public class LawyerDetailItem6 extends LinearLayout implements LawyerDetailInterface {
    public LawyerDetailItem6(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.item_lawyer_detail_6, this);
    }

    @Override
    public void setData(LawyerDetailActivity3.Item data) {
        // Clears every child, including the views inflated in the constructor, so the row shows
        // nothing once setData has run.
        removeAllViews();
    }
}
