/*
 * Shows a fixed explanatory text under the title 特别保障, reusing the shared plain-text layout and
 * filling its one TextView from a string resource.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

/**
 * 了解特别保障：说明律师执业信息中“特别保障”一项的含义。
 */
public class WelnotorGuaranteeActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_plain_text_act);
		setTitleText("特别保障");
		((TextView) findViewById(R.id.tv_plain_text)).setText(R.string.welnotor_guarantee_act);
	}
}
