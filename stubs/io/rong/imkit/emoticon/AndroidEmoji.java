// Stand-in for the RongCloud IMKit's io.rong.imkit.emoticon.AndroidEmoji (a small in-process replacement of
// the IM kit, written from the app's callers). The kit swaps emoji for its own pictures; here Android draws
// emoji itself, so the text is returned as it is, as a Spannable.
package io.rong.imkit.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {

	public static CharSequence ensure(String input) {
		return input == null ? null : new SpannableStringBuilder(input);
	}
}
