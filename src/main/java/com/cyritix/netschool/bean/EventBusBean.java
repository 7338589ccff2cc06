/*
 * Carries one writable int index, 0 until set.
 */
package com.cyritix.netschool.bean;

public class EventBusBean {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
