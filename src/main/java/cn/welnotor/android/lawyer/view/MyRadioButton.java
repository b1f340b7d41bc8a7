/*
 * A RadioButton that keeps its own button drawable, centres it horizontally and places it
 * vertically by gravity in onDraw, after the normal drawing. drawableStateChanged copies the
 * view's state to that drawable, so a state-list drawable follows checked and pressed changes.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {
	private Context context;
    
    private Drawable mButtonDrawable;  
    private int mButtonResource;  
  
    public MyRadioButton(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context = context;
    }  
    public MyRadioButton(Context context) {  
        super(context);  
        this.context = context;
    }
	public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
    /**
     * A null argument changes nothing, so the current drawable is kept. The old drawable's
     * callback is only removed when a new one replaces it. The minimum height becomes the new
     * drawable's intrinsic height.
     */
    public void setButtonDrawable(Drawable d) {  
        if (d != null && mButtonDrawable != null) {  
            mButtonDrawable.setCallback(null);  
            unscheduleDrawable(mButtonDrawable);  
        }  
        if (d != null) {  
            d.setCallback(this);  
            d.setState(getDrawableState());  
            d.setVisible(getVisibility() == VISIBLE, false);  
            mButtonDrawable = d;  
            mButtonDrawable.setState(null);  
            setMinHeight(mButtonDrawable.getIntrinsicHeight());  
        }  
        refreshDrawableState();  
    }  
  
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mButtonDrawable != null) {
            mButtonDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    /**
     * Passing the same non-zero resource again is skipped. Passing 0 resolves to null, which
     * leaves the current drawable in place.
     */
    public void setButtonDrawable(int resource) {  
        if (resource == 0 || resource != mButtonResource) {  
            mButtonResource = resource;  
            setButtonDrawable(mButtonResource != 0 ? getResources().getDrawable(  
                    mButtonResource) : null);  
        }  
    }  
  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
        Drawable buttonDrawable = mButtonDrawable;  
        if (buttonDrawable != null) {  
            final int verticalGravity = getGravity()  
                    & Gravity.VERTICAL_GRAVITY_MASK;  
            final int height = buttonDrawable.getIntrinsicHeight();  
            final int width = buttonDrawable.getIntrinsicWidth();  
            int y = 0;  
            // Gravity other than BOTTOM or CENTER_VERTICAL draws at the top. For example, a 100 px
            // tall view with a 40 px drawable centred gives y = 30.
            switch (verticalGravity) {
	            case Gravity.BOTTOM:
	                y = getHeight() - height;
	                break;
	            case Gravity.CENTER_VERTICAL:
	                y = (getHeight() - height) / 2;
	                break;
            }  
            // For example, a 200 px wide view and a 60 px drawable give left 70 and right 130.
            int buttonLeft = (getWidth() - width) / 2;  
            int buttonRight = buttonLeft + width;  
            int buttonTop = y;  
            // Drawable.setBounds函数用来设置图片在窗体上的位置,前两个参数用来设置起点坐标  
            buttonDrawable.setBounds(buttonLeft, buttonTop, buttonRight,  
                    buttonTop + height);  
            buttonDrawable.draw(canvas);  
  
        }  
    }  
}
