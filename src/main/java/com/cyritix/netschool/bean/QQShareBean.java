/*
 * Holds a status, a message and a longUrl string, each with a getter and setter and no checks;
 * every field is null until set.
 */
package com.cyritix.netschool.bean;

public class QQShareBean {

    private String longUrl;
    private String message;
    private String status;

    public String getLongUrl() {
        return longUrl;
    }

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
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
