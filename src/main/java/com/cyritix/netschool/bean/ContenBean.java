/*
 * Pairs an integer count with a success marker held as text; both fields are readable and
 * writable, and the count reads 0 when never set.
 */
package com.cyritix.netschool.bean;

public class ContenBean {

    private int count;
    private String is_success;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }
}
