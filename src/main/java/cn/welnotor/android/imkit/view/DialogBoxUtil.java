/*
 * Builds every dialog in code. panel makes a white vertical LinearLayout, text and
 * addTitleAndContent add styled TextViews, buttons adds a row of equal-width buttons, and show
 * wraps the root in a title-less Dialog stored in the static field dialog. Because show calls
 * cancel first, opening any dialog closes the previous one. Each public method picks labels,
 * defaults and gravity, then reports clicks to one View.OnClickListener that tells buttons apart
 * by tag. showInput differs: its button calls OnSaveListener with the trimmed text, and its close
 * mark only cancels.
 */
package cn.welnotor.android.imkit.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.constants.UrlConstant;

import com.bumptech.glide.Glide;

/**
 * 应用里通用的提示框。同一时间只保留一个（cancel 关闭它）。
 * 按钮的 tag 是按钮文字，点击时先关闭对话框再回调监听
 */
public class DialogBoxUtil {
	/**
	 * The only reference to the current dialog; show replaces it and cancel sets it back to null.
	 */
	private static Dialog dialog;

	/**
	 * Input callback; showInput calls only the one-argument save.
	 */
	public interface OnSaveListener {
		void save(String content);

		void save(String content, int type);
	}

	/**
	 * Dismisses only a dialog that is showing, but always clears the field, so a second call does
	 * nothing.
	 */
	public static void cancel() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	/**
	 * 屏幕顶部的权限用途说明，点空白处关闭
	 */
	public static void showTipsTopside(Context context, String content) {
		LinearLayout root = panel(context);
		root.addView(text(context, content, 14, "#333333"));
		// Top gravity and cancel-on-outside-touch let a tap on the blank area close it; this panel
		// has no buttons.
		show(context, root, Gravity.TOP, true);
	}

	public static void showTwoBtnConfirm(Context context, String title, String content, String left, String right, View.OnClickListener listener) {
		LinearLayout root = panel(context);
		addTitleAndContent(context, root, title, content);
		// Buttons appear left then right; the listener reads v.getTag() to see which one was
		// pressed.
		root.addView(buttons(context, listener, left, right));
		show(context, root, Gravity.CENTER, false);
	}

