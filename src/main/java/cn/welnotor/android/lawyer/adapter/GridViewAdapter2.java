/*
 * Shows an eight-cell grid of topics from a window of the list starting at mBegin. The eighth cell
 * is always replaced by a fixed 法律导航 entry that opens LawOfficeActivity. If both constructor
 * numbers are 0, the grid instead shows a single fixed 法律援助 cell bound to the last list item.
 * Other cells show the item's title and icon and open ZhuantiListActivity for it. Views are
 * recycled through a ViewHolder kept in the tag.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LawOfficeActivity;
import cn.welnotor.android.lawyer.act.xin.ZhuantiListActivity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridViewAdapter2 extends BaseAdapter {
    /**
     * mBegin is the offset of the first item, taken from index. mEnd, taken from pargerSize, is
     * only read to detect the single-cell case, where both are 0.
     */
    private int mBegin =0,mEnd=0;
    private List<Home_ZtNav> list = null;
    private LayoutInflater inflater;
    private Context context;
    private int drawable = R.drawable.zhongchou;

    public GridViewAdapter2(Context context, List<Home_ZtNav> list,int index,int pargerSize) {
        this.context = context;
        this.list = list;
        this.mBegin = index;
        this.mEnd = pargerSize;
		inflater = LayoutInflater.from(context);
    }
    
    @Override
	public int getCount() {
       // Returns 1 only in single-cell mode. Otherwise it always returns 8, whatever the list
       // size, so the list must hold at least mBegin + 7 items for cells 0–6 to bind.
       if(mBegin==mEnd && mEnd==0){
           return 1;
       }
		return 8;
	}

	@Override
    public Object getItem(int position) {
        // The offset is added as a plain start index, not as a page number. With mBegin 8,
        // position 0 returns item 8.
        return list.get(position+mBegin);
    }

    @Override
    public long getItemId(int position) {
        return position+mBegin;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
    	if (convertView == null) {
    		holder = new ViewHolder();
    		convertView = inflater.inflate(R.layout.home_gridviewitem2, null);
    		holder.text = (TextView) convertView.findViewById(R.id.zhuanti_text2);
            holder.ztimage = (ImageView) convertView.findViewById(R.id.ztimage);
    		holder.zt_linear = (LinearLayout) convertView.findViewById(R.id.zt_linear);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder)convertView.getTag();
    	}
    	// In single-cell mode the only cell points at the last item. Otherwise the position is
    	// shifted by mBegin. For example, mBegin 8 and position 3 give 11.
    	final int pos ;
        if(mBegin==mEnd && mEnd==0){
            pos = list.size()-1;
        }else {
            pos = position + mBegin;
        }
        if(list!=null){
		    // Single-cell mode is excluded here, so its cell shows "法律援助" even when pos is
		    // 7.
		    if(pos==mBegin+7 && !(mBegin==mEnd && mEnd==0)){
                // Reached when position is 7, since pos − mBegin = 7. With mBegin 8, position 7
                // gives pos 15 = 8 + 7. The item at that index is not displayed.
                holder.text.setText("法律导航");
                holder.ztimage.setImageResource(R.drawable.falvdaohang);
            } else if(mBegin==mEnd && mEnd==0){
                holder.text.setText("法律援助");
                holder.ztimage.setImageResource(R.drawable.falvzhongchou);
            }
            else{
                holder.text.setText(list.get(pos).getTitle());
                // Unlike the other grid adapters, no display options are passed here.
                ImageLoader.getInstance().displayImage(list.get(pos).getIcon1(), holder.ztimage);
            }
            holder.zt_linear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Uses the same test as the binding above, so only the eighth cell opens
                    // LawOfficeActivity. The single-cell 法律援助 cell falls through and opens
                    // ZhuantiListActivity with the last item's title and id.
                    if(pos==mBegin+7 && !(mBegin==mEnd && mEnd==0)){
                        Intent intent = new Intent(context, LawOfficeActivity.class);
                        context.startActivity(intent);
                    } else{
                        Intent intent = new Intent(context, ZhuantiListActivity.class);
                        intent.putExtra("title", list.get(pos).getTitle());
                        intent.putExtra("k", SharedPreferenceManager.getInstance().getToken());
                        intent.putExtra("id", list.get(pos).getId());
                        context.startActivity(intent);
                    }

                }
            });
        }
        return convertView;
    }
    
    class ViewHolder {
    	TextView text;
        ImageView ztimage;
    	LinearLayout zt_linear;
    }
}
