/*
 * Base fragment that wraps subclass content inside a shared root layout and offers helpers to
 * start other activities. onCreateView inflates the root, places the parent Fragment's own content
 * into its rlContent area, and keeps the container so showInnerLoading and hideInnerLoading can
 * hide and show it. The other loading methods do nothing here, and isBack returns true.
 */
package cn.welnotor.android.lawyer.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;

public abstract class BaseFragment extends Fragment {

    private static final String                 TAG       = "BaseFragment";

    ViewGroup container;

    private Activity activity = null;

    /**
     * Uses request code 0, so the result comes back to this fragment's onActivityResult.
     */
    public void toActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivityForResult(intent, 0);
    }

    /**
     * The whole bundle is stored under the extra key map, unlike toActivity(Class, Bundle), which
     * uses the key bundle and does not ask for a result.
     */
    public void toActivityWithParam(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("map", bundle);
        startActivityForResult(intent, 0);
    }
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container1, Bundle savedInstanceState) {
        // The container passed in by the parent, not the inflated root, is what the loading
        // methods toggle.
        this.container = container1;
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.activity_root_view, container1, false);
        RelativeLayout layout = (RelativeLayout)rootView.findViewById(R.id.rlContent);
        // super.onCreateView returns the layout from the Fragment's content layout id, or null
        // when none was given, and then rlContent stays empty.
        View content = super.onCreateView(inflater, layout, savedInstanceState);
        if (content != null) {
            layout.addView(content);
        }

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    MessageQueue msgQueue;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the attached activity, which getBaseActivity does not read; that method casts
        // getActivity() instead.
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Starts without a result; a null bundle adds no extra at all.
     */
    public void toActivity(Class<? extends Activity> clazz, Bundle info) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clazz);
        if (info != null) {
            intent.putExtra("bundle", info);
        }
        startActivity(intent);
    }

    /**
     * Needs onCreateView to have run first, since container is set only there.
     */
    public void showInnerLoading() {
        container.setVisibility(View.GONE);
    }

    public void hideInnerLoading() {
        container.setVisibility(View.VISIBLE);
    }

    public boolean isBack() {
        return true ;
    }

    public void showLoading() {

    }

    public void showLoading(String msg) {

    }

    public void updateLoading( String msg) {

    }

}
