/*
 * Shows a static text screen: it fills the shared plain-text layout's single TextView from a
 * string resource under the title 关于众筹, with no network or input handling.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

/**
 * 关于众筹：说明法律援助众筹是什么、怎样发起和支持。
 */
public class AboutAlltheChipsAtivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_plain_text_act);
		setTitleText("关于众筹");
		((TextView) findViewById(R.id.tv_plain_text)).setText(R.string.about_allthechips_act);
	}
}
