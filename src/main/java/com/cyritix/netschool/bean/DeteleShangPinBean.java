/*
 * Exposes one read-only text message, null until set from outside.
 */
package com.cyritix.netschool.bean;

public class DeteleShangPinBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
