/*
 * Read-only holder of message, status and type strings. It has no setters or constructor, so each
 * reads null until assigned from outside.
 */
package com.cyritix.netschool.bean;

public class ScBean {

    private String message;
    private String status;
    private String type;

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
