/*
 * Shows a read-only lawyer evaluation: three rating bars for efficiency, quality and attitude,
 * plus the comment text. The layout is inflated once in the constructor and filled by setData from
 * a LawyerAppraise.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.order.LawyerAppraise;

/**
 * 评价详情页
 */
public class OrderEvaluateDetail extends LinearLayout {
    private RatingBar efficiency;//效率
    private RatingBar quality;//质量
    private RatingBar attitude;//态度
    private TextView content;
    private LayoutInflater inflater;//布局加载器
    private View view;//根控件
    private Context mContext;//上下文

    public OrderEvaluateDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public OrderEvaluateDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderEvaluateDetail(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化控件
     * @param context
     */
    private void initView(Context context){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // The layout is attached to this view, so the rating bars and text view below are found
        // among its children.
        view = inflater.inflate(R.layout.layout_evaluate_detail,this);

        efficiency = (RatingBar) view.findViewById(R.id.order_evaluate_detail_efficiency);
        quality = (RatingBar) view.findViewById(R.id.order_evaluate_detail_quality);
        attitude = (RatingBar) view.findViewById(R.id.order_evaluate_detail_attitude);
        content = (TextView) view.findViewById(R.id.order_evaluate_detail_edittext);

    }

    public void setData(LawyerAppraise data){
        // Each score goes through intValue, so any fractional part is dropped before it reaches
        // the rating bar; for example, 4.7 shows as 4. A null score throws.
        efficiency.setRating(data.getServiceEfficiency().intValue());
        quality.setRating(data.getServiceQuality().intValue());
        attitude.setRating(data.getServiceAttitude().intValue());
        content.setText(data.getContent());
    }
}
