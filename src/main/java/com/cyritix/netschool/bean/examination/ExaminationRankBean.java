/*
 * Wraps a settable list of rank rows, each with examinationPoints, nickName and photoUrl strings
 * and an int rankNo.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class ExaminationRankBean {

    private List<ExaminationRankListBean> examinationRankList;

    /**
     * Returns the stored list itself, or null until set.
     */
    public List<ExaminationRankListBean> getExaminationRankList() {
        return examinationRankList;
    }

    public void setExaminationRankList(List<ExaminationRankListBean> examinationRankList) {
        this.examinationRankList = examinationRankList;
    }

    public static class ExaminationRankListBean {
        /**
         * Points are kept as a String, so ordering rows by score needs parsing; as text, "90"
         * would sort after "100".
         */
        private String examinationPoints;
        private String nickName;
        private String photoUrl;
        /**
         * rankNo is stored as given; nothing here checks it against the row's position in the list
         * or for duplicates.
         */
        private int rankNo;

        public String getExaminationPoints() {
            return examinationPoints;
        }

        public void setExaminationPoints(String examinationPoints) {
            this.examinationPoints = examinationPoints;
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

        public int getRankNo() {
            return rankNo;
        }

        public void setRankNo(int rankNo) {
            this.rankNo = rankNo;
        }
    }
}
