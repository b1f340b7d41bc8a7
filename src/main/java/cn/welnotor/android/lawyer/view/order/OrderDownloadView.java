/*
 * Shows one attachment row for an order, with a name and a download button. setData must run first
 * to store the server path and the file name taken from its last segment. A click looks for that
 * name in a per-user folder under the app's external files directory and opens the file if it is
 * there. Otherwise it downloads the file to that folder with DownloadTask and reports progress and
 * the result through the hosting BaseActivity's loading dialog and toasts.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.FileOpenUtil;

import java.io.File;

/**
 * 下载附件文件
 */
public class OrderDownloadView extends LinearLayout {
    private View view;//根控件
    private LayoutInflater inflater;//布局加载器
    private TextView tvAnnex; //附件名称
    private TextView tvDownload;   //附件下载

    /**
     * Set by setData. filePath is the server-side path sent as the request parameter, and fileName
     * is its last segment, used as the local file name.
     */
    private String fileName;
    private String filePath;

    private Context mContext;

    private String downloadDir;

    public OrderDownloadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public OrderDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderDownloadView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化方法
     * @param context
     */
    private void init(Context context){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_xuqiu_annex,this);
         //附件名称
        tvAnnex =(TextView) view.findViewById(R.id.tv_xuqiu_annex);

        //下载按钮
        tvDownload = (TextView)view.findViewById(R.id.tv_xuqiu_download);
        // Computed once at construction from the user name current at that moment, so each user's
        // files go to a separate folder ending in orderExamine/.
        downloadDir =CustomApplication.getAppContext().getExternalFilesDir(null)+"/"
                +"LawWelnotor"+"/dowload/"+ LoginManager.getInstance().getCurrentName()+"/"+"orderExamine/";

        tvDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                // The path is appended without encoding, followed by the current user id as
                // parameter k.
                String requestUrl = UrlConstant.getMergedURL(null,"/dyn/app/saveOrder/downloadFile?path=");
                requestUrl=requestUrl+filePath+"&k="+ LoginManager.getInstance().getCurrentUid();
                // 已下载过则直接打开，否则下载
                File file=new File(downloadDir+fileName);
                // A file already at downloadDir+fileName is opened through the Intent from
                // FileOpenUtil instead of being downloaded again, so a click after a successful
                // download opens it.
                if(file.exists()){

                   Intent intent= FileOpenUtil.openFile(downloadDir+fileName);
                   mContext.startActivity(intent);
                }
                else
                {
                    download(requestUrl);
                }

            }
        });


    }

    /**
     * Must be called before a click, since the click uses filePath and fileName. A null downloadUrl
     * throws here. For example, "a/b/c.pdf" gives "c.pdf"; with no "/" lastIndexOf is -1, so the
     * whole string is kept.
     */
    public void setData(String annexName,String downloadUrl){
      tvAnnex.setText(annexName);
        filePath = downloadUrl;
        fileName = filePath.substring(filePath.toString().lastIndexOf("/")+1);
    }

    /**
     * The url parameter is the request address, and fileName is the local file name. mContext must
     * be a BaseActivity, or every callback throws ClassCastException.
     */
    private void download(String url) {
        // downloadDir and fileName tell DownloadTask where to store the file, which is the same
        // location the click handler checks on its next run.
        DownloadTask task = new DownloadTask(mContext, url,downloadDir,fileName, new DownloadTask.CallBack() {

            @Override
            public void onSuccess() {
                ((BaseActivity)mContext).cancelLoading();
                ((BaseActivity)mContext).showToast("下载成功");
            }

            @Override
            public void onProgreeChanage(int progress) {
                // A progress of 0 or less shows a generic message instead of a percentage; for
                // example, 37 shows 已下载：37%.
                if (progress > 0) {
                    ((BaseActivity)mContext).showLoading("已下载："+progress+"%");
                } else {
                    ((BaseActivity)mContext).showLoading("下载中。。。");
                }
            }

            @Override
            public void onError(String msg) {
                ((BaseActivity)mContext).cancelLoading();
                ((BaseActivity)mContext).showToast("下载失败");
            }
        });
        task.start();
    }
}