	/**
	 * 内容里的 highlight 部分以 color 显示，点击内容时回调（tag 为整段内容）
	 */
	public static void showOneBtnConfirm(Context context, String content, String highlight, String color, View.OnClickListener listener) {
		LinearLayout root = panel(context);
		SpannableString span = new SpannableString(content);
		// Only the first occurrence of highlight is coloured, and an empty or missing highlight
		// leaves the text plain; e.g. "Read the rules" with "rules" colours indexes 9 to 14.
		int start = TextUtils.isEmpty(highlight) ? -1 : content.indexOf(highlight);
		if (start >= 0) {
			// color must be a string Color.parseColor accepts; anything else makes it throw
			// IllegalArgumentException.
			span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		TextView text = text(context, "", 15, "#333333");
		text.setText(span);
		// The tag is the whole content, so the listener can tell a text click from the 知道了 button,
		// whose tag is its label.
		text.setTag(content);
		text.setOnClickListener(wrap(listener));
		root.addView(text);
		root.addView(buttons(context, listener, "知道了"));
		show(context, root, Gravity.CENTER, false);
	}

	/**
	 * 平台外呼电话的提示
	 */
	public static void showContinueCall(Context context, String content, String title, String phone, String button, View.OnClickListener listener) {
		LinearLayout root = panel(context);
		addTitleAndContent(context, root, title, content);
		root.addView(buttons(context, listener, TextUtils.isEmpty(button) ? "知道了" : button));
		show(context, root, Gravity.CENTER, false);
	}

	/**
	 * 对方的手机号（isPhone：复制/发短信/拨号）或微信号（复制微信号）
	 */
	public static void showCallAndCopyDialog(Context context, String headPortrait, String title, String number, boolean isPhone, View.OnClickListener listener) {
		LinearLayout root = panel(context);
		ImageView head = new ImageView(context);
		// The avatar size is 120×120 raw pixels, not dp.
		root.addView(head, new LinearLayout.LayoutParams(120, 120));
		if (!TextUtils.isEmpty(headPortrait)) {
			// headPortrait is passed with the static base domain to getMergedURL; the default
			// portrait shows while loading.
			Glide.with(context).load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, headPortrait))
					.placeholder(R.drawable.de_default_portrait).into(head);
		} else {
			head.setImageResource(R.drawable.de_default_portrait);
		}
		addTitleAndContent(context, root, title, number);
		// Phone mode gives three buttons tagged 复制, 发短信 and 拨号; otherwise one button tagged 复制微信号.
		root.addView(isPhone ? buttons(context, listener, "复制", "发短信", "拨号") : buttons(context, listener, "复制微信号"));
		show(context, root, Gravity.CENTER, true);
	}

	/**
	 * 对方请求交换微信：拒绝/同意
	 */
	public static void showRequestRefuseAgree(Context context, String title, String content, String left, String right, String extra, View.OnClickListener listener) {
		LinearLayout root = panel(context);
		addTitleAndContent(context, root, TextUtils.isEmpty(title) ? "交换微信" : title,
				TextUtils.isEmpty(content) ? "对方请求与您交换微信，是否同意？" : content);
		// Empty labels fall back to 拒绝 and 同意; the tag the listener sees is the label actually
		// shown.
		root.addView(buttons(context, listener, TextUtils.isEmpty(left) ? "拒绝" : left, TextUtils.isEmpty(right) ? "同意" : right));
		show(context, root, Gravity.CENTER, false);
	}

	public static void showInputDialogWithClose(Context context, String title, String content, String hint, String button, OnSaveListener listener) {
		// The default hint is 请输入 followed by the title, and input is plain text.
		showInput(context, title, content, TextUtils.isEmpty(hint) ? "请输入" + title : hint, button, InputType.TYPE_CLASS_TEXT, listener);
	}

	/**
	 * 修改报价（元）
	 */
	public static void showInputPriceWithClose(Context context, String title, String content, String hint, String button, OnSaveListener listener) {
		// TYPE_CLASS_NUMBER with no decimal or sign flag allows digits only.
		showInput(context, TextUtils.isEmpty(title) ? "修改报价（元）" : title, content, TextUtils.isEmpty(hint) ? "请输入报价" : hint,
				button, InputType.TYPE_CLASS_NUMBER, listener);
	}

	private static void showInput(Context context, String title, String content, String hint, String button, int inputType, final OnSaveListener listener) {
		LinearLayout root = panel(context);
		TextView close = text(context, "×", 20, "#999999");
		close.setGravity(Gravity.END);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing with × only dismisses; OnSaveListener is not called.
				cancel();
			}
		});
		root.addView(close);
		root.addView(text(context, title, 17, "#333333"));
		final EditText edit = new EditText(context);
		edit.setInputType(inputType);
		edit.setHint(hint);
		edit.setText(content);
		root.addView(edit);
		root.addView(buttons(context, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wrapper from buttons calls cancel before this runs; edit still returns its
				// text because the view object stays in memory.
				listener.save(edit.getText().toString().trim());
			}
		}, TextUtils.isEmpty(button) ? "确定" : button));
		show(context, root, Gravity.CENTER, false);
	}

	/**
	 * Padding values are raw pixels.
	 */
	private static LinearLayout panel(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(40, 40, 40, 30);
		return root;
	}

	private static TextView text(Context context, String content, int size, String color) {
		TextView text = new TextView(context);
		text.setText(content);
		// setTextSize with a bare number uses scaled pixels (sp).
		text.setTextSize(size);
		text.setTextColor(Color.parseColor(color));
		text.setPadding(0, 10, 0, 10);
		return text;
	}

	private static void addTitleAndContent(Context context, LinearLayout root, String title, String content) {
		if (!TextUtils.isEmpty(title)) {
			root.addView(text(context, title, 17, "#333333"));
		}
		if (!TextUtils.isEmpty(content)) {
			root.addView(text(context, content, 15, "#666666"));
		}
	}

	private static LinearLayout buttons(Context context, View.OnClickListener listener, String... labels) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (String label : labels) {
			Button button = new Button(context);
			button.setText(label);
			button.setTag(label);
			button.setOnClickListener(wrap(listener));
			// Width 0 with weight 1 splits the row equally, e.g. three buttons each take a third.
			row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}

	private static View.OnClickListener wrap(final View.OnClickListener listener) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback means a listener that opens another dialog
				// doesn't have it closed right afterwards.
				cancel();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		};
	}

	private static void show(Context context, View content, int gravity, boolean cancelable) {
		// Closes any earlier dialog first, keeping at most one open.
		cancel();
		dialog = new Dialog(context);
		// requestWindowFeature must come before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.setCanceledOnTouchOutside(cancelable);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(gravity);
			// A transparent window background with full width lets the white panel span the screen
			// with no frame around it.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		dialog.show();
	}
}
