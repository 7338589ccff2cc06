/*
 * Read-only holder of message and status strings, one ProductBean, a list of ParamterListBean name
 * and value pairs, a list of SpecificationsBean entries, and an isCollection flag. All nested
 * types have getters only, and each field reads its default until assigned from outside this
 * class.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ShopingBean {

    private String message;
    private List<ParamterListBean> paramterList;
    private ProductBean product;
    private List<SpecificationsBean> specifications;
    private String status;
    /**
     * Primitive boolean, so it reads false when unset; its getter is isIsCollection, not
     * isCollection.
     */
    private boolean isCollection;

    public String getMessage() {
        return message;
    }

    public List<ParamterListBean> getParamterList() {
        return paramterList;
    }

    public ProductBean getProduct() {
        return product;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public String getStatus() {
        return status;
    }

    public boolean isIsCollection() {
        return isCollection;
    }

    /**
     * Each entry holds one name and value string pair, with no check that names are unique across
     * the list.
     */
    public static class ParamterListBean {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Compared with ShangPinDetailBean.ProductBean, this adds details and lacks categoryParentId.
     * Its id is an int that reads 0 when unset.
     */
    public static class ProductBean {

        private String cover;
        private String details;
        private String expressFee;
        private int id;
        private String oldPrice;
        private String pictures;
        private String price;
        private String productName;

        public String getCover() {
            return cover;
        }

        public String getDetails() {
            return details;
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

    /**
     * Unlike ShangPinDetailBean.SpecificationsBean, this has no productId, so a specification is
     * tied to its product only by sitting in this object's list.
     */
    public static class SpecificationsBean {

        private int id;
        private String name;
        private String price;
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

        public String getValue() {
            return value;
        }
    }
}
