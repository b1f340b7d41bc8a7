/*
 * With "s" true, paging numbers come from the top level and the "d" text is decoded by fastjson
 * into a list of the constructor's class. With "s" false, a "result" of 1 gives an empty page 1 of
 * 1, size 8, plus a message, and any other value sets code "E00001".
 */
package cn.welnotor.android.lawyer.parser;

import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import com.alibaba.fastjson.JSONArray;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractSearchParser<T>  extends ResultParse {
    private Class c = null;

    public ContractSearchParser(Class c) {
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
            // The failure case reads its marker from "result", not "d" as the success branch does;
            // a missing key reads as 0 and leads to "E00001".
            int result1 = object.optInt("result");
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
