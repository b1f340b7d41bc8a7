/*
 * A full-screen popup from pop_server_completed with cancel and confirm buttons. Confirm dismisses
 * the window, then calls OrderDao.serviceComplete for the given order id. Its UIHandler shows a
 * toast with a fixed success text, or with the message carried by the error Result.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

/**
 * 确认服务完成的弹窗：点“确定”提交该订单服务完成
 */
public class ServerCompletedpop extends PopupWindow {

	public ServerCompletedpop(final Context context, final String order) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_server_completed, null);
		view.findViewById(R.id.btn_server_completed_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.btn_server_completed_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before the request, so the window is gone whatever the outcome; the
				// toasts use the constructor's context captured by the handler.
				dismiss();
				OrderDao.serviceComplete(new UIHandler<String>() {
					@Override
					public void onSuccess(Result<String> result) {
						Toast.makeText(context, "已确认服务完成", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(Result<String> result) {
						// Shows the server's message as returned in the result.
						Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
					}
				}, order);
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// A translucent dark background over the full screen; no touch handler dismisses the
		// popup, so it closes through its buttons or the back key.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
