/*
 * Holds one order with a status, a message and nested order details. The details are the creation
 * time, type, status, an extPara3 string, a double total and a list of product lines. Only getters
 * exist.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class QueryOrderBean {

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

        private long createTime;
        private String extPara3;
        /**
         * No nested type of this name exists here, so it resolves to the package-level
         * OrderProductsBean.
         */
        private List<OrderProductsBean> orderProducts;
        /**
         * Separate from the outer status; the two fields are independent.
         */
        private String status;
        private double totalPrice;
        private String type;

        public long getCreateTime() {
            return createTime;
        }

        public String getExtPara3() {
            return extPara3;
        }

        public List<OrderProductsBean> getOrderProducts() {
            return orderProducts;
        }

        public String getStatus() {
            return status;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getType() {
            return type;
        }
    }
}
