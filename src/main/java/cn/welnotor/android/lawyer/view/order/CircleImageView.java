/*
 * Adds an optional white ring, drawn over the edge of the base circular image view.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 订单等列表中的圆形头像，可带白色描边
 */
public class CircleImageView extends cn.welnotor.android.lawyer.view.CircleImageView {

	private int borderWidth = 0;
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		super(context);
		init();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
	}

	/**
	 * @param borderWidth 描边宽度(dp)，0 为无描边
	 */
	public void setBorderWidth(int borderWidth) {
		// The width is converted from dp to pixels. The stored pixel width is also used as the
		// stroke width.
		this.borderWidth = (int) (borderWidth * getResources().getDisplayMetrics().density);
		borderPaint.setStrokeWidth(this.borderWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (borderWidth > 0) {
			// The radius is inset by half the stroke so the ring stays inside the bounds. A 100 px
			// view with a 6 px border gives radius 47, and the stroke spans 44 to 50.
			float radius = Math.min(getWidth(), getHeight()) / 2f - borderWidth / 2f;
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, borderPaint);
		}
	}
}
