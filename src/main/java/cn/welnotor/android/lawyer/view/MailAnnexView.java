/*
 * An underlined file name for one mail attachment. setData stores the name, path and ids. A click
 * opens the local copy in the per-user download folder if it exists, otherwise it starts a
 * DownloadTask. Type 1 downloads from the base domain plus the path; any other type uses the
 * attach/downloadFile endpoint with the login token and fileid. The context must be a
 * BaseActivity, because the download callbacks cast it.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.FileOpenUtil;

import java.io.File;

/**
 * 邮件附件view
 */
public class MailAnnexView extends LinearLayout {
	private LayoutInflater inflater;
	private Context mContext;
	private TextView mailDetailAnnex;
	private View view;

	private String path;
	private int index;
	private String id;

	private String dowloadDir;
	private String fileName;

	private String welnotorPath;

	private int downloadedSize = 0;
	private int fileSize = 0;
	// type: 1直接下载 其他按文件id下载
	private int type = 0;
	//fileid 文件id
	private long fileid = 0;

	public MailAnnexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MailAnnexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MailAnnexView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 初始化view
	 * @param context
	 */
	private void init(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.layout_mail_annx, this);
		mailDetailAnnex = (TextView) findViewById(R.id.ownhuntlawmail_detail_annex);
		mailDetailAnnex.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
		mailDetailAnnex.getPaint().setAntiAlias(true);//抗锯齿
		// The folder is fixed at construction from the current login name, so a later change of
		// user does not move it.
		dowloadDir = FileUtils.SDPATH + "lawyer/dowload/" + LoginManager.getInstance().getCurrentName() + "/";
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until setData has given a non-empty path, or while index is
				// -1.
				if (!TextUtils.isEmpty(path) && index != -1) {
					if (type==1){
						welnotorPath = UrlConstant.BASE_DOMAIN_NAME_API + path;
						// The check uses only the file name, so any file of that name already in
						// the folder is opened instead of downloading.
						if (new File(dowloadDir + fileName).exists()) {
							Intent i = FileOpenUtil.openFile(dowloadDir
									+ fileName);
							mContext.startActivity(i);
						} else {
							download();
						}
					}else {
						 // The URL is the merged base plus "/attach/downloadFile?k=", the user's
						 // token, "&fileId=" and fileid.
						 welnotorPath = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_API,"/attach/downloadFile?k=")+LoginManager
								 .getInstance().getUserEntity().getToken()+"&fileId="+fileid;
						if (new File(dowloadDir + fileName).exists()) {
							Intent i = FileOpenUtil.openFile(dowloadDir
									+ fileName);
							mContext.startActivity(i);
						} else {
							download();
						}
					}
				}
			}
		});
	}
	
	/**
	 * 设置数据源
	 * @param fileName
	 * @param index
	 * @param fileIds  文件ids
	 * @param id  文件id
	 * @param mailId
	 */
	public void setData(String fileName, int index, String fileIds,long id,String mailId) {
		// This overload does not set type, which stays 0 unless an earlier call set it. Clicks
		// therefore use the fileid URL.
		mailDetailAnnex.setText(fileName);
		this.index = index;
		this.path = fileIds;
		this.id = mailId;
		fileid = id;
		// The local name is the text after the last "/": "a/b/report.pdf" gives "report.pdf". With
		// no slash, lastIndexOf returns -1 and the whole string is kept.
		this.fileName = fileIds.substring(fileIds.toString().lastIndexOf("/") + 1);
	}
	/**
	 *
	 * @param fileName
	 * @param index
	 * @param path
	 * @param id
	 * @param type
	 */
	public void setData(String fileName, int index, String path,String id,int type) {
		// This overload leaves fileid unchanged and sets type, which chooses the URL form on
		// click.
		mailDetailAnnex.setText(fileName);
		this.index = index;
		this.path = path;
		this.id = id;
		this.type = type;
		this.fileName = path.substring(path.toString().lastIndexOf("/") + 1);
	}

	/**
	 * 下载
	 */
	private void download() {
		// The callbacks show progress and a toast but do not open the file. A later click finds
		// the saved file and opens it.
		new DownloadTask(mContext, welnotorPath, dowloadDir, fileName,
				new DownloadTask.CallBack() {

					@Override
					public void onSuccess() {
						((BaseActivity) mContext).cancelLoading();
						((BaseActivity) mContext).showToast("下载成功");
					}

					@Override
					public void onProgreeChanage(int value) {
						// A positive value shows a percentage, such as "已下载：45%"; 0 or less shows
						// a generic downloading message.
						if (value > 0) {
							((BaseActivity) mContext).showLoading("已下载："
									+ value + "%");
						} else {
							((BaseActivity) mContext).showLoading("下载中。。。");
						}
					}

					@Override
					public void onError(String message) {
						((BaseActivity) mContext).cancelLoading();
						((BaseActivity) mContext).showToast("下载失败");
					}
				}).start();
	}

}
