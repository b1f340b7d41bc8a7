/*
 * Draws its image clipped to a rounded rectangle with a 6 dp corner radius. onDraw rebuilds the
 * clip path from the current size on every draw and wraps the parent's drawing in save and
 * restore.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片(头像)
 */
public class RoundImageView extends ImageView {

	private Path clipPath = new Path();
	private RectF rect = new RectF();
	private float radius;

	public RoundImageView(Context context) {
		super(context);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		radius = 6 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Sized from getWidth and getHeight on each draw, so a resize needs no extra handling;
		// e.g. 100 x 100 px at density 2.0 gives 12 px corners.
		rect.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore confine the clip to the image drawing, so later drawing on this canvas
		// is not clipped.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
