/*
 * Feeds a RecyclerView with one full-screen DouYinVideoItem per LiveVideoBean.AllVideoInfoBean in
 * the list. Each view holder wraps a new item view sized MATCH_PARENT in both directions, and
 * binding hands the entry at that position to the item's setData.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.welnotor.android.oneservice.ItemView.DouYinVideoItem;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;

/**
 * 全屏短视频列表的适配器，每页一个 DouYinVideoItem（占满整屏）
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Only the reference is stored, so the caller's later changes to the list show once the
     * adapter is notified; a null list counts as zero items.
     */
    private List<LiveVideoBean.AllVideoInfoBean> list;

    public MyAdapter(Context context, List<LiveVideoBean.AllVideoInfoBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DouYinVideoItem item = new DouYinVideoItem(mContext);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((DouYinVideoItem) holder.itemView).setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(DouYinVideoItem itemView) {
            super(itemView);
        }
    }
}
