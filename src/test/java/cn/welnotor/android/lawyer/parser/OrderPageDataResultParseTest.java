/*
 * Feeds raw JSON pages to the order page parser and reads back the Result. When "s" is true, the
 * data is a PageData whose list is "d" and whose total is "t". When "s" is false, the list is
 * empty and the message is "m", or a fixed text when "m" is absent.
 */
package cn.welnotor.android.lawyer.parser;

import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 订单列表（orderPageDataRequest）一页的解析：d 为本页订单，t 为总数 */
@RunWith(RobolectricTestRunner.class)
public class OrderPageDataResultParseTest {

	/**
	 * Each parse fills a fresh Result, so nothing carries over between calls.
	 */
	static Result parse(String json) throws Exception {
		Result r = new Result();
		new OrderPageDataResultParse(JSONObject.class).parse(r, json);
		return r;
	}

	@Test
	public void orderPage() throws Exception {
		Result r = parse("{\"s\":true,\"t\":12,\"d\":[{\"id\":1},{\"id\":2}]}");
		// A successful page gets code "0000".
		assertEquals("0000", r.getCode());
		PageData p = (PageData) r.getData();
		assertEquals(Integer.valueOf(12), p.getT());
		assertEquals(2, p.getList().size());
		// Items come back as the JSONObject class passed to the parser's constructor.
		assertEquals(2, ((JSONObject) p.getList().get(1)).getIntValue("id"));
		// 服务器说失败：列表为空，提示服务器的 m，没有 m 时用固定的话
		r = parse("{\"s\":false,\"m\":\"无权查看\"}");
		assertEquals("无权查看", r.getMsg());
		assertTrue(((PageData) r.getData()).getList().isEmpty());
		assertEquals("获取数据失败", parse("{\"s\":false}").getMsg());
	}
}
