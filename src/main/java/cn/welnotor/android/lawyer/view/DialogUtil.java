/*
 * Builds the app's prompt dialogs from one shared layout and keeps the dialog on screen in a
 * static field. Every public method except showView goes through the private show. show first
 * calls cancel, so a new dialog replaces any open one, then fills the title, message and buttons,
 * sizes the window, and records the dialog before showing it. Button clicks dismiss the dialog
 * before calling the caller's listener, while the close icon and cancel() dismiss through the
 * static field.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.welnotor.android.lawyer.R;

/**
 * 通用提示对话框。同一时间只保留一个，cancel() 关闭当前显示的那个。
 * 两个按钮的对话框：点击任一按钮先关闭对话框，再回调 listener；按钮的 tag 等于按钮文字，
 * 调用方据此区分点的是哪个按钮。
 */
public class DialogUtil {

	/**
	 * The dialog shown most recently, or null once it is dismissed; it is shared by the show
	 * methods, cancel and the button click handlers.
	 */
	private static Dialog dialog;

	/**
	 * 关闭当前的对话框
	 */
	public static void cancel() {
		if (dialog != null) {
			// Any exception from dismiss is printed and swallowed, and the field is still cleared
			// so the next dialog starts fresh.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}
	}

	public static void showOneBtnConfirm(Context context, String msg) {
		showOneBtnConfirm(context, "提示", msg, null);
	}

	public static void showOneBtnConfirm(Context context, String msg, View.OnClickListener listener) {
		showOneBtnConfirm(context, "提示", msg, listener);
	}

	public static void showOneBtnConfirm(Context context, String title, String msg, View.OnClickListener listener) {
		// One-button form: a null left hides the left button and its divider, there is no close
		// icon and the window is not bottom-anchored.
		show(context, title, msg, null, "确定", false, false, listener);
	}

	/**
	 * 一个按钮，右上角带关闭按钮
	 */
	public static void showOneBtnDialogNewWithClose(Context context, String title, String msg, View.OnClickListener listener) {
		showOneBtnDialogNewWithClose(context, title, msg, "确定", listener);
	}

	public static void showOneBtnDialogNewWithClose(Context context, String title, String msg, String btn, View.OnClickListener listener) {
		// showClose is true here, and the close icon only calls cancel(); it never reaches
		// listener.
		show(context, title, msg, null, btn, true, false, listener);
	}

	public static void showTwoBtnConfirm(Context context, String msg, String left, String right, View.OnClickListener listener) {
		showTwoBtnConfirm(context, null, msg, left, right, listener);
	}

	public static void showTwoBtnConfirm(Context context, String title, String msg, String left, String right, View.OnClickListener listener) {
		// show returns a dialog that is already on screen, so non-cancelable takes effect right
		// after it appears.
		Dialog d = show(context, title, msg, left, right, false, false, listener);
		// 必须点按钮作出选择
		d.setCancelable(false);
	}

	/**
	 * 从屏幕底部弹出的两个按钮对话框
	 *
	 * @param showClose 是否显示右上角的关闭按钮
	 */
	public static void showTwoBtnBottom(Context context, String title, String msg, String left, String right, boolean showClose, View.OnClickListener listener) {
		show(context, title, msg, left, right, showClose, true, listener);
	}

	/**
	 * 带图片(网址)的提示框，如二维码
	 */
	public static void showHasImgDialogNew(Context context, String msg, String imgUrl) {
		// With a null listener, the button only dismisses the dialog.
		Dialog d = show(context, "提示", msg, null, "知道了", true, false, null);
		// The image view comes from the same layout that show inflated; it is made visible and
		// loaded by ImageLoader after the dialog is already showing.
		ImageView img = (ImageView) d.findViewById(R.id.iv_dialog_img);
		img.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(imgUrl, img);
	}

	/**
	 * 以对话框显示调用方的视图
	 */
	public static Dialog showView(Context context, View view) {
		// Replaces any current dialog; the new one is stored so cancel() can close it too.
		cancel();
		dialog = new Dialog(context, R.style.dialog_price_modify);
		// A View may have only one parent, so a view still attached elsewhere, for example in an
		// earlier dialog, is detached before it is set as content.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	private static Dialog show(Context context, String title, String msg, String left, String right,
			boolean showClose, boolean bottom, final View.OnClickListener listener) {
		cancel();
		final Dialog d = new Dialog(context, R.style.dialog_price_modify);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_util_confirm, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		TextView tvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
		TextView btnLeft = (TextView) view.findViewById(R.id.btn_dialog_left);
		TextView btnRight = (TextView) view.findViewById(R.id.btn_dialog_right);
		View close = view.findViewById(R.id.iv_dialog_close);
		// A null or empty title hides the title view entirely.
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		// 内容可带 <a href> 链接(如隐私政策)，换行保留
		if (msg != null) {
			// Html.fromHtml treats a plain newline as whitespace, so each \n becomes <br>;
			// LinkMovementMethod makes the links tappable.
			tvMsg.setText(Html.fromHtml(msg.replace("\n", "<br>")));
			tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// The field is cleared only while it still points at this dialog, so a newer dialog stored
		// there is kept. Clearing before the listener runs means a dialog opened by the listener
		// stays tracked.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				if (dialog == d) {
					dialog = null;
				}
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
		// A null left means one-button mode, which also hides the divider; an empty string still
		// shows the left button.
		if (left == null) {
			btnLeft.setVisibility(View.GONE);
			view.findViewById(R.id.v_dialog_btn_divider).setVisibility(View.GONE);
		} else {
			btnLeft.setText(left);
			// The tag equals the text, so a shared listener can tell the buttons apart with
			// v.getTag(); two buttons with equal text can't be told apart.
			btnLeft.setTag(left);
			btnLeft.setOnClickListener(click);
		}
		btnRight.setText(right);
		btnRight.setTag(right);
		btnRight.setOnClickListener(click);
		if (showClose) {
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel();
				}
			});
		}
		d.setContentView(view);
		Window window = d.getWindow();
		if (window != null) {
			// The width is four fifths of the screen, for example 1080 px gives 864 px. For bottom
			// dialogs the next call overrides this to full width at the bottom.
			window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (bottom) {
				window.setGravity(Gravity.BOTTOM);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
		// The dialog is recorded before show so that cancel can reach it from now on.
		dialog = d;
		d.show();
		return d;
	}
}
