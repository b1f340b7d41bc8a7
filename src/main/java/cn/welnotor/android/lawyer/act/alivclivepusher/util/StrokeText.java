/*
 * Draws text with an outline. Each onDraw first paints the text as a stroke in the configured
 * color and width, then lets the normal text drawing paint the fill on top, so the outline shows
 * only around the glyph edges.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.welnotor.android.lawyer.R;

public class StrokeText extends AppCompatTextView {
    public StrokeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 读取自定义属性，包括描边颜色和描边宽度
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.StrokeText);
        // If an attribute is unset, the color falls back to black and the width to 0.3 px.
        color = mTypedArray.getColor(R.styleable.StrokeText_strokeColor, Color.BLACK);
        width = mTypedArray.getDimension(R.styleable.StrokeText_strokeWidth, 0.3f);
    }

    int color;//描边颜色
    float width;//描边宽度
    TextPaint strokePaint;

    public StrokeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke paint is created once and then reused. Size, typeface, flags and alpha are
        // copied from the view's paint on every draw, so the outline follows any change to the
        // text style.
        if (strokePaint == null) {
            strokePaint = new TextPaint();
        }
        TextPaint paint = getPaint();//获取画笔
        strokePaint.setTextSize(paint.getTextSize());
        strokePaint.setTypeface(paint.getTypeface());
        strokePaint.setFlags(paint.getFlags());
        strokePaint.setAlpha(paint.getAlpha());

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(color);// 设置描边颜色
        strokePaint.setStrokeWidth(width);// 设置描边宽度
        String text = getText().toString();// 获取文本内容
        // Centers on the whole view width: a 200 px view with 80 px of text gives a left offset of
        // 60.
        float left = (getWidth() - strokePaint.measureText(text)) / 2;// 文字水平居中时的左边距
        canvas.drawText(text, left, getBaseline(), strokePaint);

        // This must run after the stroke is drawn; in the reverse order the outline would cover
        // the fill.
        super.onDraw(canvas);// 重新绘制文本原色
    }

}
