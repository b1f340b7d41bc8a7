/*
 * A row that passes a PPSType's name and isSelect flag to TextItemLayout1.setData, which decides
 * how selection is drawn.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.welnotor.android.lawyer.entity.PPSType;

/**
 * 专长选择的父类一行，选中时背景高亮
 */
public class ExpertiseFather extends TextItemLayout1 {

	public ExpertiseFather(Context context) {
		super(context);
	}

	public ExpertiseFather(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PPSType type) {
		setData(type.getName(), type.isSelect());
	}
}
