/*
 * Starts the local backend and stores a user with mobile and password. It then sends a POST and a
 * GET at the same time, each carrying the token value "gone", and expects both to be resent after
 * the session is renewed and to reach their handlers with a successful answer.
 */
package cn.welnotor.android.lawyer.util.httputil;

import backend.Backend;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 登录失效（600001）时换令牌、重新登录后重发 */
@RunWith(RobolectricTestRunner.class)
public class HttpPostUtilTest {

	/**
	 * Thread-safe because handlers may add entries off the test thread while waitUntil reads the
	 * list.
	 */
	final List<String> got = new CopyOnWriteArrayList<>();

	@After
	public void forgetListener() {
		// Clears the login listener so a renewal left pending here cannot react to the next test's
		// login.
		LoginManager.getInstance().setOnLoginListener(null);
	}

	UIHandler<Object> handler(final String name) {
		return new UIHandler<Object>() {
			@Override
			public void onSuccess(Result<Object> result) {
				// An answer whose data contains "s":true is recorded as ok; anything else records
				// the raw data so a failure shows what came back.
				got.add(name + (String.valueOf(result.getData()).contains("\"s\":true") ? " ok" : " " + result.getData()));
			}

			@Override
			public void onError(Result<Object> result) {
				got.add(name + " err " + result.getMsg());
			}
		};
	}

	/** 一个 POST 和一个 GET 同时遇上失效：各自重新登录后都重发，都拿到回答 */
	@Test
	public void postAndGetExpiringTogetherAreBothResent() {
		Backend.start();
		CustomApplication.getInstance().initThirdSdk();
		LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), new Gson().fromJson(
				"{\"mobile\":\"13800000001\",\"password\":\"abc123\",\"login\":true}", UserEntity.class));
		// A k given by the caller is kept as it is, so this stale value is what the first attempt
		// sends.
		HttpPostUtil.httpPost(UrlConstant.URL_LAWYER_INFO, new RequestParams("k", "gone"), handler("post"), new StringParse(), true);
		HttpPostUtil.httpGet(UrlConstant.URL_LAWYER_INFO, new RequestParams("k", "gone"), handler("get"), new StringParse(), true);
		// The two answers may arrive in either order; the wait only needs both.
		Screens.waitUntil("post and get resent", () -> got.contains("post ok") && got.contains("get ok"));
	}
}
