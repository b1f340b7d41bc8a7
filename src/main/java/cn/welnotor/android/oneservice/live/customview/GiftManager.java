/*
 * Keeps one shared in-memory list of gifts loaded from the server. giftNetWorkList requests the
 * list and sends the login token as "k" when a user is logged in. On a successful, well-formed
 * reply it replaces the list's contents, sets isHasNet and broadcasts "gift_update_lawyer".
 * getGifts returns that same live list, so anyone holding it sees later replacements.
 */
package cn.welnotor.android.oneservice.live.customview;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.live.bean.GiftInfoBean;
import cn.welnotor.android.oneservice.live.server.LiveRequest;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表：从服务器取一次后缓存；取到后广播 "gift_update_lawyer" 让礼物面板刷新
 */
public class GiftManager {
	/**
	 * 已从服务器取到礼物列表
	 */
	public static boolean isHasNet;
	private static final GiftManager instance = new GiftManager();
	private final List<GiftInfoBean.DBean> gifts = new ArrayList<>();

	public static GiftManager getInstance() {
		return instance;
	}

	public List<GiftInfoBean.DBean> getGifts() {
		return gifts;
	}

	public void giftNetWorkList() {
		RequestParams params = new RequestParams();
		if (LoginManager.getInstance().isLogin()) {
			params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		}
		LiveRequest.getPresentsList(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				// A null bean, an s of false or a missing d leaves the old list, the flag and the
				// listeners untouched.
				GiftInfoBean bean = new Gson().fromJson(result.getData(), GiftInfoBean.class);
				if (bean != null && bean.isS() && bean.getD() != null) {
					gifts.clear();
					gifts.addAll(bean.getD());
					isHasNet = true;
					BroadcastManager.getInstance(CustomApplication.getAppContext()).sendBroadcast("gift_update_lawyer");
				}
			}

			@Override
			public void onError(Result<String> result) {
			}
		}, params);
	}
}
