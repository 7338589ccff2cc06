/*
 * Holds one message string with no setter, so it stays null unless filled from outside.
 */
package com.cyritix.netschool.bean;

public class AddCardBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
