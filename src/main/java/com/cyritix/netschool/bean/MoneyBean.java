/*
 * Holds two package-private ints, money and moneys, and a boolean boo, each with a getter and
 * setter; all default to 0 or false.
 */
package com.cyritix.netschool.bean;

public class MoneyBean {
    int money;
    int moneys;

    public int getMoneys() {
        return moneys;
    }

    public void setMoneys(int moneys) {
        this.moneys = moneys;
    }

    boolean boo;
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isBoo() {
        return boo;
    }

    public void setBoo(boolean boo) {
        this.boo = boo;
    }
}
