/*
 * Second step of the request flow inside AliLivePushActivity. It reads the host's liveApply
 * playback status to choose between the llReview and llReviewFail panels. Its re-apply button
 * repeats the record request, resets that status to 0, backs out, and then calls the host's
 * gotoApplyRecord2(false).
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class AliLiveApplyRecordFragment2 extends Fragment {
  /**
   * Set in onAttach by cast; attaching to any other activity type throws ClassCastException.
   */
  AliLivePushActivity activity;
  private LinearLayout llReview;
  private LinearLayout llReviewFail;
  private TextView tvReason;
  private TextView tvReApply;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    activity = (AliLivePushActivity) context;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState) {
    // Forces portrait with the same static check as the first fragment.
    if (AliLivePushActivity.mOrientation != AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal()) {//横屏
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    return inflater.inflate(R.layout.fragment_ali_live_aplly_fragment2, container, false);
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        activity.onBackPressed();
      }
    });
    llReview = view.findViewById(R.id.llReview);
    llReviewFail = view.findViewById(R.id.llReviewFail);
    tvReason = view.findViewById(R.id.tvReason);
    tvReApply = view.findViewById(R.id.tvReApply);
    // Status 2 is the only value that shows llReviewFail with the host's remark, indented by
    // leading spaces. Every other value, including the 0 written after a re-apply, shows llReview.
    if (activity.liveApply.getPlaybackApplyStatus() == 2) {
      llReview.setVisibility(View.GONE);
      llReviewFail.setVisibility(View.VISIBLE);
      tvReason.setText("        " + activity.liveApply.getRemark());
    } else {
      llReview.setVisibility(View.VISIBLE);
      llReviewFail.setVisibility(View.GONE);
    }
    tvReApply.setOnClickListener(new View.OnClickListener() {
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
        // The status is reset before leaving, so if this fragment is shown again it opens on
        // llReview. onBackPressed runs before gotoApplyRecord2(false), and cancelLoading comes
        // last, so the indicator stays up through both calls.
        activity.liveApply.setPlaybackApplyStatus(0);
        activity.onBackPressed();
        activity.gotoApplyRecord2(false);
        activity.cancelLoading();
      }
    }, params);
  }
}
