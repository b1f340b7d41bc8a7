/*
 * Inflates an order-summary row into this LinearLayout and fills it from an OrderItem. Every
 * constructor calls init, which inflates the layout and caches the child views. setdata relies on
 * those cached views. It writes the title, the formatted creation time, the bidder count with a
 * matching icon, a type label and icon chosen by the order type code, and a service-area line
 * built from the area name.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.xin.OrderItem;
import cn.welnotor.android.lawyer.util.DateUtil;

/**
 * 描述：进行中的订单，公用界面
 */

public class NowTimeOrderLinear extends LinearLayout {

    private Context mcontext;

    private LayoutInflater inflater;

    private View rootview;

    private TextView title;

    private TextView type;

    private TextView creattime;

    private ImageView typeimg;

    private ImageView xiangyingimgstate1;

    private TextView xiangyingrenshu;

    private TextView serverarea;

    public NowTimeOrderLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NowTimeOrderLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NowTimeOrderLinear(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        // Inflating with this view as root attaches the layout's children directly under this
        // LinearLayout, so the findViewById calls below search those new children.
        rootview = inflater.inflate(R.layout.nowtimeorder, this);
        title = (TextView) rootview.findViewById(R.id.ordertitle);
        type = (TextView) rootview.findViewById(R.id.orderstate);
        creattime = (TextView) rootview.findViewById(R.id.ordercreatime);
        typeimg = (ImageView) rootview.findViewById(R.id.orderstateimage);
        xiangyingimgstate1 = (ImageView) rootview.findViewById(R.id.xiangyingimgstate1);
        xiangyingrenshu = (TextView) rootview.findViewById(R.id.xiangyingrenshu);
        serverarea = (TextView) rootview.findViewById(R.id.serverarea);
    }

    public void setdata(OrderItem orderitem) {
        // A null item leaves every child view as it was.
        if (orderitem != null) {
            title.setText(orderitem.getOrderTitle());
            creattime.setText(DateUtil.parserTimeLongToString1(orderitem.getCreateTime()));
            // A count of zero selects the grey bidding icon; any other value selects the normal
            // one.
            if (orderitem.getLawyerCount() == 0) {
                xiangyingimgstate1.setImageResource(R.drawable.ssdd_huisejingbiao);
            } else {
                xiangyingimgstate1.setImageResource(R.drawable.ssdd_jingbiao);
            }
            // The count is shown as a number followed by a fixed suffix, so 3 becomes "3" plus
            // that suffix.
            xiangyingrenshu.setText(orderitem.getLawyerCount() + "人竞标");

            // Only the five listed codes change the type text and icon. An empty or unrecognised
            // code keeps whatever the views showed before, which carries over if the row is filled
            // again with another item.
            if (!TextUtils.isEmpty(orderitem.getOrderType())) {
                if (TextUtils.equals("CDC", orderitem.getOrderType())) {
                    type.setText("合同文书定制");
                    typeimg.setImageResource(R.drawable.ssdd_hetongwenshudingzhi);
                } else if (TextUtils.equals("CDV", orderitem.getOrderType())) {
                    type.setText("合同文书审核");
                    typeimg.setImageResource(R.drawable.ssdd_hetongwenshushenhe);
                } else if (TextUtils.equals("PPS", orderitem.getOrderType())) {
                    type.setText("电话咨询服务");
                    typeimg.setImageResource(R.drawable.ssdd_dianhuazixun);
                } else if (TextUtils.equals("EPS", orderitem.getOrderType())) {
                    type.setText("企业全年服务");
                    typeimg.setImageResource(R.drawable.ssdd_qiyequannianfuwu);
                } else if (TextUtils.equals("ESE", orderitem.getOrderType())) {
                    type.setText("一键委托律师");
                    typeimg.setImageResource(R.drawable.ssdd_yijianweituo);
                }
            }

            if (!TextUtils.isEmpty(orderitem.getAreaName())) {
                String str = orderitem.getAreaName();
                String str_start = "";
                String str_now = "";

                // With a comma, the start part runs from just after the first '|' up to the first
                // ',', and the end part is everything after the last '|'. For "a|b,c|d" that gives
                // "b" and "d". Without a comma only the start part is set, from after the last
                // '|', so "a|b" gives "b".
                if (str.contains(",")) {
                    str_start = str.substring(str.indexOf("|") + 1, str.indexOf(","));
                    str_now = str.substring(str.lastIndexOf("|") + 1, str.length());
                } else {
                    str_start = str.substring(str.lastIndexOf("|") + 1, str.length());
                }
                // Equal parts, or an empty end part, show a single name: "x|A,y|A" shows "A".
                // Otherwise the two are joined with a hyphen, as in "A-B".
                if (TextUtils.equals(str_start, str_now) || TextUtils.isEmpty(str_now)) {
                    serverarea.setText(str_start);
                } else {
                    serverarea.setText(str_start + "-" + str_now);
                }
            } else {
                // An empty or null area name shows a fixed text for orders with no face-to-face
                // service.
                serverarea.setText("无需律师当面服务");
            }
        }
    }
}
