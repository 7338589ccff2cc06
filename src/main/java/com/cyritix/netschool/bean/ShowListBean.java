/*
 * Read-only tree of product types, each with an int id, a name and child entries that add a
 * picture. It has no setters and no constructor, so its fields can only be filled by reflection,
 * such as a JSON mapper writing fields directly.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ShowListBean {

    private String is_success;
    private List<ProductTypeListBean> productTypeList;

    public String getIs_success() {
        return is_success;
    }

    public List<ProductTypeListBean> getProductTypeList() {
        return productTypeList;
    }

    public static class ProductTypeListBean {

        /**
         * Null when the reply omits it, so callers must check before iterating.
         */
        private List<ChildsBean> childs;
        private int id;
        private String name;

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public static class ChildsBean {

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
}
