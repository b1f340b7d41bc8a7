/*
 * Screen shown for status 3. It displays the reason from the received LiveApply and offers
 * recording through RecordUtil; it sets no back handler of its own.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.RecordUtil;
import cn.welnotor.android.lawyer.base.BaseActivity;

public class AliLiveApplyActivity4 extends BaseActivity {
  private LiveApply la;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ali_live_apply4);
    findViewById(R.id.tvRecord).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RecordUtil.gotoAliyunVideoRecorde(AliLiveApplyActivity4.this);
      }
    });
    la = (LiveApply) getIntent().getSerializableExtra("data");
    TextView tvReason = findViewById(R.id.tvReason);
    if (la != null) {
      // Appending an empty string turns whatever getReason returns into text for the view.
      tvReason.setText(la.getReason() + "");
    }
  }
}
