/*
 * Holds only a status and a message string, each with a getter and setter; both are null until
 * set.
 */
package com.cyritix.netschool.bean;

public class QbydBean {

    private String message;
    private String status;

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
