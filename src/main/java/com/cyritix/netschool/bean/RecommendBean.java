/*
 * Holds a three-level tree: a list of TagsBean, each with a name and a list of RelationsBean, each
 * pointing at one ProductBean of display strings. Every type here has getters only, so the tree is
 * read through these classes but never built or changed by them.
 */
package com.cyritix.netschool.bean;

import java.util.ArrayList;
import java.util.List;

public class RecommendBean {

    /**
     * Declared as ArrayList rather than List. It is null until assigned, and getTags returns this
     * same list object, so a caller's edits show up here.
     */
    private ArrayList<TagsBean> tags;

    public ArrayList<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean {

        private String name;
        private List<RelationsBean> relations;

        public String getName() {
            return name;
        }

        public List<RelationsBean> getRelations() {
            return relations;
        }

        public static class RelationsBean {

            private ProductBean product;
            /**
             * Kept apart from product; nothing here checks it against the product, and it reads 0
             * when unset.
             */
            private int productId;

            public ProductBean getProduct() {
                return product;
            }

            public int getProductId() {
                return productId;
            }

            public static class ProductBean {

                private String cover;
                private String oldPrice;
                /**
                 * Prices and salesNum are strings, so any arithmetic or sorting needs the caller
                 * to parse them first.
                 */
                private String price;
                private String productName;
                private String salesNum;

                public String getCover() {
                    return cover;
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

                public String getSalesNum() {
                    return salesNum;
                }
            }
        }
    }
}
