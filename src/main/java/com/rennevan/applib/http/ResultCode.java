package com.rennevan.applib.http;

/**
 * 返回码：业务码、标识（HttpConfig.FLAG_*）和提示信息
 */
public class ResultCode {
    private String code = "";
    private String flag = "";
    private String msg = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
