/*
 * Base AppCompatActivity that gives subclasses shared feedback helpers: a round toast, a
 * toast-style dialog, a progress dialog and a confirm dialog. Each one is kept in a public field,
 * so a later call either replaces it or reuses it. The show methods get a dialog from the
 * library's getInstance factories and call show only when it is not already showing. The hide and
 * cancel methods check the field for null and for showing first. Network checks go through
 * NetUtil.isAvailable, and one variant also shows a fixed network-unavailable toast. onDestroy
 * cancels any round toast the activity created.
 */
package cn.welnotor.android.lawyer.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.rennevan.applib.common.Common;
import com.rennevan.applib.util.NetUtil;
import com.rennevan.applib.view.ConfirmDialog;
import com.rennevan.applib.view.RoundProgressDialog;
import com.rennevan.applib.view.RoundToast;
import com.rennevan.applib.view.RoundToastDialog;

public class BaseAppCompatActivity extends AppCompatActivity{
    public RoundProgressDialog mRoundProgressDialog;
    public RoundToastDialog mRoundToastDialog;
    public ConfirmDialog mConfirmDialog;
    private IntentFilter mIntentFilter;
    public RoundToast mRoundToast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Built with the no-argument constructor during activity construction, so it runs on the main
     * thread's looper. It calls finish() only for messages whose what equals MSG_FINISH (0) and
     * ignores every other value.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FINISH) {
                finish();
            }
        };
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRoundToast stays null until showMessageByRoundToast has run at least once.
        if (mRoundToast != null){
            mRoundToast.cancel();
        }
    }

    public void showMessageByRoundToast(String info){
        // The current toast, which is null on first use, is passed to
        // Common.ShowMessageByRoundToast. The toast it returns replaces the field, and onDestroy
        // later cancels that one.
        mRoundToast = Common.ShowMessageByRoundToast(this, mRoundToast, info);
    }

    /**
     * Empty here; subclasses can override it to react to an Intent.
     */
    public void commonRecevierMsg(Intent intent) {

    }

    public void showToast(String text) {
        try {
            // Not cancelable and has no cancel listener. Any exception from building or showing
            // the dialog is printed and swallowed, so the caller never sees it.
            mRoundToastDialog = RoundToastDialog.getInstance(this, text, false, null);
            if (!mRoundToastDialog.isShowing()) {
                mRoundToastDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(String text, int delayTime) {
        try {
            mRoundToastDialog = RoundToastDialog.getInstance(this, text, false, null);
            // The duration is set before show, so it applies to this showing.
            mRoundToastDialog.setAutoClosedDuration(delayTime);
            if (!mRoundToastDialog.isShowing()) {
                mRoundToastDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showToast(int text) {
        // Resolving the id happens outside any try block, so an unknown id throws
        // Resources.NotFoundException to the caller.
        showToast(getResources().getString(text));
    }

    public void showToast(String text, DialogInterface.OnCancelListener onCancelListener) {
        try {
            // The true flag and the listener go to the factory, unlike the plain
            // showToast(String).
            mRoundToastDialog = RoundToastDialog.getInstance(this, text, true, onCancelListener);
            if (!mRoundToastDialog.isShowing()) {
                mRoundToastDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        // Shows the spinner with an empty message.
        showLoading("");
    }

    public void showLoading(String text) {
        // The progress dialog is created only once, and later calls only change its message. Its
        // cancelable flag and listener come from whichever call created it. So if
        // showLoading(text) ran first, a later showLoading(text, listener) stays non-cancelable
        // and never gets that listener.
        if (mRoundProgressDialog == null) {
            mRoundProgressDialog = RoundProgressDialog.getInstance(this, text,
                    false, null);
        } else {
            mRoundProgressDialog.setMessage(text);
        }
        if (!mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.show();
        }
    }

    /**
     * Creates the dialog without showing it. That fixes it as non-cancelable, and a later
     * showLoading only sets the message and shows it.
     */
    public void initProgressDialog(String text){
        if (mRoundProgressDialog == null) {
            mRoundProgressDialog = RoundProgressDialog.getInstance(this, text,
                    false, null);
        }
    }

    public void showLoading(String text, DialogInterface.OnCancelListener onCancelListener) {
        if (mRoundProgressDialog == null) {
            mRoundProgressDialog = RoundProgressDialog.getInstance(this, text,
                    true, onCancelListener);
        } else {
            mRoundProgressDialog.setMessage(text);
        }
        if (!mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.show();
        }
    }

    public void hideToast() {
        // Only a toast dialog that is currently showing is cancelled; otherwise the call does
        // nothing.
        if (mRoundToastDialog != null && mRoundToastDialog.isShowing()) {
            mRoundToastDialog.cancel();
        }
    }

    public void cancelLoading() {
        if (mRoundProgressDialog != null && mRoundProgressDialog.isShowing()) {
            mRoundProgressDialog.cancel();
        }
    }

    public void showConfirmDialog(int type, String title, String text,
                                  String okText, DialogInterface.OnCancelListener onCancelListener) {
        try {
            // The cancelable flag is false, while the listener is still passed with the type,
            // title and OK text.
            mConfirmDialog = ConfirmDialog.getInstance(this, text, false, onCancelListener, type, title, okText);
            if (!mConfirmDialog.isShowing()) {
                mConfirmDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showNetworNotAvailable() {
        showToast("无法连接到网络，请您稍后再试。");
    }

    public boolean isNetworkAvailable() {
        // On false, the user also gets the network-unavailable toast before the method returns.
        if (NetUtil.isAvailable(this)) {
            return true;
        } else {
            showNetworNotAvailable();
            return false;
        }
    }

    /**
     * Always returns true here; subclasses may override it.
     */
    public boolean commonRecevierMsgByLoginTimeOut(){
        return true;
    }

    public boolean isNetworkAvailableNoToast(){
        // Same check as isNetworkAvailable, but it never shows a toast.
        if (NetUtil.isAvailable(this)) {
            return true;
        } else {
            return false;
        }
    }

    public void showToast(int textId, DialogInterface.OnCancelListener onCancelListener) {
        showToast(getResources().getString(textId), onCancelListener);
    }
}
