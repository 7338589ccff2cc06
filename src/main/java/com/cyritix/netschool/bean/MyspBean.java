/*
 * Mutable holder for one int index, which is zero until setIndex is called.
 */
package com.cyritix.netschool.bean;

public class MyspBean {
    int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
