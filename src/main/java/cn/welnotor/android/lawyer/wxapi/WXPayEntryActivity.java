/*
 * Receives the result of a WeChat Pay request and turns it into effects inside the app. Both
 * onCreate and onNewIntent pass the incoming intent to the SDK's handleIntent, with this activity
 * as the handler, so the SDK calls back onResp with the payment response. On success, onResp
 * closes any payment screens that ActivityManager finds, shows a toast and sends two local
 * broadcasts. On the two error codes it handles, it shows a toast whose cancel either closes this
 * screen or goes back home.
 */
package cn.welnotor.android.lawyer.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.PaymentContractActivity2;
import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity3;
import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity4;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.base.BaseActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent relies on it already being set, which holds because
     * onCreate runs first for any instance.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery, so later reads don't see the
        // intent that first created this activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {

        // Only pay responses are handled; any other response type is ignored and leaves the screen
        // as it is.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Codes other than 0, -2 and -1 match no branch, so no toast appears and this activity
            // stays open.
            if (resp.errCode == 0) {
                Log.d("wxPay", "pay succeed");
                // Each lookup result is checked for null before finish, so a payment screen that
                // isn't found is simply skipped.
                BaseActivity activity = ActivityManager.getInstance().getActivity(PaymentwayActivity3.class);
                if (activity != null) {
                    Log.d("wxPay", " find PaymentwayActivity");
                    activity.finish();
                }

                BaseActivity activity4 = ActivityManager.getInstance().getActivity(
                        PaymentwayActivity4.class);
                if (activity4 != null) {
                    Log.d("wxPay", " find PaymentwayActivity");
                    activity4.finish();
                }

                BaseActivity activity2 = ActivityManager.getInstance().getActivity(PaymentContractActivity2.class);
                if (activity2 != null) {
                    Log.d("wxPay", " find PaymentContractActivity2");
                    activity2.finish();

                }

                showToast("付款成功，正在返回", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        WXPayEntryActivity.this.finish();
                    }
                });

                // Two broadcasts with different actions go through the process-local
                // LocalBroadcastManager, so only receivers registered inside this app can get
                // them.
                Intent intent = new Intent();
                intent.setAction("PAYSUCCESS");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                Intent intent1 = new Intent();
                intent1.setAction("cn.welnotor.android.pay.success");
                LocalBroadcastManager.getInstance(WXPayEntryActivity.this).sendBroadcast(intent1);

            } else if (resp.errCode == -2) {
                showToast("支付失败", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        WXPayEntryActivity.this.finish();
                    }
                });
            } else if (resp.errCode == -1) {
                Log.d("wxPay", "pay errCode = " + resp.errCode);
                showToast("错误", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Unlike the other branches, cancelling here doesn't finish this activity
                        // directly but asks ActivityManager to go back to home.
                        ActivityManager.getInstance().goBackToHome();
                    }
                });
            }
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }
}
