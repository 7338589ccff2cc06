/*
 * Read-only holder of one message string, which is null until assigned from outside this class.
 */
package com.cyritix.netschool.bean;

public class ScSuccessBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
