package com.rennevan.applib.http;

import java.util.Map;

/**
 * 请求结果：返回码、解析后的数据和附加参数
 */
public class Result<T> {
    private ResultCode resultCode;
    private T data;
    private Map<String, Object> params;

    public ResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
