/*
 * Declares a VideoInputPanel subtype that adds no state or behaviour of its own and only forwards
 * both view constructors, so a layout using it gets the parent panel unchanged.
 */
package cn.welnotor.android.oneservice.aliVideo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横屏播放时的评论面板，与竖屏的相同，由布局放在右侧
 */
public class VideoInputPanel2 extends VideoInputPanel {

    public VideoInputPanel2(Context context) {
        super(context);
    }

    public VideoInputPanel2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
