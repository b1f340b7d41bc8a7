/*
 * Binds a list of OrderItem records to the rows of an order list. The list passed to the
 * constructor is kept by reference and later refilled in place by setList, which then asks the
 * view to redraw. getCount, getItem and getItemId all read that same list, and the row position
 * doubles as the id. For the item at a position, getView inflates a row and fills in its title,
 * state label, type label with icon, creation time and order number.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.xin.OrderItem;
import cn.welnotor.android.lawyer.util.DateUtil;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderListItemAdapter extends BaseAdapter{
    private Context mcontext;
    private List<OrderItem> list;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list object itself, so contents replaced through setList are also seen by
     * whoever passed it in. The inflater is built once from the context and reused by every
     * getView call.
     */
    public OrderListItemAdapter(Context context, List<OrderItem> list) {
        this.mcontext = context;
        this.list = list;
        inflater = LayoutInflater.from(mcontext);
    }

    /**
     * Empties the held list and copies the new items into it instead of swapping the reference.
     * notifyDataSetChanged then makes the attached view call getCount and getView again.
     */
    public void setList(List<OrderItem> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item across setList calls that
        // reorder or replace items.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and its child views looked up on each call; the holder is stored
        // as the row's tag.
        ViewHolder holder=new ViewHolder();
        convertView=inflater.inflate(R.layout.layout_user_order_list_item, null);
        holder.orderlistimage=(ImageView) convertView.findViewById(R.id.orderlistimage);
        holder.title=(TextView) convertView.findViewById(R.id.tv_title);
        holder.type=(TextView) convertView.findViewById(R.id.tv_order_type);
        holder.creatime=(TextView) convertView.findViewById(R.id.tv_create_dt);
        holder.orderno=(TextView) convertView.findViewById(R.id.tv_order_no);//订单编号
        holder.orderlistitemstate=(TextView) convertView.findViewById(R.id.orderlistitemstate);//订单状态
        convertView.setTag(holder);
        // The title is set only when it is non-empty; otherwise the text from the layout stays.
        if(!TextUtils.isEmpty(list.get(position).getOrderTitle())) holder.title.setText(list.get(position).getOrderTitle());
        if(!TextUtils.isEmpty(list.get(position).getStateId()+"")) {
            // Each listed state id picks one label, for example id 36 shows 服务中. An id with no
            // branch, such as 34, leaves the state text unchanged.
            if (31 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("尚待律师竞标");
            } else if (32 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("尚待选定付款");
            } else if (33 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("客户已撤销该订单");
            } else if (35 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("客户已选择其他律师");
            } else if (36 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("服务中");
            } else if (37 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("服务完成,尚待确认");
            } else if (38 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("平台调处中");
            } else if (39 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("订单结束");
            } else if (40 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("退款申请中");
            } else if (41 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("退款协商中");
            } else if (42 == list.get(position).getStateId()) {
                holder.orderlistitemstate.setText("订单流标");
            }
        }
        // The order type code chooses both a type label and an icon, for example CDV gives 合同文书审核
        // with the hetongshenhe drawable. An unknown or empty code sets neither.
        if(!TextUtils.isEmpty(list.get(position).getOrderType())){
            if(TextUtils.equals("CDC",list.get(position).getOrderType())){
                holder.type.setText("合同文书定制");
                holder.orderlistimage.setImageResource(R.drawable.hetongdingzhi);
            } else if(TextUtils.equals("CDV",list.get(position).getOrderType())){
                holder.type.setText("合同文书审核");
                holder.orderlistimage.setImageResource(R.drawable.hetongshenhe);
            }else if(TextUtils.equals("PPS",list.get(position).getOrderType())){
                holder.type.setText("电话咨询服务");
                holder.orderlistimage.setImageResource(R.drawable.dianhuazixun);
            }else if(TextUtils.equals("EPS",list.get(position).getOrderType())){
                holder.type.setText("企业全年服务");
                holder.orderlistimage.setImageResource(R.drawable.qiyequannian);
            }else if(TextUtils.equals("ESE",list.get(position).getOrderType())){
                holder.type.setText("一键委托律师");
                holder.orderlistimage.setImageResource(R.drawable.yijianweituo);
            }
        }

        // The creation time is held as a long and turned into display text by DateUtil. The order
        // number is set without an emptiness check.
        holder.creatime.setText(DateUtil.parserTimeLongToString(list.get(position).getCreateTime()));
        holder.orderno.setText(list.get(position).getOrderNo());

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row.
     */
    class ViewHolder{
        ImageView orderlistimage;
        TextView title;
        TextView type;
        TextView creatime;
        TextView orderno;//订单编号
        TextView orderlistitemstate;//订单状态
    }
}
