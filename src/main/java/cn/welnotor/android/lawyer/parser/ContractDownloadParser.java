/*
 * When "s" is true, copies pageNo, pageSize, pageCount and the "t" value from the top level. It
 * then reads the "list" array inside the "d" object through GsonUtil into items of the
 * constructor's class. On failure, a "d" of 1 gives an empty default page (page 1 of 1, size 8)
 * with a message, and any other value sets code "E00001".
 */
package cn.welnotor.android.lawyer.parser;

import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractDownloadParser<T>  extends ResultParse {
    private Class c = null;

    public ContractDownloadParser(Class c) {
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
            pageData.setT(object.optInt("t"));
            if (object.has("d")){
                String json1 = object.optString("d");
               // "d" is read as text and parsed again here, so it must hold a JSON object; data is
               // set only when that object has a "list" key.
               JSONObject childObject = new JSONObject(json1);
               if (childObject.has("list")){
                    pageData.setList(GsonUtil.parseArray(childObject.optString("list"),c ));
                   result.setData(pageData);
               }
                return;
            }
        }else{
            int result1 = object.optInt("d");
            if(result1 == 1){//success 异常
                result.setMsg("暂无此类型合同");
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
