/*
 * Lists child services, each with a name, a type label, an icon and a unit chosen by serve type,
 * and a price. The first occurrence of the userInput text in the name is drawn in red. Rows reuse
 * recycled views through a holder kept in the view tag. The list and the search text are fixed
 * when the adapter is constructed, so a new search needs a new adapter.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.entity.OneServiceBean;

import java.util.List;

public class OneServiceChildAdapter extends BaseAdapter{
    private List<OneServiceBean.DBean.ChildsBean> childs;
    private Context context;
    private String userInput;

    public OneServiceChildAdapter(List<OneServiceBean.DBean.ChildsBean> childs, Context context, String userInput) {
        this.childs = childs;
        this.context = context;
        this.userInput = userInput;
    }

    @Override
    public int getCount() {
        return childs.size();
    }

    @Override
    public Object getItem(int position) {
        return childs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderC holder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.one_service_clv_item,null);
            holder=new ViewHolderC();
            holder.item_tv_message=(TextView) convertView.findViewById(R.id.item_tv_message);
            holder.tv_danwei = (TextView) convertView.findViewById(R.id.tv_danwei);
            holder.tv_type_oneservice=(TextView) convertView.findViewById(R.id.tv_type_oneservice);
            holder.iv_price_oneservice=(TextView) convertView.findViewById(R.id.iv_price_oneservice);
            holder.iv_type_oneservice=(ImageView) convertView.findViewById(R.id.iv_type_oneservice);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolderC) convertView.getTag();
        }
        String serverName = childs.get(position).getServeName();
        if(serverName!=null && serverName.contains(userInput)){//添加红色部分
            // The name is split at the first match into three parts: the text before it, the match
            // wrapped in a red font tag, and the rest. The joined string is then parsed with
            // Html.fromHtml; for example, name "ABCD" with input "BC" becomes "A<font
            // color=#FF0000>BC</font>D".
            int start = serverName.indexOf(userInput);
            int count = userInput.length();
            Spanned mSpan = Html.fromHtml(serverName.substring(0,start)+"<font color=#FF0000>"+serverName.substring(start,start+count)+"</font>"+serverName.substring(start+count,serverName.length()));
            holder.item_tv_message.setText(mSpan);
        }else {
            holder.item_tv_message.setText(serverName);
        }

        // Serve type 1 shows the drafting label with a per-copy unit; any other value shows the
        // consultation label with a per-time unit.
        if(childs.get(position).getServeType() ==1){
            holder.tv_type_oneservice.setText("合同起草");
            holder.iv_type_oneservice.setImageResource(R.drawable.b_03_wsqc);
            holder.tv_danwei.setText("/份");
        }else{
            holder.tv_type_oneservice.setText("出具咨询意见");
            holder.iv_type_oneservice.setImageResource(R.drawable.b_04_cjzxyj);
            holder.tv_danwei.setText("/次");
        }
        // Cost is stored in hundredths. Whole amounts drop the fraction, and any other amount
        // shows the double as Java prints it; for example, 5000 gives "¥50" and 1250 gives
        // "¥12.5".
        double price = childs.get(position).getCost() / 100.0;
        int wholePrice = (int)price;
        if(wholePrice == price){
            holder.iv_price_oneservice.setText("¥" + wholePrice);
        }else{
            holder.iv_price_oneservice.setText("¥" + price);
        }


        return convertView;
    }


    class ViewHolderC{
        private TextView item_tv_message,iv_price_oneservice,tv_type_oneservice,tv_danwei;
        private ImageView iv_type_oneservice;

    }
}
