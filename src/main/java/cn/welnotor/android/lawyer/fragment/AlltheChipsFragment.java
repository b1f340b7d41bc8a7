/*
 * Shows an AlltheChipsView that is built once and reused. After the view is created, the fragment
 * fills it from the AlltheChips object in its arguments.
 */
package cn.welnotor.android.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.welnotor.android.lawyer.adapter.view.AlltheChipsView;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.entity.AlltheChips;

/**
 * 众筹界面
 */
public class AlltheChipsFragment extends WelnotorBaseFragment {
	private AlltheChipsView rootView;

	@Override
	protected View getContentView(LayoutInflater paramLayoutInflater) {
		// Later calls return the same view instance instead of building a new one.
		if (rootView == null) {
			rootView = new AlltheChipsView(getActivity());
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View paramView, Bundle paramBundle) {
		super.onViewCreated(paramView, paramBundle);
		// Missing arguments or a wrong argument type raise an exception. It is caught and printed,
		// and the view is left unfilled.
		try {
			rootView.setData(
					(AlltheChips) this.getArguments().get("AlltheChips"), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
