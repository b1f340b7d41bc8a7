/*
 * Panel for a finished order, with a delete button that opens a DeleteOrderPop and a rating area
 * filled from an OrderAppraise. init finds every view before initdata attaches the click listener.
 * The owner then sets the order number with setorderno, chooses which block shows with isnull, and
 * passes the appraisal to userpingjia, which shows the comment and the three scores as stars and
 * numbers.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.DeleteOrderLawyerInfoAdapter;
import cn.welnotor.android.lawyer.entity.xin.OrderAppraise;

import java.util.List;

public class Order_end extends LinearLayout {

    private Context mcontext;
    private LayoutInflater inflater;
    private View rootview;// 总view
    private LinearLayout yonghupingjia, endorderlinear;
    private TextView tv_attitude_num, tv_efficiency_num, tv_quality_num, chubuyijianexuqiu;
    private RatingBar rb_attitude, rb_efficiency, rb_quality;
    private CheckBox weixuanzhonglvshicheck, dingdandongtaicheckbox;
    private Button deleteorder; // 删除订单
    private List<String> list;
    private OrderAppraise orderAppraise;
    private String content;
    private String orderno;
    private DeleteOrderLawyerInfoAdapter adapter;
    private HomeListView mhomelistview;
    public Order_end(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public Order_end(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Order_end(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_orderend, this);// 初始化总view
        deleteorder = (Button) rootview.findViewById(R.id.deleteorder);// 删除订单
        endorderlinear = (LinearLayout) rootview.findViewById(R.id.endorderlinear);
        tv_attitude_num = (TextView) rootview.findViewById(R.id.tv_attitude_num);
        tv_efficiency_num = (TextView) rootview.findViewById(R.id.tv_efficiency_num);
        yonghupingjia = (LinearLayout) rootview.findViewById(R.id.yonghupingjia);// 用户评价
        tv_quality_num = (TextView) rootview.findViewById(R.id.tv_quality_num);
        rb_attitude = (RatingBar) rootview.findViewById(R.id.rb_attitude);//态度
        rb_efficiency = (RatingBar) rootview.findViewById(R.id.rb_efficiency);//效率
        rb_quality = (RatingBar) rootview.findViewById(R.id.rb_quality);//质量
        chubuyijianexuqiu = (TextView) rootview.findViewById(R.id.chubuyijianexuqiu);;//服务要求
         initdata();
    }

    /**
     * Runs at the end of init, after deleteorder has been looked up, so the listener is attached
     * to a real view.
     */
    private void initdata() {
        deleteorder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // orderno is read at click time, so the popup gets whatever setorderno last
                // stored, or null if it was never called.
                DeleteOrderPop pop = new DeleteOrderPop(mcontext,orderno);
                pop.showAtLocation(inflate(mcontext, R.layout.destorymarch, null),
                        Gravity.CENTER, 0, 0);
            }
        });
        

    }
    public void setorderno(String orderno) {
        this.orderno = orderno;

    }

    /**
     * State 0 hides endorderlinear and shows the user-appraisal block. Any other value changes
     * nothing and leaves the layout's own visibility.
     */
    public void isnull(int state) {
        if (state == 0) {
            endorderlinear.setVisibility(View.GONE);
            yonghupingjia.setVisibility(View.VISIBLE);

        }

    }

    /**
     * A null appraisal leaves the earlier or default text and ratings untouched. Each score goes
     * to its RatingBar and, as text, to its number label; a score of 4, for example, shows four
     * stars and its string form.
     */
    public void userpingjia(OrderAppraise pingjia) {
        this.orderAppraise = pingjia;
        if(orderAppraise != null){
            chubuyijianexuqiu.setText(orderAppraise.getContent());//评论
            rb_attitude.setRating(orderAppraise.getServiceAttitude());//态度
            // Concatenating with "" turns the score into a String, so setText shows the number
            // instead of treating an int as a resource id.
            tv_attitude_num.setText(orderAppraise.getServiceAttitude()+"");
            tv_efficiency_num.setText(orderAppraise.getServiceEfficiency()+"");
            rb_efficiency.setRating(orderAppraise.getServiceEfficiency());//效率
            tv_quality_num.setText(orderAppraise.getServiceQuality()+"");
            rb_quality.setRating(orderAppraise.getServiceQuality());//质量
        }
    }

}
