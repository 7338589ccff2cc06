/*
 * Read-only pair of openid and unionid strings; there are no setters, so both stay null unless
 * assigned.
 */
package com.cyritix.netschool.bean;

public class MyWxUserbean {

    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
