/*
 * Holds a status and a writable list of gift entries, each with a name, id and picture as text and
 * an amount as a double.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class GiftLbBean {

    /**
     * Null until set; callers check before iterating.
     */
    private List<GiftListBean> giftList;
    private String status;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class GiftListBean {
        /**
         * A double, so decimal amounts are approximate in binary, and totals summed over many
         * gifts can drift by small fractions.
         */
        private double amount;
        private String giftName;
        /**
         * Kept as text, unlike the int ids in other beans.
         */
        private String id;
        private String picture;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
