/*
 * Shows an account management screen of six tappable rows and sends each tap to a separate
 * activity. onCreate inflates the layout through the base title activity, then init looks up the
 * rows and attaches one shared listener to all of them. The listener maps the tapped view's id to
 * a target activity class and starts it. Adding a row therefore needs both a lookup in init and a
 * case in the switch.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

public class AccountManagementActivity extends BaseTitleActivity {
	private RelativeLayout rlBaseInfo, rlLianxiInfo, rlZhiyeInfo, rlLawyerDetail, rlJieSuanZhangHao, rlUpdatePwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because findViewById returns null until the views
		// exist, and the setOnClickListener calls would then throw.
		setContentLayout(R.layout.activity_account_management);
		init();
	}

	private void init() {
		setTitleText("账号管理");
		rlUpdatePwd = (RelativeLayout) findViewById(R.id.activity_account_management_rl_update_pwd);
		rlBaseInfo = (RelativeLayout) findViewById(R.id.activity_account_management_rl_base_info);
		rlLianxiInfo = (RelativeLayout) findViewById(R.id.activity_account_management_rl_lianxi_info);
		rlZhiyeInfo = (RelativeLayout) findViewById(R.id.activity_account_management_rl_zhiye_info);
		rlJieSuanZhangHao = (RelativeLayout) findViewById(R.id.activity_account_management_rl_jiesuan_zhanghao);
		rlLawyerDetail = (RelativeLayout) findViewById(R.id.activity_account_management_rl_detail_info);

		// click is assigned by its field initializer when the activity is constructed, so it is
		// already non-null here.
		rlJieSuanZhangHao.setOnClickListener(click);
		rlUpdatePwd.setOnClickListener(click);
		rlBaseInfo.setOnClickListener(click);
		rlLianxiInfo.setOnClickListener(click);
		rlZhiyeInfo.setOnClickListener(click);
		rlLawyerDetail.setOnClickListener(click);
	}

	private View.OnClickListener click = new View.OnClickListener() {
		public void onClick(View view) {
			// Stays null for any id without a case, so an unmatched id goes to the default branch
			// and nothing is started.
			Intent in = null;
			switch (view.getId()) {
			case R.id.activity_account_management_rl_base_info:
				in = new Intent(AccountManagementActivity.this, BaseInfoActivity.class);
				break;
			case R.id.activity_account_management_rl_lianxi_info:
				in = new Intent(AccountManagementActivity.this, LawyerContactActivity.class);
				break;
			case R.id.activity_account_management_rl_zhiye_info:
				in = new Intent(AccountManagementActivity.this, LawyerPracticeActivity.class);
				break;
			case R.id.activity_account_management_rl_detail_info:
				in = new Intent(AccountManagementActivity.this, LawyerDetailActivity.class);
				break;
			case R.id.activity_account_management_rl_jiesuan_zhanghao:
				in = new Intent(AccountManagementActivity.this, AccountActivity.class);
				break;
			case R.id.activity_account_management_rl_update_pwd:
				in = new Intent(AccountManagementActivity.this, UpdatePwdActivity.class);
				break;
			default:
				break;
			}
			if (in != null) {
				startActivity(in);
			}

		}
	};

}
