/*
 * Base activity that adds activity-stack registration, status bar styling, keyboard hiding,
 * logging and prompt dialogs on top of BaseAppCompatActivity. onCreate registers the activity with
 * ActivityManager and onDestroy unregisters it, so every subclass must call through to both super
 * methods. The status bar style is applied once in onCreate according to isShowNewState.
 * hideStateBar can change the style later at runtime.
 */
package cn.welnotor.android.lawyer.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.view.DialogUtil;

/**
 * 大部分界面的基类：提示框、加载框、网络检查来自 BaseAppCompatActivity，
 * 这里加上状态栏样式、收起键盘、服务方权限提示和界面栈登记。
 */
public class BaseActivity extends BaseAppCompatActivity {

	/** 是否使用新的状态栏样式（白底深色图标）；须在 super.onCreate 之前设置 */
	private boolean isShowNewState = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering right after the parent setup means the stack entry exists for the activity's
		// whole life until onDestroy removes it.
		ActivityManager.getInstance().onActivityCreate(this);
		// This is the only place the flag is read, so a subclass that wants the default bar must
		// call setIsShowNewState(false) before calling super.onCreate.
		if (isShowNewState) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.WHITE);
			// The light-status-bar flag draws dark icons so they stay visible on the white
			// background.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().onActivityDestroy(this);
	}

	public void setIsShowNewState(boolean isShowNewState) {
		this.isShowNewState = isShowNewState;
	}

	/**
	 * true：状态栏透明、深色图标，标题栏的颜色透出来；false：恢复系统默认的状态栏
	 */
	public void hideStateBar(boolean hide) {
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (hide) {
			window.setStatusBarColor(Color.TRANSPARENT);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			// The false branch makes the bar opaque black and clears all UI flags, which drops the
			// light-icon mode.
			window.setStatusBarColor(Color.BLACK);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}

	/**
	 * 收起软键盘
	 */
	public void hintKbTwo() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		// Nothing happens when no view has focus or the focused view has no window token, because
		// hideSoftInputFromWindow needs the token of an attached window.
		if (imm != null && imm.isActive() && focus != null && focus.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void log(String msg) {
		// String.valueOf turns a null message into the text "null", and the tag is the runtime
		// subclass name.
		Log.d(getClass().getSimpleName(), String.valueOf(msg));
	}

	/**
	 * 单按钮确认框（类型0）
	 */
	public void showConfirmDialog(String title, String text, String okText,
			DialogInterface.OnCancelListener onCancelListener) {
		showConfirmDialog(0, title, text, okText, onCancelListener);
	}

	/**
	 * 只有“知道了”按钮的提示框
	 */
	public void showTipsOkDialog(String tips) {
		showConfirmDialog(0, "提示", tips, "知道了", null);
	}

	/**
	 * 没有服务方权限时的提示，可去申请服务方权限
	 */
	public void showServeLimit(String tips) {
		final Activity act = this;
		DialogUtil.showTwoBtnConfirm(act, "您目前未取得服务方权限，" + tips, "取消", "申请服务方权限", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The clicked view's tag is compared with the second button's text to tell the
				// apply button from cancel, and either button closes the dialog.
				if ("申请服务方权限".equals(view.getTag())) {
					Intent intent = new Intent(act, FuWuFangMsgActivity.class);
					// The apply screen receives the logged-in user's lawyer-info state and
					// organisation flag.
					intent.putExtra("status", LoginManager.getInstance().getUserEntity().getmLawyerInfo().getState());
					intent.putExtra("isOrg", LoginManager.getInstance().getUserEntity().getmLawyerInfo().isOrg());
					act.startActivity(intent);
				}
				DialogUtil.cancel();
			}
		});
	}
}
