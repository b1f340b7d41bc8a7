/*
 * Static help screen that shows the layout explaining how to send an in-site message, under a
 * fixed title.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

public class OwnMailWhat extends BaseTitleActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.layout_ownmail_what_mail);
		setTitleText("如何发站内信");
	}

}
