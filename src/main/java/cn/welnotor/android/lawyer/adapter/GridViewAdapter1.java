/*
 * Shows one page of a paged grid of topic cells. Each adapter instance covers the slice of the
 * shared list starting at index × page size. getCount, getItem, getItemId and getView all add that
 * same offset to the position. Cells whose title is 法律援助 or 法律导航 get a local image resource and
 * open their own activities. Every other cell opens ZhuantiListActivity for its topic.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.AlltheChipsIndexActivity;
import cn.welnotor.android.lawyer.act.LawOfficeActivity;
import cn.welnotor.android.lawyer.act.xin.ZhuantiListActivity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridViewAdapter1 extends BaseAdapter {
    /**
     * mIndex is this adapter's page number, counted from 0. mPargerSize is the number of cells per
     * page. Together they fix the slice start.
     */
    private int mIndex=0,mPargerSize=0;
    private List<Home_ZtNav> list = null;
    private LayoutInflater inflater;
    private Context context;
    public GridViewAdapter1(Context context, List<Home_ZtNav> list,int index,int pargerSize) {
        this.context = context;
        this.list = list;
        this.mIndex = index;
        this.mPargerSize = pargerSize;
		inflater = LayoutInflater.from(context);
    }
    
    @Override
	public int getCount() {
		// The last page gets the remainder, and other pages get a full page. With 20 items and
		// size 8, page 2 gives 20 ≤ 24, so 20 − 16 = 4 cells. Page 0 gives 8 cells.
		return list.size()<=(mIndex+1)*mPargerSize?list.size()-(mIndex)*mPargerSize:mPargerSize;
	}

	@Override
    public Object getItem(int position) {
        // Maps the page-local position to the index in the whole list. Position 3 on page 2 with
        // size 8 gives 19.
        return list.get(position+mIndex*mPargerSize);
    }

    @Override
    public long getItemId(int position) {
        // Returns the whole-list index, so ids stay distinct across pages that share one list.
        return position+mIndex*mPargerSize;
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
    	// The absolute index used for binding and for the click handler. It is captured as final
    	// so the listener keeps this bind's item.
    	final int pos = position+mIndex*mPargerSize;
        if(list!=null){
            holder.text.setText(list.get(pos).getTitle());
            ImageLoader.getInstance().displayImage(list.get(pos).getIcon1(), holder.ztimage, ImageUtil.getDefaultImageOptions());
            // The comparison uses the title just shown in the cell. For these two labels, the
            // item's getZhongchou resource id is set as the image after the ImageLoader request is
            // made.
            if(TextUtils.equals("法律援助",holder.text.getText())){
                holder.ztimage.setImageResource(list.get(pos).getZhongchou());
            }
            if(TextUtils.equals("法律导航",holder.text.getText())){
                holder.ztimage.setImageResource(list.get(pos).getZhongchou());
            }

            // A final copy of the holder, because the anonymous listener can only capture
            // effectively final locals.
            final ViewHolder finalViewHolder = holder;
            holder.zt_linear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                  // The target activity is chosen by the text currently shown in the cell, not by
                  // an item field. Changing the title strings changes the routing.
                  if(TextUtils.equals("法律援助",finalViewHolder.text.getText())){
                      Intent intent = new Intent(context, AlltheChipsIndexActivity.class);
                      context.startActivity(intent);
                  } else if(TextUtils.equals("法律导航",finalViewHolder.text.getText())){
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
