/*
 * Draws a red filled circle behind white centred text, with a diameter equal to the view's shorter
 * side.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红色圆形底的数字角标(如评论数红点)
 */
public class CircleTextView extends TextView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleTextView(Context context) {
		super(context);
		init();
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint.setColor(Color.RED);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is drawn before super.onDraw so the text lands on top. For example, a 40 x 30
		// view gets a circle of radius 15 centred at (20, 15).
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		super.onDraw(canvas);
	}
}
