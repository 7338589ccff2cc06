/*
 * Has the same fields and nesting as PayBean, but its nested OrderInfoBean is a separate class, so
 * an object of one cannot be passed to the other's setter.
 */
package com.cyritix.netschool.bean;

public class PayBean1 {

    private String data;
    private String message;
    private OrderInfoBean orderInfo;
    private String status;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    /**
     * An int id that defaults to 0 when never set; no other order data is kept here.
     */
    public static class OrderInfoBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
