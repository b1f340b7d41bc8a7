/*
 * Base class for callers of the IM server. It keeps the Context, owns one SyncHttpClient per
 * instance, turns JSON replies into beans and builds absolute URLs from relative paths.
 */
package cn.welnotor.android.oneservice.im.server;

import android.content.Context;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.oneservice.im.server.network.http.HttpException;
import cn.welnotor.android.oneservice.im.server.network.http.SyncHttpClient;
import cn.welnotor.android.oneservice.im.server.utils.json.JsonMananger;

import com.google.gson.JsonSyntaxException;

/**
 * IM 服务器请求的基类：同步 HTTP 客户端与 JSON 解析
 */
public class BaseAction {
    protected Context mContext;
    protected SyncHttpClient syncHttpClient;

    public BaseAction(Context context) {
        this.mContext = context;
        this.syncHttpClient = new SyncHttpClient();
    }

    /**
     * 解析失败时抛 HttpException
     */
    public <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        try {
            // Gson syntax errors are rethrown as HttpException, so callers handle parse failures
            // and network failures through one checked type. Other runtime exceptions pass through
            // unchanged.
            return JsonMananger.jsonToBean(json, cls);
        } catch (JsonSyntaxException e) {
            throw new HttpException(e);
        }
    }

    /**
     * 相对路径拼到 API 地址后
     */
    protected String getURL(String url) {
        // A slash is always inserted. For example, "user/list" becomes the API base plus
        // "/user/list", and a path that already starts with "/" ends up with two slashes.
        return UrlConstant.BASE_DOMAIN_NAME_API + "/" + url;
    }
}
