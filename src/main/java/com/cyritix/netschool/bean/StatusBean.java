package com.cyritix.netschool.bean;

/**
 * The envelope every gateway reply carries, read before the reply is parsed as its own bean.
 */
public class StatusBean {

    private String is_success;
    private String status;
    private String message;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
