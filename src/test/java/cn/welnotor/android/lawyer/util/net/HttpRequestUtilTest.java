/*
 * Replaces the shared OkHttp client with one whose interceptor answers every request from a table
 * keyed by path ending. It then checks how HttpRequestUtil handles HTTP errors, refused
 * connections, unparsable bodies, caching and the expired-session code 600001. On expiry the code
 * under test fetches a new token from /token/add, logs in again with the stored mobile and
 * password or by WeChat open id, and resends. The fake server answers the resent call with OK only
 * when k is T2. Before swaps the client in and After restores it, so each test changes only its
 * own answers.
 */
package cn.welnotor.android.lawyer.util.net;

import android.content.Context;

import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.xnet.HttpClientManager;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 回答 {"s","c","m","d"} 的处理：HTTP 错误、解析失败、缓存，以及 600001 时换令牌、重新登录后重发 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {

	static final String URL = UrlConstant.BASE_DOMAIN_NAME_API + "/rules/list";
	/**
	 * Expired-session answer: s false with code 600001.
	 */
	static final String EXPIRED = "{\"s\":false,\"c\":\"600001\",\"m\":\"登录已失效\",\"d\":\"\"}";
	static final String OK = "{\"s\":true,\"c\":\"0\",\"m\":\"\",\"d\":\"ok\"}";
	/**
	 * Answer to a successful login: a token T3 and user data.
	 */
	static final String LOGGED_IN = "{\"s\":true,\"c\":\"0\",\"m\":\"\",\"d\":\"\",\"token\":\"T3\",\"userData\":{\"id\":7}}";

	/** 路径结尾 → 回答（"HTTP 500" 之类为状态码，"IO" 为连不上） */
	final Map<String, Function<Map<String, String>, String>> answers = new HashMap<>();
	/** 发出的请求：路径 + 参数 */
	final List<String> sent = new CopyOnWriteArrayList<>();
	/**
	 * Each handler call, recorded as "ok data" or "err code msg".
	 */
	final List<String> got = new CopyOnWriteArrayList<>();
	Field field;
	/**
	 * The real client, kept so After can put it back.
	 */
	OkHttpClient original;

	@Before
	public void fakeServer() throws Exception {
		HttpClientManager m = HttpClientManager.getInstance(CustomApplication.getInstance());
		// The client sits in a private field of the shared manager, so reflection is used to swap
		// it.
		field = HttpClientManager.class.getDeclaredField("okHttpClient");
		field.setAccessible(true);
		original = (OkHttpClient) field.get(m);
		// newBuilder keeps the real client's settings. The added interceptor never calls
		// chain.proceed, so no request leaves the process.
		field.set(m, original.newBuilder().addInterceptor(chain -> answer(chain.request())).build());
		// By default the token refresh returns T2.
		answers.put("/token/add", p -> "{\"s\":true,\"c\":\"0\",\"m\":\"\",\"d\":\"T2\"}");
	}

	@After
	public void realServer() throws Exception {
		field.set(HttpClientManager.getInstance(CustomApplication.getInstance()), original);
		LoginManager.getInstance().setOnLoginListener(null); // 重新登录不成时换令牌的监听还挂着：别让它接下一个测试的登录
	}

	/**
	 * Merges query and form parameters into one map, with a form value replacing a query value of
	 * the same name. It logs the path with that map and picks the answer whose key the path ends
	 * with; with no match the answer is "HTTP 404".
	 */
	Response answer(Request r) throws IOException {
		Map<String, String> p = new HashMap<>();
		for (String n : r.url().queryParameterNames()) {
			p.put(n, r.url().queryParameter(n));
		}
		if (r.body() instanceof FormBody) {
			FormBody f = (FormBody) r.body();
			for (int i = 0; i < f.size(); i++) {
				p.put(f.name(i), f.value(i));
			}
		}
		sent.add(r.url().encodedPath() + " " + p);
		String body = "HTTP 404";
		for (Map.Entry<String, Function<Map<String, String>, String>> e : answers.entrySet()) {
			if (r.url().encodedPath().endsWith(e.getKey())) {
				body = e.getValue().apply(p);
			}
		}
		// "IO" becomes a thrown IOException, the same as a refused connection.
		if (body.equals("IO")) {
			throw new IOException("connection refused");
		}
		// "HTTP 500" gives substring(5) = "500", so status 500; any other text is a 200 answer.
		int code = body.startsWith("HTTP ") ? Integer.parseInt(body.substring(5)) : 200;
		// A non-200 response has an empty body and the message "Status" plus the code.
		return new Response.Builder().request(r).protocol(Protocol.HTTP_1_1).code(code).message("Status " + code)
				.body(ResponseBody.create(MediaType.get("application/json"), code == 200 ? body : "")).build();
	}

	UIHandler<Object> handler() {
		return new UIHandler<Object>() {
			@Override
			public void onSuccess(Result<Object> result) {
				got.add("ok " + result.getData());
			}

			@Override
			public void onError(Result<Object> result) {
				got.add("err " + result.getCode() + " " + result.getMsg());
			}
		};
	}

	/**
	 * Sets the /rules/list answer, clears earlier results, sends a=1 and returns the first handler
	 * call.
	 */
	String call(String answer, ResultParse parse, boolean post) {
		answers.put("/rules/list", p -> answer);
		got.clear();
		if (post) {
			HttpRequestUtil.httpPost(URL, new RequestParams("a", "1"), handler(), parse, false);
		} else {
			HttpRequestUtil.httpGet(URL, new RequestParams("a", "1"), handler(), parse, false);
		}
		Screens.waitUntil("answer", () -> got.size() > 0);
		return got.get(0);
	}

	static void user(String json) {
		LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), new Gson().fromJson(json, UserEntity.class));
		// The token is also stored separately as T0, apart from the T1 in the user entity.
		SharedPreferenceManager.getInstance().putToken("T0");
	}

	@Test
	public void errorsAndSuccess() {
		for (boolean post : new boolean[]{true, false}) {
			// The HTTP status becomes the error code and the response message becomes the text.
			assertEquals("err 500 Status 500", call("HTTP 500", new StringParse(), post));
			// 204 is an error too, not only 5xx statuses.
			assertTrue(call("HTTP 204", new StringParse(), post).startsWith("err 204 "));
			// A thrown IOException maps to E00001.
			assertEquals("err E00001 服务器繁忙，请您稍后再试", call("IO", new StringParse(), post));
			// 不能解析的回答：E00002
			assertEquals("err E00002 服务器繁忙，请您稍后再试", call("<html>", new PageDataResultParse(Object.class), post));
			// r 为 false：过期的回答照原样交给调用方，不去换令牌
			assertEquals("ok " + EXPIRED, call(EXPIRED, new StringParse(), post));
		}
		// The first request carried a=1, and no call in this loop led to a token refresh.
		assertTrue(sent.toString(), sent.get(0).contains("a=1") && !sent.toString().contains("/token/add"));
		assertTrue(sent.get(sent.size() - 1).contains("a=1"));

		// 解析成功的回答按完整地址存进缓存，再读缓存时交给同样的解析
		assertEquals("ok " + OK, call(OK, new StringParse(), true));
		// Gives the cache write time to finish before it is read.
		Screens.idle(200);
		new CacheUtil().stringRequest(URL, new CacheUtil.CacheListener() {
			@Override
			public void onSuccess(Result r) {
				got.add("cache " + r.getData());
			}
		}, null);
		// The cached answer comes back through the same parse and is recorded after the network
		// answer.
		Screens.waitUntil("cache", () -> got.size() > 1);
		assertEquals("cache " + OK, got.get(1));
	}

	@Test
	public void expiredSessionLogsInAgainAndResends() {
		user("{\"id\":7,\"mobile\":\"13800000001\",\"password\":\"abc123\",\"token\":\"T1\",\"login\":true}");
		// Login is accepted only with the new token T2 and the expected password value, so success
		// shows the refresh ran before the login.
		answers.put("/user/loginforAndroid", p -> "T2".equals(p.get("k")) && "e9a5b934db6905019371cfe0d9a9ede8".equals(p.get("password"))
				? LOGGED_IN : "{\"s\":false,\"m\":\"账号或密码错误\"}");
		// Only k = T2 is answered with OK, so the resend carries the refreshed token and not the
		// T3 from the login answer.
		answers.put("/rules/list", p -> "T2".equals(p.get("k")) ? OK : EXPIRED);
		HttpRequestUtil.httpPost(URL, HttpHelper.getRequestParams(new HashMap<>()), handler(), new StringParse(), true);
		// 只有带着新令牌 T2 重发才答 OK
		Screens.waitUntil("resent", () -> got.contains("ok " + OK));
	}

	@Test
	public void expiredSessionOfWeChatUserLogsInByOpenId() {
		// This user has no password, so login goes by open id and type WX.
		answers.put("/user/loginByOpenId", p -> "wx-9".equals(p.get("thirdWXId")) && "WX".equals(p.get("type"))
				? LOGGED_IN : "{\"s\":false}");
		answers.put("/rules/list", p -> "T2".equals(p.get("k")) ? OK : EXPIRED);
		for (boolean post : new boolean[]{true, false}) {
			got.clear();
			// The user is rewritten each round, so the GET round also starts from the stale token
			// T1.
			user("{\"id\":8,\"thirdwxId\":\"wx-9\",\"token\":\"T1\",\"login\":true}");
			if (post) {
				HttpRequestUtil.httpPost(URL, HttpHelper.getRequestParams(new HashMap<>()), handler(), new StringParse(), true);
			} else {
				HttpRequestUtil.httpGet(URL, HttpHelper.getRequestParams(new HashMap<>()), handler(), new StringParse(), true);
			}
			Screens.waitUntil("resent " + sent, () -> got.contains("ok " + OK));
		}
	}

	/** 换令牌时又来一个过期的请求，排在队里：重新登录不成时它也要有回音 */
	void queuedRequestIsAnswered() throws Exception {
		// Runs two expired requests while the token refresh is held open. /token/add blocks on
		// this latch until the second expired request has been sent and its answer has had time to
		// arrive. Once released, the renewal cannot log in, and the queued second request must
		// still reach its handler.
		CountDownLatch check = new CountDownLatch(1);
		answers.put("/token/add", p -> {
			try {
				check.await();
			} catch (InterruptedException e) {
				// Function cannot throw checked exceptions, so an interruption fails the test as
				// an error.
				throw new AssertionError(e);
			}
			return "{\"s\":true,\"c\":\"0\",\"m\":\"\",\"d\":\"T2\"}";
		});
		// Every /rules/list answer is expired, so the check is only that the second handler hears
		// back, with either success or error.
		answers.put("/rules/list", p -> EXPIRED);
		HttpRequestUtil.httpPost(URL, HttpHelper.getRequestParams(new HashMap<>()), handler(), new StringParse(), true);
		// The second request is sent only once the first has reached the refresh.
		Screens.waitUntil("refresh started", () -> sent.stream().anyMatch(x -> x.contains("/token/add")));
		HttpRequestUtil.httpPost(URL, HttpHelper.getRequestParams(new HashMap<>()), new UIHandler<Object>() {
			@Override
			public void onSuccess(Result<Object> result) {
				got.add("second");
			}

			@Override
			public void onError(Result<Object> result) {
				got.add("second");
			}
		}, new StringParse(), true);
		Screens.waitUntil("second sent", () -> sent.stream().filter(x -> x.contains("/rules/list")).count() == 2);
		// Leaves time for the second expired answer to be handled while the refresh is still
		// blocked.
		Thread.sleep(300);
		check.countDown();
		Screens.waitUntil("second answer", () -> got.contains("second"));
	}

	@Test
	public void expiredSessionWithoutStoredLoginStillAnswers() throws Exception {
		// 没存密码，也没有第三方账号
		user("{\"id\":9,\"token\":\"T1\",\"login\":true}");
		queuedRequestIsAnswered();
	}

	@Test
	public void refusedWeChatLoginStillAnswers() throws Exception {
		// The open-id login is refused, so the renewal fails after the refresh.
		answers.put("/user/loginByOpenId", p -> "{\"s\":false,\"m\":\"该微信未绑定账号\"}");
		user("{\"id\":8,\"thirdwxId\":\"wx-9\",\"token\":\"T1\",\"login\":true}");
		queuedRequestIsAnswered();
	}

	@Test
	public void fileWithoutExtensionIsUploaded() throws Exception {
		// The file name has no extension, and the upload must still get an answer.
		File f = new File(CustomApplication.getAppContext().getCacheDir(), "photo");
		Files.write(f.toPath(), new byte[]{1, 2, 3});
		RequestParams params = new RequestParams("a", "1");
		params.put("file", f);
		answers.put("/rules/list", p -> OK);
		HttpRequestUtil.httpPost(URL, params, handler(), new StringParse(), false);
		Screens.waitUntil("answer", () -> got.size() > 0);
		assertEquals("ok " + OK, got.get(0));
	}
}
