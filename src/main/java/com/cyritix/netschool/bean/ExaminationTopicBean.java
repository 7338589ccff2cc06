/*
 * Holds two ints, index and zong, declared together and both defaulting to 0, each with a getter
 * and setter.
 */
package com.cyritix.netschool.bean;

public class ExaminationTopicBean {
   private int index, zong;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getZong() {
        return zong;
    }

    public void setZong(int zong) {
        this.zong = zong;
    }
}
