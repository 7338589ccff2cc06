/*
 * Holds a reply made of a message, a status string and a list of entries, each with plain get/set
 * pairs and no logic of its own.
 */
package com.cyritix.netschool.view.adapter.Examination;

import java.util.List;

public class ZhenTiBean {

    /**
     * Null until set; callers iterating it must handle a reply without the list.
     */
    private List<ExaminationEntityListBean> examinationEntityList;
    private String message;
    /**
     * Kept as a String, so it is compared as text, not as a number.
     */
    private String status;

    public List<ExaminationEntityListBean> getExaminationEntityList() {
        return examinationEntityList;
    }

    public void setExaminationEntityList(List<ExaminationEntityListBean> examinationEntityList) {
        this.examinationEntityList = examinationEntityList;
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

    /**
     * One entry: an id, a title and counters. The types are mixed: shareCount and totalPoints are
     * ints, while userCount, userPoints and average are Strings that callers must parse before
     * doing arithmetic.
     */
    public static class ExaminationEntityListBean {
        private String average;
        private int id;
        /**
         * An int flag, unlike isShare and isShow, which are Strings; when never set it reads 0.
         */
        private int isDone;
        private String isShare;
        private String isShow;
        private int shareCount;
        private String title;
        private int totalPoints;
        private String userCount;
        /**
         * A String even though totalPoints is an int, so comparing a score with it needs a parse
         * first.
         */
        private String userPoints;

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDone() {
            return isDone;
        }

        public void setIsDone(int isDone) {
            this.isDone = isDone;
        }

        public String getIsShare() {
            return isShare;
        }

        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(int totalPoints) {
            this.totalPoints = totalPoints;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getUserPoints() {
            return userPoints;
        }

        public void setUserPoints(String userPoints) {
            this.userPoints = userPoints;
        }
    }
}
