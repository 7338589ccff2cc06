/*
 * Read-only flat list of product types, each an id, a name and a picture, beside a string success
 * flag. With no setters, only reflection fills it, and an absent id reads as 0.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ShowListTwoBean {

    private String is_success;
    private List<ProductTypesBean> productTypes;

    public String getIs_success() {
        return is_success;
    }

    public List<ProductTypesBean> getProductTypes() {
        return productTypes;
    }

    public static class ProductTypesBean {

        private int id;
        private String name;
        private String picture;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }
    }
}
