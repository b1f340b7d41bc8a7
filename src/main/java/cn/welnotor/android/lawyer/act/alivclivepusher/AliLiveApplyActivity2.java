/*
 * Screen shown for status 0. It offers recording through RecordUtil, which is given this activity,
 * and a back button. A test button opens the push screen with the same LiveApply this screen
 * received.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.RecordUtil;
import cn.welnotor.android.lawyer.base.BaseActivity;

public class AliLiveApplyActivity2 extends BaseActivity {
  private TextView tvRecord;
  private TextView tvBack;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ali_live_apply2);
    tvBack = findViewById(R.id.tvBack);
    tvRecord = findViewById(R.id.tvRecord);
    tvBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    tvRecord.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RecordUtil.gotoAliyunVideoRecorde(AliLiveApplyActivity2.this);
      }
    });
    // Read once here and captured by the click listener. It is null if the starter sent no "data"
    // extra, and is then passed on as null.
    final LiveApply apply = (LiveApply) getIntent().getSerializableExtra("data");
    findViewById(R.id.btnTest).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(AliLiveApplyActivity2.this, AliLivePushActivity.class);
        intent.putExtra("data", apply);
        startActivityForResult(intent, 0);
      }
    });
  }
}
