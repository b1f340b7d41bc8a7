/*
 * Fills a grid of up to eight topic cells from Home_ZtNav items, each showing a title and an icon
 * loaded by ImageLoader. Tapping a cell opens ZhuantiListActivity for that topic, passing its
 * title, id and the stored token. Cell views are recycled through a ViewHolder kept in the view
 * tag.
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
import cn.welnotor.android.lawyer.act.xin.ZhuantiListActivity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<Home_ZtNav> list = null;
    private LayoutInflater inflater;
    private Context context;
    public GridViewAdapter(Context context, List<Home_ZtNav> list ) {
        this.context = context;
        this.list = list;
		inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
    	// Caps the grid at eight cells. 12 items show 8, and 5 items show 5. Items past index 7
    	// are never displayed.
    	return list.size()<=8? list.size():8;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
    	// A new cell is inflated only when there is no view to recycle. Otherwise the holder
    	// stored in the tag is reused.
    	if (convertView == null) {
    		holder = new ViewHolder();
    		convertView = inflater.inflate(R.layout.home_gridviewitem2, null);
    		holder.text = (TextView) convertView.findViewById(R.id.zhuanti_text2);
    		holder.zt_linear = (LinearLayout) convertView.findViewById(R.id.zt_linear);
    		holder.ztimage = (ImageView) convertView.findViewById(R.id.ztimage);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder)convertView.getTag();
    	}
        if(list!=null){

            holder.text.setText(list.get(pos).getTitle());
            // Uses the shared default display options from ImageUtil for the icon URL.
            ImageLoader.getInstance().displayImage(list.get(pos).getIcon1(), holder.ztimage, ImageUtil.getDefaultImageOptions());
            // The listener is replaced on every bind, so a recycled cell always opens the item for
            // its current position.
            holder.zt_linear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The extras are the topic title, the token from SharedPreferenceManager under
                    // "k", and the topic id.
                    Intent intent = new Intent(context, ZhuantiListActivity.class);
                    intent.putExtra("title", list.get(pos).getTitle());
                    intent.putExtra("k", SharedPreferenceManager.getInstance().getToken());
                    intent.putExtra("id", list.get(pos).getId());
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
    
    class ViewHolder {
    	TextView text;
    	LinearLayout zt_linear;
    	ImageView ztimage;
    }
}
