/*
 * Shows HTML text in a TextView and swaps bracketed tokens for inline images. setRichText parses
 * the HTML, passes the result to displayEmoji, which looks up each "[...]" token through
 * getEmojiResId in DisplayRules' table and attaches an EmojiSpan. It then lays a NoUnderlineSpan
 * over the whole text.
 */
package cn.welnotor.android.lawyer.util.richtext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import cn.welnotor.android.lawyer.util.DensityUtil;

public class TextViewUtils {

	private static final int WRAP_DRAWABLE = 12;

	static {
		// Fills the token table when this class loads, so lookups find entries before any text is
		// set.
		DisplayRules.initData();
	}

	public static void setRichText(TextView view, String str) {
		// Null or empty input hides the view rather than showing blank text.
		if (TextUtils.isEmpty(str)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			Spanned spanned = Html.fromHtml(str);
			int fontHeight = getFontSize(view);
			view.setFocusable(false);
			view.setLongClickable(false);
			// 2.5 dp in pixels, rounded; at density 2 this is 5.
			int lineSpace = Math.round(DensityUtil.dp2px(view.getContext(), 2.5f));
			spanned = displayEmoji(view.getContext(), view.getContext()
						.getResources(), spanned, fontHeight, lineSpace);

			SpannableString spannableString=new SpannableString(spanned);
			spannableString.setSpan(new NoUnderlineSpan(), 0, spanned.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			view.setText(spannableString);
		}
	}

	/**
	 * Spanned文本span处理表情图片
	 * 
	 * @param context
	 * @param r
	 * @param text
	 * @param fontHeight
	 * @return
	 */
	public static Spannable displayEmoji(Context context, Resources r,
			CharSequence text, int fontHeight, int lineSpace) {
		String emoji = text.toString();
		Spannable sp;
		if (text instanceof Spannable) {
			sp = (Spannable) text;
		} else {
			sp = new SpannableString(emoji);
		}
		// For each start position i, takes the next '[' at or after i and the next ']' after it as
		// the token bounds.
		for (int i = 0; i < emoji.length(); i++) {
			int i1 = emoji.indexOf("[", i);
			int i2 = emoji.indexOf("]", i1 + 1);
			emoji.indexOf(":", i);
			// A missing '[' or ']' gives index -1, so substring throws; the catch below prints it
			// and the scan moves on.
			try {
				String string = emoji.substring(i1, i2 + 1);
				int drawableId = getEmojiResId(string);
                // getEmojiResId returns -1 for tokens not in the table, which skips them here.
                if (drawableId>0){
                    Drawable drawable =r.getDrawable(drawableId);
                    if (drawable!=null){
                        int rawWidth = drawable.getIntrinsicWidth();
                        int rawHeight = drawable.getIntrinsicHeight();
                        // EmojiSpan reads these bounds for its width and height, so they must be
                        // set before the span is used.
                        drawable.setBounds(0, 0, rawWidth, rawHeight);
                        EmojiSpan span = new EmojiSpan(context, drawable, lineSpace);
                        sp.setSpan(span, i1, i2 + 1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
		}
		return sp;
	}

	/**
	 * 表情转化
	 * 
	 * @param name
	 * @return 表情对应的资源数字
	 */
	public static int getEmojiResId(String name) {
		// Exact key match: the brackets must be part of the name.
		Map<String, Integer> allMap = DisplayRules.getAllMap();
		Integer result = allMap.get(name);
		if (result != null) {
			return result;
		}
		return -1;
	}

	/**
	 * 获取字体大小
	 * 
	 * @param view
	 * @return
	 */
	private static int getFontSize(TextView view) {
		Paint p = new Paint();
		p.setTextSize(view.getTextSize());
		Paint.FontMetrics fm = p.getFontMetrics();
		// Line height in pixels from the view's text size, rounded up.
		int fontHeight = (int) Math.ceil(fm.bottom - fm.top);
		return fontHeight;
	}

}
