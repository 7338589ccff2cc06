/*
 * Holds a single paid-or-not flag, with a getter and setter.
 */
package com.cyritix.netschool.view.activity.Live;

public class IsPayBean {

    boolean  ispay;

    public boolean isIspay() {
        return ispay;
    }

    public void setIspay(boolean ispay) {
        this.ispay = ispay;
    }
}
