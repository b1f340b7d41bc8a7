/*
 * Builds a PageData page from a paged response, in two forms. The JSONObject overload lets the
 * base class copy code and msg, and continues only when getC() is "000000", reading the page from
 * "d" or else "pager". The String overload assumes success with "0000", fails with E00002 when "s"
 * is present and false, and reads the page from "result" or else "pager". Both read pageNo,
 * pageSize and pageCount with optInt, so a missing value becomes 0, and both parse the list from
 * the page's own "result" field.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.PageData;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmResultParse<T> extends ResultParse {
    private Class clazz = null;

    public OrderConfirmResultParse(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public void parse(Result result, JSONObject jsonData)
            throws JSONException, IOException {
        super.parse(result, jsonData);
        if (!result.getC().equals("000000")) {
            return;
        }
        JSONObject jsobj = jsonData.optJSONObject("d");
        // One of the two keys must hold an object; otherwise jsobj stays null and the optInt calls
        // below throw.
        if (jsobj == null) {
            jsobj = jsonData.optJSONObject("pager");
        }
        PageData<T> pager = new PageData<T>();
        pager.setPageNo(jsobj.optInt("pageNo"));
        pager.setPageSize(jsobj.optInt("pageSize"));
        pager.setPageCount(jsobj.optInt("pageCount"));
        List<T> list;
        String str = jsobj.optString("result");
        if (!TextUtils.isEmpty(str)) {
            list = (List<T>) JsonHelper.fromJsonByList(str, clazz);
            pager.setList(list);
        }

        result.setData(pager);
    }

    @Override
    public void parse(Result result, String s) throws JSONException,
            IOException, Exception {
        result.setCode("0000");
        JSONObject sobj = new JSONObject(s);
        // When key s is present, a false s marks the call as failed.
        if (sobj.has("s")) {
            boolean s1 = sobj.optBoolean("s");
            if (!s1) {
                result.setCode("E00002");
                result.setMsg("获取数据失败");
                return;
            }
        }

        JSONObject jsobj = sobj.optJSONObject("result");
        if (jsobj == null) {
            jsobj = sobj.optJSONObject("pager");
        }
        PageData<T> pager = new PageData<T>();
        pager.setPageNo(jsobj.optInt("pageNo"));
        pager.setPageSize(jsobj.optInt("pageSize"));
        pager.setPageCount(jsobj.optInt("pageCount"));
        List<T> list;
        String str = jsobj.optString("result");
        if (!TextUtils.isEmpty(str)) {
            list = (List<T>) JsonHelper.fromJsonByList(str, clazz);
            pager.setList(list);
        }

        result.setData(pager);
    }

}
