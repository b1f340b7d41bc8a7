/*
 * Lists service groups as rows, each holding its own nested child list. Every row shows the
 * group's title and description and gets a child adapter built for that group. The current search
 * text in userInput is passed to every child adapter. update changes that text and refreshes the
 * list, which rebuilds the child adapters on the next bind so that matching names are highlighted
 * again. The groups themselves are never filtered here.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.oneservice.entity.OneServiceBean;

import java.util.ArrayList;
import java.util.List;

public class OneServiceListAdapter extends BaseAdapter {
    /**
     * Search text passed to each child adapter for highlighting; it is changed only through
     * update.
     */
    private String userInput = "";
    private List<OneServiceBean.DBean> services;
    private Context context;


    public OneServiceListAdapter(List<OneServiceBean.DBean> services, Context context) {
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
            convertView = View.inflate(context, R.layout.one_service_glv_item, null);
            holderG = new ViewHolderG();
            holderG.title = (TextView) convertView.findViewById(R.id.title);
            holderG.viv = convertView.findViewById(R.id.viv);
            holderG.des = (TextView) convertView.findViewById(R.id.des);
            holderG.child_lv_one = (HomeListView) convertView.findViewById(R.id.child_lv_one);
            convertView.setTag(holderG);
        } else {
            holderG = (ViewHolderG) convertView.getTag();
        }

        if (position == 0) {
            holderG.viv.setVisibility(View.GONE);
        } else {
            holderG.viv.setVisibility(View.VISIBLE);
        }

        holderG.title.setText(services.get(position).getServeName());
        holderG.des.setText(services.get(position).getDescribe());

        OneServiceChildAdapter childAdapter;
        // A group with no child list gets an empty list, so its nested list shows no rows instead
        // of the child adapter reading a null list.
        if (services.get(position).getChilds() == null) {
            childAdapter = new OneServiceChildAdapter(new ArrayList<>(), context, userInput);
        } else {
            childAdapter = new OneServiceChildAdapter(services.get(position).getChilds(), context, userInput);
        }
        // A new child adapter is set on every bind, because a recycled row still holds the adapter
        // of the group it showed before.
        holderG.child_lv_one.setAdapter(childAdapter);

        return convertView;


    }

    public void update(String userInput) {
        this.userInput = userInput;
        notifyDataSetChanged();
    }

    class ViewHolderG {
        private TextView title, des;
        private View viv;
        private HomeListView child_lv_one;
    }

}
