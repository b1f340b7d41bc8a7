/*
 * Base fragment that splits setup in two: each onCreateView inflates getContentViewId, binds
 * ButterKnife fields and runs initView then initEvent, while initData waits for the first onResume
 * after that view exists. The isDataLoaded flag links the two steps and is reset for each new
 * view, and onDestroyView releases the bindings. The toast and loading helpers forward to the host
 * when it is a BaseAppCompatActivity.
 */
package cn.welnotor.android.xcommon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.welnotor.android.lawyer.base.BaseAppCompatActivity;

/**
 * 懒加载Fragment基类：onCreateView 时加载布局、绑定控件、initView/initEvent，
 * 第一次对用户可见（onResume）时才 initData。
 */
public abstract class XLazyFragmentNew extends Fragment {

    protected Activity mActivity;
    private View rootView;
    private Unbinder unbinder;
    /** 数据是否已经加载过 */
    private boolean isDataLoaded = false;

    protected abstract int getContentViewId();

    protected abstract void initView(View view);

    protected abstract void initEvent();

    protected abstract void initData();

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Cleared for each new view, so a view rebuilt after onDestroyView, such as on return from
        // the back stack, runs initData again at its next onResume.
        isDataLoaded = false;
        initView(rootView);
        initEvent();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes of the same view skip initData. In a pager, loading happens per visible
        // page only when the adapter resumes just the current page.
        if (!isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void showToast(String text) {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).showToast(text);
        } else if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).showLoading();
        }
    }

    public void cancelLoading() {
        if (getActivity() instanceof BaseAppCompatActivity) {
            ((BaseAppCompatActivity) getActivity()).cancelLoading();
        }
    }
}
