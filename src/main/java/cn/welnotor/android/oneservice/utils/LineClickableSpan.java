/*
 * Clickable text span that draws its text in a fixed blue with an underline, leaving only the
 * click action to subclasses.
 */
package cn.welnotor.android.oneservice.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class LineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#FF0B8CDD"));   //设置文字颜色
        ds.setUnderlineText(true);      //设置下划线
    }

    @Override
    public abstract void onClick(View widget);
}
