/*
 * Read-only holder for a success flag, a message and a status, all Strings.
 */
package com.cyritix.netschool.bean;

public class JvBaoBean {

    private String is_success;
    private String message;
    private String status;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
