/*
 * Checks how request parameters are built from a string map, a RequestParams, an object map or
 * nothing. The caller's fields are kept and system, source, version and imei are added. The stored
 * user's token goes into k unless the caller gave a non-empty k or no token is stored.
 */
package cn.welnotor.android.lawyer.util.net;

import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 请求参数：登录用户的令牌 k 和公共字段 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

	/**
	 * Reads arguments in key, value pairs, so map("a", "1") gives {a=1}.
	 */
	static Map<String, String> map(String... kv) {
		Map<String, String> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** 发出去的参数（loopj 的 toString 即查询串） */
	static Map<String, String> sent(RequestParams p) {
		Map<String, String> m = new HashMap<>();
		// Splits the query string on & and =. Values stay as they appear in that string, and a
		// pair without a key before = is skipped.
		for (String pair : p.toString().split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(pair.substring(0, i), pair.substring(i + 1));
			}
		}
		return m;
	}

	@Test
	public void tokenAndCommonFields() {
		LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(),
				new Gson().fromJson("{\"id\":7,\"token\":\"T1\",\"login\":true}", UserEntity.class));
		Map<String, String> p = sent(HttpHelper.getRequestParams(map("a", "1")));
		assertEquals("1", p.get("a"));
		assertEquals("T1", p.get("k"));
		assertEquals("android", p.get("system"));
		assertTrue(p.get("source"), p.get("source").startsWith("ANDROID_"));
		assertTrue(p.containsKey("version") && p.containsKey("imei"));
		// 调用方给的 k 留着；空的 k 换成用户的令牌
		assertEquals("X", sent(HttpHelper.getRequestParams(map("k", "X"))).get("k"));
		// An empty k counts as absent and is replaced, while "X" is kept.
		assertEquals("T1", sent(HttpHelper.getRequestParams(map("k", ""))).get("k"));
		assertEquals("X", sent(HttpHelper.getRequestParams(new RequestParams("k", "X"))).get("k"));
		// A null RequestParams still gets the common fields and the token.
		assertEquals("T1", sent(HttpHelper.getRequestParams((RequestParams) null)).get("k"));
		Map<String, Object> o = new HashMap<>();
		o.put("n", 2);
		assertEquals("T1", sent(HttpHelper.getParams(o)).get("k"));
		// getRequestParams2 carries non-string values by their text, so 2 becomes "2".
		assertEquals("2", sent(HttpHelper.getRequestParams2(o)).get("n"));
		// 取令牌（LoginDao.getCheck）不带参数：什么都不加
		assertEquals("", HttpHelper.getRequestParams((Map<String, String>) null).toString());

		// 未登录（没有令牌）：不带 k
		LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), new UserEntity());
		// An empty user entity has no token, so no k is added.
		assertFalse(sent(HttpHelper.getRequestParams(map("a", "1"))).containsKey("k"));
		assertFalse(HttpHelper.getRequestParams().has("k"));
	}
}
