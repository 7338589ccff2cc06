/*
 * Serializable read-only holder of one ProductBean and an ArrayList of SpecificationsBean entries.
 * Both nested classes also implement Serializable, which Java serialization needs for every object
 * reached from an instance. The list field is declared as ArrayList, which is itself serializable.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShangPinDetailBean implements Serializable {

    /**
     * Null until assigned from outside this class; Java serialization accepts a null field.
     */
    private ProductBean product;
    private ArrayList<SpecificationsBean> specifications;

    public ProductBean getProduct() {
        return product;
    }

    public ArrayList<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public static class ProductBean implements Serializable {

        private int categoryParentId;
        private String cover;
        /**
         * expressFee, oldPrice and price are strings, so a total needs parsing first, for example
         * new BigDecimal(price), before adding.
         */
        private String expressFee;
        private int id;
        private String oldPrice;
        private String pictures;
        private String price;
        private String productName;

        public int getCategoryParentId() {
            return categoryParentId;
        }

        public String getCover() {
            return cover;
        }

        public String getExpressFee() {
            return expressFee;
        }

        public int getId() {
            return id;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getPictures() {
            return pictures;
        }

        public String getPrice() {
            return price;
        }

        public String getProductName() {
            return productName;
        }
    }

    public static class SpecificationsBean implements Serializable {

        private int id;
        private String name;
        private String price;
        /**
         * A String, while ProductBean.id is an int, so matching a specification to its product
         * needs a conversion.
         */
        private String productId;
        private String value;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getValue() {
            return value;
        }
    }
}
