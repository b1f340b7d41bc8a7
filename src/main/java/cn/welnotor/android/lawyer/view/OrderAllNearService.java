/*
 * Holds the demand text, the service-area line and a nested list of service items for an order
 * detail screen, all inflated from one layout. Callers push data in through the setters, and each
 * setter writes straight to the views cached in init. setcall_oktime derives the area line from an
 * OrderDetailBean, and seteditText fills the description. setorderserviceitem rebuilds the nested
 * list, and isproject controls the section held in wholinear.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.xin.OrderDetailBean;
import cn.welnotor.android.lawyer.entity.xin.OrderServiceItem;

import java.util.List;
import java.util.Map;

/**
 * 描述：订单详情中的需求描述、服务区域及服务列表布局
 */

public class OrderAllNearService extends LinearLayout {

    private LayoutInflater inflater;

    private View rootview;

    private Context mcontext;

    private TextView call_oktime;

    private TextView medittext;

    private String areaname;

    private String ordercontent;

    private List<OrderServiceItem> list;

    private LinearLayout orderServiceItem;

    private OrderDetailBean orderdetailbean;

    private List<Map<String, Object>> data;

    private int who;

    //    控制企业项目布局是否显示
    private LinearLayout wholinear;

    private TextView tv_nolawyerservice;

    public OrderAllNearService(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OrderAllNearService(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderAllNearService(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_order_onekeytolawyer, this);
        medittext = (TextView) rootview.findViewById(R.id.medittext);
        call_oktime = (TextView) rootview.findViewById(R.id.call_oktime);
        orderServiceItem = (LinearLayout) findViewById(R.id.orderservicelinear);
        //        初始化是否显示企业项目布局
        wholinear = (LinearLayout) findViewById(R.id.wholinear);
        if (3 == who) {
            wholinear.setVisibility(GONE);
        } else {
            wholinear.setVisibility(VISIBLE);
        }
    }




    public void setcall_oktime(OrderDetailBean orderdetialbean) {
        this.orderdetailbean = orderdetialbean;
        if (orderdetailbean != null) {

            // When face-to-face service is off, a fixed notice is shown and the area name is
            // ignored. When it is on, the area name is split as in the order row: "x|A,y|B"
            // becomes "A-B" and "x|A" becomes "A".
            if (!orderdetailbean.isFaceService()) {
        call_oktime.setText("无需律师当面服务");
            }else{
                OrderDetailBean olb = orderdetailbean;
                if (olb != null) {
                    if (!TextUtils.isEmpty(olb.getServerAreaName())) {
                        String str = orderdetailbean.getServerAreaName();
                        String str_start = "";
                        String str_now = "";

                        if (str.contains(",")) {
                            str_start = str.substring(str.indexOf("|") + 1, str.indexOf(","));
                            str_now = str.substring(str.lastIndexOf("|") + 1, str.length());
                        } else {
                            str_start = str.substring(str.lastIndexOf("|") + 1, str.length());
                        }
                        if (TextUtils.equals(str_start, str_now) || TextUtils.isEmpty(str_now)) {
                            call_oktime.setText(str_start);
                        } else {
                            call_oktime.setText(str_start + "-" + str_now);
                        }
                    } else {
                        // With face-to-face service on but an empty area name, a fixed
                        // missing-field text is shown instead.
                        call_oktime.setText("缺少该字段");
                    }

                }

            }

        }
    }

    /**
     * Only state 0 hides the section; any other value leaves its current visibility, so this
     * method never shows it again.
     */
    public void isproject(int state) {
        if (state == 0) {
            wholinear.setVisibility(GONE);
        }
    }

    /**
     * Only stores the value; the visibility of wholinear is not changed here.
     */
    public void whoislinear(int i) {
        this.who = i;

    }

    /**
     * Empty or null content leaves the previous description on screen, though the field is still
     * overwritten.
     */
    public void seteditText(String content) {
        this.ordercontent = content;
        if (!TextUtils.isEmpty(ordercontent)) {
            medittext.setText(this.ordercontent);
        }
    }

    /**
     * The old child is removed before the new OrderServiceLinear is added, so repeated calls
     * replace the service list instead of stacking copies.
     */
    public void setorderserviceitem(List<OrderServiceItem> list) {
        this.list = list;
        orderServiceItem.removeAllViews();
        OrderServiceLinear layout = new OrderServiceLinear(this.mcontext, list);
        orderServiceItem.addView(layout);
    }

}
