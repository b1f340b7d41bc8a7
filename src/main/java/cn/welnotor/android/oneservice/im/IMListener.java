/*
 * Keeps process-wide IM state in a singleton that init creates once from the application context.
 * getConnectCallback supplies the RongIMClient callback: on success it opens the current user's
 * local store, starts a friend and blacklist sync and publishes the user's UserInfo to RongIM and
 * LiveKit; on a rejected token it asks for a new token. The class also tracks open chat activities
 * so they can be finished one at a time or all together.
 */
package cn.welnotor.android.oneservice.im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.oneservice.im.server.utils.RongGenerate;
import cn.welnotor.android.oneservice.im.utils.ImToken;
import cn.welnotor.android.oneservice.live.utils.LiveKit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 的全局监听：连接回调，以及会话相关界面的栈（便于一次全部关闭）
 */
public class IMListener {
	private static IMListener sInstance;
	private final Context mContext;
	private final List<Activity> mActivities = new ArrayList<>();

	/**
	 * Stores the application context rather than the caller's, so the singleton does not keep an
	 * activity alive.
	 */
	private IMListener(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Only the first call creates the instance; later calls are ignored, and getInstance returns
	 * null until init has run.
	 */
	public static void init(Context context) {
		if (sInstance == null) {
			sInstance = new IMListener(context);
		}
	}

	public static IMListener getInstance() {
		return sInstance;
	}

	/**
	 * 用缓存 token 连接时的回调：成功后打开本地库、同步好友并设置当前用户；token 失效时重新获取
	 */
	public RongIMClient.ConnectCallback getConnectCallback() {
		return new RongIMClient.ConnectCallback() {
			@Override
			public void onSuccess(String userId) {
				LDebug.o(IMListener.this, "connect onSuccess " + userId);
				// openDB runs before getAllUserInfo, because the sync writes through the database
				// handle and would skip all writes if no store were open.
				SealUserInfoManager.getInstance().openDB();
				SealUserInfoManager.getInstance().getAllUserInfo();
				String nickName = LoginManager.getInstance().getUserEntity().getNickName();
				String head = LoginManager.getInstance().getUserEntity().getHeadPortrait();
				// An empty headPortrait gets a generated avatar built from the nickname and
				// userId; otherwise the stored relative path is prefixed with the static domain.
				String portrait = TextUtils.isEmpty(head) ? RongGenerate.generateDefaultAvatar(nickName, userId)
						: UrlConstant.BASE_DOMAIN_NAME_U_STATIC + head;
				UserInfo userInfo = new UserInfo(userId, nickName, Uri.parse(portrait));
				RongIM.getInstance().setCurrentUserInfo(userInfo);
				LiveKit.setCurrentUser(userInfo);
			}

			@Override
			public void onError(RongIMClient.ConnectionErrorCode errorCode) {
				LDebug.o(IMListener.this, "connect onError " + errorCode);
				// Only an incorrect token triggers a new token request; every other error code is
				// just logged.
				if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT) {
					ImToken.reGetToken();
				}
			}

			@Override
			public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
			}
		};
	}

	public void pushActivity(Activity activity) {
		mActivities.add(activity);
	}

	public void popActivity(Activity activity) {
		// An activity is finished only if it was registered, so popping one that was never pushed
		// does nothing.
		if (mActivities.remove(activity)) {
			activity.finish();
		}
	}

	public void popAllActivity() {
		// Iterates over a copy so that changes to mActivities during the loop cannot disturb it,
		// then empties the list in a single step.
		for (Activity activity : new ArrayList<>(mActivities)) {
			activity.finish();
		}
		mActivities.clear();
	}
}
