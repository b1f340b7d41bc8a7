/*
 * Hosts a single detail fragment with no window title, handing it the order number from the intent
 * before it is added.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.Window;

import cn.welnotor.android.lawyer.base.BaseFragmentActivity;
import cn.welnotor.android.lawyer.fragment.EntrustDetailFragment;

/**
 * 委托详情：承载 EntrustDetailFragment，订单号由 Intent 的 "OrderNo" 传入。
 */
public class EntrustDetailActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		EntrustDetailFragment fragment = new EntrustDetailFragment();
		// 须在 Fragment 恢复前设置订单号
		fragment.setData(getIntent().getStringExtra("OrderNo"));
		addFragment(fragment);
	}
}
