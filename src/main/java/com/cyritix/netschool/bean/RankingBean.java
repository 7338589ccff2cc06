/*
 * Holds a success string, a totalCount and a list of user entries, all with getters and setters.
 * Each entry carries a nickname, a photo URL, a done count and an accuracy figure.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class RankingBean {

    private String is_success;
    /**
     * Separate from userEntityList, so it may differ from the list size; nothing here ties the two
     * together.
     */
    private int totalCount;
    private List<UserEntityListBean> userEntityList;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UserEntityListBean> getUserEntityList() {
        return userEntityList;
    }

    public void setUserEntityList(List<UserEntityListBean> userEntityList) {
        this.userEntityList = userEntityList;
    }

    public static class UserEntityListBean {
        /**
         * accuracy is a double while doNum is a String, so sorting or comparing by count needs
         * doNum parsed first; accuracy is 0.0 when never set.
         */
        private double accuracy;
        private String doNum;
        private String nickName;
        private String photoUrl;

        public double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(double accuracy) {
            this.accuracy = accuracy;
        }

        public String getDoNum() {
            return doNum;
        }

        public void setDoNum(String doNum) {
            this.doNum = doNum;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
