/*
 * Carries a login or SMS reply: a success flag, a message, a numeric-looking string and an int SMS
 * id, each with a getter and setter.
 */
package com.cyritix.netschool.bean;

public class LoginBean {

    private String is_success;
    private String message;
    /**
     * Kept as a String, so any leading zeros are kept, unlike a numeric field.
     */
    private String randomPureNumber;
    /**
     * smsid defaults to 0 when never set.
     */
    private int smsid;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRandomPureNumber() {
        return randomPureNumber;
    }

    public void setRandomPureNumber(String randomPureNumber) {
        this.randomPureNumber = randomPureNumber;
    }

    public int getSmsid() {
        return smsid;
    }

    public void setSmsid(int smsid) {
        this.smsid = smsid;
    }
}
