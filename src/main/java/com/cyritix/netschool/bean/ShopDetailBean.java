/*
 * Read-only holder of an is_success string, a list of ProductListBean items and a totalCount int.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ShopDetailBean {

    private String is_success;
    private List<ProductListBean> productList;
    /**
     * Separate from productList and not tied to productList.size(), so loops should bound on the
     * list, which may also be null.
     */
    private int totalCount;

    public String getIs_success() {
        return is_success;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class ProductListBean {

        private String cover;
        /**
         * An int id that is 0 when unset; the price fields beside it stay strings.
         */
        private int id;
        private String oldPrice;
        private String price;
        private String productName;

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }
    }
}
