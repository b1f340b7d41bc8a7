/*
 * Image span that sets its line's font metrics to fit the drawable and draws it centred in the
 * line. Callers must give the drawable its bounds first, because both methods read them.
 */
package cn.welnotor.android.lawyer.util.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {
	private int lineSpace;
	private Context context;

	public EmojiSpan(Context context, Drawable d, int lineSpace) {
		super(d, lineSpace);
		this.context = context;
	}

	public EmojiSpan(Context context, int resourceId) {
		super(context, resourceId);
		this.context = context;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		// Worked case: drawable height 40 and font height 20 give top = -(20 + 5) = -25 and bottom
		// = 20 - 5 = 15, so the line runs 25 px above the baseline and 15 below.
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			int top = -(drHeight / 2 + fontHeight / 4);
			int bottom = drHeight / 2 - fontHeight / 4;

			fm.ascent = top;
			fm.top = top;
            fm.bottom = bottom;
			fm.descent = bottom;
		}
		// Bounds start at 0, so right is the drawable width the layout reserves.
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable d = getDrawable();
		canvas.save();
		// Centres the drawable in the line's box: top 0, bottom 40 and drawable bottom 30 give (40
		// - 30) / 2 + 0 = 5 before lineSpace is added.
		int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top + lineSpace;
		canvas.translate(x, transY);
		d.draw(canvas);
		canvas.restore();
	}

}
