/*
 * Holds a status, a data string, a nested order record with an int id and a nested user record
 * with a double gold value, each behind a getter and setter. Unlike PayBean and PayBean1, it has
 * no message field.
 */
package com.cyritix.netschool.bean;

public class PayBean2 {

    private String data;
    private OrderInfoBean orderInfo;
    private String status;
    private UserBean user;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class OrderInfoBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * gold is a double and defaults to 0.0 when never set, so an unset value looks the same as a
     * real zero.
     */
    public static class UserBean {
        private double gold;

        public double getGold() {
            return gold;
        }

        public void setGold(double gold) {
            this.gold = gold;
        }
    }
}
