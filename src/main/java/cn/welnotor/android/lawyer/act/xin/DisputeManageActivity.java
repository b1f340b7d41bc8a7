/*
 * Shows the dispute handling screen, and its one button opens ApplyActivity.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

public class DisputeManageActivity extends BaseTitleActivity {

	private Button btn_dispute_manage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_dispute_manager);
		initView();
	}

	private void initView() {
		setTitleText("争议处理");
		btn_dispute_manage = (Button) findViewById(R.id.btn_dispute_manage);
		btn_dispute_manage.setOnClickListener(click);
	}

	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only btn_dispute_manage has this listener; any other id does nothing.
			switch (v.getId()) {
			case R.id.btn_dispute_manage:
                Intent applyIntent = new Intent(DisputeManageActivity.this,ApplyActivity.class);
                startActivity(applyIntent);
				break;
			default:
				break;
			}

		}
	};

}
