/*
 * Exposes one read-only text message, null until filled from outside the class.
 */
package com.cyritix.netschool.bean;

public class DeleteCommentBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
