/*
 * Messages tab whose child fragment in flRoot depends on login state: an RCMessageFragment when
 * logged in, otherwise an UnLoginFragment with a title argument. Login broadcasts received through
 * two helpers, and onResumePage, all call intoFragment. That method rebuilds the listener and the
 * FragmentUIContainer each time, but replaces the child only when the needed kind of fragment
 * differs from the current one. A shared OnFragmentChangeListener lets the container or message
 * fragment switch flRoot: position 2 shows the container, anything else restores the current
 * child.
 */
package cn.welnotor.android.lawyer.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.ui.fragment.RCMessageFragment;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;
import cn.welnotor.android.xinteractions.FragmentUIContainer;

public class MainFragment3 extends WelnotorBaseFragment {
    Fragment fragment;
    int loginType = -1;

    FragmentUIContainer uiContainer;
    BroadcastReceiver loginReceiver;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_empty,null,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Handler handlerMsg = new Handler();
        // A receiver is registered on every view creation and removed in onDestroyView. It
        // rebuilds the child fragment when the login broadcast arrives.
        MLocalBroadcastManager.getInstance(CustomApplication.getAppContext()).registerReceiver("CONNET_LOGIN_LAWYER_L", loginReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                intoFragment();
                            }
                        });
    }

    @Override
    public void onDestroyView() {
        MLocalBroadcastManager.getInstance(CustomApplication.getAppContext()).unregisterReceiver(loginReceiver);
        BroadcastManager.getInstance(getActivity()).destroy("CONNET_LOGIN_LAWYER_L");
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the tab becomes visible, another receiver for the same action is added
            // through BroadcastManager, and onDestroyView removes it. So intoFragment can also be
            // triggered from there.
            BroadcastManager.getInstance(getActivity()).addAction("CONNET_LOGIN_LAWYER_L", new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    intoFragment();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A fresh listener is made on each intoFragment call; it reads the fields uiContainer and
     * fragment when invoked, so it uses their values at that moment.
     */
    public void initListener() {
        onFragmentChangeListener = new OnFragmentChangeListener() {
            @Override
            public void changeToFragment(int position) {
                // Position 2 shows the container; any other number, negatives included, restores
                // the login-dependent fragment.
                if (position == 2) {
                    getChildFragmentManager().beginTransaction().replace(R.id.flRoot, uiContainer).commitNowAllowingStateLoss();
                } else {
                    getChildFragmentManager().beginTransaction().replace(R.id.flRoot, fragment).commitNowAllowingStateLoss();
                }
            }
        };
    }

    /**
     * A new uiContainer and listener are built even when the method returns early. Example: logged
     * in with an RCMessageFragment already shown, a broadcast replaces both fields and returns
     * without touching flRoot, so a later switch to position 2 shows the new container.
     */
    private void intoFragment() {
        initListener();

        uiContainer = FragmentUIContainer.newInstance("", "");
        uiContainer.setOnFragmentChangeListener(onFragmentChangeListener);
                if (LoginManager.getInstance().isLogin()) {
                    // Class simple names are compared, so an existing fragment of the same kind is
                    // kept; one created for the other login state is replaced.
                    if (fragment != null && fragment.getClass().getSimpleName().equals(RCMessageFragment.class.getSimpleName()))
                        return;

                    // The message fragment gets the same listener as the container, so either can
                    // switch flRoot.
                    fragment = new RCMessageFragment();
                    ((RCMessageFragment)fragment).setOnFragmentChangeListener(onFragmentChangeListener);
                } else {
                    if (fragment != null && fragment.getClass().getSimpleName().equals(UnLoginFragment.class.getSimpleName()))
                        return;

                    fragment = new UnLoginFragment();
                    // The page title is passed as a string argument under the key title.
                    Bundle info = new Bundle();
                    info.putString("title", "消息");
                    fragment.setArguments(info);
                }
                // Replaces the child synchronously and tolerates a saved instance state.
                getChildFragmentManager().beginTransaction().replace(R.id.flRoot, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onResumePage(int requestCode, Intent data) {
        intoFragment();
    }

    /**
     * Does nothing unless the current child is the message fragment, for example while logged out.
     */
    public void focusUnreadItem() {
        if (fragment instanceof RCMessageFragment)
            ((RCMessageFragment) fragment).focusUnreadItem();
    }

    OnFragmentChangeListener onFragmentChangeListener;
    public void switchFragment(int index) {

    }
    /**
     * Implemented in initListener; position is the target index, with 2 meaning the UI container.
     */
    public interface OnFragmentChangeListener {
        void changeToFragment(int position);
    }

}
