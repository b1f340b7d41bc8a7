/*
 * Adds a fragment navigation stack on top of the title activity. fragmentStacks is kept in step
 * with the FragmentManager transactions this class commits: addFragment and replaceFragment push
 * onto it, and goBack pops the top and re-shows the fragment beneath it. Back presses are handed
 * to the top fragment's goback, which in WelnotorBaseFragment calls goBack here. When one fragment
 * or none is left, goBack hides the keyboard and finishes the activity. That finish is delayed 100
 * ms through a handler if the keyboard was active.
 */
package cn.welnotor.android.lawyer.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.ViewUtils;

import java.util.Stack;

/**
 * Hosts a stack of WelnotorBaseFragment in R.id.fl_container. The top of fragmentStacks is the
 * fragment that goBack returns from.
 */
public class BaseFragmentActivity extends BaseTitleActivity {

	private FragmentTransaction mTransaction = null;
	protected Stack<WelnotorBaseFragment> fragmentStacks = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.setupStatusBar(this);
		// Replaces the content view that BaseTitleActivity.onCreate set; this layout must contain
		// R.id.fl_container.
		setContentView(R.layout.activity_fragment_base);
		initView();
	}

	private void initView() {
		// The stack only exists after onCreate, so addFragment, replaceFragment, goBack and
		// onBackPressed must not run earlier.
		fragmentStacks = new Stack<>();
	}

	public void addFragment(WelnotorBaseFragment fragment) {

		mTransaction = getSupportFragmentManager().beginTransaction();
		mTransaction.add(R.id.fl_container, fragment);
		// Uses plain commit, so calling this after the state has been saved throws. The fragment
		// is pushed only after the commit call returns.
		mTransaction.commit();
		fragmentStacks.add(fragment);
	}

	public void replaceFragment(WelnotorBaseFragment fragment) {

		// Pushed before the transaction. The replaced fragment leaves the container but stays on
		// the stack, so goBack can show it again.
		fragmentStacks.add(fragment);

		mTransaction = getSupportFragmentManager().beginTransaction();
		mTransaction.setCustomAnimations(R.anim.applib_push_left_in,
				R.anim.applib_push_left_out);
		mTransaction.replace(R.id.fl_container, fragment);
		// Unlike addFragment, this commit is allowed after onSaveInstanceState.
		mTransaction.commitAllowingStateLoss();

	}

	private void goBackToFragment(WelnotorBaseFragment fragment) {

		mTransaction = getSupportFragmentManager().beginTransaction();
		mTransaction.setCustomAnimations(R.anim.applib_push_right_in,
				R.anim.applib_push_right_out);
		mTransaction.replace(R.id.fl_container, fragment);
		mTransaction.commitAllowingStateLoss();

	}

	@Override
	public void onBackPressed() {
		// Back is handed to the top fragment rather than popped here; only an empty stack finishes
		// the activity directly.
		if (fragmentStacks.size() > 0) {
			fragmentStacks.peek().goback();
		} else {
			finish();
		}
	}

	public void goBack() {
        // Example: with stack [A, B], B is popped and A replaces it with a right-push animation.
        // With stack [A], A stays on the stack and the activity finishes.
        if (fragmentStacks.size() > 1) {
            fragmentStacks.pop();
            WelnotorBaseFragment topFragment = fragmentStacks.peek();
            goBackToFragment(topFragment);
        } else {

            if (hideKeyBoard()) {
                // When the keyboard was active, finish is posted 100 ms later through mHandler
                // instead of being called directly.
                mHandler.sendEmptyMessageDelayed(MSG_FINISH, 100);
            } else {
                finish();
            }

        }
		
	}

	//关闭软键盘
	private boolean hideKeyBoard() {
		boolean value = false;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive reports whether any view is currently active in the input method; the keyboard
		// is hidden only in that case.
		value = imm.isActive();
		if (value) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return value;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_FINISH) {
				finish();
			}
		}
	};
	private static final int MSG_FINISH = 0;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


}
