/*
 * First step of a request flow hosted inside AliLivePushActivity. It locks the host to portrait
 * while shown, and its apply button fetches the live-record application status. On success it
 * swaps in AliLiveApplyRecordFragment2 and stores that status on the host's shared liveApply,
 * where the second fragment reads it.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.AliLiveDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.alivc.live.pusher.AlivcPreviewOrientationEnum;

import java.util.HashMap;
import java.util.Map;

public class AliLiveApplyRecordFragment1 extends Fragment {
  /**
   * Set in onAttach by casting the context, so this fragment can only be attached to an
   * AliLivePushActivity; any other host throws ClassCastException.
   */
  AliLivePushActivity activity;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    activity = (AliLivePushActivity) context;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    // mOrientation is a static on the host holding an enum ordinal. Any value other than
    // portrait's forces portrait before the layout is inflated.
    if (AliLivePushActivity.mOrientation != AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {//横屏
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    return inflater.inflate(R.layout.fragment_ali_live_aplly_fragment1, container, false);
  }

  @Override public void onDestroy() {
    if (AliLivePushActivity.mOrientation != AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {//横屏
      // Switches to reverse landscape, not to whatever landscape value was set before, and only
      // when the host's orientation is not portrait.
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }
    super.onDestroy();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        activity.onBackPressed();
      }
    });
    view.findViewById(R.id.tvApply).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        apply();
      }
    });
  }

  public void apply() {
    activity.showLoading();
    Map<String, String> params = new HashMap<>();
    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
    params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId() + "");
    AliLiveDao.getApplyLiveRecord(new UIHandler<LiveApply>() {
      @Override public void onError(Result<LiveApply> result) {
        activity.cancelLoading();
        activity.showToast(result.getMsg());
      }

      @Override public void onSuccess(Result<LiveApply> result) throws Exception {
        LiveApply data = result.getData();
        AliLiveApplyRecordFragment2 fragment = new AliLiveApplyRecordFragment2();
        // The child manager is used, so R.id.fragment must lie inside this fragment's own layout.
        // commitAllowingStateLoss lets the swap go through after the host has saved its state. The
        // commit runs later, so the status set just below is already in place when Fragment2's
        // onViewCreated reads it.
        getChildFragmentManager().beginTransaction()
          .replace(R.id.fragment, fragment)
          .commitAllowingStateLoss();
        if (data != null) {
          activity.liveApply.setPlaybackApplyStatus(data.getStatus());
        }
        activity.cancelLoading();
      }
    }, params);
  }
}
