/*
 * Serializable mutable holder of two doubles and three strings, so an instance can pass through
 * Java serialization as a whole. Fields read 0.0 or null until their setters run.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;

public class ResultBean implements Serializable {

    private double aDouble;
    /**
     * cardDays is text while duration is a double, so combining them in arithmetic needs the
     * string parsed first.
     */
    private String cardDays;
    private double duration;
    private String is_success;
    private String number;

    public double getADouble() {
        return aDouble;
    }

    public void setADouble(double aDouble) {
        this.aDouble = aDouble;
    }

    public String getCardDays() {
        return cardDays;
    }

    public void setCardDays(String cardDays) {
        this.cardDays = cardDays;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
