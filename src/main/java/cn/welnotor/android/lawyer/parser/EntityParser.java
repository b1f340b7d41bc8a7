/*
 * Passes the whole reply text, not a wrapped field, to JsonHelper.fromJsonByList with the
 * constructor's class and stores what it returns, with code "0000". A null or empty reply leaves
 * data unset.
 */
package cn.welnotor.android.lawyer.parser;

import android.text.TextUtils;

import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.ResultParse;

import java.io.IOException;

import org.json.JSONException;

public class EntityParser<T>  extends ResultParse {
    Class c = null;

    public EntityParser(Class c) {
        this.c = c;
    }

    @Override
    public void parse(Result result, String json) throws JSONException,
            IOException , Exception {
        result.setCode("0000");
        if (!TextUtils.isEmpty(json))
            result.setData(JsonHelper.fromJsonByList(json, c));
    }
}
