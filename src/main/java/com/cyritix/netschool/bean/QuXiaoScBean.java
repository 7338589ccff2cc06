/*
 * Holds one message string, readable through a getter only.
 */
package com.cyritix.netschool.bean;

public class QuXiaoScBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
