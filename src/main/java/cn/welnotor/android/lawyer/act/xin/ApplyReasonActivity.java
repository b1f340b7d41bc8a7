/*
 * Collects a reason and submits the mediation application for the order number passed in by
 * ApplyActivity. Tapping the commit button sends the order number, user token and reason through
 * ApplyDao. When the JSON reply has s true, a success message appears. Only when that message is
 * cancelled does the screen open MyBusinessActivity and close. Two known error codes are shown as
 * messages.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.ApplyDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyReasonActivity extends BaseTitleActivity{
	//申请调处理由
	private EditText et_apply_reason;
	private Button btn_reason_commit;
	private String orderNo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_apply_reason);
		initView();
	}

	private void initView() {
		setTitleText("申请平台调处");
		// orderNo stays null when the starting intent has no such extra.
		orderNo = getIntent().getStringExtra("orderNo");
		et_apply_reason = (EditText) findViewById(R.id.et_apply_reason);
		btn_reason_commit = (Button) findViewById(R.id.btn_reason_commit);
		btn_reason_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitMessage();
			}
		});
		
	}
	
	private void commitMessage(){
		RequestParams params = new RequestParams();
		params.put("orderNo", orderNo);
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		// The reason is sent exactly as typed, including an empty one, and nothing is checked
		// before the request.
		params.put("reason", et_apply_reason.getText().toString());
		ApplyDao.commitApply(params, new UIHandler<String>() {
			
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject obj = new JSONObject(result.getData());
					if(obj.optBoolean("s")){
						// Navigation waits for the message to be cancelled, so the success text is
						// seen before this screen closes.
						showToast("申请成功", new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								Intent intent = new Intent(ApplyReasonActivity.this, MyBusinessActivity.class);
								startActivity(intent);
								finish();
							}
							
						});
					}else {
						// Codes other than the two below show nothing.
						String c = obj.optString("c");
						if(TextUtils.equals(c, "ORDER_NOT_EXIST")){
							showToast("订单不存在");
						}else if(TextUtils.equals(c, "ORDER_STATE_ERROR")){
							showToast("当前订单状态不允许申请");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(Result<String> result) {
				
			}
		});
	}
	
	
	
}
