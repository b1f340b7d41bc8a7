package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for HtmlTextView (sufficientlysecure): a TextView that shows HTML through
 * android.text.Html, with images from the given ImageGetter and clickable links.
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHtml(String html, Html.ImageGetter imageGetter) {
		setText(html == null ? "" : Html.fromHtml(html, imageGetter, null));
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
