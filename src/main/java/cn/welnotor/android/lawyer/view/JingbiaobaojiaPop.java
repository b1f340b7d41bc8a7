/*
 * Shows a full-screen popup where a quote price and an opinion are entered for one order, then
 * submits them. Cancel only dismisses. OK checks the input in a fixed order: price not empty,
 * opinion not empty, price above zero. It then sends the login token, order number, price text and
 * opinion through OrderDao.ORDERBAOJIA. Any reply dismisses the popup. When the JSON field "s" is
 * true, a toast is shown, and cancelling that toast sends a local broadcast that others can listen
 * for.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.rennevan.applib.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Popup for submitting a price quote and opinion on an order.
 */
public class JingbiaobaojiaPop extends PopupWindow {

	private View rootview;
	private Button bt_cancelorder_cancel;
	private Button bt_cancelorder_ok;
	private EditText firstreasonedittext;
	private EditText baojiaedittext;
	private Handler handler;
	private Context mcontext;
	/**
	 * Sent as "orderNo" with the quote.
	 */
	private String orderno;
	
	/**
	 * The context must be a BaseActivity, because the reply handler casts it to show toasts.
	 */
	public JingbiaobaojiaPop(Context context,String orderno) {
		this.orderno = orderno;
		this.mcontext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootview = inflater.inflate(R.layout.jingbiaobaojiaview, null);
		
		firstreasonedittext = (EditText) rootview.findViewById(R.id.firstreasonedittext);
		baojiaedittext = (EditText) rootview.findViewById(R.id.baojiaedittext);
		bt_cancelorder_cancel = (Button) rootview.findViewById(R.id.bt_cancelorder_cancel);
		bt_cancelorder_ok = (Button) rootview.findViewById(R.id.bt_cancelorder_ok);

		setContentView(rootview);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A focusable popup lets its EditTexts take keyboard input.
		this.setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
		// Full width and height with this semi-transparent dark drawable dims the screen behind
		// the dialog.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		click();
	}

	private void click(){
		bt_cancelorder_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JingbiaobaojiaPop.this.dismiss();
			}
		});
		bt_cancelorder_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The token is read at click time from the current login.
				Map<String, Object> params = new HashMap<String, Object>();
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                params.put("orderNo", orderno);
                // Only an exactly empty field fails here; whitespace passes on to the numeric
                // check.
                if(TextUtils.equals("", baojiaedittext.getText().toString())) {
                	Toast.makeText(mcontext, "请填写价格", Toast.LENGTH_SHORT).show();
				}else {
					if(TextUtils.equals("", firstreasonedittext.getText().toString())) {
	                	Toast.makeText(mcontext, "请填写内容", Toast.LENGTH_SHORT).show();
					}else {
						// The text is parsed with StringUtil.getInt; "0" or a negative value is
						// rejected.
						if(StringUtil.getInt(baojiaedittext.getText().toString())<=0) {
		                	Toast.makeText(mcontext, "价格不能为0", Toast.LENGTH_SHORT).show();
						}else {
							// The price is sent as typed, not as the parsed number.
							params.put("lawyerCost", baojiaedittext.getText().toString());
			                params.put("lawyerOpinion", firstreasonedittext.getText().toString());
			                // Both reply paths make the button clickable again, so a second click
			                // cannot start a parallel request while one is pending.
			                bt_cancelorder_ok.setClickable(false);
							OrderDao.ORDERBAOJIA(new UIHandler<String>() {
								@Override
								public void onSuccess(Result<String> result) throws Exception {
									bt_cancelorder_ok.setClickable(true);
									JingbiaobaojiaPop.this.dismiss();
									if (!TextUtils.isEmpty(result.getData())) {
										JSONObject obj = new JSONObject(result.getData());
										boolean s = obj.getBoolean("s");
										if (!s) {
											String m = obj.getString("m");
											if (!TextUtils.isEmpty(m)) {
												((BaseActivity)mcontext).showToast(m);
											}
										} else {
											((BaseActivity)mcontext).showToast("报价成功", new DialogInterface.OnCancelListener() {
												@Override
												public void onCancel(DialogInterface dialog) {
													// Fires only when the success toast is cancelled.
													// Receivers registered for this action get the extra
													// "baojia" = "1".
													Intent intent = new Intent();
													intent.setAction("cn.welnotor.android.lawyer.view.JingbiaobaojiaPop");
													intent.putExtra("baojia", "1");
													LocalBroadcastManager.getInstance(mcontext).sendBroadcast(intent);
												}
											});
										}
									}
								}
								@Override
								public void onError(Result<String> result) {
									bt_cancelorder_ok.setClickable(true);
									JingbiaobaojiaPop.this.dismiss();
								}
							}, params);
						}
					}
				}
			}
		});
	}
 
}
