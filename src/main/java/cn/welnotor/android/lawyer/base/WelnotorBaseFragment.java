/*
 * Abstract fragment base meant to be hosted by BaseFragmentActivity. It builds its view once
 * through getContentView and caches it. Each onCreateView runs layoutInit on that view and
 * detaches it from any earlier parent before returning it. Navigation methods cast the host to
 * BaseFragmentActivity, and feedback methods such as toasts and loading cast it to BaseActivity.
 * Some of these check getActivity for null first and others do not, so the detached or wrong-host
 * cases behave differently per method. Lifecycle callbacks log through LDebug.
 */
package cn.welnotor.android.lawyer.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.ViewUtils;

public abstract class WelnotorBaseFragment extends Fragment{

	private View mLayout = null;

	private long previousTime = 0;
	private long minus;
	private static final int DELAY_TIME_REST_GOBACK_FLAG = 2500;
	private static final int MSG_REST_GOBACK_FLAG = 0;
	private static final int MSG_DELAY_RESUME = 1;
	private static final int DELAY_RESUME_TIME = 300;

	public void showTopBar(int color) {
		// mLayout is set only in onCreateView, so calling this earlier throws. The top padding
		// equals the status bar height, and color is a color resource id resolved with getColor.
		mLayout.setPadding(0, ViewUtils.getStatuestBarHeight(getContext()), 0, 0);
		mLayout.setBackgroundColor(getResources().getColor(color));
	}


	public void showTopBar() {
		mLayout.setPadding(0, ViewUtils.getStatuestBarHeight(getContext()), 0, 0);
		mLayout.setBackgroundColor(getResources().getColor(R.color.white));
	}

	public void log(String log) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mLayout == null) {
			mLayout = getContentView(inflater);
		}
		// Runs on every onCreateView, including when the cached view is reused, so overrides must
		// handle being called repeatedly on the same view.
		layoutInit(mLayout);
		// Removing the cached view from its old parent lets the framework attach it again without
		// an already-has-a-parent error.
		if (mLayout.getParent() != null) {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		LDebug.o(this, "onCreateView");
		return mLayout;
	}


    /**
     * Empty hook that receives a request code and result data; subclasses may override it.
     */
    public void onResumePage(int requestCode, Intent data) {

    }
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LDebug.o(this, "onViewCreated");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LDebug.o(this, "setUserVisibleHint=" + isVisibleToUser);
	}

	@Override
	public boolean getUserVisibleHint() {
		// Logs the value read from super and then returns that same value unchanged.
		LDebug.o(this, "getUserVisibleHint" + super.getUserVisibleHint());
		return super.getUserVisibleHint();
	}

	protected abstract View getContentView(LayoutInflater inflater);

	protected void layoutInit(View layout) {

	}

	public void goback() {
		((BaseFragmentActivity) getActivity()).goBack();
	}

	protected void replaceFragment(WelnotorBaseFragment fragment) {
		((BaseFragmentActivity) getActivity()).replaceFragment(fragment);
	}

	protected void showToast(String text) {
		// This overload does nothing while detached. The listener overload below has no such
		// check, so it throws when detached.
		if (getActivity() != null) {
			((BaseActivity) getActivity()).showToast(text);
		}
	}

	protected void showToast(String text, DialogInterface.OnCancelListener onCancelListener) {
		((BaseActivity) getActivity()).showToast(text, onCancelListener);
	}

	protected void showToast(int textId, DialogInterface.OnCancelListener onCancelListener) {
		showToast(getResources().getString(textId), onCancelListener);
	}

	protected void showToast(int textId) {
		showToast(getResources().getString(textId));
	}

	public void showLoading() {
		// Casting a null activity is allowed, so the null check after the cast still covers the
		// detached case.
		BaseActivity activity =  (BaseActivity) getActivity();
		if(activity != null){
			activity.showLoading();
		}
	}

	public void cancelLoading() {
		BaseActivity activity =  (BaseActivity) getActivity();
		if(activity != null){
            activity.cancelLoading();
        }
	}


	@Override
	public void onResume() {
		super.onResume();
		LDebug.o(this, "onResume");
	}

	protected void onDelayResume() {
	}

	private Handler mHandler = new Handler();

	protected boolean isNetworkAvailable() {
		// A detached fragment reports no network without showing the toast.
		if (getActivity() == null) {
			return false;
		}
		return ((BaseActivity) getActivity()).isNetworkAvailable();
	}

	protected boolean isNetworkAvailableNoToast() {
		// No null check here, unlike isNetworkAvailable, so calling it while detached throws.
		return ((BaseActivity) getActivity()).isNetworkAvailableNoToast();
	}

	protected void goBackImmediately(){
		((BaseFragmentActivity)getActivity()).goBack();
	}
	
	protected BaseActivity getBaseActivity(){
		return (BaseActivity) getActivity();
	}

	protected void onTitleSaveClick(){
		
	}

}
