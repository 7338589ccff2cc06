/*
 * Mutable holder of three strings, is_success, message and status, each with a plain getter and
 * setter. All are null until set, and none is checked or converted here.
 */
package com.cyritix.netschool.bean;

public class SavaMessageBean {

    private String is_success;
    private String message;
    private String status;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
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
