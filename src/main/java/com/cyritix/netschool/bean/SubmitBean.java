/*
 * Mutable reply holder with only a string success flag and a message; both stay null until set or
 * filled from a reply.
 */
package com.cyritix.netschool.bean;

public class SubmitBean {

    private String is_success;
    private String message;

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
}
