/*
 * Read-only reply with a string success flag and a message; with no setters, only reflection fills
 * it.
 */
package com.cyritix.netschool.bean;

public class UpdateAddressBean {

    private String is_success;
    private String message;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }
}
