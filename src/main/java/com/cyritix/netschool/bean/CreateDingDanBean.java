/*
 * Holds only a success marker as text, readable but not settable here.
 */
package com.cyritix.netschool.bean;

public class CreateDingDanBean {

    private String is_success;

    public String getIs_success() {
        return is_success;
    }
}
