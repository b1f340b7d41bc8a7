/*
 * Text style span that turns underlining off for the text it covers.
 */
package cn.welnotor.android.lawyer.util.richtext;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);    // 去除下划线
    }
}
