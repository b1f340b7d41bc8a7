/*
 * Plain fragment for AliLivePushActivity that inflates its layout and sends its back button to the
 * host's onBackPressed. Unlike the other two fragments, it never changes the orientation.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;

public class AliLiveApplyRecordFragment3 extends Fragment {
  /**
   * Set in onAttach by casting the context, so the host must be an AliLivePushActivity or
   * attaching throws ClassCastException.
   */
  AliLivePushActivity activity;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    activity = (AliLivePushActivity) context;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_ali_live_aplly_fragment3, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        activity.onBackPressed();
      }
    });
  }
}
