/*
 * Serializable list of cart entries. Each entry has an int id, a count, a product id string, a
 * spec value, a product record and a specifications record. Only getters exist at every level.
 * Every nested level implements Serializable, so the whole ArrayList and its entries can be
 * written with Java serialization.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryCardBean implements Serializable {

    private ArrayList<ShoppingCartsBean> shoppingCarts;

    public ArrayList<ShoppingCartsBean> getShoppingCarts() {
        return shoppingCarts;
    }

    public static class ShoppingCartsBean implements Serializable {

        private int id;
        private int number;
        private ProductBean product;
        /**
         * A String, while the entry's own id is an int, so the two ids cannot be compared without
         * conversion.
         */
        private String productId;
        private SpecificationsBean specifications;
        private String specValue;

        public int getId() {
            return id;
        }

        public int getNumber() {
            return number;
        }

        public ProductBean getProduct() {
            return product;
        }

        public String getProductId() {
            return productId;
        }

        public SpecificationsBean getSpecifications() {
            return specifications;
        }

        public String getSpecValue() {
            return specValue;
        }

        public static class ProductBean implements Serializable {

            private String cover;
            private double expressFee;
            /**
             * Price is a String here and in SpecificationsBean, but expressFee is a double, so
             * adding a fee to a price needs a parse first.
             */
            private String price;
            private String productName;

            public String getCover() {
                return cover;
            }

            public double getExpressFee() {
                return expressFee;
            }

            public String getPrice() {
                return price;
            }

            public String getProductName() {
                return productName;
            }
        }

        public static class SpecificationsBean implements Serializable {

            private String price;
            private String value;

            public String getPrice() {
                return price;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
