/*
 * Lists service groups as rows that show only a description and a nested list of at most six child
 * services, without any search highlighting. Each bind builds a fresh child adapter for the group
 * and sets an item listener on the nested list. Tapping any child opens OneServiceOrderSquare, and
 * no information about which group or child was tapped is passed along.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.oneservice.act.OneServiceOrderSquare;
import cn.welnotor.android.oneservice.entity.OneServiceBean;

import java.util.ArrayList;
import java.util.List;

public class OneServiceListAdapter1 extends BaseAdapter {
    private List<OneServiceBean.DBean> services;
    private Context context;


    public OneServiceListAdapter1(List<OneServiceBean.DBean> services, Context context) {
        this.services = services;
        this.context = context;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderG holderG;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.one_service_glv_item1, null);
            holderG = new ViewHolderG();
            holderG.des = (TextView) convertView.findViewById(R.id.des);
            holderG.child_lv_one = (HomeListView) convertView.findViewById(R.id.child_lv_one);
            convertView.setTag(holderG);
        } else {
            holderG = (ViewHolderG) convertView.getTag();
        }

        holderG.des.setText(services.get(position).getDescribe());

        List<OneServiceBean.DBean.ChildsBean> childs = services.get(position).getChilds();
        OneServiceChildAdapter childAdapter;

        // show at most the first six child services
        if (childs == null) {
            // A null child list becomes an empty list, so the nested list shows no rows.
            childAdapter = new OneServiceChildAdapter(new ArrayList<>(), context, "");
        } else if (childs.size() > 6) {
            // subList returns a view over the first six entries of the original list, not a copy.
            // A group with ten children, for example, shows entries 0 to 5, and later changes to
            // those entries show through.
            List<OneServiceBean.DBean.ChildsBean> child6 = childs.subList(0, 6);
            childAdapter = new OneServiceChildAdapter(child6, context, "");
        } else {
            childAdapter = new OneServiceChildAdapter(childs, context, "");
        }
        holderG.child_lv_one.setAdapter(childAdapter);
        // The listener is replaced on every bind together with the adapter; the inner position
        // parameter hides the row's own position.
        holderG.child_lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, OneServiceOrderSquare.class);
                context.startActivity(intent);
            }
        });

        return convertView;


    }

    class ViewHolderG {
        private TextView des;
        private HomeListView child_lv_one;
    }

}
