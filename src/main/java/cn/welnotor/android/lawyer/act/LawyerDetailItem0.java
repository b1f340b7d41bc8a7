/*
 * A header view that inflates item_lawyer_detail_0 and exposes its tab layout and lawyer card as
 * public fields. It records the largest bottom edge seen in any layout pass and reports it to an
 * optional listener after every pass.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.view.LawerListItemLayoutSecond;
import cn.welnotor.android.lawyer.view.indicator.MTabLayout;

public class LawyerDetailItem0 extends LinearLayout {
    public Context mContext;
    public MTabLayout tbLayout;
    public LawerListItemLayoutSecond lawyerCard;
    public LawyerDetail.LawyerInfoVo info;
    public LawyerDetailItem0(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public LawyerDetailItem0(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        inflate(context,R.layout.item_lawyer_detail_0,this);
        tbLayout = (MTabLayout)findViewById(R.id.tbLayout);
        lawyerCard = (LawerListItemLayoutSecond)findViewById(R.id.lawyer_detail_card);
        // Sets the tab indicator margins to 15 on each side.
        tbLayout.mTabStrip.setIndecatorMargin(15,15);
    }



    /**
     * Only ever grows. Passes with bottoms of 300 and then 250 leave it at 300.
     */
    public int height = 0;

    public interface LayoutListener{
        void onLayout(int height);
    }

    /**
     * May stay null; onLayout checks it before calling.
     */
    LayoutListener layoutListener;

    public void setOnLayout(LayoutListener listener){
        this.layoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (height < b){
            height = b;
        }
        if (layoutListener != null){
            layoutListener.onLayout(height);
        }
    }
}
