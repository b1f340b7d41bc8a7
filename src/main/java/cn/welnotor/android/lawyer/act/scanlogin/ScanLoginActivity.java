/*
 * Starts the zxing CaptureActivity as soon as it is created and acts on the scanned text. Text
 * containing "lawyerId=" opens that lawyer's detail page; any other text goes to
 * HomeDao.getScanStatus, and a valid reply stores the server's qrcodeNo and turns the screen into
 * a login confirmation. The login button then confirms through getScanLogin, and the other button
 * declines through getScanUnLogin. setErrView clears qrcodeNo, so after a failure the login button
 * starts a new scan.
 */
package cn.welnotor.android.lawyer.act.scanlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.Scan;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.uuzuche.lib_zxing.activity.CaptureActivity;

public class ScanLoginActivity extends BaseTitleActivity {
    private TextView tvLogin;
    private TextView tvUnLogin;
    private TextView tvTitle;
    private TextView tvCon;
    private String qrcodeNo;

    /**
     * Request code that lets onActivityResult tell the scanner's result apart.
     */
    private final int REQUEST_SCAN = 16666;

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, ScanLoginActivity.class);
        activity.startActivityForResult(intent,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_scan_login);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvUnLogin = (TextView) findViewById(R.id.tvUnLogin);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCon = (TextView) findViewById(R.id.tvCon);
        setTitleText("扫码登录");
        // The scan opens before any server call, so the texts only change once a result arrives.
        startScan();
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        tvUnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unLogin();
            }
        });
    }

    private void startScan(){
        Intent intent = new Intent(ScanLoginActivity.this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    public void requestStatus(final String qrcodeNo){
        showLoading();
        HomeDao.getScanStatus(qrcodeNo, new UIHandler<Scan>() {

            @Override
            public void onError(Result<Scan> res) {
                // Code E00001 gets a network message; other errors show the server message, and
                // the screen then closes.
                if("E00001".equals(res.getCode())){
                    showToast("连接失败，请检查你的网络设置。",3);
                }else{
                    showToast(res.getMsg(),3);
                }
                cancelLoading();
                setErrView();
                finish();
            }

            @Override
            public void onSuccess(Result<Scan> res) {
                cancelLoading();
                // c equal to "0" means the code is valid; the stored qrcodeNo comes from the
                // reply, not from the scanned text.
                if(res.getC().equals("0")){
                    ScanLoginActivity.this.qrcodeNo = res.getData().getQrcodeNo();
                    setSuccess();
                }else{
                    showToast(res.getMsg());
                    setErrView();
                }
            }
        });
    }

    public void login(){
        // Without a valid code the login button starts a new scan instead of sending a request.
        if(qrcodeNo != null){
            showLoading();
            HomeDao.getScanLogin(qrcodeNo, new UIHandler<Result>() {
                @Override
                public void onError(Result<Result> res) {
                    showToast(res.getMsg());
                    cancelLoading();
                    setErrView();
                }

                @Override
                public void onSuccess(Result<Result> res) {
                    cancelLoading();
                    // Only code "0000" together with c "0" closes the screen; every other reply
                    // shows the message and the expired view.
                    if(res.getCode().equals("0000")){
                        if(res.getC().equals("0")){
                            finish();
                        }else {
                            showToast(res.getMsg());
                            cancelLoading();
                            setErrView();
                        }
                    }else{
                        showToast(res.getMsg());
                        setErrView();
                    }
                }
            });
        }else {
            startScan();
        }
    }

    public void unLogin(){
        // Declining with no valid code just closes the screen without a request.
        if(qrcodeNo != null){
            showLoading();
            HomeDao.getScanUnLogin(qrcodeNo, new UIHandler<Result>() {
                @Override
                public void onError(Result<Result> res) {
                    showToast("请求失败。");
                    cancelLoading();
                }

                @Override
                public void onSuccess(Result<Result> res) {
                    cancelLoading();
                    if(res.getCode().equals("0000")){
                        finish();
                    }else {
                        showToast(res.getMsg());
                    }
                }
            });
        }else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // No returned data counts as a failed scan and closes the screen.
            if(data != null) {
                Bundle bundle = data.getExtras();
                if(bundle == null){
                    showToast("解析二维码失败");
                    finish();
                    return;
                }
                // Type 1 is a decoded code and type 2 a failed decode; any other type leaves the
                // screen as it is.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");

                    // A lawyer profile code carries "lawyerId=<id>"; anything else is a login code
                    String id = null;
                    // For "abc lawyerId=12" the split gives "abc " and "12", so id is "12"; text
                    // without the marker yields a single element and goes to requestStatus.
                    String[] arr = result.split("lawyerId=");
                    if(arr != null && arr.length >= 2) {
                        id = arr[1].trim();
                    }

                    if(!TextUtils.isEmpty(id)) {
                        // A non-numeric id makes parseLong throw; the exception is printed and the
                        // screen still closes.
                        try {
                            Intent cnIntent = new Intent(this, LawyerDetailActivity3.class);
                            cnIntent.putExtra("id", Long.parseLong(id));
                            startActivity(cnIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }else{
                        requestStatus(result);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    showToast("解析二维码失败");
                    finish();
                }
            }else{
                showToast("扫码失败");
                finish();
            }
        }
    }

    /**
     * Turns the screen into the login confirmation once the server has accepted the code.
     */
    public void setSuccess(){
        tvTitle.setText("好律师网登录确认");
        tvTitle.setTextColor(getResources().getColor(R.color.orgy));
        tvCon.setText("请不要扫描来源不明的二维码");
        tvLogin.setText("登录");
    }

    /**
     * Shows the expired-code state, relabels the button to rescan, and clears qrcodeNo so login
     * starts a new scan.
     */
    public void setErrView(){
        tvTitle.setText("二维码已失效");
        tvTitle.setTextColor(getResources().getColor(R.color.festivalColorRl));
        tvCon.setText("请返回电脑重新登录");
        tvLogin.setText("重新扫码");
        qrcodeNo = null;
    }


}
