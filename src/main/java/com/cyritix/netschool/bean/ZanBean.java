/*
 * Read-only holder of four strings (is_success, message, status, type), left null unless filled
 * reflectively.
 */
package com.cyritix.netschool.bean;

public class ZanBean {

    private String is_success;
    private String message;
    private String status;
    private String type;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
