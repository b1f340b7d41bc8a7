/*
 * Takes an order number, asks the server whether platform mediation can be applied for, and then
 * moves on or explains why not. The next button shows loading and sends the order number and user
 * token through ApplyDao. In the JSON reply, a true s opens ApplyReasonActivity with the order
 * number. Code ORDER_NOT_EXIST shows a custom centred toast, and ORDER_STATE_ERROR shows a dialog
 * that its acknowledge area closes. The toast view and the dialog are built once in initView and
 * reused.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.ApplyDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyActivity extends BaseTitleActivity{
	//申请平台调处 
	private EditText et_act_apply_next;
	private Button btn_apply_next;
	private View view;
	private View apply_dialog;
	private Dialog dialog;
	private LinearLayout  ll_know;
	private TextView tv_know;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_apply);
		initView();
	}
	
	private void initView() {
		setTitleText("申请平台调处");
		btn_apply_next = (Button) findViewById(R.id.btn_apply_next);
		btn_apply_next.setOnClickListener(click);
		et_act_apply_next = (EditText)findViewById(R.id.et_act_apply_next);
		// Inflated without a parent so that each toast can use it as its whole content.
		view = LayoutInflater.from(this).inflate(R.layout.toast_apply, null);
		apply_dialog = LayoutInflater.from(this).inflate(R.layout.dialog_my_apply, null);
		// The dialog is created empty, and its content is set only when it is shown.
		dialog = new AlertDialog.Builder(ApplyActivity.this).create();
		ll_know  = (LinearLayout) apply_dialog.findViewById(R.id.ll_know);
		ll_know.setOnClickListener(click);
	}
	
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_apply_next:
				showLoading();
				RequestParams params = new RequestParams();
				params.put("orderNo",et_act_apply_next.getText().toString() );
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				ApplyDao.applyManageNext(params, new UIHandler<String>() {
					@Override
					public void onSuccess(Result<String> result) {
						cancelLoading();
						try {
							JSONObject obj = new JSONObject(result.getData());
							if(obj.optBoolean("s")){
								Intent intent = new Intent();
								intent.setClass(ApplyActivity.this, ApplyReasonActivity.class);
								// The order number is read again from the field, so it carries the
								// current text rather than the text sent with the request.
								intent.putExtra("orderNo", et_act_apply_next.getText().toString());
								startActivity(intent);
							}else{
								// For any other code, or when c is missing, the screen stays as it
								// is, with loading already cancelled.
								String c = obj.optString("c");
								if(TextUtils.equals(c, "ORDER_NOT_EXIST")){
									showMyToast();
								}else if(TextUtils.equals(c, "ORDER_STATE_ERROR")){
									showDialog();
								}
							}
						} catch (JSONException e) {
							// A reply that is not a JSON object is only printed, and loading was
							// already cancelled above.
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(Result<String> result) {
						showToast(result.getData());
						cancelLoading();
					}
				});
				break;
			case R.id.ll_know:
				dialog.dismiss();
				break;
			default:
				break;
			}
			
		}
	};
	
	private void showDialog(){
		dialog.show();
		// This is set after show because an AlertDialog installs its own content when first shown,
		// which would replace content set earlier.
		dialog.getWindow().setContentView(apply_dialog);
	}
	
	private void showMyToast(){
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.show();
	}
	
}
