/*
 * Read-only holder of a message string and an ArrayList of ProductListBean items, each with cover,
 * price, productName and salesNum strings.
 */
package com.cyritix.netschool.bean;

import java.util.ArrayList;

public class SerchBean {

    private String message;
    /**
     * Returned by reference from getProductList and null until assigned. The price and salesNum
     * values inside are text and need parsing for any math.
     */
    private ArrayList<ProductListBean> productList;

    public String getMessage() {
        return message;
    }

    public ArrayList<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean {

        private String cover;
        private String price;
        private String productName;
        private String salesNum;

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }

        public String getSalesNum() {
            return salesNum;
        }
    }
}
