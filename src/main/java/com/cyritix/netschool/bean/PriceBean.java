/*
 * Holds a double price and a success string, each with a getter and setter; price reads 0.0 when
 * never set.
 */
package com.cyritix.netschool.bean;

public class PriceBean {

    private String is_success;
    private double price;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
