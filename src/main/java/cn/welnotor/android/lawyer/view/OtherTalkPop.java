/*
 * Shows a full-screen, dimmed confirmation popup for negotiating one order. Cancelling only closes
 * it. Confirming posts the login token, the order number and a fixed text through
 * OrderDao.Othertalk, closes the popup once a reply arrives, and uses the JSON reply's s flag and
 * m message to choose a toast. The stored context must be a BaseActivity, because the reply
 * handler casts it to show toasts.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 协商界面弹出框
 * 
 */
public class OtherTalkPop extends PopupWindow {
	private View rootview;
	private Context context;
	private String order;

	/**
	 * init() runs last because it looks up the buttons in the inflated rootview. The click field
	 * is already set by then, since field initializers run before this body.
	 */
	public OtherTalkPop(Context context2,String orderNo){
		context = context2;
		order = orderNo;
		LayoutInflater inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootview = inflater.inflate(R.layout.lingxingxieshang, null);	
		setContentView(rootview);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		this.setBackgroundDrawable(dw);
		init();
	}
	private Button quxiaoxieshang, quedingxieshang;
	
	private void init(){
		quxiaoxieshang = (Button) rootview.findViewById(R.id.quxiaoxieshang);
		quedingxieshang = (Button) rootview.findViewById(R.id.quedingxieshang);
		quxiaoxieshang.setOnClickListener(click);
		quedingxieshang.setOnClickListener(click);
		
	}
	
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// This button only closes the popup; the request is sent from quedingxieshang.
			case R.id.quxiaoxieshang:
				dismiss();
				break;
			case R.id.quedingxieshang:
				// With an empty or null order number, confirm does nothing and the popup stays
				// open.
				if(!TextUtils.isEmpty(order)){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("k",LoginManager.getInstance().getUserEntity().getToken());
					map.put("orderNo", order);
					map.put("context", "123");
					OrderDao.Othertalk(new UIHandler<String>() {

						@Override
						public void onError(Result<String> result) {
							// A failed request only closes the popup and shows no message.
							dismiss();
						}

						@Override
						public void onSuccess(Result<String> result) throws Exception {
							// Dismissing first means the popup closes even when the reply is empty
							// or its JSON cannot be parsed.
							dismiss();
							if(!TextUtils.isEmpty(result.getData())){
								JSONObject json = new JSONObject(result.getData());
								boolean s = json.getBoolean("s");
								// On success, cancelling the toast sends the user back to the home
								// screen. On failure, the server's m text is shown, or a generic
								// failure text when m is empty.
								if(s){
									((BaseActivity)context).showToast("协商成功", new DialogInterface.OnCancelListener(){
										@Override
										public void onCancel(DialogInterface dialog) {
											ActivityManager.getInstance().goBackToHome();
										}
									});
								}
								else
								{
									String m = json.getString("m");
									if(!TextUtils.isEmpty(m)){
										((BaseActivity)context).showToast(m);	
									}else{
										((BaseActivity)context).showToast("协商失败");
									}	
								}
							}
						}

					}, map);
				}
				break;
			default:
				break;
			}
		}
	};
}
