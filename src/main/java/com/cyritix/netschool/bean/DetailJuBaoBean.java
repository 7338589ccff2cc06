/*
 * Carries three read-only text fields: error, success marker and message. Each is null until
 * filled, and nothing here picks one over another.
 */
package com.cyritix.netschool.bean;

public class DetailJuBaoBean {

    private String error;
    private String is_success;
    private String message;

    public String getError() {
        return error;
    }

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }
}
