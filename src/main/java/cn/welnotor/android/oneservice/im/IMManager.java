/*
 * Sets up the RongIM instant-messaging SDK once per process through a lazily created singleton.
 * init stores the application context, configures push, initializes the SDK, registers custom
 * message templates and extension modules, and starts the listeners. It then opens the local IM
 * database when a token is cached but no connection exists. The contact-card module it registers
 * supplies friends from the network or from the local database. Tapping a card posts a friend
 * lookup whose reply opens either a lawyer detail screen or a user detail screen.
 */
package cn.welnotor.android.oneservice.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.welnotor.android.imkit.model.message.PayMessage;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.im.dao.ImDao;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.message.module.SealExtensionModule;
import cn.welnotor.android.oneservice.im.message.provider.ContactNotificationMessageProvider;
import cn.welnotor.android.oneservice.im.message.provider.PayMessageProvider;
import cn.welnotor.android.oneservice.im.message.provider.TextMessageProvider;
import cn.welnotor.android.oneservice.im.model.UserDetailsBean;
import cn.welnotor.android.oneservice.im.model.UserInfo;
import cn.welnotor.android.oneservice.im.server.utils.NLog;
import cn.welnotor.android.oneservice.im.ui.activity.UserDetailActivity;
import cn.welnotor.android.oneservice.im.utils.SharedPreferencesCon;
import cn.welnotor.android.oneservice.live.utils.LiveKit;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import io.rong.contactcard.ContactCardExtensionModule;
import io.rong.contactcard.IContactCardClickListener;
import io.rong.contactcard.IContactCardInfoProvider;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.RealTimeLocationMessageProvider;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.ArrayList;
import java.util.List;

/*
 * 管理类，进行单例模式。
 * */

public class IMManager {

	/**
	 * 上下文
	 */
	private Context context = null;


	/**
	 * 单例模式
	 */
	private volatile static IMManager instance = null;

	/**
	 * Private so the only instance comes from getInstance.
	 */
	private IMManager(){}

