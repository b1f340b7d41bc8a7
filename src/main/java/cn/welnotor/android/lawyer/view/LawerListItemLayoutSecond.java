/*
 * Shows a lawyer card using FindLawerListItemLayout's display logic, and also stores the service
 * lawyer string and type passed in with the detail.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.welnotor.android.lawyer.entity.LawyerDetail;

/**
 * 律师个人网站页顶部的律师名片，在 FindLawerListItemLayout 基础上记下进入页面时的服务律师和类型
 */
public class LawerListItemLayoutSecond extends FindLawerListItemLayout {

	private String servicelawyer;
	private int type;

	public LawerListItemLayoutSecond(Context context) {
		super(context);
	}

	public LawerListItemLayoutSecond(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stores servicelawyer and type first, then passes the detail to the inherited single-argument
	 * setData, which does the display.
	 */
	public void setData(LawyerDetail data, String servicelawyer, int type) {
		this.servicelawyer = servicelawyer;
		this.type = type;
		setData(data);
	}
}
