/*
 * Builds a PageData page from a paged response. The JSONObject overload works as in
 * OrderConfirmResultParse: the base class sets code and msg, then, only when getC() is "000000",
 * it reads a page from "d" or else "pager", with the page's list under "result". The String
 * overload assumes "0000", fails with E00002 when "s" is present and false, and takes the list
 * directly from the top-level "d" field.
 */
package cn.welnotor.android.lawyer.util.httputil;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.PageData;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageDataResultParse<T> extends ResultParse {
    private Class clazz = null;

    public PageDataResultParse(Class clazz) {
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
        if (sobj.has("s")) {
            boolean s1 = sobj.optBoolean("s");
            if (!s1) {
                result.setCode("E00002");
                result.setMsg("获取数据失败");
                return;
            }
        }

        // No page numbers are read on this path, so pageNo, pageSize and pageCount keep PageData's
        // defaults and only the list is filled.
        PageData<T> pager = new PageData<T>();
        List<T> list;
        String str = sobj.optString("d");
        if (!TextUtils.isEmpty(str)) {
            list = (List<T>) JsonHelper.fromJsonByList(str, clazz);
            pager.setList(list);
        }

        result.setData(pager);
    }

}
