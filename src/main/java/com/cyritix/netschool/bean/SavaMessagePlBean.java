/*
 * Mutable holder of a single status string, which is null until setStatus is called.
 */
package com.cyritix.netschool.bean;

public class SavaMessagePlBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
