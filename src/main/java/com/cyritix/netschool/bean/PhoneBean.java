/*
 * Mutable holder for one phone string, which is null until setPhone is called.
 */
package com.cyritix.netschool.bean;

public class PhoneBean {
    String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
