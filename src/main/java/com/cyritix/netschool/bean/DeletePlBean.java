/*
 * Exposes read-only message and status text, each null until filled from outside the class.
 */
package com.cyritix.netschool.bean;

public class DeletePlBean {

    private String message;
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
