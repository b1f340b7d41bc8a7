/*
 * Lists an order's attached files as rows titled 合同文书审核 plus a one-based index, each with a
 * download control. A tap builds a local file name from the file id and the extension of its
 * wholeUrl. If that file already exists in the app's external files folder, it is opened.
 * Otherwise a DownloadTask fetches it from the order domain's download endpoint using the
 * logged-in user's token, and the hosting BaseActivity reports progress, success and failure
 * through its loading dialog and toasts. The list is kept by reference, and the position serves as
 * the item id.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.xin.OrderDetailFileBean;
import cn.welnotor.android.lawyer.util.FileOpenUtil;
import cn.welnotor.android.lawyer.util.FileProviderUtils;

import java.io.File;
import java.util.List;

public class OrderShenheAdapter extends BaseAdapter{

    /**
     * Download URL, rebuilt on every tap from the current token and file id, before any check is
     * made.
     */
    private String welnotorPath;
    /**
     * Download folder inside the app-specific external files directory, computed once per adapter
     * from the application context.
     */
    private String dowloadDir = CustomApplication.getAppContext().getExternalFilesDir(null)+ "/shenhe_img/";
    private LayoutInflater inflater;
    private Context mcontext;
    private List<OrderDetailFileBean> list;
    /**
     * Holds the most recent download callback; it is assigned inline when a task is created.
     */
    private DownloadTask.CallBack c;

    public OrderShenheAdapter(List<OrderDetailFileBean> list, Context context){
        this.list=list;
        this.mcontext=context;
        inflater= LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=new ViewHolder();
        convertView=inflater.inflate(R.layout.hetongshenheitem, null);
        holder.hetongtext=(TextView) convertView.findViewById(R.id.hetongtext);
        holder.download=(TextView) convertView.findViewById(R.id.detaildownload);
        convertView.setTag(holder);
        // The row title uses position+1, so the first row reads 合同文书审核1.
        holder.hetongtext.setText("合同文书审核"+(position+1));
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query carries k= the user token and then &fileId= the file id. This relies
                // on a logged-in user entity being present, since it is dereferenced directly.
                welnotorPath = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_ORDER,"/attach/downloadFile?k=") + LoginManager.getInstance().getUserEntity().getToken()+"&fileId="+ list.get(position).getId();
                final String wholeUrl = list.get(position).getWholeUrl();
                // With no URL, or no dot in it, there is no extension to name the file by, so the
                // tap does nothing.
                if (TextUtils.isEmpty(wholeUrl) || wholeUrl.lastIndexOf(".") < 0) {
                    return;
                }
                // The local name is the file id plus the extension from the last dot of wholeUrl.
                // For id 12 and a wholeUrl ending in a.pdf, this gives dowloadDir + 12.pdf. The
                // download uses the same name, so a file fetched earlier is found here.
                String exitPath = dowloadDir+list.get(position).getId()+wholeUrl.substring(wholeUrl.toString().lastIndexOf("."));
                File f = new File(exitPath) ;
                if(f.exists()){
                    // Failures while opening, such as no activity able to handle the file type,
                    // are caught and only logged.
                    try {
                        Intent intent2 = FileOpenUtil.openFile(exitPath);
                        mcontext.startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    if(!TextUtils.isEmpty(wholeUrl)){
                        // The task saves to the same directory and name computed above. The
                        // callbacks cast the context to BaseActivity, so this adapter must be
                        // created with a BaseActivity context.
                        new DownloadTask(mcontext,welnotorPath,dowloadDir,list.get(position).getId()+wholeUrl.substring(wholeUrl.toString().lastIndexOf(".")),c = new DownloadTask.CallBack() {
                            @Override
                            public void onSuccess() {
                                ((BaseActivity)mcontext).cancelLoading();
                                ((BaseActivity)mcontext).showToast("下载成功!");
                                // 通知媒体库扫描刚下载的文件
                                File   file=new File(dowloadDir+list.get(position).getId()+wholeUrl.substring(wholeUrl.lastIndexOf(".")));
                                // After success, the saved file is announced to the media scanner
                                // by a broadcast carrying a FileProvider URI.
                                Uri uriFile = FileProviderUtils.uriFromFile(mcontext, file);
                                Intent scannerFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uriFile);
                                mcontext.sendBroadcast(scannerFileIntent);
                            }

                            @Override
                            public void onProgreeChanage(int progress) {
                                // A positive progress shows the percentage; zero or less shows a
                                // generic downloading message.
                                if (progress > 0) {
                                    ((BaseActivity)mcontext).showLoading("已下载：" + progress + "%");
                                } else {
                                    ((BaseActivity)mcontext).showLoading("下载中。。。");
                                }
                            }

                            @Override
                            public void onError(String error) {
                                ((BaseActivity)mcontext).cancelLoading();
                                ((BaseActivity)mcontext).showToast("下载失败");
                            }
                        }).start();
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView hetongtext;
        TextView download;
    }
}
