/*
 * Holds a list of product types, each with a name and a picture string; only getters are declared,
 * so callers can read these values but can't change them through this class.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class CenterFenLeiBean {

    private List<ProductTypesBean> productTypes;

    public List<ProductTypesBean> getProductTypes() {
        return productTypes;
    }

    public static class ProductTypesBean {

        private String name;
        private String picture;

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }
    }
}
