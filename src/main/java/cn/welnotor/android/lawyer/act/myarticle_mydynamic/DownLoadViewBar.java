/*
 * Custom view that paints a progress bar: a translucent white track, a fill proportional to
 * progress, and centered text. setBar stores state and progress and requests a redraw. State 1
 * gives a green fill with the finished label; any other state gives a blue fill with a percentage.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频下载进度条：setBar(0, 进度) 下载中，setBar(1, 100) 下载完成
 */
public class DownLoadViewBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;
    private int progress;

    public DownLoadViewBar(Context context) {
        super(context);
    }

    public DownLoadViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBar(int state, int progress) {
        this.state = state;
        // Progress is clamped to 0..100, so 150 draws as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(state == 1 ? Color.parseColor("#4CAF50") : Color.parseColor("#3078ED"));
        canvas.drawRect(0, 0, w * progress / 100f, h, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(state == 1 ? "下载完成" : progress + "%", w / 2f, h * 0.75f, paint);
    }
}
