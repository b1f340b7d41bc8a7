/*
 * Text view that always reports itself as focused, so a marquee-ellipsized line keeps scrolling
 * while another view holds focus.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {  
    public AlwaysMarqueeTextView(Context context) {  
        super(context);  
    }  
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
    /**
     * TextView runs its marquee only while focused, and returning true meets that check whatever
     * the real focus is.
     */
    @Override
    public boolean isFocused() {
        return true;
    }  
}
