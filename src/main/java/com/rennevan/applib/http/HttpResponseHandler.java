/*
 * Turns raw HTTP outcomes from the async client into calls on a UIHandler. The inner
 * QuickAsyncHttpResponseHandler gets each response in sendSuccessMessage or sendFailureMessage,
 * parses a 200 body with the given ResultCodeParse and ResultParse, and posts one of six flag
 * messages. handleMessage then sends each flag to the outer methods, which forward to the
 * UIHandler. A login timeout is sent as an app broadcast instead. The parsed Result stays in the
 * inner handler, and onSuccess and onDone read it back from there. cancel clears the run flag, so
 * later sends and queued messages are dropped.
 */
package com.rennevan.applib.http;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rennevan.applib.MainApp;
import com.rennevan.applib.config.Config;
import com.rennevan.applib.config.HttpConfig;
import com.rennevan.applib.log.LogUtil;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求事件回调
 */
public class HttpResponseHandler<T> {
    private static final String TAG = "HttpResponseHandler";
    /**
     * Receives every callback; the outer methods only forward to it.
     */
    private UIHandler<T> handler;
    /**
     * The instance handed to AsyncHttpClient; cancel sets this to null.
     */
    private QuickAsyncHttpResponseHandler mAsyncHttpResponseHandler;


    public HttpResponseHandler(UIHandler<T> handler, ResultParse<T> jsonParse, ResultCodeParse parse) {
        this.handler = handler;
        this.mAsyncHttpResponseHandler = new QuickAsyncHttpResponseHandler(jsonParse,parse);
    }

    /**
     * HttpUtil passes this to the client's get or post; it returns null once cancel has run.
     */
    public QuickAsyncHttpResponseHandler getAsyncHttpResponseHandler() {
        return mAsyncHttpResponseHandler;
    }

    /**
     * run is cleared before the reference is dropped, because the client may still hold the inner
     * handler and must stop delivering messages.
     */
    public void cancel() {
        if (mAsyncHttpResponseHandler != null) {
            mAsyncHttpResponseHandler.setRun(false);
            mAsyncHttpResponseHandler = null;
        }
    }

    public void onError(int code, String msg) {
        handler.onError(code, msg);
    }

    public void onFailure(String msg, String content) {
        handler.onFailure(msg, content);
    }

    /**
     * The Result comes from the inner handler, where sendSuccessMessage parsed it before posting
     * FLAG_SUCCESS.
     */
    public void onSuccess(String content) {
        handler.onSuccess(mAsyncHttpResponseHandler.getResult(), content);
    }

    /**
     * 业务代码失败或执行失败
     *
     * @param resultCode 业务失败的错误码或执行失败的失败标识
     * @param content 响应内容
     */
    public void onDone(String resultCode, String content) {
        handler.onDone(mAsyncHttpResponseHandler.getResult(), resultCode, content);
    }

    public void onJsonError(String content) {
        handler.onJsonError(content);
    }

    public void onFinish() {
        handler.onFinish();
    }

    public void onStart() {
        handler.onStart();
    }

    /**
     * Classifies each response into one flag message, then turns the message back into an outer
     * callback in handleMessage.
     */
    public class QuickAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
        /**
         * Set in sendSuccessMessage for each 200 response with a body; it is null after a JSON
         * parse error.
         */
        private Result<T> result;
        private ResultCodeParse resultCodeParse;
        private ResultParse<T> jsonParse;
        /**
         * Raw data string from parseDataString, passed on to parseData and parseParams.
         */
        private String data;

        public String getData() {
            return data;
        }

        public Result<T> getResult() {
            return result;
        }

        /**
         * Gate checked by both send methods and handleMessage; only setRun(false) from cancel
         * clears it.
         */
        private boolean run;

        public QuickAsyncHttpResponseHandler(ResultParse<T> jsonParse, ResultCodeParse parse) {
            this.jsonParse = jsonParse;
            this.resultCodeParse = parse;
            run = true;
        }

        public void setRun(boolean run) {
            this.run = run;
        }

        /**
         * Empty; the work happens in sendSuccessMessage, sendFailureMessage and handleMessage.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }

        /**
         * HttpResponseException posts FLAG_ERROR with its status code, and IOException posts
         * FLAG_ERROR with code 0; any other Throwable posts nothing.
         */
        protected void sendFailureMessage(Throwable e, String content) {
            if (!run)
                return;
            if (e instanceof HttpResponseException) {
                e.printStackTrace();
                sendMessage(obtainMessage(FLAG_ERROR, new Object[]{((HttpResponseException) e).getStatusCode(), content}));
            }
            else if (e instanceof IOException) {
                e.printStackTrace();
                sendMessage(obtainMessage(FLAG_ERROR, new Object[]{0, content}));
            }
        }