	/**
	 * Double-checked locking: the outer null test skips the lock once the instance exists. The
	 * inner test, inside the lock, stops two threads that both saw null from each creating one.
	 * The volatile field makes the fully constructed object visible to other threads.
	 */
	public static IMManager getInstance(){
		if (instance == null){
			synchronized (IMManager.class){
				if (instance == null){
					instance = new IMManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化im数据
	 */
	public void init(Context context) {
		// Keeps the application context rather than the caller's, so the singleton never holds an
		// Activity; the steps below still receive the original context argument.
		this.context = context.getApplicationContext();
		LDebug.o(this,"RongIM IMManager init --------------------------> start");
		//关闭调试日志
		NLog.setDebug(false);

		// Steps run in a fixed order: push settings first, then RongIM.init, then the
		// registrations and listeners. cacheConnectIM comes after initRongIM because it calls
		// RongIM.getInstance() for the connection status.
		initPush();
		initRongIM(context);
		SealUserInfoManager.init(context);
		initMessageAndTemplate();
		initExtensionModules(context);
		IMListener.init(context);
		LiveKit.init(context);
		cacheConnectIM();

		LDebug.o(this,"RongIM IMManager init --------------------------> finish");
	}

	private void initRongIM(Context context) {
		RongIM.init(context);
	}

	/**
	 * 获取好友信息后跳转到律师详情或用户详情界面
	 */
	private void getFriendInfoToJump(final String friendId) {
		// The request carries the logged-in user's token under key k, that user's id, and the
		// tapped card's friendId. getUserEntity() is dereferenced directly, so a logged-in user is
		// required.
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("userId", LoginManager.getInstance().getUserEntity().getId());
		params.put("friendId", friendId);

		ImDao.findUserFriend(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {

				// An empty or null reply body leads to no navigation at all.
				if (!TextUtils.isEmpty(result.getData())) {
					Gson gson = new Gson();
					UserDetailsBean userDetailsBean = gson.fromJson(result.getData(), UserDetailsBean.class);

					// Lawyers open LawyerDetailActivity3 with the user id as the "id" extra;
					// everyone else goes through the checks below.
					if (userDetailsBean.getD().isLawyerRole()) {
						Intent intent = new Intent(CustomApplication.getAppContext(), LawyerDetailActivity3.class);
						intent.putExtra("id", userDetailsBean.getD().getUserVo().getId());
						// NEW_TASK is needed because the activity is started from the application
						// context, not from an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						CustomApplication.getAppContext().startActivity(intent);

					} else {
						UserInfo item = new UserInfo();
						UserDetailsBean.DBean.UserVoBean userVo = userDetailsBean.getD().getUserVo();
						// Skips navigation when the user record is missing, its id is 0, or it
						// equals the logged-in user's id, so tapping your own card opens nothing.
						if(userVo != null && userVo.getId() != 0 && userVo.getId() != LoginManager.getInstance().getUserEntity().getId()) {
							Intent intent = new Intent(IMManager.this.context, UserDetailActivity.class);
							// The Friend handed to the detail screen is built from the reply: the
							// numeric id turned into a string, the nickname, and the portrait
							// parsed as a URI; type 3 is passed alongside it.
							intent.putExtra("friend", new Friend(userVo.getId() + "", userVo.getNickName(), Uri.parse(userVo.getHeadPortrait())));
							intent.putExtra("type", 3);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							IMManager.this.context.startActivity(intent);
						}
					}
				}
			}

			// Request failures are ignored, so a failed lookup leaves the user on the current
			// screen.
			@Override
			public void onError(Result<String> result) {

			}
		}, params);
	}


	/**
	 * Holds whichever options getOptions built last; every call overwrites it.
	 */
	private static DisplayImageOptions options;

	/**
	 * Builds options that show the default portrait while loading, on failure and for an empty
	 * URI. Images fade in over 300 ms, are cached on disk but not in memory, and are decoded as
	 * RGB_565. A fresh object is built on each call.
	 */
	public static DisplayImageOptions getOptions() {

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.de_default_portrait)
				.showImageOnFail(R.drawable.de_default_portrait)
				.showImageOnLoading(R.drawable.de_default_portrait)
				.displayer(new FadeInBitmapDisplayer(300))
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		return options;
	}

	/**
	 * 未连接时，如果本地缓存了 IM token，打开本地数据库
	 */
	private void cacheConnectIM() {

		// When already connected, the method returns without touching the database.
		if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			return;
		}
		// Only a non-empty cached token opens the local database; with no token, the method does
		// nothing.
		if (!TextUtils.isEmpty(SharedPreferencesCon.getInstance().getImToken())) {
			LDebug.o(this,"local cachedToken not null ,OPEN Im_DB_start ");
			SealUserInfoManager.getInstance().openDB();
		}
	}

	private void initPush() {
		// The Huawei, vivo and FCM push channels are all switched off.
		RongPushClient.setPushConfig(new PushConfig.Builder()
				.enableHWPush(false)
				.enableVivoPush(false)
				.enableFCM(false)
				.build()
		);
	}

	/**
	 * 初始化消息模板
	 */
	private void initMessageAndTemplate() {

		LDebug.o(this,"register_message initMessageAndTemplate ");
		// All registrations share one try block, so an exception from any one skips the
		// registrations after it and is only printed. PayMessage is registered as a message type
		// before its provider.
		try {
			RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());
			RongIM.registerMessageTemplate(new RealTimeLocationMessageProvider());
			RongIM.registerMessageTemplate(new TextMessageProvider());
			RongIM.registerMessageType(PayMessage.class);
			RongIM.registerMessageTemplate(new PayMessageProvider());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 用 SealExtensionModule 替换默认扩展模块，并注册名片扩展模块
	 * */
	private void initExtensionModules(Context context) {
		// The default module is found by type, and only the first DefaultExtensionModule in the
		// list is swapped out.
		List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
		IExtensionModule defaultModule = null;
		if (moduleList != null) {
			for (IExtensionModule module : moduleList) {
				if (module instanceof DefaultExtensionModule) {
					defaultModule = module;
					break;
				}
			}
			// SealExtensionModule is added only when a default module was found and removed;
			// otherwise it is never registered.
			if (defaultModule != null) {
				RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
				RongExtensionManager.getInstance().registerExtensionModule(new SealExtensionModule(context));
			}
		}
		// The contact-card module is registered in every case, even when moduleList is null.
		RongExtensionManager.getInstance().registerExtensionModule(createContactCardExtensionModule());
	}

	private ContactCardExtensionModule createContactCardExtensionModule() {
		return new ContactCardExtensionModule(new IContactCardInfoProvider() {
			@Override
			public void getContactAllInfoProvider(final IContactCardInfoCallback contactInfoCallback) {

				//获取当前登录用户的好友列表，返回给 SDK 以便展示名片
				LDebug.o(IMManager.this,"ContactCardExtensionModule: getContactAllInfoProvider getFriends start ----> ");

				// Friends are fetched from the network on each request, and a failure hands the
				// SDK null instead of a list.
				SealUserInfoManager.getInstance().getFriendsFromNet(new SealUserInfoManager.ResultCallback<List<Friend>>() {
					@Override
					public void onSuccess(List<Friend> list) {


						contactInfoCallback.getContactCardInfoCallback(list);

						LDebug.o(IMManager.this,"ContactCardExtensionModule: getContactAllInfoProvider onSuccess friendList size = " + list.size());
					}

					@Override
					public void onError(String errString) {
						contactInfoCallback.getContactCardInfoCallback(null);

					}
				});
			}

			/**
			 * 点击某一张特定的名片时调用，
			 * 通过 userId 从本地数据库获得指定好友的信息返回给 SDK 展示。
			 *
			 * @param userId              好友的 Id
			 * @param conversationType    会话类型
			 * @param pubId               公众号 Id
			 * @param contactInfoCallback 回调 callback
			 */
			@Override
			public void getContactAppointedInfoProvider(String userId, String conversationType, String pubId, final IContactCardInfoCallback contactInfoCallback) {
				// Reads the friend from the local database only and wraps it in a one-element
				// list; an error passes null to the SDK.
				SealUserInfoManager.getInstance().getFriendByIDFromDb(userId, new SealUserInfoManager.ResultCallback<Friend>() {
					@Override
					public void onSuccess(Friend friend) {
						List<Friend> contactInfos = new ArrayList<Friend>();
						contactInfos.add(friend);
						contactInfoCallback.getContactCardInfoCallback(contactInfos);
					}

					@Override
					public void onError(String errString) {
						contactInfoCallback.getContactCardInfoCallback(null);

					}
				});
			}
		}, new IContactCardClickListener() {
			@Override
			public void onContactCardClick(View view, ContactMessage contactMessage) {
				// The card's id is used as the friendId for the server lookup.
				getFriendInfoToJump(contactMessage.getId());
			}
		});
	}
}
