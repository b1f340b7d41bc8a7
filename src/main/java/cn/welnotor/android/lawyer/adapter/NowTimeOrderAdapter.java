/*
 * Shows order summaries from a list of OrderItem: title, creation time, bidder count with an icon,
 * an order type label and icon, and the service area. getView inflates a new nowtimeorder row for
 * every position and fills it directly, so no state carries over between rows. The service area
 * text is parsed out of an area name separated by pipes and commas.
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

public class NowTimeOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderItem> mlist;
    private LayoutInflater inflater;
    private long tweenty = 1728000000;

    public NowTimeOrderAdapter(Context context, List<OrderItem> mlist) {
        this.context = context;
        this.mlist = mlist;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Because each call inflates a fresh row, views left unset, as with an unknown order type,
        // show the layout defaults rather than another row's values.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.nowtimeorder, null);
        holder.title = (TextView) convertView.findViewById(R.id.ordertitle);
        holder.type = (TextView) convertView.findViewById(R.id.orderstate);
        holder.creattime = (TextView) convertView.findViewById(R.id.ordercreatime);
        holder.typeimg = (ImageView) convertView.findViewById(R.id.orderstateimage);
        holder.xiangyingimgstate1 = (ImageView) convertView.findViewById(R.id.xiangyingimgstate1);
        holder.nowtimecreatime = (TextView) convertView.findViewById(R.id.xiangyingrenshu);
        holder.serverarea = (TextView) convertView.findViewById(R.id.serverarea);

        convertView.setTag(holder);
        if (mlist != null) {
            holder.title.setText(mlist.get(position).getOrderTitle());
            String time = DateUtil.parserTimeLongToString1(mlist.get(position).getCreateTime());
            holder.creattime.setText(time);
            // Zero bidders switches to the grey bid icon. The count is shown either way, so 3
            // bidders show as 3人竞标.
            if (mlist.get(position).getLawyerCount() == 0) {
                holder.xiangyingimgstate1.setImageResource(R.drawable.ssdd_huisejingbiao);
            } else {
                holder.xiangyingimgstate1.setImageResource(R.drawable.ssdd_jingbiao);
            }
            holder.nowtimecreatime.setText(mlist.get(position).getLawyerCount() + "人竞标");
            // Only the five listed type codes set the label and icon. An empty or unrecognised
            // code leaves both as inflated.
            if (!TextUtils.isEmpty(mlist.get(position).getOrderType())) {
                if (TextUtils.equals("CDC", mlist.get(position).getOrderType())) {
                    holder.type.setText("合同文书定制");
                    holder.typeimg.setImageResource(R.drawable.ssdd_hetongwenshudingzhi);
                } else if (TextUtils.equals("CDV", mlist.get(position).getOrderType())) {
                    holder.type.setText("合同文书审核");
                    holder.typeimg.setImageResource(R.drawable.ssdd_hetongwenshushenhe);
                } else if (TextUtils.equals("PPS", mlist.get(position).getOrderType())) {
                    holder.type.setText("电话咨询服务");
                    holder.typeimg.setImageResource(R.drawable.ssdd_dianhuazixun);
                } else if (TextUtils.equals("EPS", mlist.get(position).getOrderType())) {
                    holder.type.setText("企业全年服务");
                    holder.typeimg.setImageResource(R.drawable.ssdd_qiyequannianfuwu);
                } else if (TextUtils.equals("ESE", mlist.get(position).getOrderType())) {
                    holder.type.setText("一键委托律师");
                    holder.typeimg.setImageResource(R.drawable.ssdd_yijianweituo);
                }
            }

            // Rows that need no face-to-face service show a fixed text and skip area parsing.
            if (!mlist.get(position).isFaceService()) {
                holder.serverarea.setText("无需律师当面服务");
            } else {
                if (mlist != null) {
                    if (!TextUtils.isEmpty(mlist.get(position).getAreaName())) {
                        String content = mlist.get(position).getAreaName();
                        String startArea = "";
                        String endArea = "";
                        // With a comma, the start is the text between the first | and the first
                        // comma, and the end is everything after the last |. For example, A|B,C|D
                        // gives start B and end D, shown as B-D.
                        if (content.contains(",")) {
                            startArea = content.substring(content.indexOf("|") + 1, content.indexOf(","));
                            endArea = content.substring(content.lastIndexOf("|") + 1, content.length());
                        } else {
                            // Without a comma, only the part after the last | is used. With no |
                            // at all, lastIndexOf gives -1 and the whole string is taken, while
                            // X|Y shows Y.
                            startArea = content.substring(content.lastIndexOf("|") + 1, content.length());
                            endArea = "";
                        }
                        // An end area that equals the start or is empty collapses to the single
                        // start area, so A|B,C|B shows just B.
                        if (TextUtils.equals(startArea, endArea) || TextUtils.isEmpty(endArea)) {
                            holder.serverarea.setText(startArea);
                        } else {
                            holder.serverarea.setText(startArea + "-" + endArea);
                        }
                    } else {
                        // An empty area name on a face-to-face order shows a fixed placeholder
                        // text instead.
                        holder.serverarea.setText("缺少该字段");
                    }
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView type;
        ImageView typeimg;
        TextView creattime;
        ImageView xiangyingimgstate1;
        TextView nowtimecreatime;
        TextView serverarea;
    }
}
