/*
 * A recommended-lawyer row that reuses FindLawerListItemLayout unchanged; both constructors only
 * pass through, so all display logic is in the parent.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页推荐律师列表的一行，沿用找律师列表的律师名片
 */
public class RecommendLawerListItemLayout extends FindLawerListItemLayout {

	public RecommendLawerListItemLayout(Context context) {
		super(context);
	}

	public RecommendLawerListItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
