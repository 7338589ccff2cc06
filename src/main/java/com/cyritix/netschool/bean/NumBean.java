/*
 * Holds count and correctness figures for a user and for a total, plus a collect flag and a
 * success string, each with a getter and setter. The pairs mix types: totalCorrect is a String but
 * userCorrect a double, and totalCount is an int but userCount a String. Any comparison between a
 * user figure and its total therefore needs a parse or conversion first.
 */
package com.cyritix.netschool.bean;

public class NumBean {

    private String is_success;
    private String totalCorrect;
    private int totalCount;
    private double userCorrect;
    private String userCount;
    private boolean collect;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(String totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getUserCorrect() {
        return userCorrect;
    }

    public void setUserCorrect(double userCorrect) {
        this.userCorrect = userCorrect;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
