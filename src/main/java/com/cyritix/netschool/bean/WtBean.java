/*
 * Wraps a single settable is_success string, which stays null when never set.
 */
package com.cyritix.netschool.bean;

public class WtBean {

    private String is_success;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }
}
