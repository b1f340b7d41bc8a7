// Stand-in for Aliyun short video's com.aliyun.qupaiokhttp.StringHttpRequestCallback (not served):
// the answer of HttpRequest.get, delivered on the main thread.
package com.aliyun.qupaiokhttp;

import android.util.Log;

public class StringHttpRequestCallback {

    protected void onSuccess(String body) {
    }

    protected void onFailure(int errorCode, String msg) {
        Log.e("HttpRequest", "request failed: " + errorCode + " " + msg);
    }
}
