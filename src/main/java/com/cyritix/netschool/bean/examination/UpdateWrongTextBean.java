/*
 * Holds an int AS, defaulting to 0, and a String isTrue, defaulting to null, with plain accessors.
 */
package com.cyritix.netschool.bean.examination;

public class UpdateWrongTextBean {

    private int AS;
    private String isTrue;

    public int getAS() {
        return AS;
    }

    public void setAS(int AS) {
        this.AS = AS;
    }

    public String getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }
}
