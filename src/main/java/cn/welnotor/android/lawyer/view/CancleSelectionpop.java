/*
 * Full-screen popup that asks whether to drop an order from the user's favourites. The constructor
 * inflates the layout, binds its two buttons and sets the window options, then init wires the
 * buttons. One button only dismisses. The other sends the order number with the login token
 * through OrderDao.Favorite and dismisses straight away, without waiting for the reply. The reply
 * shows a toast on success or writes a log line on error.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

public class CancleSelectionpop extends PopupWindow{
	private View rootview;
	private Button notcancleselection;
	private Button cancleselection;
	private Context mcontext;
	/**
	 * Order number passed in by the caller and sent unchanged as orderNo.
	 */
	private String orderno;
	
	public CancleSelectionpop(Context context,String orderno) {
		this.mcontext = context;
		this.orderno = orderno;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootview = inflater.inflate(R.layout.cancleselection, null);
		notcancleselection = (Button)rootview.findViewById(R.id.notcancleselection);
		cancleselection = (Button)rootview.findViewById(R.id.cancleselection);
		this.setContentView(rootview);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		// Focusable so that touches and keys go to the popup while it is shown.
		this.setFocusable(true); 
		this.setAnimationStyle(R.style.popupAnimation);
		// Black ARGB colour with alpha 0xb0, which dims whatever lies under the full-screen popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		
		init();
	}

	private void init() {
		notcancleselection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		cancleselection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String, Object> params = new HashMap<String, Object>();
				// Needs a logged-in user entity; its token is sent under key k.
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				params.put("orderNo", orderno);
				OrderDao.Favorite(new UIHandler<String>() {
					
					@Override
					public void onError(Result<String> result) {
						Log.i("A", result.getData()+result.getMsg()+result.getCode());
					}
					
					@Override
					public void onSuccess(Result<String> result) throws Exception {
						Toast.makeText(mcontext, "取消收藏成功！", Toast.LENGTH_SHORT).show();
					}
				}, params);
				// Dismisses without waiting for the request's reply, so the callbacks must not
				// rely on this window; the toast uses mcontext instead.
				dismiss();
			}
		});
		
	}
	
}
