// Stand-in for the RongCloud IMKit's io.rong.imkit.widget.AutoLinkTextView (a small in-process replacement
// of the IM kit, written from the app's callers): the message text view; web links in it become links.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoLinkTextView extends TextView {

	public AutoLinkTextView(Context context) {
		this(context, null);
	}

	public AutoLinkTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAutoLinkMask(Linkify.WEB_URLS);
	}
}
