/*
 * Stand-in for ErrorInfo of the Aliyun player SDK (com.aliyun.player.bean), whose served build is native and not
 * available here: why playback failed.
 */
package com.aliyun.player.bean;

public class ErrorInfo {

    private ErrorCode code;
    private String msg;

    public ErrorCode getCode() {
        return code;
    }

    public void setCode(ErrorCode code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
