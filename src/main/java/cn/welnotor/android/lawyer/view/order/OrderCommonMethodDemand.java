/*
 * Fills an inflated layout_common_method view with an order's on-site requirement, special
 * instructions, a fixed one-year term and one OrderMethodItem row per service entry. Two setData
 * overloads do the same work: one reads an AppOrderViewVo directly, the other reads the order info
 * inside an EntrustDetail. The service list comes from a JSON array string whose objects carry
 * serverName and serverCount.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class OrderCommonMethodDemand extends LinearLayout {

    private Context mContext = null;
    private TextView tv_address;
    private TextView tv_tebie;
    private TextView tvTime;

    private View.OnClickListener mClickListener = null;

    private LinearLayout llItem;
    private LayoutInflater inflater;
    private View view;

    public OrderCommonMethodDemand(Context context) {
        super(context);
        init(context);
    }

    public OrderCommonMethodDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderCommonMethodDemand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater=LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to this LinearLayout, so the child views
        // looked up below belong to this view.
        view = inflater.inflate(R.layout.layout_common_method, this);
        tv_address= (TextView) view.findViewById(R.id.tv_address);
        tv_tebie= (TextView) view.findViewById(R.id.tv_tebie);
        llItem= (LinearLayout) view.findViewById(R.id.tv_order_method_item);
        tvTime = (TextView) view.findViewById(R.id.tv_order_examine_time);
        mClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
    }

    public void setData(AppOrderViewVo data){
        // The term is always one year, so the format yields "自首次付款之日起1年".
        tvTime.setText(String.format("自首次付款之日起%d年", 1));
        // An areaLimit of "0" shows that no on-site service is needed; any other value shows
        // province and city joined by "--".
        tv_address.setText(data.getAreaLimit().equals("0")?"无需现场服务":"现场服务："+data.getProvince()+"--"+data.getCity());
        tv_tebie.setText(data.getInstructions());
        JSONArray jsonArray= JSON.parseArray(data.getSerContent());
        // When the content string parses to null, the old rows stay. Otherwise they are cleared
        // first, so repeated calls don't stack duplicate rows.
        if (jsonArray!=null){
            llItem.removeAllViews();
            for (int i=0;i<jsonArray.size();i++){
                OrderMethodItem orderMethodItem=new OrderMethodItem(mContext);
                // Each element is cast to a JSONObject, and serverName and serverCount are read as
                // strings, so a numeric count is passed as its text.
                JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                orderMethodItem.setData(jsonObject.getString("serverName"),jsonObject.getString("serverCount"));
                llItem.addView(orderMethodItem);
            }
        }
    }

    public void setData(EntrustDetail data) {
        tv_address.setText(data.getOrderInfo().getAreaLimit().equals("0")?"无需现场服务":"现场服务："+data.getOrderInfo().getProvince()+"--"+data.getOrderInfo().getCity());
        tv_tebie.setText(data.getOrderInfo().getInstructions());
        tvTime.setText(String.format("自首次付款之日起%d年", 1));
        // Same steps as the AppOrderViewVo overload, reading every value from getOrderInfo().
        JSONArray jsonArray= JSON.parseArray(data.getOrderInfo().getSerContent());
        if (jsonArray!=null){
            llItem.removeAllViews();
            for (int i=0;i<jsonArray.size();i++){
                OrderMethodItem orderMethodItem=new OrderMethodItem(mContext);
                JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                orderMethodItem.setData(jsonObject.getString("serverName"),jsonObject.getString("serverCount"));
                llItem.addView(orderMethodItem);
            }
        }
    }
}
