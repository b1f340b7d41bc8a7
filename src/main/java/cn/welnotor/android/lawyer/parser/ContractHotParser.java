/*
 * With "s" true, paging numbers come from the top level and the "d" array is decoded by fastjson
 * into items of the constructor's class. With "s" false, a "d" of 1 yields an empty page 1 of 1,
 * size 8, plus a message, while any other value sets code "E00001".
 */
package cn.welnotor.android.lawyer.parser;

import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import com.alibaba.fastjson.JSONArray;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractHotParser<T>  extends ResultParse {
    private Class c = null;

    public ContractHotParser(Class c) {
        this.c = c;
    }


    @Override
    public void parse(Result result, String json) throws JSONException, IOException, Exception {
        result.setCode("0000");

        JSONObject object = new JSONObject(json);
        if (object.optBoolean("s")){
            PageData pageData = new PageData();
            pageData.setPageNo(object.optInt("pageNo"));
            pageData.setPageSize(object.optInt("pageSize"));
            pageData.setPageCount(object.optInt("pageCount"));
            if (object.has("d")){
                String json1 = object.optString("d");
                pageData.setList(JSONArray.parseArray(json1,c));
                result.setData(pageData);
            }

        }else{
            // optInt reads 0 when "d" is missing or not numeric, so such failures end with code
            // "E00001".
            int result1 = object.optInt("d");
            if(result1 == 1){//success 异常
                result.setMsg("暂时没有");
                PageData pageData = new PageData();
                pageData.setPageNo(1);
                pageData.setPageSize(8);
                pageData.setPageCount(1);
                result.setData(pageData);
            }else {
                result.setCode("E00001");
            }
        }


    }
}
