/*
 * Turns paged user-list responses into a PageData whose list holds instances of itemClass. One
 * parse entry takes an already-built JSONObject: it runs the base parse first and fills in paging
 * only when the result's c is "000000". The other parses raw text itself, reads the list from "d"
 * and the value "t", and treats an explicit false "s" as the only failure.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher.paser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AliLiveUserResultParse<T> extends ResultParse {
    /**
     * Element type of the parsed list; it is passed unchanged to JsonHelper or GsonUtil.
     */
    private Class itemClass = null;

    /**
     * 初始化
     *
     * @param itemClass 解析对应的T对象类
     */
    public AliLiveUserResultParse(Class itemClass) {
        super();
        this.itemClass = itemClass;
    }

    @Override
    public void parse(Result result, JSONObject data) throws JSONException, IOException {
        super.parse(result, data);

        // Paging data is built only when the base parse left c equal to "000000"; otherwise the
        // result gets no PageData.
        if (!result.getC().equals("000000")) return;

        JSONObject jsonObject = data.optJSONObject("d");
        PageData pageData = new PageData();
        pageData.setPageNo(jsonObject.optInt("pageNo"));
        pageData.setPageSize(jsonObject.optInt("pageSize"));
        pageData.setPageCount(jsonObject.optInt("pageCount"));

        // optString returns an empty string when userList is absent, and in that case setList is
        // never called.
        String s = jsonObject.optString("userList");
        if (!TextUtils.isEmpty(s)) {
            pageData.setList(JsonHelper.fromJsonByList(s, itemClass));
        }

        result.setData(pageData);
    }

    @Override
    public void parse(Result result, String txt) throws JSONException, IOException, Exception {
        // The success code is set up front and is replaced only when "s" is present and false, so
        // a response with no "s" counts as success.
        result.setCode("0000");

        JSONObject data = new JSONObject(txt);

        if(data.has("s")){
            boolean s = data.optBoolean("s");
            if(!s){
                result.setCode("E00002");
                result.setMsg("获取数据失败");
                return;
            }
        }

        PageData pageData = new PageData();

        String d = data.optString("d");
        // Unlike optInt, getInt throws JSONException when "t" is missing or not a number, which
        // aborts the whole parse.
        int t = data.getInt("t");

        if (!TextUtils.isEmpty(d)) {
            List list = GsonUtil.parseArray(d, itemClass);
            pageData.setList(list);
        }
        pageData.setT(t);

        result.setData(pageData);
    }
}
