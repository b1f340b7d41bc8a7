/*
 * Binds each RecyclerView row to one Home_ZtNavTow holding two Home_ZtNav entries, shown as an
 * upper and a lower tile, each with a title and an icon. A tap on either tile reaches this
 * adapter's own onClick. That method maps the row and tile to a flat index (row*2 or row*2+1),
 * passes it to the registered listener, records the choice in postList/postItem and rebinds every
 * row. onBindViewHolder reads that choice to load icon3 for the selected tile and icon2 for all
 * others, so one tile in the whole list is highlighted.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.Home_ZtNavTow;

import java.util.List;

class TestRecyclerAdapter extends RecyclerView.Adapter<TestRecyclerAdapter.ViewHolder> implements View.OnClickListener {
    private LayoutInflater mInflater;
    private List<Home_ZtNavTow> list;
    /**
     * Scratch fields, overwritten on every bind; they only hold meaning inside the current
     * onBindViewHolder call.
     */
    Home_ZtNav firstItem;
    Home_ZtNav secondItem;
    /**
     * Row of the last tapped tile, -1 until the first tap; postItem is 0 for the upper tile, 1 for
     * the lower, -1 for none.
     */
    private int postList;
    private int postItem;

    private OnItemClieckLinster onItemClieckLinster;

    public void setOnItemClieckLinster(TestRecyclerAdapter.OnItemClieckLinster onItemClieckLinster) {
        this.onItemClieckLinster = onItemClieckLinster;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView item_tv;

        public ImageView item_img;

        public TextView item_tv1;

        public ImageView item_img1;
        private LinearLayout shanglinear;
        private LinearLayout xialinear;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv = itemView.findViewById(R.id.zhuantitextshang);
            item_tv1 = itemView.findViewById(R.id.zhuantitextxia);
            item_img = itemView.findViewById(R.id.zhuantiimageshang);
            item_img1 = itemView.findViewById(R.id.zhuantiimagexia);
            shanglinear = itemView.findViewById(R.id.shanglinear);
            xialinear = itemView.findViewById(R.id.xialinear);

        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the row position written in onBindViewHolder.
        int index = (Integer) view.getTag();
        postList = index;
        if (view.getId() == R.id.shanglinear) {
            // Flattens row and tile: row 3 upper gives 6, row 3 lower gives 7; the view argument
            // passed is always null.
            int index1 = index * 2;
            if (null != onItemClieckLinster) {
                onItemClieckLinster.onItemClickListener(null, index1);
            }
            postItem = 0;
        } else if (view.getId() == R.id.xialinear) {
            int index2 = index * 2 + 1;
            if (null != onItemClieckLinster) {
                onItemClieckLinster.onItemClickListener(null, index2);
            }
            postItem = 1;
        }
        // A full rebind is needed because the previously selected row, not just this one, must
        // switch back to icon2.
        notifyDataSetChanged();
    }


    public TestRecyclerAdapter(Context context, List<Home_ZtNavTow> list) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        postList = -1;
        postItem = -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.home_zhuanti_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Tags and listeners are reset on every bind because holders are recycled across
        // positions.
        holder.shanglinear.setTag(position);
        holder.shanglinear.setOnClickListener(this);
        holder.xialinear.setTag(position);
        holder.xialinear.setOnClickListener(this);
        // Either entry may be null; a null second entry blanks the lower tile so a recycled holder
        // does not keep another row's content.
        firstItem = list.get(position).getItem(0);
        secondItem = list.get(position).getItem(1);
        if (firstItem != null) {
            holder.item_tv.setText(firstItem.getTitle());
            // A title exactly equal to this literal is set and then cleared to empty.
            if (holder.item_tv.getText().equals("法律援助")) {
                holder.item_tv.setText("");
            }

            GlideApp.with(holder.itemView).load(firstItem.getIcon3()).into(holder.item_img);
            // Selected only when this row is the tapped row and the upper tile was tapped.
            if (postList == position && postItem == 0) {
                GlideApp.with(holder.itemView).load(firstItem.getIcon3()).into(holder.item_img);
            } else {
                GlideApp.with(holder.itemView).load(firstItem.getIcon2()).into(holder.item_img);
            }
        }
        if (secondItem != null) {
            holder.item_tv1.setText(secondItem.getTitle());
            if (holder.item_tv1.getText().equals("法律援助")) {
                holder.item_tv1.setText("");
            }
            if (postList == position && postItem == 1) {
                // The placeholder drawable shows until the icon load finishes.
                GlideApp.with(holder.itemView).load(secondItem.getIcon3()).placeholder(R.drawable.jiazaishibai_xh).into(holder.item_img1);
            } else {
                GlideApp.with(holder.itemView).load(secondItem.getIcon2()).placeholder(R.drawable.jiazaishibai_xh).into(holder.item_img1);
            }

        } else {
            holder.item_tv1.setText("");
            holder.item_img1.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        // One row per list entry; the list passed to the constructor must not be null.
        return list.size();
    }

    /**
     * 回调接口
     */
    public interface OnItemClieckLinster {
        /**
         * Receives the flattened tile index, not the row position.
         */
        void onItemClickListener(View view, int position);
    }
}
