/*
 * Custom view that shows a non-negative integer as a row of digit images. setNum decodes one
 * drawable per decimal digit, caches the bitmaps, and records their total width and tallest
 * height. onMeasure sizes the view from those values, and onDraw paints the bitmaps left to right.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import cn.welnotor.android.lawyer.R;

import java.util.ArrayList;

public class ImageViewNum extends View {

    /**
     * Drawable for each decimal digit, indexed by digit value 0 to 9.
     */
    int[] resIds = new int[]{R.drawable.num_0, R.drawable.num_1, R.drawable.num_2,
            R.drawable.num_3, R.drawable.num_4, R.drawable.num_5, R.drawable.num_6
            , R.drawable.num_7, R.drawable.num_8, R.drawable.num_9};
    ArrayList<Bitmap> arrayList = new ArrayList<>();
    /**
     * The digits' total width and tallest height, set by setNum and used by onMeasure.
     */
    int width, height;

    public ImageViewNum(Context context) {
        super(context);
    }

    public ImageViewNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the XML constructor shows an initial value, "1"; the other constructors start with
        // no digits.
        setNum(1);
    }

    public ImageViewNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNum(int num) {
        String numStr = num + "";
        char chars[] = numStr.toCharArray();
       arrayList.clear();
        width = 0;
        height = 0;
        for (char a : chars) {
            // a - '0' maps '0'..'9' to 0..9. num must not be negative: a leading '-' gives index
            // -3 and throws ArrayIndexOutOfBoundsException.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resIds[a - '0']);
            arrayList.add(bitmap);
            // For example, 25 with digit bitmaps 20 px and 22 px wide gives width 42, and height
            // becomes the taller of the two.
            width += bitmap.getWidth();
            if (height < bitmap.getHeight()) {
                height = bitmap.getHeight();
            }
        }
        // requestLayout is needed because the size may change with the digit count, and invalidate
        // repaints the new digits.
        requestLayout();
        invalidate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height adds vertical padding to the tallest digit; width is the summed digit widths.
        // resolveSize lets the parent's spec cap or override both.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(getPaddingTop() + height + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w =0;
        for (Bitmap bitmap:arrayList
             ) {
            // Each digit starts where the previous one ended, beginning at x 0, with its top inset
            // by the top padding.
            canvas.drawBitmap(bitmap,w,getPaddingTop(),null);
            w+=bitmap.getWidth();
        }
    }
}
