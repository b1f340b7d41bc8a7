/*
 * Parses a JSON-object response whose "data" field is an array. The base class copies code and
 * msg, then the array becomes a list of the constructor's class, or stays an empty list when the
 * array is empty.
 */
package cn.welnotor.android.lawyer.util.httputil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDataResultParse<T> extends ResultParse {

    private Class clazz = null;

    public ListDataResultParse(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    public void parse(Result result, JSONObject jsonData)
            throws JSONException, IOException {
        super.parse(result, jsonData);
        List<T> dataList = new ArrayList<T>();
        JSONArray jsonArray = jsonData.optJSONArray("data");
        // getString throws JSONException when "data" is absent, so that case fails the parse even
        // though optJSONArray above tolerates it.
        String dataString = jsonData.getString("data");
        if (jsonArray != null && jsonArray.length() > 0) {
            dataList = (List<T>) JsonHelper.fromJsonByList(dataString, clazz);
        }
        result.setData(dataList);
    }

}
