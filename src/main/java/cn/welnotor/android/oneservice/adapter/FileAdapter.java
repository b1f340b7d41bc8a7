/*
 * Lists the file attachments of a service detail as rows that show each file's name and size.
 * getView inflates the row layout only when no recycled view is offered. It caches the two text
 * views in a holder stored as the view's tag, so later binds skip the lookups. The list passed to
 * the constructor is read directly, so its current size and contents drive getCount and every
 * bind.
 */
package cn.welnotor.android.oneservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;

import java.util.List;

public class FileAdapter extends BaseAdapter{
    private List<OneServiceDetialBean.FileVoBean> files;
    private Context context;

    public FileAdapter(List<OneServiceDetialBean.FileVoBean> files, Context context) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderG holder;
        if (convertView==null){
            convertView=View.inflate(context, R.layout.one_service_lv_item,null);
            holder=new ViewHolderG();
            holder.filename=(TextView) convertView.findViewById(R.id.file_name);
            holder.filesize=(TextView) convertView.findViewById(R.id.file_size);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolderG) convertView.getTag();
        }
        holder.filename.setText(files.get(position).getName());
        String filesize = files.get(position).getFileSize();
        if (filesize != null) {
            holder.filesize.setText(filesize);
        }

        return convertView;
    }

    class ViewHolderG{
        private TextView filename,filesize;
    }
}
