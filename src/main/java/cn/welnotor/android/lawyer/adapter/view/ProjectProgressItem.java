/*
 * Shows one project progress entry as a single text line: the formatted creation time, two spaces,
 * then the content in large black type.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.ProjectProgress;
import cn.welnotor.android.lawyer.util.CommonUtil;

public class ProjectProgressItem extends LinearLayout {

	private TextView tv_date_content;
	private Context mContext;
	private View view = null;

	public ProjectProgressItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ProjectProgressItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ProjectProgressItem(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		mContext = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_projectprogress_item, this);
		tv_date_content = (TextView) view.findViewById(R.id.tv_date_content);
	}

	/**
	 * 
	 * 设置列表明细信息
	 * 
	 */
	public void setData(ProjectProgress progress) {
		// Date and content are joined into one HTML string for Html.fromHtml, so only the content
		// part gets the black, larger font. progress must not be null.
		tv_date_content.setText(Html.fromHtml(CommonUtil.getFormatDate2(progress.getCreateTime()) + "  <font color='#000000'><big>" + progress.getContent() + "</big></font>"));
	}
}
