/*
 * Checks how PageDataResultParse fills a Result from a paged JSON reply. A true "s" gives code
 * "0000" and a PageData holding the total and the list. A false "s" gives the error code and
 * message and no data, even when "t" and "d" are present.
 */
package cn.welnotor.android.lawyer.util.net;

import cn.welnotor.android.lawyer.entity.PageData;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 分页列表（pageDataRequest）的解析：s 为 false 时是错误，d 为本页列表，t 为总数 */
@RunWith(RobolectricTestRunner.class)
public class PageDataResultParseTest {

	/**
	 * Parses into a fresh Result with JSONObject as the item type, which is why the test can cast
	 * each list entry to JSONObject.
	 */
	static Result parse(String json) throws Exception {
		Result r = new Result();
		new PageDataResultParse(JSONObject.class).parse(r, json);
		return r;
	}

	@Test
	public void page() throws Exception {
		Result r = parse("{\"s\":true,\"t\":30,\"d\":[{\"id\":1}]}");
		assertEquals("0000", r.getCode());
		PageData p = (PageData) r.getData();
		assertEquals(Integer.valueOf(30), p.getT());
		assertEquals(1, ((JSONObject) p.getList().get(0)).getIntValue("id"));
		r = parse("{\"s\":false,\"t\":30,\"d\":[{\"id\":1}]}");
		assertEquals("E00002", r.getCode());
		assertEquals("获取数据失败", r.getMsg());
		assertNull(r.getData());
	}
}
