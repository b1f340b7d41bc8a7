/*
 * An ImageView subclass that only forwards the three standard view constructors, so it can be
 * declared in XML layouts; it adds no behaviour of its own.
 */
package cn.welnotor.android.lawyer.act.lawyerweb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
