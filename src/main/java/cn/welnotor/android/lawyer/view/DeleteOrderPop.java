/*
 * A full-screen popup that asks the user to confirm deleting one order. The constructor inflates
 * dilog_deleteorder, wires both buttons to the shared onclick listener, and sets the size, focus
 * and animation. Confirming sends the login token and the order number through
 * OrderDao.DeleteOrder. The result is reported with toasts on the context, which is cast to
 * BaseActivity, so the context must be a BaseActivity or those calls throw ClassCastException.
 */
package cn.welnotor.android.lawyer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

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

public class DeleteOrderPop extends PopupWindow {

	private Button cancledeleteorder;
	private View mMenuView;
	private TextView tv_title;
	private Button bt_cancelorder_ok;
	private String orderNo;
	private Context context;
	/**
	 * tv_title is bound in the constructor, so this can be called at any time after construction.
	 */
	public void setPopTitle(String title) {
		tv_title.setText(title);
	}

	@SuppressLint("InflateParams")
	public DeleteOrderPop(final Context context, String orderNo) {
		super(context);
		this.orderNo=orderNo;
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dilog_deleteorder, null);
		tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
		cancledeleteorder = (Button) mMenuView
				.findViewById(R.id.bt_cancelorder_cancel);
		bt_cancelorder_ok = (Button) mMenuView
				.findViewById(R.id.bt_cancelorder_ok);
		cancledeleteorder.setOnClickListener(onclick);
		bt_cancelorder_ok.setOnClickListener(onclick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popupAnimation);
	}
	
	/**
	 * One listener serves both buttons and tells them apart by view id.
	 */
	View.OnClickListener onclick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_cancelorder_cancel:
				//取消删除订单
				dismiss();
				break;
			case R.id.bt_cancelorder_ok:
				//删除订单
				Map<String, Object> params = new HashMap<String, Object>();
				// The request carries the logged-in user's token under "k" and the order number
				// given to the constructor.
				params.put("k",LoginManager.getInstance().getUserEntity().getToken());
				params.put("orderNo", orderNo);
				OrderDao.DeleteOrder(new UIHandler<String>() {

					@Override
					public void onSuccess(Result<String> result) throws Exception {
						// The popup closes before the response is read. An empty data string then
						// ends the call without any message.
						dismiss();
						if (!TextUtils.isEmpty(result.getData())) {
							JSONObject obj = new JSONObject(result.getData());
							// The server answer is JSON with a boolean "s". On false the text in
							// "m" is shown; on true a success toast is shown, and cancelling it
							// returns to the home screen through ActivityManager.
							boolean success = obj.getBoolean("s");
							if (!success) {
								String m = obj.getString("m");
								((BaseActivity) context).showToast(m);
							} else {
								((BaseActivity) context).showToast("删除订单成功", new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										ActivityManager.getInstance().goBackToHome();
									}
								});
							}
						}
					}

					@Override
					public void onError(Result<String> result) {
						((BaseActivity) context).showToast("删除订单失败");
					}
				}, params);
				break;
			default:
				break;
			}
		}
	};
}
