/*
 * Feeds an expandable list of service groups, each holding child services that appear when the
 * group is expanded. Group rows show the group's name and description. Child rows show the child's
 * name, a type label and icon chosen by serve type, and the cost formatted by initchilds. Both row
 * kinds reuse recycled views through holders kept in the view tag. update swaps in a new group
 * list and then asks for a refresh.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.entity.OneServiceBean;

import java.text.DecimalFormat;
import java.util.List;

public class OneServiceAdapter extends BaseExpandableListAdapter{
    private List<OneServiceBean.DBean> services;
    private Context context;

    public OneServiceAdapter(List<OneServiceBean.DBean> services, Context context) {
        this.services = services;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return services.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so it expands to nothing instead
        // of the child rows reading a null list.
        List<OneServiceBean.DBean.ChildsBean> childs =services.get(groupPosition).getChilds();
        if(childs != null && groupPosition < services.size()){
            return childs.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return services.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return services.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderG holder;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.one_service_glv_item,null);
            holder=new ViewHolderG();
            holder.title=(TextView) convertView.findViewById(R.id.title);
            holder.viv = convertView.findViewById(R.id.viv);
            holder.des=(TextView) convertView.findViewById(R.id.des);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolderG) convertView.getTag();
        }
        // The viv view is hidden for group 0 and shown for all other groups; both branches are
        // needed because a recycled group view keeps its previous visibility.
        if(groupPosition == 0){
            holder.viv.setVisibility(View.GONE);
        }else {
            holder.viv.setVisibility(View.VISIBLE);
        }
        holder.title.setText(services.get(groupPosition).getServeName());
        holder.des.setText(services.get(groupPosition).getDescribe());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderC holder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.one_service_clv_item,null);
            holder=new ViewHolderC();
            holder.item_tv_message=(TextView) convertView.findViewById(R.id.item_tv_message);
            holder.tv_type_oneservice=(TextView) convertView.findViewById(R.id.tv_type_oneservice);
            holder.iv_price_oneservice=(TextView) convertView.findViewById(R.id.iv_price_oneservice);
            holder.iv_type_oneservice=(ImageView) convertView.findViewById(R.id.iv_type_oneservice);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolderC) convertView.getTag();
        }
        holder.item_tv_message.setText(services.get(groupPosition).getChilds().get(childPosition).getServeName());
        // Serve type 1 selects the contract drafting label and icon; any other value, including
        // unexpected ones, falls back to the consultation opinion label and icon.
        if(services.get(groupPosition).getChilds().get(childPosition).getServeType() ==1){
            holder.tv_type_oneservice.setText("合同起草");
            holder.iv_type_oneservice.setImageResource(R.drawable.b_03_wsqc);
        }else{
            holder.tv_type_oneservice.setText("出具咨询意见");
            holder.iv_type_oneservice.setImageResource(R.drawable.b_04_cjzxyj);
        }


        // The price is bound last through initchilds, which looks up the same child again by group
        // and child position.
        initchilds(holder,groupPosition,childPosition);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means no child row counts as selectable, so the list does not treat taps
        // on children as selections.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public void update(List<OneServiceBean.DBean> services){
        this.services=services;
        // The list reference is replaced rather than copied, so later changes made to the passed
        // list show up in this adapter too.
        notifyDataSetChanged();
    }

    /**
     * The cost is in hundredths and is shown in yuan with exactly two decimals and at least one
     * integer digit, e.g. 1250 becomes "12.50" and 30 becomes "0.30".
     */
    private void initchilds(final ViewHolderC holder, final int groupPosition, final int childPosition){
        DecimalFormat format=new DecimalFormat("######0.00");
        holder.iv_price_oneservice.setText(format.format(services.get(groupPosition).getChilds().get(childPosition).getCost() / 100.0));
    }

    class ViewHolderG{
        private TextView title,des;
        private View viv;
    }

    class ViewHolderC{
        private TextView item_tv_message,iv_price_oneservice,tv_type_oneservice;
        private ImageView iv_type_oneservice;

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }
}
