/*
 * Holds one message string; it stays null until setMessage is called.
 */
package com.cyritix.netschool.bean.examination;

public class JiuCuoBean {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
