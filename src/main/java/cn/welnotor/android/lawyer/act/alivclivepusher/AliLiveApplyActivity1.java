/*
 * Entry point and consent screen for applying to live-stream. The static invoke(BaseActivity) asks
 * the server for the current application status. It then opens one of four screens by that status,
 * or opens this consent screen when the error code is "-1". On the consent screen, the apply
 * button submits only while the rules checkbox is ticked. A successful submission routes by the
 * returned status in the same way and, for most statuses, closes this screen. Both requests read
 * the current user from LoginManager and send its token as "k" and its id as "lawyerId".
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AliLiveDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class AliLiveApplyActivity1 extends BaseActivity {
  /**
   * Runs on behalf of the caller: the loading indicator and every later navigation belong to the
   * passed activity. Each child is started for result with request code 0, so the caller receives
   * its result. Status 0 opens AliLiveApplyActivity2, 1 opens AliLivePushActivity, 2 opens
   * AliLiveApplyActivity3 and 3 opens AliLiveApplyActivity4. Null data or any other status starts
   * nothing after the indicator is dismissed.
   */
  public static void invoke(BaseActivity activity) {
    activity.showLoading();
    Map<String, String> params = new HashMap<>();
    params.put("k", LoginManager.getInstance().getUserEntity().getToken());
    params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId() + "");
    AliLiveDao.getApplyLiveType(new UIHandler<LiveApply>() {
      @Override public void onError(Result<LiveApply> result) {
        activity.cancelLoading();
        // The code is compared with equals on the literal, so a null code also falls through to
        // the toast; only "-1" opens the consent screen.
        if ("-1".equals(result.getC())) {
          AliLiveApplyActivity1.invoke(activity, "");
        } else {
          activity.showToast(result.getMsg());
        }
      }

      @Override public void onSuccess(Result<LiveApply> result) throws Exception {
        activity.cancelLoading();
        LiveApply data = result.getData();
        if (data != null) {
          switch (data.getStatus()) {
            case 0:
              Intent intent = new Intent(activity, AliLiveApplyActivity2.class);
              // The whole LiveApply travels as the "data" extra; the screens in this package read
              // it back with getSerializableExtra.
              intent.putExtra("data", data);
              activity.startActivityForResult(intent, 0);
              break;
            case 1:
              intent = new Intent(activity, AliLivePushActivity.class);
              intent.putExtra("data", data);
              activity.startActivityForResult(intent, 0);
              break;
            case 2:
              intent = new Intent(activity, AliLiveApplyActivity3.class);
              intent.putExtra("data", data);
              activity.startActivityForResult(intent, 0);
              break;
            case 3:
              intent = new Intent(activity, AliLiveApplyActivity4.class);
              intent.putExtra("data", data);
              activity.startActivityForResult(intent, 0);
              break;
          }
        }
      }
    }, params);
  }

  /**
   * Opens the consent screen for result with request code 0.
   */
  public static void invoke(Activity activity, String msg) {
    Intent intent = new Intent(activity, AliLiveApplyActivity1.class);
    activity.startActivityForResult(intent, 0);
  }

  private CheckBox cbAllow;
  private TextView tvProtocol;
  private TextView tvApply;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ali_live_apply1);
    findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    tvApply = findViewById(R.id.tvApply);
    cbAllow = findViewById(R.id.cbAllow);
    tvProtocol = findViewById(R.id.tvProtocol);
    // Ticking makes the apply view clickable and clears its selected state; unticking makes it
    // unclickable and marks it selected.
    cbAllow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          tvApply.setClickable(true);
          tvApply.setSelected(false);
        } else {
          tvApply.setClickable(false);
          tvApply.setSelected(true);
        }
      }
    });
    // setOnClickListener makes the view clickable, so before the box is first toggled a tap
    // reaches this handler even when unticked. The isChecked test covers that case with a toast
    // asking the user to accept the live-streaming rules.
    tvApply.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cbAllow.isChecked()) {
          apply();
        } else {
          showToast("请同意好律师视频直播规则");
        }
      }
    });
    tvProtocol.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(AliLiveApplyActivity1.this, WebViewActivity.class);
        // The rules page is the mobile base domain plus a fixed path, shown in the in-app web view
        // with a fixed title.
        intent.putExtra("url", UrlConstant.BASE_DOMAIN_NAME_M + "/general/about_us"
          + "/regulation/liveing.html");
        intent.putExtra("title", "好律师视频直播规则");
        startActivity(intent);
      }
    });
  }

  /**
   * Submits the application and routes by the status in the reply, as invoke does, but from this
   * activity. For statuses 0 to 2 it then finishes, so Back does not return to the consent screen.
   */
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

      @Override public void onSuccess(Result<LiveApply> result) throws Exception {
        LiveApply data = result.getData();
        if (data != null) {
          switch (data.getStatus()) {
            case 0:
              Intent intent = new Intent(AliLiveApplyActivity1.this, AliLiveApplyActivity2.class);
              intent.putExtra("data", data);
              startActivityForResult(intent, 0);
              finish();
              break;
            case 1:
              intent = new Intent(AliLiveApplyActivity1.this, AliLivePushActivity.class);
              intent.putExtra("data", data);
              startActivityForResult(intent, 0);
              finish();
              break;
            case 2:
              intent = new Intent(AliLiveApplyActivity1.this, AliLiveApplyActivity3.class);
              intent.putExtra("data", data);
              startActivityForResult(intent, 0);
              finish();
              break;
            // Status 3 opens its screen without calling finish, so this screen stays on the back
            // stack beneath it.
            case 3:
              intent = new Intent(AliLiveApplyActivity1.this, AliLiveApplyActivity4.class);
              intent.putExtra("data", data);
              startActivityForResult(intent, 0);
              break;
          }
        }
        // Reached for null data and for every status, so the indicator is dismissed even when no
        // screen opens.
        cancelLoading();
      }
    }, params);
  }
}
