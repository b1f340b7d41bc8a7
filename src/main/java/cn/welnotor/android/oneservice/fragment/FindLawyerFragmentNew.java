/*
 * Hosts the lawyer list screen: it inflates its layout and finds the HomeLawyerView in it, and
 * adds no logic beyond that lookup.
 */
package cn.welnotor.android.oneservice.fragment;

import android.view.LayoutInflater;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.oneservice.view.HomeLawyerView;

public class FindLawyerFragmentNew extends WelnotorBaseFragment {
    private HomeLawyerView home_lawyer_view;
    private View rootView;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflates through the fragment's own getLayoutInflater, not the passed inflater, and with
        // no parent.
        rootView = getLayoutInflater().inflate(R.layout.fragment_find_lawyer_new, null);
        init();
        return rootView;
    }

    private void init() {
        home_lawyer_view = (HomeLawyerView) rootView.findViewById(R.id.home_lawyer_view);
    }
}
