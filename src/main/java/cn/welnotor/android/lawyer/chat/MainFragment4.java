/*
 * Discover tab that hosts a DiscoverFragment in flRoot. It is created when the view is made and
 * rebuilt when a result with code RESULT_REFRESH arrives. onActivityResult forwards every result
 * to whichever child the field holds after that check, and it also registers a receiver for the
 * login broadcast action through BroadcastManager.
 */
package cn.welnotor.android.lawyer.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.discover.DiscoverFragment;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;

import com.loopj.android.http.RequestParams;

public class MainFragment4 extends WelnotorBaseFragment {
    Fragment fragment;
    private int loginType = -1;

    /**
     * onActivityResult compares resultCode against this number.
     */
    public static final int RESULT_REFRESH = 189121;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_empty,null,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BroadcastManager.getInstance(getActivity()).addAction("CONNET_LOGIN_LAWYER_L", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        });
        intoFragment();
    }

    /**
     * Each call creates a new DiscoverFragment and replaces the old one; commitAllowingStateLoss
     * schedules the change rather than running it at once, and it does not throw after the state
     * is saved.
     */
    private void intoFragment() {
        fragment = new DiscoverFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.flRoot, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onResumePage(int requestCode, Intent data) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: a resultCode of 189121 rebuilds the child before forwarding; any other code
        // leaves the current child in place.
        if (resultCode == RESULT_REFRESH) {
            intoFragment();
        }

        // fragment is null only before the first intoFragment call, which happens in
        // onViewCreated.
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    private void requery() {
        RequestParams params = new RequestParams();
        params.put("friendNickName", "");
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        ImDao.getFriendList(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> response) throws Exception {
            }

            @Override
            public void onError(Result<String> error) {

            }
        }, params);
    }


    /**
     * Maps true to 1 and false to 0.
     */
    private int boolToInt(boolean b) {
        if (b) {
            return 1;
        } else {
            return 0;
        }
    }

}
