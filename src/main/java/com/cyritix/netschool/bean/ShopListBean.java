/*
 * Read-only tree with the same nesting as RecommendBean: a list of TagsBean, each with a name and
 * a list of RelationsBean, each wrapping one ProductBean. It adds an is_success string at the top
 * and details and id on ProductBean, while its RelationsBean has no productId.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ShopListBean {

    private String is_success;
    /**
     * Null until assigned, and each level below it (relations, product) can be null too, so
     * walking from tags to product needs a check at every step.
     */
    private List<TagsBean> tags;

    public String getIs_success() {
        return is_success;
    }

    public List<TagsBean> getTags() {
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

            public ProductBean getProduct() {
                return product;
            }

            public static class ProductBean {

                private String cover;
                private String details;
                /**
                 * A primitive int id that reads 0 when unset; details is kept as an unparsed
                 * string.
                 */
                private int id;
                private String oldPrice;
                private String price;
                private String productName;

                public String getCover() {
                    return cover;
                }

                public String getDetails() {
                    return details;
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
    }
}
