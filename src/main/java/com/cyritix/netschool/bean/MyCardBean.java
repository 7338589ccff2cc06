/*
 * Wraps a data list whose entries each combine an id, a quantity and a spec string with a nested
 * product record and a nested specifications record holding a price. Every field is read-only.
 * Price and express fee are doubles, so totals built from them carry floating-point rounding, e.g.
 * 0.1 + 0.2 yields 0.30000000000000004.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class MyCardBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int number;
        /**
         * product and specifications are nested objects that stay null when not filled, so check
         * them before calling getPrice() or getProductName().
         */
        private ProductBean product;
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

        public SpecificationsBean getSpecifications() {
            return specifications;
        }

        public String getSpecValue() {
            return specValue;
        }

        public static class ProductBean {

            private String cover;
            private double expressFee;
            private String productName;

            public String getCover() {
                return cover;
            }

            public double getExpressFee() {
                return expressFee;
            }

            public String getProductName() {
                return productName;
            }
        }

        public static class SpecificationsBean {

            private double price;

            public double getPrice() {
                return price;
            }
        }
    }
}
