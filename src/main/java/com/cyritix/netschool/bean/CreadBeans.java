/*
 * Exposes read-only status, message and an order record with a creation time as text and an int
 * id; the id reads 0 and the rest null until filled from outside.
 */
package com.cyritix.netschool.bean;

public class CreadBeans {

    private String message;
    private OrderInfoBean orderInfo;
    private String status;

    public String getMessage() {
        return message;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public String getStatus() {
        return status;
    }

    public static class OrderInfoBean {

        private String createTime;
        private int id;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }
    }
}
