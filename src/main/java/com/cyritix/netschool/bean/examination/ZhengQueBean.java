/*
 * Same shape as UpdateWrongTextBean, with int a in place of AS; a defaults to 0 and isTrue to
 * null.
 */
package com.cyritix.netschool.bean.examination;

public class ZhengQueBean {

    private int a;
    private String isTrue;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }
}
