/*
 * Carries a single text message that can be both read and written.
 */
package com.cyritix.netschool.bean;

public class CommentSuccessBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
