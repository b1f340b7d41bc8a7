/*
 * Takes code and msg from the base parser, then turns the "data" array into a list of dataClass.
 * When "data" is not an array or is an empty one, the result is an empty ArrayList.
 */
package cn.welnotor.android.lawyer.util.net;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDataResultParse<T> extends ResultParse {
	private Class dataClass = null;
	
	public ListDataResultParse(Class cls) {
		this.dataClass = cls;
	}
	
	@Override
	public void parse(Result result, JSONObject json) throws JSONException,
			IOException {
		super.parse(result, json);
		List<T> list = new ArrayList<T>();
		JSONArray jsonArray = null;
		jsonArray = json.optJSONArray("data"); // List
		// getString throws JSONException when "data" is absent, so that response fails here even
		// though optJSONArray tolerated it.
		String jsonData = json.getString("data");
		// Example: "data":[] or "data":{} stores an empty list, and "data":[{…}] stores the
		// fastjson-parsed list.
		result.setData((jsonArray != null && jsonArray.length() > 0) ? JsonHelper.fromJsonByList(jsonData, dataClass) : list);

	}

}
