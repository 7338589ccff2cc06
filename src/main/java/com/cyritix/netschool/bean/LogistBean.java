/*
 * Holds three Strings (info, message, status) with plain getters and setters; no field is parsed
 * or checked.
 */
package com.cyritix.netschool.bean;

public class LogistBean {

    private String info;
    private String message;
    private String status;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
