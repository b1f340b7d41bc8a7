// Stand-in for the RongCloud IMKit's io.rong.imkit.utilities.PromptPopupDialog (a small in-process
// replacement of the IM kit, written from the app's callers): a title, a message and 确定/取消, as a plain
// AlertDialog.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PromptPopupDialog {
	private final Context context;
	private final String title;
	private final String message;
	private OnPromptButtonClickedListener listener;

	private PromptPopupDialog(Context context, String title, String message) {
		this.context = context;
		this.title = title;
		this.message = message;
	}

	public static PromptPopupDialog newInstance(Context context, String title, String message) {
		return new PromptPopupDialog(context, title, message);
	}

	public PromptPopupDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
		this.listener = listener;
		return this;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onPositiveButtonClicked();
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	public interface OnPromptButtonClickedListener {
		void onPositiveButtonClicked();
	}
}
