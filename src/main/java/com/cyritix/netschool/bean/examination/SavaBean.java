/*
 * Plain mutable data holder with no logic. It carries one nested ExaminationEntityBean, one
 * UserExaminationEntityBean, a list of per-topic UserExaminationTopicEntityListBean rows and a
 * double totalCorrect. Every field starts at its Java default, which is null for objects and lists
 * and 0 or 0.0 for numbers. Each setter stores the given value as is, with no checks and no copy,
 * so readers see null until the whole tree is filled. The nested classes are static, so each can
 * be built and read without a SavaBean instance.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class SavaBean {

    private ExaminationEntityBean examinationEntity;
    private double totalCorrect;
    private UserExaminationEntityBean userExaminationEntity;
    /**
     * The list reference is stored and returned as given, so the bean and whoever passed the list
     * share one list. It is null, not empty, until set.
     */
    private List<UserExaminationTopicEntityListBean> userExaminationTopicEntityList;

    public ExaminationEntityBean getExaminationEntity() {
        return examinationEntity;
    }

    public void setExaminationEntity(ExaminationEntityBean examinationEntity) {
        this.examinationEntity = examinationEntity;
    }

    public double getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(double totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public UserExaminationEntityBean getUserExaminationEntity() {
        return userExaminationEntity;
    }

    public void setUserExaminationEntity(UserExaminationEntityBean userExaminationEntity) {
        this.userExaminationEntity = userExaminationEntity;
    }

    public List<UserExaminationTopicEntityListBean> getUserExaminationTopicEntityList() {
        return userExaminationTopicEntityList;
    }

    public void setUserExaminationTopicEntityList(List<UserExaminationTopicEntityListBean> userExaminationTopicEntityList) {
        this.userExaminationTopicEntityList = userExaminationTopicEntityList;
    }

    public static class ExaminationEntityBean {
        /**
         * Kept as a String, unlike the numeric totals beside it, so a caller must parse it before
         * doing any arithmetic.
         */
        private String totalPoints;

        public String getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(String totalPoints) {
            this.totalPoints = totalPoints;
        }
    }

    public static class UserExaminationEntityBean {
        private double examinationPoints;

        public double getExaminationPoints() {
            return examinationPoints;
        }

        public void setExaminationPoints(double examinationPoints) {
            this.examinationPoints = examinationPoints;
        }
    }

    /**
     * Per-topic row holding amount, correctCount and wrongCount as separate fields, with nothing
     * here tying them together. wrongCount is a String while the other two are int.
     */
    public static class UserExaminationTopicEntityListBean {
        private int amount;
        private int correctCount;
        /**
         * A double here, while the field of the same name in SavaBean1's row is a String.
         */
        private double currect;
        private String questionName;
        private String wrongCount;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public void setCorrectCount(int correctCount) {
            this.correctCount = correctCount;
        }

        public double getCurrect() {
            return currect;
        }

        public void setCurrect(double currect) {
            this.currect = currect;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public String getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(String wrongCount) {
            this.wrongCount = wrongCount;
        }
    }
}
