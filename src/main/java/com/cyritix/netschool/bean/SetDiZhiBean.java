/*
 * Read-only holder of one is_success string, which is null until assigned from outside this class.
 */
package com.cyritix.netschool.bean;

public class SetDiZhiBean {

    private String is_success;

    public String getIs_success() {
        return is_success;
    }
}
