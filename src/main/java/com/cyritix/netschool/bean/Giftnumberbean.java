/*
 * Holds a count and a number name, both as strings, so the count is neither parsed nor
 * range-checked here.
 */
package com.cyritix.netschool.bean;

public class Giftnumberbean {
    String count;
    String numbername;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNumbername() {
        return numbername;
    }

    public void setNumbername(String numbername) {
        this.numbername = numbername;
    }
}
