/*
 * Image view that draws through two matrices: baseMatrix fits and centres the image, and
 * suppMatrix holds the user's zoom and pan on top of it. Pinch, drag and double-tap each edit
 * suppMatrix. applyMatrix then combines both into drawMatrix. A new image or a size change
 * recomputes the fit and resets the zoom.
 */
package cn.welnotor.android.lawyer.bitmap.zoom.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放、拖动、双击放大/还原的图片视图
 */
public class PhotoView extends AppCompatImageView {
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type is required, otherwise setImageMatrix has no effect.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// The total zoom is clamped to the range 1 to MAX_SCALE. For example, at scale 2.5
				// a factor of 1.5 would reach 3.75, so the factor becomes 3/2.5 = 1.2.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < 1f) {
					factor = 1f / scale;
				}
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Panning works only while the image is zoomed in.
				if (getScale() > 1f) {
					suppMatrix.postTranslate(-dx, -dy);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(final MotionEvent e) {
				// A double tap returns a zoomed image to scale 1 and otherwise zooms to 2, around
				// the tap point.
				final float target = getScale() > 1f ? 1f : DOUBLE_TAP_SCALE;
				SDK16.postOnAnimation(PhotoView.this, new Runnable() {
					@Override
					public void run() {
						// The factor is computed when the task runs, from the scale at that
						// moment, so the result lands exactly on the target.
						float factor = target / getScale();
						suppMatrix.postScale(factor, factor, e.getX(), e.getY());
						applyMatrix();
					}
				});
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed, the parent, such as a pager, is asked not to take the touches, so a drag
		// pans the image instead of changing pages.
		if (getScale() > 1f && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	private float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		// Only the x scale is read, because every postScale call here scales both axes by the same
		// factor.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 图片按比例居中显示在视图内
	 */
	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		// Nothing happens until there is both an image and a laid-out size. onSizeChanged calls
		// this again once the view has a size.
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		RectF dst = new RectF(0, 0, getWidth(), getHeight());
		baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		suppMatrix.reset();
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}
}
