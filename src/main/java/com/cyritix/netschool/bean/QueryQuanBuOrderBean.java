/*
 * Serializable page of orders with a status, a message, a totalCount and a list of order
 * summaries; only getters exist. Each summary has an id, a creation time, a type, a String total
 * and its product lines.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.List;

public class QueryQuanBuOrderBean implements Serializable {

    private String message;
    private List<OrderInfoListBean> orderInfoList;
    private String status;
    private int totalCount;

    public String getMessage() {
        return message;
    }

    public List<OrderInfoListBean> getOrderInfoList() {
        return orderInfoList;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class OrderInfoListBean implements Serializable {

        private long createTime;
        private int id;
        /**
         * Refers to the package-level OrderProductsBean, which is Serializable, so these lists can
         * be serialized with their owner.
         */
        private List<OrderProductsBean> orderProducts;
        /**
         * A String here, whereas QueryOrderBean keeps its order total as a double.
         */
        private String totalPrice;
        private String type;

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public List<OrderProductsBean> getOrderProducts() {
            return orderProducts;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getType() {
            return type;
        }
    }
}
