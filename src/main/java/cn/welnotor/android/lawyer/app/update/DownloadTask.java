/*
 * Downloads one file over HTTP on its own thread into a target directory and reports progress,
 * failure and success through a CallBack. A Handler created in the constructor relays each result,
 * so the callbacks run on the constructing thread's Looper while run() works in the background.
 * run() writes index and error just before sending the matching message. Before connecting it
 * checks free space and reuses an existing file that passes the MD5 and size checks, and after a
 * fresh download it checks the MD5 again.
 */
package cn.welnotor.android.lawyer.app.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.xxutils.FileHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends Thread {
	private String urlStr;
	/**
	 * Content length in bytes reported by the server; it is the divisor for the progress
	 * percentage.
	 */
	private long size;
	private int index;
	private String dowloadDir;
	private String fileName;
	private CallBack call;
	private String error;
	public static final int DOWNLOAD_PROGREE = 1;
	public static final int DOWNLOAD_ERROR = 2;
	public static final int DOWNLOAD_SUCCESS = 3;
	private MyHandler handler;
	private Context mContext;
	private String md5;
	/**
	 * True only for the md5 constructor; it makes an existing file count as complete only when it
	 * is at least 50000 bytes.
	 */
	private boolean isAppUp;

	/**
	 * @param urlStr                下载文件的地址
	 * @param dowloadDir            下载的目标文件夹
	 * @param fileName              下载的文件存放路径
	 * @param call                  下载进度回调
	 */
	public DownloadTask( Context context, String urlStr,  String dowloadDir,
			 String fileName,  CallBack call) {
		this.urlStr = urlStr;
		this.dowloadDir = dowloadDir;
		// The no-argument Handler binds to the calling thread's Looper, so the task must be
		// constructed on a thread that has one.
		handler = new MyHandler();
		this.call = call;
		this.mContext = context;
		this.fileName = fileName;
		File f = new File(this.dowloadDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		isAppUp = false;
	}
	
	public DownloadTask( Context context, String urlStr,  String dowloadDir,
			 String fileName,  CallBack call, String md5) {
		isAppUp = true;
		this.urlStr = urlStr;
		this.md5 = md5;
		this.dowloadDir = dowloadDir;
		handler = new MyHandler();
		this.call = call;
		this.mContext = context;
		this.fileName = fileName;
		File f = new File(this.dowloadDir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	@Override
	public void run() {
		try {

			Log.d("DownloadTask", "begin to download");

			// This local size is in megabytes and shadows the field; under 50 MB free the task
			// fails before touching the network.
			long size = getSDFreeSize();
			if (size < 50) {
				error = "内存空间不足";
				Log.d("DownloadTask", "error 内存空间不足");
				handler.sendEmptyMessage(DOWNLOAD_ERROR);
				return;
			}
			File file = new File(dowloadDir + fileName);

			if (file.exists()) {
				if (!TextUtils.isEmpty(md5)) {
					Log.d("DownloadTask", "file exists begin md5 check ");
					String md5Str = CommonUtil.getFileMD5(file);
					if (TextUtils.equals(md5, md5Str)) {
						// For an app package, a file whose MD5 matches but is under 50000 bytes is
						// still deleted and downloaded again.
						if (file.length() >= 50000 || !isAppUp) {
							Log.d("DownloadTask", "文件已经存在，下载成功");
							handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
							return;
						} else {
							Log.d("DownloadTask", "md5 check failed");
							file.delete();
							Log.d("DownloadTask", "delete file");
						}

					} else {
						Log.d("DownloadTask", "md5 check failed");
						file.delete();
						Log.d("DownloadTask", "delete file");
					}
				} else {
					// Without an expected MD5, only the size rule decides whether an existing file
					// is reused.
					if (file.length() >= 50000 || !isAppUp) {
						Log.d("DownloadTask", "文件已经存在，下载成功");
						handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
						return;
					} else {
						file.delete();
						Log.d("DownloadTask", "delete file");
					}
				}

			}

			Log.d("DownloadTask", "begin connect to download server");

			Log.d("DownloadTask url = ", urlStr);

			URL requestUrl = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) requestUrl
					.openConnection();
			// Reads in 1 KB chunks, and every chunk sends a progress message.
			byte buffer[] = new byte[1024];
			try {
				conn.connect();
				Log.d("DownloadTask",
						"responese code = " + conn.getResponseCode());
				// A non-200 response throws a plain Exception, which the outer catch reports with
				// the same failure text.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new Exception();
				}
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				size = conn.getContentLength();
				BufferedInputStream fis = new BufferedInputStream(
						conn.getInputStream());
				FileOutputStream fos = new FileOutputStream(file);
				long len = 0;
				Log.d("DownloadTask", "begin to read size = " + size);
				int bytes = 0;
				while ((bytes = fis.read(buffer, 0, buffer.length)) != -1) {
					len += bytes;
					if (size != 0) {
						// Example: a size of 2,000,000 bytes and 500,000 bytes read gives 500,000
						// × 100 / 2,000,000 = 25.
						index = (int) (len * 100 / size);
					}
					handler.sendEmptyMessage(DOWNLOAD_PROGREE);
					fos.write(buffer, 0, bytes);
				}
				Log.d("DownloadTask", "download succees");
				fis.close();
				fos.close();
				//md5校验
				if (!TextUtils.isEmpty(md5)) {
					String md5Str = CommonUtil.getFileMD5(file);
					// The expected hash is lowercased before the comparison; a mismatch throws to
					// the outer catch and is reported as a failed download.
					if (md5.toLowerCase().equals(md5Str)) {

					} else {
						Log.d("DownloadTask", "md5 check failed");
						throw new Exception();
					}
				}
				handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
			} catch (IOException e) {
				e.printStackTrace();
				Log.d("DownloadTask", "download error" + e.getMessage());
				error = "下载失败";
				handler.sendEmptyMessage(DOWNLOAD_ERROR);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = "下载失败";
			Log.d("DownloadTask", "download error" + e.getMessage());
			handler.sendEmptyMessage(DOWNLOAD_ERROR);
		}
		
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PROGREE:
				call.onProgreeChanage(index);
				break;
			case DOWNLOAD_ERROR:
				call.onError(error);
				break;
			case DOWNLOAD_SUCCESS:
				// The file is copied with FileHelper before onSuccess, so the callback runs after
				// the copy.
				FileHelper.copyPrivateToDownload(mContext, dowloadDir, fileName);
				call.onSuccess();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	public long getSDFreeSize() {
		// 取得SD卡文件路径
		File path = CustomApplication.getAppContext().getExternalFilesDir(null);
		// Free space is measured on the app's external files directory: for example, 4096-byte
		// blocks with 25600 free give 100 MB.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

	/**
	 *  用于下载进度回调的接口
	 *
	 */
	public interface CallBack {

		void onSuccess();

		/**
		 * index is the last computed percentage; messages may arrive after further chunks have
		 * changed it.
		 */
		void onProgreeChanage(int index);

		void onError(String error);
	}

}
