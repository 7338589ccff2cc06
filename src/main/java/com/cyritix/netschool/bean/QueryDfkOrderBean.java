/*
 * Serializable list of orders, each with a pay type and a list of product lines; only getters are
 * provided at every level. Each nested level implements Serializable, so writing the outer object
 * reaches every product line.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryDfkOrderBean implements Serializable {

    private ArrayList<OrderInfoListBean> orderInfoList;

    public ArrayList<OrderInfoListBean> getOrderInfoList() {
        return orderInfoList;
    }

    public static class OrderInfoListBean implements Serializable {

        /**
         * OrderInfoListBean declares its own member named OrderProductsBean, so this name resolves
         * to the nested class below. It does not refer to the package-level OrderProductsBean,
         * which has different field types, and the two are not interchangeable.
         */
        private ArrayList<OrderProductsBean> orderProducts;
        private String payType;

        public ArrayList<OrderProductsBean> getOrderProducts() {
            return orderProducts;
        }

        public String getPayType() {
            return payType;
        }

        public static class OrderProductsBean implements Serializable {

            private long createTime;
            /**
             * In this nested class every price, fee, count and product id is a String, while
             * createTime stays a long and id an int, so callers must parse these strings before
             * doing arithmetic.
             */
            private String expressFee;
            private int id;
            private String number;
            private String orderNo;
            private String productId;
            private String productName;
            private String productPic;
            private String specValue;
            private String totalPrice;
            private String unitPrice;

            public long getCreateTime() {
                return createTime;
            }

            public String getExpressFee() {
                return expressFee;
            }

            public int getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductPic() {
                return productPic;
            }

            public String getSpecValue() {
                return specValue;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public String getUnitPrice() {
                return unitPrice;
            }
        }
    }
}
