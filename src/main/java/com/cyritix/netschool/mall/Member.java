/*
 * Immutable holder of five strings and a Context, all set once in the constructor.
 */
package com.cyritix.netschool.mall;

import android.content.Context;

public class Member {

    /**
     * 获取用户传过来的数值
     */
    public final String oldmoney;
    public final String jiage;
    public final String context;
    public final String buy;
    public final String image;
    public final Context c;

    /**
     * Arguments go in the order context, jiage, buy, image, oldmoney, c, which is not the order
     * the fields are declared in.
     */
    public Member(String context, String jiage, String buy, String image, String oldmoney, Context c) {
        this.context = context;
        this.jiage = jiage;
        this.buy = buy;
        this.oldmoney = oldmoney;
        this.image = image;
        this.c = c;
    }
}
