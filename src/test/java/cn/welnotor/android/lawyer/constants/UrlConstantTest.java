/*
 * Checks how UrlConstant.getMergedURL builds addresses. With a given base, a relative path is
 * joined using one slash whether or not it starts with "/". Absolute http and https URLs come back
 * unchanged, and null gives "". With a null or empty base, the host is chosen from the path's
 * prefix.
 */
package cn.welnotor.android.lawyer.constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** 服务器给的相对地址（头像、附件、皮肤图片）拼成完整地址 */
@RunWith(RobolectricTestRunner.class)
public class UrlConstantTest {

	@Test
	public void mergedUrl() {
		String u = UrlConstant.BASE_DOMAIN_NAME_U_STATIC;
		assertEquals(u + "/img/a.png", UrlConstant.getMergedURL(u, "/img/a.png"));
		// Without a leading slash the result is the same, so exactly one slash separates base and
		// path.
		assertEquals(u + "/img/a.png", UrlConstant.getMergedURL(u, "img/a.png"));
		// 已经是完整地址：不动
		assertEquals("https://cdn.example/a.png", UrlConstant.getMergedURL(u, "https://cdn.example/a.png"));
		assertEquals("http://cdn.example/a.png", UrlConstant.getMergedURL(u, "http://cdn.example/a.png"));
		// A null path gives an empty string, not the base.
		assertEquals("", UrlConstant.getMergedURL(u, null));
		// 没有前缀：按路径选服务
		assertEquals(UrlConstant.BASE_DOMAIN_NAME_U + "/userVIP/getMyVIPInfoNew",
				UrlConstant.getMergedURL(null, UrlConstant.URL_VIP_PERSONAL_NEW));
		// An empty base is handled the same as null: the host is chosen by the path.
		assertEquals(UrlConstant.BASE_DOMAIN_NAME_API + "/api/ConductType/list",
				UrlConstant.getMergedURL("", UrlConstant.URL_VIP_PROMOTION_PROMOTERS_MATERIALS_TYPE));
		// dyn/, cms/ and zt/ each map to their own host constant, with or without a leading slash.
		assertEquals(UrlConstant.BASE_DOMAIN_NAME2 + "/dyn/app/x", UrlConstant.getMergedURL(null, "dyn/app/x"));
		assertEquals(UrlConstant.BASE_DOMAIN_NAME3 + "/cms/x", UrlConstant.getMergedURL(null, "/cms/x"));
		assertEquals(UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE + "/zt/x", UrlConstant.getMergedURL(null, "zt/x"));
	}
}
