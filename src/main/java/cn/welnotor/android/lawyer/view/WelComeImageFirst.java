/*
 * A full-bleed guide-page image. init stretches the drawable over the view with FIT_XY, and shows
 * the festival image when LoginManager reports a festival, otherwise the regular first-page image.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;

/**
 * 引导页第一页，铺满显示引导图
 */
public class WelComeImageFirst extends ImageView {

    public WelComeImageFirst(Context context) {
        super(context);
        init();
    }

    public WelComeImageFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // FIT_XY ignores the aspect ratio, so the image fills the view exactly.
        setScaleType(ScaleType.FIT_XY);
        // 节日时换节日引导图
        if (LoginManager.getInstance().isFestival()) {
            setreFresh();
            // Returns early so the regular image does not replace the festival one.
            return;
        }
        setImageResource(R.drawable.webcom_frist_image);
    }

    /**
     * 换成节日引导图
     */
    public void setreFresh() {
        // Public, so callers can also switch to the festival image after construction.
        setImageResource(R.drawable.z_01beijing1);
    }
}
