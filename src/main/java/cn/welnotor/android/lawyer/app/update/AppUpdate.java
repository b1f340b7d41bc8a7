/*
 * Shows an update dialog for the installed app: it fetches an AppVersion or is handed one, fills
 * the dialog, and shows it only when the offered version code is above the installed one and the
 * file name resolves inside the download folder. The button labels double as state, so the click
 * handler chooses between dismissing, finishing the activity, downloading, retrying or installing
 * by comparing their text. download runs a DownloadTask whose callbacks rewrite the dialog, and a
 * preference flag set to 1 marks a finished download. Before install, the archive's package name
 * and signatures must match the installed app.
 */
package cn.welnotor.android.lawyer.app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.update.DownloadTask.CallBack;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.AppVersion;
import cn.welnotor.android.lawyer.util.FileOpenUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppUpdate {

	private Context mContext;
	private LayoutInflater inflater;
	private View rootView;
	private TextView appTitle;
	private TextView appContent;
	private Button appCancel;
	private Button appConfirm;
	private LinearLayout progress_ll;
	private ProgressBar progress_pb;
	private TextView progress_tv;
	private Dialog dialog;
	private SharedPreferences share;
	private Editor editor;
	private String dowloadDir;
	private String path;
	/**
	 * Holds "是" for a forced update and "不是" otherwise; showVersion sets it, and the download
	 * callbacks read it to pick the cancel label.
	 */
	private String isForced = "";

	// 更新判断
	public AppUpdate(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		// init must run first because initData and showVersion write into the views and dialog it
		// creates.
		init();
		initData();
	}

	// 已取得版本信息时直接判断，不再请求；还没有（null）时像上一个构造方法一样去取
	public AppUpdate(Context context, AppVersion version) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		init();
		if (version == null) {
			initData();
		} else {
			showVersion(version);
		}
	}

	private void init() {
		// The "appUpdate" int in this private file is 1 only after a download completed, and 0
		// after a reset or a failed check.
		share = mContext.getSharedPreferences("appUpdate", Activity.MODE_PRIVATE);
		editor = share.edit();

		rootView = inflater.inflate(R.layout.dialog_app_update, null);

		appTitle = (TextView) rootView.findViewById(R.id.app_update_title);
		appContent = (TextView) rootView.findViewById(R.id.app_update_content);
		appCancel = (Button) rootView.findViewById(R.id.app_update_cancel);
		appConfirm = (Button) rootView.findViewById(R.id.app_update_confirm);
		progress_ll = (LinearLayout) rootView.findViewById(R.id.app_update_progress_ll);
		progress_tv = (TextView) rootView.findViewById(R.id.app_update_progress_tv);
		progress_pb = (ProgressBar) rootView.findViewById(R.id.app_update_progress_pb);

		dialog = new Dialog(mContext, R.style.Activity_Dialog_Theme);
		dialog.setContentView(rootView);
		dialog.setCanceledOnTouchOutside(false);
		// The back key stays blocked until showVersion or a download callback removes this
		// listener for a non-forced update.
		dialog.setOnKeyListener(keylistener);

		appCancel.setOnClickListener(click);
		appConfirm.setOnClickListener(click);

		// The file name in path is appended directly, so this folder string must end with a
		// separator.
		dowloadDir = Environment.getExternalStorageDirectory() + "/welnotor/dowload/app/";
	}

	private OnKeyListener keylistener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Consuming the first back press blocks dismissal, while returning false lets every
			// other key through.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}

	};

	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.app_update_cancel:
				// Matching is by label text, so these literals must equal the texts set in
				// showVersion and the callbacks.
				if (appCancel.getText().equals("暂不更新") || appCancel.getText().equals("取消安装")) {
					dialog.dismiss();
				} else if (appCancel.getText().equals("退出应用")) {
					((BaseActivity) mContext).finish();
				}
				break;
			case R.id.app_update_confirm:
				if (appConfirm.getText().equals("立即更新") || appConfirm.getText().equals("重        试")) {
					appContent.setVisibility(View.GONE);
					progress_ll.setVisibility(View.VISIBLE);
					progress_pb.setProgress(0);
					progress_tv.setText("已下载：0%");
					appTitle.setText("下载中");
					appConfirm.setEnabled(false);
					// Both buttons are disabled so no second download can start while one runs.
					appCancel.setEnabled(false);

					// Back is blocked again during the download even for a non-forced update.
					dialog.setOnKeyListener(keylistener);

					int appUpdate = share.getInt("appUpdate", 0);
					File f = new File(dowloadDir + path);
					if (f.exists()) {
						// A leftover file is kept only when the flag says a download finished;
						// otherwise it is deleted and the flag cleared.
						if (appUpdate != 1) {
							f.delete();
							editor.putInt("appUpdate", 0);
							editor.commit();
						}
					} else {
						// 文件不存在
						editor.putInt("appUpdate", 0);
						editor.commit();
					}

					download();
				} else if (appConfirm.getText().equals("立即安装")) {
					// On a failed check the file is deleted, the flag reset and the label set to
					// retry, so the next confirm press downloads again.
					if (!isSignedLikeInstalled(dowloadDir + path)) {
						new File(dowloadDir + path).delete();
						editor.putInt("appUpdate", 0);
						editor.commit();
						appConfirm.setText("重        试");
						((BaseActivity) mContext).showToast("安装包校验失败，请重新下载");
						break;
					}
					Intent intent = FileOpenUtil.openFile(dowloadDir + path);
					mContext.startActivity(intent);
				}
				break;
			}
		}
	};

	
	/**
	 * 下载APK
	 */
	private void download() {
		// The remote URL ends with the same file name that is used for the local file.
		DownloadTask task = new DownloadTask(mContext, "http://www.update-server.example/_doc/_app_download/android/" + path, dowloadDir, path, new CallBack() {

			@Override
			public void onSuccess() {
				appCancel.setVisibility(View.VISIBLE);
				progress_ll.setVisibility(View.GONE);
				appContent.setVisibility(View.VISIBLE);
				appConfirm.setEnabled(true);
				appCancel.setEnabled(true);
				appTitle.setText("下载成功");
				appConfirm.setText("立即安装");
				appContent.setText("您已成功下载新版本");
				// A forced update offers only exit, with back still blocked; otherwise back works
				// again and cancel just closes.
				if (isForced.equals("是")) {
					appCancel.setText("退出应用");
				} else {
					appCancel.setText("取消安装");
					dialog.setOnKeyListener(null);
				}
				// The flag becomes 1 only here, so the confirm handler keeps this file on a later
				// attempt.
				editor.putInt("appUpdate", 1);
				editor.commit();
			}

			@Override
			public void onProgreeChanage(int progress) {
				progress_pb.setProgress(progress);
				// The value is shown as a percent, so callers are expected to report 0 to 100.
				progress_tv.setText("已下载：" + progress + "%");
			}

			@Override
			public void onError(String msg) {
				appCancel.setVisibility(View.VISIBLE);
				appTitle.setText(msg);
				appConfirm.setText("重        试");
				appContent.setText("下载新版本失败\n请确认网络畅通后点击重试");
				if (isForced.equals("是")) {
					appCancel.setText("退出应用");
				} else {
					appCancel.setText("取消安装");
					dialog.setOnKeyListener(null);
				}
				progress_ll.setVisibility(View.GONE);
				appContent.setVisibility(View.VISIBLE);
				appConfirm.setEnabled(true);
				appCancel.setEnabled(true);
			}
		});
		task.start();
	}

	private void initData() {
		((BaseActivity) mContext).showLoading();
		String pkName = mContext.getPackageName();
		Map<String, String> map = new HashMap<String, String>();
		// The server looks the version up by this app's package name.
		map.put("apppackage", pkName);
		AppUpdateDao.gainAppUpdate(new UIHandler<AppVersion>() {

			@Override
			public void onSuccess(Result<AppVersion> rs) {
				((BaseActivity) mContext).cancelLoading();
				// On error only a toast is shown and the dialog never appears.
				showVersion(rs.getData());
			}

			@Override
			public void onError(Result<AppVersion> rs) {
				((BaseActivity) mContext).showToast(rs.getMsg());
				((BaseActivity) mContext).cancelLoading();
			}
		}, map);
	}

	/**
	 * 显示新版本信息；版本比已装的新时弹出更新框
	 */
	void showVersion(AppVersion version) {
		appTitle.setText("发现新版本");
		appContent.setText(version.getDescription());
		appConfirm.setText("立即更新");
		appConfirm.setTag(version.getVersionCode());
		path = version.getVersionPath();
		// Any value other than "是", including null, is treated as not forced.
		if (null != version.getIsForced() && version.getIsForced().equals("是")) {
			appCancel.setVisibility(View.GONE);
			isForced = "是";
		} else {
			dialog.setOnKeyListener(null);
			isForced = "不是";
			appCancel.setText("暂不更新");
		}
		// Example: offered 12, installed 11, path "app-12.apk" shows the dialog; "../x.apk"
		// resolves outside the folder and a null path returns false, so neither shows it.
		if (version.getVersionCode() > getVersionCode(mContext) && isInDownloadDir(path)) {
			dialog.show();
		}
	}

	public int getVersionCode(Context context) {
		return getPackageInfo(mContext).versionCode;
	}

	private boolean isInDownloadDir(String name) {
		if (name == null) {
			return false;
		}
		try {
			// Canonical paths resolve ".." and links, and the trailing separator stops a sibling
			// such as "app2" from matching the prefix "app".
			String base = new File(dowloadDir).getCanonicalPath() + File.separator;
			return new File(dowloadDir, name).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private boolean isSignedLikeInstalled(String apkPath) {
		PackageManager pm = mContext.getPackageManager();
		// Reads the signatures of the file without installing it, and gives null when it is not a
		// parseable package.
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !mContext.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// Signatures are compared element by element, in order, against those of the running
			// app.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			// Any failure is printed and null is returned.
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

}
