/*
 * Base screen for the IM pages: onCreate installs a shared frame with a header bar (title, left
 * and right buttons) and a ViewFlipper, and the overridden setContentView calls put each subclass
 * layout inside that flipper rather than replacing the frame. The header helpers change
 * visibility, title text and whether the back icon shows. The request methods pass work to the
 * shared AsyncTaskManager with this activity as the listener, so the default doInBackground,
 * onSuccess and onFailure here apply unless a subclass overrides them. Subclasses must call
 * super.onCreate before setContentView, since the container is only looked up there.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.oneservice.im.server.SealAction;
import cn.welnotor.android.oneservice.im.server.network.async.AsyncTaskManager;
import cn.welnotor.android.oneservice.im.server.network.async.OnDataListener;
import cn.welnotor.android.oneservice.im.server.network.http.HttpException;
import cn.welnotor.android.oneservice.im.server.utils.NToast;

import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 *
 */

public abstract class BaseActivityIm extends FragmentActivity implements
		OnDataListener {

	/**
	 * 通讯层
	 */
	public AsyncTaskManager mAsyncTaskManager;

	/**
	 * xml视图外面套容器
	 */
	private ViewFlipper mContentView;
	/**
	 * head头（包括标题，左侧按钮，右侧按钮）
	 */
	protected LinearLayout mHeadLayout;
	/**
	 * 显示在Head头左侧按钮
	 */
	protected Button mBtnLeft;
	/**
	 * 显示在Head头右侧按钮
	 */
	protected Button mBtnRight;

	/**
	 * 显示在Head头标题控件
	 */
	protected TextView mTitle;

	/**
	 * Back arrow drawn on the left button; setTitle attaches it unless told not to.
	 */
	private Drawable mBtnBackDrawable;

	/**
	 * activity上下文.
	 */
	protected Context mContext;

	/**
	 * 操作 sealtalk 接口方法封装类。
	 */
	protected SealAction action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base frame is set through super so it replaces the window content, while the
		// overridden setContentView below only adds into the flipper.
		super.setContentView(R.layout.layout_base);
		ViewUtils.setupStatusBar( this );
		// 设置音量控制键盘为媒体音量
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mContext = this;
		mContentView = (ViewFlipper) super.findViewById(R.id.layout_container);
		mHeadLayout = (LinearLayout) super.findViewById(io.rong.imkit.R.id.layout_head);
		mHeadRightText = (TextView) findViewById(R.id.text_right);
		mBtnLeft = (Button) super.findViewById(R.id.btn_left);
		mBtnRight = (Button) super.findViewById(R.id.btn_right);
		mTitle = (TextView) super.findViewById(io.rong.imkit.R.id.tv_title);

		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
		// to its minimum size.
		mBtnBackDrawable = getResources().getDrawable(io.rong.recognizer.R.drawable.app_back);
		mBtnBackDrawable.setBounds(0, 0,
				mBtnBackDrawable.getMinimumWidth(),
				mBtnBackDrawable.getMinimumHeight());

		// Requests made before this line have no manager and are silently skipped by the null
		// checks below.
		mAsyncTaskManager = AsyncTaskManager
				.getInstance(getApplicationContext());
		action = new SealAction(mContext);
		LDebug.o( this , "Im BaseActivity onCreate" );
	}

	@Override
	public void setContentView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// Weight 1 with MATCH_PARENT lets the page fill the space left under the header.
		mContentView.addView(view, params);
	}


	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null root drops the XML root's own layout params; the view gets the
		// MATCH_PARENT params from the overload above.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	protected TextView mHeadRightText;

	/**
	 * 设置head头是否可见的
	 *
	 * @param visibility
	 */
	public void setHeadVisibility(int visibility) {
		mHeadLayout.setVisibility(visibility);
	}

	/**
	 * 设置Head头左侧按钮是否可见的
	 *
	 * @param visibility
	 */
	public void setHeadLeftButtonVisibility(int visibility) {
		mBtnLeft.setVisibility(visibility);
	}

	/**
	 * 设置Head头右侧侧按钮是否可见的
	 *
	 * @param visibility
	 */
	public void setHeadRightButtonVisibility(int visibility) {
		mBtnRight.setVisibility(visibility);
	}

	@Override
	public void setTitle(int resid) {
		// Resolves the string and goes through setTitle(String), so the back icon is shown.
		setTitle(getString(resid));
	}

	public void setTitle(int resid, boolean flag) {
		setTitle(getString(resid), flag);
	}

	/**
	 * 设置标题
	 *
	 * @param text
	 */
	public void setTitle(String text) {
		// flag false means the back icon is shown.
		setTitle(text, false);
	}

	/**
	 * 设置标题
	 *
	 * @param text
	 * @param flag true:不显示返回图标
	 */
	public void setTitle(String text, boolean flag) {
		mTitle.setText(text);
		if (flag) {
			mBtnLeft.setCompoundDrawables(null, null, null, null);
		} else {
			// A drawable given to setBackButtonDrawable only shows from the next setTitle call on.
			mBtnLeft.setCompoundDrawables(mBtnBackDrawable, null, null, null);
		}
	}

	public void onHeadLeftButtonClick(View v) {
		// Default left-button action closes the screen; subclasses override for other behavior.
		finish();
	}

	public void onHeadRightButtonClick(View v) {
	}

	public Button getHeadLeftButton() {
		return mBtnLeft;
	}

	public void setHeadLeftButton(Button headLeftButton) {
		// Replaces only the reference used by the helpers; the view already in the header is not
		// swapped.
		this.mBtnLeft = headLeftButton;
	}

	public Button getHeadRightButton() {
		return mBtnRight;
	}

	public void setHeadRightButton(Button headRightButton) {
		this.mBtnRight = headRightButton;
	}

	public Drawable getHeadBackButtonDrawable() {
		return mBtnBackDrawable;
	}

	/**
	 * head头左侧按钮 默认图标为左侧箭头
	 *
	 * @param headBackButton
	 */
	public void setBackButtonDrawable(Drawable headBackButton) {
		this.mBtnBackDrawable = headBackButton;
	}

	@Override
	protected void onResume() {
		super.onResume();
		LDebug.o( this , "Im BaseActivity onResume" );
		// Umeng analytics tracks the page session; the onResume and onPause calls are paired
		// across the lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LDebug.o( this , "Im BaseActivity onPause" );
		MobclickAgent.onPause(this);
	}

	/**
	 * 通讯请求 GET
	 *
	 * @param what
	 */
	public void request(int what) {
		if (mAsyncTaskManager != null) {
			// GET-style request; the result comes back through this activity's listener methods
			// keyed by what.
			mAsyncTaskManager.request(what, this);
		}
	}

	/**
	 * 通讯请求 POST
	 *
	 * @param params
	 * @param what
	 */
	public void request(String params, int what) {
		if (mAsyncTaskManager != null) {
			mAsyncTaskManager.request(params, what, this);
		}
	}

	public void request(int what, boolean isPost) {
		if (mAsyncTaskManager != null) {
			mAsyncTaskManager.request(what, isPost, this);
		}
	}

	public void cancelRequest() {
		if (mAsyncTaskManager != null) {
			mAsyncTaskManager.cancelRequest();
		}
	}

	@Override
	public Object doInBackground(int requestCode, String id)
			throws HttpException {
		// Default does no work and returns null; subclasses return the data for their request
		// codes.
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
	}

	@Override
	public void onFailure(int requestCode, int state, Object data) {
		// State -200 shows a "network problem, try again later" toast and -400 a "network
		// unavailable" toast; any other state shows nothing.
		switch (state) {
			case -200:
				NToast.shortToast( mContext , "网络问题请稍后重试" );
				break;

			case -400:
				NToast.shortToast( mContext , "当前网络不可用" );
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCurrentFocus() != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// On finger lift with a focused view, the keyboard is hidden and its result is
				// returned, so super.onTouchEvent is not called for that event.
				return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
		return super.onTouchEvent(event);
	}
}
