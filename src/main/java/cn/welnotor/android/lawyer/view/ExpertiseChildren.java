/*
 * A filter row bound to a PPSType: it passes the type's name and isSelect flag to
 * FilterListItemLayout.setData, which draws the blue text and the check mark.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.welnotor.android.lawyer.entity.PPSType;

/**
 * 专长选择的子类一行，选中时打勾
 */
public class ExpertiseChildren extends FilterListItemLayout {

	public ExpertiseChildren(Context context) {
		super(context);
	}

	public ExpertiseChildren(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PPSType type) {
		setData(type.getName(), type.isSelect());
	}
}
