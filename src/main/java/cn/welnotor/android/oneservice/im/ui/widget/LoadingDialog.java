/*
 * A dialog holding only a progress spinner that the back key cannot cancel, so the code that shows
 * it must also dismiss it.
 */
package cn.welnotor.android.oneservice.im.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 会话界面连接 IM 时的加载框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		setCancelable(false);
		setContentView(new ProgressBar(context));
	}
}
