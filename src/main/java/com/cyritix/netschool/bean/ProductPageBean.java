/*
 * Holds one page of product entries with a status, a message, a success string and a totalCount,
 * each with a getter and setter. Each nested ListBean carries an id, a product name, a cover
 * string and a double price.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ProductPageBean {

    private String is_success;
    private List<ListBean> list;
    private String message;
    private String status;
    /**
     * Stored separately from list, so it need not equal list.size(); nothing here keeps the two in
     * step.
     */
    private int totalCount;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Not Serializable, unlike the order beans. Its id is a String while most other beans here use
     * int ids, so compare ids with equals rather than ==.
     */
    public static class ListBean {
        private String cover;
        private String id;
        private double price;
        private String productName;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
