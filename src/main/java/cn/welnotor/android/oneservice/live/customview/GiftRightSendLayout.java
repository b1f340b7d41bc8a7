/*
 * A gift sending panel that passes 2 to the three-argument GiftSendLayout constructor.
 */
package cn.welnotor.android.oneservice.live.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 横屏时靠右的送礼面板（两列）
 */
public class GiftRightSendLayout extends GiftSendLayout {

	public GiftRightSendLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 2);
	}
}
