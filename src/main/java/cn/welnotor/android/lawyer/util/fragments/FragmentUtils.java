/*
 * Switches which fragment is shown in one container of a FragmentActivity. Each fragment is tagged
 * with its class name, so each class has at most one instance there. A switch hides the current
 * fragment, then shows the tagged one or creates it with the pending arguments. It commits
 * allowing state loss and runs the transaction at once. currentFragment records what to hide on
 * the next switch.
 */
package cn.welnotor.android.lawyer.util.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 在一个容器里切换显示的 Fragment（按类名作 tag，切换时隐藏当前、显示或添加目标）
 */
public class FragmentUtils {
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Pending arguments for the next switch only; fragmentTabShow clears them whether or not they
     * were used.
     */
    private Bundle arguments;
    /**
     * null before the first show; after a restore it is the fragment found by tag.
     */
    private Fragment currentFragment;

    private FragmentUtils(FragmentActivity activity, int containerId) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    public static FragmentUtils init(FragmentActivity activity, int containerId) {
        return new FragmentUtils(activity, containerId);
    }

    /**
     * 下一个新建的 Fragment 使用的参数；已存在的 Fragment 会更新参数
     */
    public FragmentUtils setArguments(Bundle bundle) {
        this.arguments = bundle;
        return this;
    }

    /**
     * 首次显示；界面重建时（savedInstanceState 不为null）复用系统恢复的 Fragment
     */
    public void fragmentInitShow(Bundle savedInstanceState, Class<? extends Fragment> cls) {
        if (savedInstanceState != null) {
            // When a fragment with this class's tag was restored it becomes current, and no
            // transaction runs; any other restored fragments keep whatever visibility was saved
            // with them.
            Fragment restored = fragmentManager.findFragmentByTag(cls.getName());
            if (restored != null) {
                currentFragment = restored;
                return;
            }
        }
        fragmentTabShow(cls);
    }

    /**
     * 切换到该类的 Fragment
     */
    public void fragmentTabShow(Class<? extends Fragment> cls) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        Fragment fragment = fragmentManager.findFragmentByTag(cls.getName());
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor; any failure is rethrown
                // unchecked with the class name.
                fragment = cls.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("cannot create " + cls.getName(), e);
            }
            if (arguments != null) {
                fragment.setArguments(arguments);
            }
            transaction.add(containerId, fragment, cls.getName());
        } else {
            // Pending keys are merged into the existing bundle; when the fragment has no bundle,
            // the pending arguments are dropped.
            if (arguments != null && fragment.getArguments() != null) {
                fragment.getArguments().putAll(arguments);
            }
            transaction.show(fragment);
        }
        arguments = null;
        currentFragment = fragment;
        // Allowing state loss keeps a switch after onSaveInstanceState from throwing, though that
        // switch may be lost on recreation; executing pending transactions makes the fragment
        // findable by getFragment straight away.
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * 已添加的该类 Fragment，没有时为null
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T getFragment(Class<T> cls) {
        return (T) fragmentManager.findFragmentByTag(cls.getName());
    }
}
