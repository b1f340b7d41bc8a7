/*
 * Shows a prompt through the activity's showToast and, once that prompt is cancelled, starts
 * either the mobile-and-mail verification screen or the login screen. It can also launch whatever
 * intent FileOpenUtil.openFile builds for a path. Each action has two overloads with identical
 * bodies, one for BaseActivity and one for BaseAppCompatActivity, so subclasses of either base get
 * the same behaviour.
 */
package cn.welnotor.android.lawyer.util;

import android.content.DialogInterface;
import android.content.Intent;

import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.MobileAndMailAuthenticationActivity;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseAppCompatActivity;

public class IntentUtil {


    /**
     * The intent is built before the prompt appears, but startActivity runs only from the cancel
     * listener, so the screen opens after the prompt is dismissed, not right away.
     */
    public static void startMobileAuthActivity(BaseActivity context) {
        final Intent intent = new Intent(context, MobileAndMailAuthenticationActivity.class);
        // The extra is the string "0", not an int, so the target screen must read it with
        // getStringExtra.
        intent.putExtra("type", "0");
        context.showToast("操作失败，请先验证手机号", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.startActivity(intent);
            }
        });
    }

    public static void startLoginActivity(BaseActivity context) {
        final Intent intent = new Intent(context, cn.welnotor.android.lawyer.act.LoginActivity.class);
        context.showToast("请您登录账号", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * Nothing is caught here, so an ActivityNotFoundException from startActivity reaches the
     * caller.
     */
    public static void startFileUtil(BaseActivity activity, String path) {
        activity.startActivity(FileOpenUtil.openFile(path));
    }

    public static void startMobileAuthActivity(BaseAppCompatActivity context) {
        final Intent intent = new Intent(context, MobileAndMailAuthenticationActivity.class);
        intent.putExtra("type", "0");
        context.showToast("操作失败，请先验证手机号", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.startActivity(intent);
            }
        });
    }

    public static void startLoginActivity(BaseAppCompatActivity context) {
        final Intent intent = new Intent(context, cn.welnotor.android.lawyer.act.LoginActivity.class);
        context.showToast("请您登录账号", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                context.startActivity(intent);
            }
        });
    }

    public static void startFileUtil(BaseAppCompatActivity activity, String path) {
        activity.startActivity(FileOpenUtil.openFile(path));
    }
}
