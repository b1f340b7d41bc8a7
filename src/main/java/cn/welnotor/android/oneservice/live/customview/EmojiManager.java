/*
 * Supplies the emoji table used by EmojiBoard and a parse step for message text. Emoji are plain
 * characters here, so parse only wraps the text.
 */
package cn.welnotor.android.oneservice.live.customview;

import android.text.SpannableString;

/**
 * 表情：使用 Unicode 表情字符，文字里的表情由系统字体直接显示
 */
public class EmojiManager {
	/**
	 * 表情面板里的表情
	 */
	static final String[] EMOJIS = {
			"\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
			"\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE0F", "\uD83D\uDE12",
			"\uD83D\uDE14", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE21", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31",
			"\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764", "\uD83C\uDF39", "\uD83C\uDF89"};

	/**
	 * 把文字转成可直接显示的内容；textSize 预留给图片表情，这里不需要
	 */
	public static CharSequence parse(String text, float textSize) {
		// A null text yields an empty SpannableString, so callers can display the result without a
		// null check; textSize does not change the result.
		return new SpannableString(text == null ? "" : text);
	}
}
