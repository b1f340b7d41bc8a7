/*
 * Inflates the fragment_ali_live_push layout and adds no behaviour; it extends the platform
 * android.app.Fragment, unlike the AndroidX music fragments.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welnotor.android.lawyer.R;

public class AliLivePushFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ali_live_push, container, false);

        return v;
    }
}
