/*
 * Holds a list of items, each wrapping one entity with product fields such as cover, name, price
 * and old price, while the outer object carries a success marker. Only getters exist, so every
 * field keeps its Java default (null for text and lists, 0 for the id) until something outside
 * this class fills it.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class CollectShopBean {

    /**
     * Kept as text rather than a boolean, so callers compare the string value instead of testing
     * it as true or false.
     */
    private String is_success;
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        public static class EntityBean {

            private String cover;
            private String details;
            private int id;
            private String isDelete;
            private String isShow;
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

            public String getIsDelete() {
                return isDelete;
            }

            public String getIsShow() {
                return isShow;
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
