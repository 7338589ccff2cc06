/*
 * Holds a message and a two-level tree of product types, where each type has a name and a childs
 * list of entries that each carry a name and a picture; every member is read-only.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class IvFilterBean {

    private String message;
    private List<ProductTypeListBean> productTypeList;

    public String getMessage() {
        return message;
    }

    public List<ProductTypeListBean> getProductTypeList() {
        return productTypeList;
    }

    public static class ProductTypeListBean {

        /**
         * Null until filled, so callers must check it before iterating over a type's children.
         */
        private List<ChildsBean> childs;
        private String name;

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public String getName() {
            return name;
        }

        public static class ChildsBean {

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
}