        /**
         * Non-200 posts FLAG_ERROR with the status code, for example a 404 with its body. A 200
         * with an empty body posts FLAG_ERROR with "". Otherwise the body is parsed and the result
         * code's flag picks the message.
         */
        protected void sendSuccessMessage(int statusCode, String content) {
            if (!run)
                return;
            if (statusCode == HttpStatus.SC_OK) {
                if (TextUtils.isEmpty(content)) {
                    sendMessage(obtainMessage(FLAG_ERROR, new Object[]{statusCode, ""}));
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(content);
                    result = new Result<T>();
                    // The result code is parsed first, then the data string, which both parseData
                    // and parseParams receive along with the JSON object.
                    result.setResultCode(resultCodeParse.parse(obj));//json解析返回码
                    data = jsonParse.parseDataString(obj);
                    result.setData(jsonParse.parseData(obj,data));
                    result.setParams(jsonParse.parseParams(obj,data));
                } catch (JSONException e) {
                    if (Config.ISDEVELOP) {
                        LogUtil.log("HttpResponseHandler-json-parse-e>" + e.getMessage());
                        LogUtil.log("HttpResponseHandler-json-parse-content>" + content);
                    }
                    // Any JSONException leaves result null, so the branch below posts
                    // FLAG_ERROR_JSON.
                    result = null;
                }
                if (result != null) {
                    // The flag is compared with the HttpConfig values; any other flag falls
                    // through to FLAG_ERROR_DONE, which carries the code rather than the message.
                    if (result.getResultCode().getFlag().equals(HttpConfig.FLAG_SUCCESS)) {
                        sendMessage(obtainMessage(FLAG_SUCCESS, new Object[]{content}));
                    } else if (result.getResultCode().getFlag().equals(HttpConfig.FLAG_FAILED)) {
                        sendMessage(obtainMessage(FLAG_FAILED, new Object[]{result.getResultCode().getMsg(), content}));
                    }else if (result.getResultCode().getFlag().equals(HttpConfig.FLAG_LOGIN_TIMEOUT)) {
                        sendMessage(obtainMessage(FLAG_LOGIN_TIMEOUT, new Object[]{result.getResultCode().getMsg(), content}));
                    } else {
                        sendMessage(obtainMessage(FLAG_ERROR_DONE, new Object[]{result.getResultCode().getCode(), content}));
                    }
                } else {
                    // Unlike the other flags, the content is posted bare, not wrapped in an Object
                    // array; handleMessage reads it with msg.obj.toString().
                    sendMessage(obtainMessage(FLAG_ERROR_JSON,content));
                }
            } else {
                sendMessage(obtainMessage(FLAG_ERROR, new Object[]{statusCode, content}));
            }
        }

        /**
         * Private flag values; START_MESSAGE and FINISH_MESSAGE in handleMessage are inherited
         * from AsyncHttpResponseHandler.
         */
        private static final int FLAG_SUCCESS = 1000;//请求成功
        private static final int FLAG_FAILED = 1001;//请求失败
        private static final int FLAG_LOGIN_TIMEOUT = 1002;//登录超时,发送广播
        private static final int FLAG_ERROR = 1003;
        private static final int FLAG_ERROR_JSON = 1004;
        private static final int FLAG_ERROR_DONE = 1005;

        /**
         * Each posted array is unpacked by position: index 0 holds the code or message and index 1
         * the response content.
         */
        @Override
        protected void handleMessage(Message msg) {
            if (!run)
                return;
            switch (msg.what) {
                case FLAG_SUCCESS:
                    Object[] successResponse = (Object[]) msg.obj;
                    HttpResponseHandler.this.onSuccess(successResponse[0].toString());
                    break;
                case FLAG_ERROR:
                    Object[] errorResponse = (Object[]) msg.obj;
                    // The code is rebuilt from its string form, and null content becomes "".
                    HttpResponseHandler.this.onError(Integer.valueOf(errorResponse[0].toString()), errorResponse[1] == null ? "" : errorResponse[1].toString());
                    break;
                case FLAG_FAILED:
                    Object[] failedResponse = (Object[]) msg.obj;
                    HttpResponseHandler.this.onFailure(failedResponse[0].toString(), failedResponse[1] == null ? "" : failedResponse[1].toString());
                    break;
                case FLAG_ERROR_DONE:
                    Object[] doneResponse = (Object[]) msg.obj;
                    HttpResponseHandler.this.onDone(doneResponse[0].toString(), doneResponse[1].toString());
                    break;
                case FLAG_ERROR_JSON:
                    HttpResponseHandler.this.onJsonError(msg.obj.toString());
                    break;
                case FINISH_MESSAGE:
                    HttpResponseHandler.this.onFinish();
                    break;
                case START_MESSAGE:
                    HttpResponseHandler.this.onStart();
                    break;
                case  FLAG_LOGIN_TIMEOUT:
                    Object[] timeoutResponse = (Object[]) msg.obj;
                    // A login timeout goes to the UIHandler only as an app-wide broadcast,
                    // carrying the message and content as extras.
                    MainApp.getContext().sendBroadcast(new Intent("action_broadcast_common_msg_login_time")
                            .putExtra("msg",timeoutResponse[0].toString()).putExtra("content",timeoutResponse[1] == null ? "" : timeoutResponse[1].toString()));
                    break;
                // Messages that are not handled here go back to the library's own handling.
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
