/*
 * Feeds a list of reply records into a ListView, one row per reply. Each row is inflated from the
 * layout id given to the constructor. It shows the replier's avatar, loaded from the
 * static-resource domain, and one HTML line reading "replier 回复 replied-to: content" with both
 * names in dark blue. The adapter keeps the caller's list rather than a copy, so changes to that
 * list appear on the next refresh. The name given at construction or through setreplyname is
 * stored, and setreplyname also triggers a redraw.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.xin.BigDataReply;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennevan.applib.view.CircularImageView;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {
    /**
     * Backing list held as passed in; getCount and getView read it on every call, so it must be
     * non-null.
     */
    private List<BigDataReply> list;
    private int resourceId;
    private LayoutInflater inflater;
    
    private String mcommentname;

    class ViewHolder {
        CircularImageView iv_user;
        TextView tv_showcontent;
    }

    public ReplyAdapter(Context context, List<BigDataReply> list,
            int resourceId,String mcommentname) {
        this.list = list;
        this.resourceId = resourceId;
        inflater = LayoutInflater.from(context);
        this.mcommentname = mcommentname;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder and a new row are built on every call; the convertView passed in is
        // replaced, not reused.
        ReplyAdapter.ViewHolder viewHolder = new ReplyAdapter.ViewHolder();
        convertView = inflater.inflate(resourceId, null);
        viewHolder.iv_user = (CircularImageView) convertView
                .findViewById(R.id.iv_user);
        viewHolder.tv_showcontent = (TextView) convertView
                .findViewById(R.id.tv_showcontent);
        convertView.setTag(viewHolder);  
        
        // A null or empty head-image path is turned into "" before it is merged with the static
        // domain; moren_touxiang is the fallback drawable given in the display options.
        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC,TextUtils.isEmpty(list.get(position).getHeadImage()) ? "" : list.get(position).getHeadImage()),
				viewHolder.iv_user, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        // This plain nickname is overwritten a few lines below by the formatted HTML text.
        viewHolder.tv_showcontent.setText(list.get(position).getNickname());
        String huifuname = list.get(position).getNickname();
        String beihuifuname = list.get(position).getSname();
        
        String content = list.get(position).getContent();
        // Example: nickname "A", sname "B" and content "hi" give a blue "A", then 回复, a blue "B",
        // then ":hi".
        String html = "<font color='#23238E'>"+huifuname+"</font>回复<font color='#23238E'>"+beihuifuname+"</font>:"+content;
        viewHolder.tv_showcontent.setText(Html.fromHtml(html));

        this.notifyDataSetChanged();      
        return convertView;

    }
    
    /**
     * Stores the new name and asks the list to redraw.
     */
    public void setreplyname(String mcommentname1){
    	 this.mcommentname = mcommentname1;
    	this.notifyDataSetChanged();
    }


}
