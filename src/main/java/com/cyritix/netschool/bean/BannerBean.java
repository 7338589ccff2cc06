/*
 * Holds a list of products, each with a cover string and an int id, all read-only.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Both this class and ProductListBean implement Serializable, and ArrayList is Serializable, so
 * the whole structure can be serialized together.
 */
public class BannerBean implements Serializable {

    private ArrayList<ProductListBean> productList;

    public ArrayList<ProductListBean> getProductList() {
        return productList;
    }

    public static class ProductListBean implements Serializable {

        private String cover;
        private int id;

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }
    }
}
