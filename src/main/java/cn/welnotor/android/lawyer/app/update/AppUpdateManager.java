/*
 * Checks the server for a newer app build, shows one reusable update dialog, and takes the user
 * through a market, browser or in-app download and install. updateCheck asks AppUpdateDao for the
 * latest AppVersion, and isUpdate compares its code with the installed versionCode and fills the
 * dialog. The click listener then acts on the current button labels, which serve as the dialog's
 * state, while download runs a DownloadTask whose callbacks relabel the buttons for install or
 * retry. The "appUpdate" SharedPreferences record deferrals and the last completed download.
 * doUpdateRN separately keeps a downloaded bundle file in step with a server version number.
 */
package cn.welnotor.android.lawyer.app.update;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.AppVersion;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.DownloadUtil;
import cn.welnotor.android.lawyer.util.FileOpenUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.MarketUtils;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppUpdateManager {

	private Context mContext;
	private TextView appTitle;
	private Button appCancel;
	private LayoutInflater inflater;
	private LinearLayout progress_ll;
	private TextView progress_tv;
	private ProgressBar progress_pb;
	private TextView appContent;
	private View rootView;
	private Dialog dialog;
	private Button appConfirm;
	/**
	 * url and path are filled by isUpdate before the dialog is shown; path is a bare file name
	 * joined to dowloadDir.
	 */
	private String url;
	private String path;
	private String dowloadDir;
	private SharedPreferences share;
	private SharedPreferences.Editor editor;
	private AppVersion version;
	/**
	 * isUpdate sets this to "是" for a forced update and "不是" otherwise; the download callbacks
	 * compare it with "是" to decide whether cancel exits the app.
	 */
	private String isForced = "";
	/**
	 * 执行更新检测的标识
	 */
	private boolean isDoingUpdateCheck = false;

	/**
	 * updateCheck and the cancel handler cast this context to BaseActivity, so it must be one;
	 * init builds the dialog once and every later check reuses its views.
	 */
	public AppUpdateManager(Context mContext) {
		this.mContext = mContext;
		init();
	}

	public void doUpdate(Context con) {
		// While an earlier check is still waiting for its response or error, the call does
		// nothing.
		if (!isDoingUpdateCheck) {
			updateCheck();
		}
	}

	public void doUpdateRN() {
		File file = new File(FileUtils.SDPATH, "lawyer.android.bundle");
		// With no bundle file on disk the stored version drops to 0, so any positive server
		// version differs and the bundle is fetched again.
		if (!file.exists()) {
			SharedPreferenceManager.getInstance().setRNVewsion(0);
		}
		RequestParams rs = HttpHelper.getRequestParams();
		HttpRequestUtil.stringRequestGet(UrlConstant.URL_APP_RN_VERSION, new UIHandler() {

			@Override
			public void onSuccess(Result result) throws Exception {
				try {
					JSONObject json = new JSONObject(result.getData().toString());
					// A reply without versionCode yields -1 and stops here.
					int newVersion = json.optInt("versionCode", -1);
					if (newVersion == -1) {
						return;
					}

					int oldVersion = SharedPreferenceManager.getInstance().getRNVersion();
					// Example: stored 3 and server 4 leads to a download and stores 4; server 4
					// and stored 4 does nothing. The new number is saved right after download is
					// called, not from a completion callback.
					if (newVersion > 0 && newVersion != oldVersion) {
						DownloadUtil util = new DownloadUtil();
						util.download(UrlConstant.URL_APP_RN_BUNDLE, FileUtils.SDPATH, "lawyer.android.bundle", null);
						SharedPreferenceManager.getInstance().setRNVewsion(newVersion);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result result) {

			}
		}, rs);
	}

	private void init() {
		inflater = LayoutInflater.from(mContext);
		share = mContext.getSharedPreferences("appUpdate", Context.MODE_PRIVATE);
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
		// Back presses are swallowed from the start; isUpdate removes this listener for optional
		// updates and the start of a download puts it back.
		dialog.setOnKeyListener(keylistener);
		appCancel.setOnClickListener(click);
		appConfirm.setOnClickListener(click);
		dowloadDir = FileUtils.SDPATH + "dowload/app/";
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Cancel acts according to its label. Both defer labels record the time and version
			// code of the deferral before dismissing, and the exit label finishes the hosting
			// activity. version is set here because the dialog only appears after isUpdate.
			case R.id.app_update_cancel:
				if (appCancel.getText().equals("暂不更新")
						|| appCancel.getText().equals("取消安装")) {
					editor.putLong("updateTime", System.currentTimeMillis());
					editor.putInt("updateVersionCode", version.getCode());
					editor.commit();
					dialog.dismiss();
				} else if (appCancel.getText().equals("退出应用")) {
					((BaseActivity) mContext).finish();
				}
				break;
			case R.id.app_update_confirm:
				//判断是否有存储权限的申请
				String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE};
				// Without both storage permissions the user only sees the explanation and nothing
				// else happens on this click.
				if (!PermissionXUtil.checkPermissions(mContext, permission)) {
					PermissionXUtil.showRequestPermissionFailedAlter(mContext, "权限说明：你需要在设置中打开存储权限才能下载新版APP并进行更新");
					return;
				}
				// The retry label contains eight spaces and must match the text set in onError
				// exactly, or the click falls through.
				if (appConfirm.getText().equals("立即更新")
						|| appConfirm.getText().equals("重        试")) {
					//检查是否是应用市场更新
					if (version.isMarket()) {
						// Market updates open the store page for this app's own package name
						// instead of downloading.
						String packageName = getPackageInfo(mContext).packageName;
						MarketUtils.goToMarket(mContext, packageName);
						return;
					}
					//检查是否是浏览器下载更新
					if (version.isWeb()) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(version.getUrl());
						intent.setData(content_url);
						mContext.startActivity(intent);
						return;
					}
					//检查是否是应用内下载更新
					appContent.setVisibility(View.GONE);
					progress_ll.setVisibility(View.VISIBLE);
					progress_pb.setProgress(0);
					progress_tv.setText("已下载：0%");
					appTitle.setText("下载中");
					appConfirm.setEnabled(false);
					appCancel.setEnabled(false);
					dialog.setOnKeyListener(keylistener);
					// onSuccess writes appUpdate = 1 and appVersion = the code it fetched. The
					// flag is reset to 0 unless that record exists and matches the current
					// version.
					int appUpdate = share.getInt("appUpdate", 0);
					int code = share.getInt("appVersion", 0);
					File file = new File(dowloadDir + path);
					if (file.exists()) {
						if (appUpdate == 1 && version != null && code == version.getCode()) {

						} else {
							file.delete();
							editor.putInt("appUpdate", 0);
							editor.commit();
						}

					} else {
						editor.putInt("appUpdate", 0);
						editor.commit();
					}
					// Any file still at the target path is removed here, so DownloadTask always
					// starts without an existing file.
					try {
						if (file.exists()) {
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					download();
				} else if (appConfirm.getText().equals("立即安装")) {
					// Resetting updateTime to 0 clears the deferral timestamp, then the installer
					// intent for the downloaded file is started.
					editor.putLong("updateTime", 0);
					editor.commit();
					Intent intent = FileOpenUtil.openFile(dowloadDir + path);
					mContext.startActivity(intent);
				}
				break;
			}
		}
	};

	private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			// Only the first back event (repeat count 0) is consumed; returning false lets other
			// keys reach the dialog normally.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			} else {
				return false; // 默认返回 false
			}
		}
	};

	private void download() {

		try {
			// The md5 constructor is used, so DownloadTask treats the file as an app package and
			// checks it against version.getMd5(). Its callbacks run on the thread that built the
			// task, which here is the click handler's thread.
			new DownloadTask(mContext, url, dowloadDir, path, new DownloadTask.CallBack() {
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
					// A forced update keeps the exit label and the back-blocking listener;
					// otherwise the user may cancel or press back.
					if (isForced.equals("是")) {
						appCancel.setText("退出应用");
					} else {
						appCancel.setText("取消安装");
						dialog.setOnKeyListener(null);
					}
					// These two entries are what the confirm handler compares on the next attempt.
					editor.putInt("appUpdate", 1);
					editor.putInt("appVersion", version.getCode());
					editor.commit();
				}

				@Override
				public void onProgreeChanage(int index) {
					// index is a percentage from 0 to 100 computed by DownloadTask.
					progress_pb.setProgress(index);
					progress_tv.setText("已下载：" + index + "%");
				}

				@Override
				public void onError(String error) {
					appCancel.setVisibility(View.VISIBLE);
					appTitle.setText(error);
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
			},version.getMd5()).start();
		} catch (Exception e) {
		}
	}

	private void updateCheck() {
		// With no network the method returns before the flag is set, so a later doUpdate can try
		// again.
		if(!((BaseActivity) mContext).isNetworkAvailable()) {
			return;
		}
		LDebug.o(this, "begin to update check");
		isDoingUpdateCheck = true;
		String pkg = mContext.getPackageName();
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("apppackage", pkg);
		maps.put("tag", "ANDROID_" + CommonUtil.getPlatforKey());
		AppUpdateDao.gainAppUpdate(new UIHandler<AppVersion>() {

			@Override
			public void onSuccess(Result<AppVersion> result) {
				version = result.getData();
				// The flag is cleared only after isUpdate has run; the error path clears it too.
				isUpdate();
				isDoingUpdateCheck = false;
			}

			@Override
			public void onError(Result<AppVersion> result) {
				isDoingUpdateCheck = false;
			}
		}, maps);
	}

	private void isUpdate() {
		long updateTime = share.getLong("updateTime", 0);
		int versionCode = share.getInt("updateVersionCode", 0);

		// Only a strictly higher server code shows the dialog: server 15 against installed 14
		// shows it, and 14 against 14 does nothing. A dialog already on screen is left untouched.
		if (version.getCode() > getVersionCode(mContext) ) {
			LDebug.o(this, "find new version begin to update");
			if (!dialog.isShowing()) {

				appTitle.setText("发现新版本");
				appContent.setText(version.getContent());
				appConfirm.setText("立即更新");
				appConfirm.setTag(version.getName());
				// For code 15 the file is lawyerhuntlaw_15_.apk, and the URL is the server URL
				// with the platform key and ".apk" appended.
				path = "lawyerhuntlaw_" + version.getCode() + "_.apk";
				url = version.getUrl() + CommonUtil.getPlatforKey() + ".apk";
				// isForce is compared with the string "true"; any other value, including null,
				// counts as optional.
				if ("true".equals(version.getIsForce())) {
					appCancel.setVisibility(View.VISIBLE);
					appCancel.setText("退出应用");
					isForced = "是";
				} else {
					dialog.setOnKeyListener(null);
					isForced = "不是";
					appCancel.setText("暂不更新");
				}
				dialog.show();

			}
		}
	}

	/**
	 * Reads the version code of mContext's package via getPackageInfo.
	 */
	public int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(mContext);
		return info.versionCode;
	}

	/**
	 * 获取PackageInfo对象
	 *
	 * @param context
	 * @return PackageInfo对象
	 */
	private PackageInfo getPackageInfo(Context context) {
		// Returns null when the package lookup throws, after printing the stack trace.
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}


}
