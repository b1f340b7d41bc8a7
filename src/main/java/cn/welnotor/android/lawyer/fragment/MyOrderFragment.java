/*
 * Shows the "my orders" screen: the content view is inflated once and reused, and each time it is
 * requested the title is set to "我的订单" with no left button.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.view.TitleLayout;

public class MyOrderFragment extends BaseTitleFragment{
	
	private View rootView;
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		// After the first inflate, init still runs on every call, so the title is applied again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_my_order, null);
		}
		init();
		return rootView;
	}

	private void init() {
		setTitleText("我的订单");
		setTitleBtnLeft(TitleLayout.BTN_ID_NONE);
	}
	
}
