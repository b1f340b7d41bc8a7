/*
 * Decides whether an EditText's laid-out text is taller than its visible area and can still scroll
 * vertically.
 */
package cn.welnotor.android.lawyer.util;

import android.widget.EditText;

public class IsScrollUtils {

    public static boolean canVerticalScroll(EditText editText){
        //滚动的距离
        int scrollY=editText.getScrollY();
        //控件内容的总高度
        int scrollRange=editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent= editText.getHeight()- editText.getCompoundPaddingTop()- editText.getCompoundPaddingBottom();
        //内容总高度-实际显示高度 = 最大可以滚动的距离
        int scrollDifference=scrollRange-scrollExtent;
        // When the content is exactly as tall as the visible area there is nothing to scroll.
        // Example: layout height 500 and visible height 300 give a difference of 200, and scrollY
        // 0 gives 0 < 199, so the result is true.
        if(scrollDifference==0){
            return false;
        }
        return scrollY>0||scrollY<scrollDifference-1;
    }

}
