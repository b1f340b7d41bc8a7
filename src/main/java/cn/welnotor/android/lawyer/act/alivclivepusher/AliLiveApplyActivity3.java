/*
 * Screen shown for status 2. It displays the received LiveApply's operation text as the reason,
 * offers recording through RecordUtil, and lets the user submit the application again. A
 * successful resubmission moves on to AliLiveApplyActivity2 and closes this screen.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.RecordUtil;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.AliLiveDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class AliLiveApplyActivity3 extends BaseActivity {
  private TextView tvBack;
  private TextView tvReason;
  private TextView tvReApply;
  /**
   * The LiveApply from the starting intent; it is forwarded unchanged after a resubmission, not
   * replaced by the server's reply.
   */
  private LiveApply la;
  private TextView tvRecord;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ali_live_apply3);
    tvBack = findViewById(R.id.tvBack);
    tvReason = findViewById(R.id.tvReason);
    tvReApply = findViewById(R.id.tvReApply);
    tvRecord = findViewById(R.id.tvRecord);
    la = (LiveApply) getIntent().getSerializableExtra("data");
    if (la != null) {
      // Leading spaces indent the first line of the reason; the view keeps its layout text when no
      // data was passed.
      tvReason.setText("          " + la.getOperation());
    }
    tvBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    tvReApply.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        apply();
      }
    });
    tvRecord.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RecordUtil.gotoAliyunVideoRecorde(AliLiveApplyActivity3.this);
      }
    });
  }

  public void apply() {
    showLoading();
    Map<String, String> params = new HashMap<>();
    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
    params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId() + "");
    AliLiveDao.applyLive(new UIHandler<LiveApply>() {
      @Override public void onError(Result<LiveApply> result) {
        cancelLoading();
        showToast(result.getMsg());
      }

      // Every success goes to AliLiveApplyActivity2 whatever the reply contains. finish() only
      // schedules closing, so cancelLoading still runs on this activity afterwards.
      @Override public void onSuccess(Result<LiveApply> result) throws Exception {
        Intent intent = new Intent(AliLiveApplyActivity3.this, AliLiveApplyActivity2.class);
        intent.putExtra("data", la);
        startActivityForResult(intent, 0);
        finish();
        cancelLoading();
      }
    }, params);
  }
}
