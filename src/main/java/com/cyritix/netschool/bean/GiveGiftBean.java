/*
 * Carries a gold amount together with a message and a status string, with plain getters and
 * setters and no checks on any of them.
 */
package com.cyritix.netschool.bean;

public class GiveGiftBean {

    /**
     * Stored as a double, so fractional amounts are kept, subject to binary floating-point
     * rounding.
     */
    private double gold;
    private String message;
    private String status;

    public double getGold() {
        return gold;
    }

    public void setGold(double gold) {
        this.gold = gold;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
