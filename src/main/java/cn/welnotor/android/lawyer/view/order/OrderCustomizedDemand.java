/*
 * Shows the requirements of a contract-drafting order. Every constructor inflates the layout and
 * keeps the clause, urgency and address text views, and one of two setData overloads fills them
 * from an order object. Both overloads hide the address row but still set its text. Both also add
 * a delivery deadline in hours to the urgency label.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.EntrustDetail;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;

/**
 * 定制合同
 */
public class OrderCustomizedDemand extends LinearLayout {

    private View view;//根控件
    private TextView tvClause;//条款占位
    private TextView tvUrgent;//加急占位
    private TextView tv_address;


    public OrderCustomizedDemand(Context context,
                                 AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OrderCustomizedDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderCustomizedDemand(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化方法
     * @param context
     */
    private void init(Context context){
        // Inflating with this as the root attaches the layout to this LinearLayout, so view is
        // this same view and findViewById searches the inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_contract_customer_xuqiu,this);

        tvClause = (TextView) view.findViewById(R.id.tv_order_customer_clause);
        tvUrgent = (TextView) view.findViewById(R.id.tv_order_customer_urgent);
        tv_address=(TextView)view.findViewById(R.id.tv_address);
    }

    /**
     * 设置数据
     * @param vo
     */
    public void setData(AppOrderViewVo vo){
        tvClause.setText(vo.getCommerceItems());
        tvUrgent.setText(vo.getUrgentTypeId());
        ((View)this.tv_address.getParent()).setVisibility(View.GONE);
        // The address row (the text view's parent) is hidden on the line before, so this text is
        // set but never shown. An areaLimit of "0" selects the remote-service wording; otherwise
        // the text is province, "--", then city.
        tv_address.setText(vo.getAreaLimit().equals("0")?"远程服务不限定地点":vo.getProvince()+"--"+vo.getCity());
        // Only the three known labels get a deadline suffix. Any other label stays as set two
        // lines above, and a null label throws.
        if(vo.getUrgentTypeId().equals("普通"))
        {
            tvUrgent.setText(vo.getUrgentTypeId()+"(付款后不迟于48小时提供协议)");
        }
        else if(vo.getUrgentTypeId().equals("加急"))
        {
            tvUrgent.setText(vo.getUrgentTypeId()+"(付款后不迟于24小时提供协议)");
        }
        else  if(vo.getUrgentTypeId().equals("特急"))
        {
            tvUrgent.setText(vo.getUrgentTypeId()+"(付款后不迟于12小时提供协议)");
        }
    }

    public void setData(EntrustDetail vo){
        tvClause.setText(vo.getOrderInfo().getCommerceItems());
        ((View)this.tv_address.getParent()).setVisibility(View.GONE);
        tv_address.setText(vo.getOrderInfo().getAreaLimit().equals("0")?"远程服务不限定地点":vo.getOrderInfo().getProvince()+"--"+vo.getOrderInfo().getCity());

        // Unlike the other overload, every label except 普通 and 加急 maps to 12 hours, including
        // unknown ones. For example, 加急 becomes 加急(付款后不迟于24小时提供协议).
        String text=vo.getOrderInfo().getUrgentTypeId();
        int hours=48;
        if(text.equals("普通")){
            hours = 48;
        }else if(text.equals("加急")){
            hours = 24;
        }else{
            hours = 12;
        }
        text=text+"(付款后不迟于"+hours+"小时提供协议)";
        tvUrgent.setText(text);
    }

}
