/*
 * Collects one home-page record: study counters, a finish type, a success flag and three nested
 * parts (a cart report, a user scheme and a list of recommendations). The outer object only holds
 * these parts; each nested class is static, so it can be built and filled without an outer
 * instance. Every field has a plain getter and setter. Unset objects and lists stay null and unset
 * ints stay 0, so readers must check for null before going into a nested part.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class HompageBean {

    /**
     * cardDays, finishType, is_success and notStudyNum are Strings even where they look numeric or
     * boolean, so callers have to parse or compare them as text.
     */
    private String cardDays;
    private String finishType;
    private String is_success;
    private String notStudyNum;
    /**
     * Each of these three parts is null until its setter is called.
     */
    private PrescriptionCartReportEntityBean prescriptionCartReportEntity;
    private List<PrescriptionRecommendEntitiesBean> prescriptionRecommendEntities;
    private PrescriptionUserSchemeEntityBean prescriptionUserSchemeEntity;
    /**
     * studyCount and sumCount are ints that default to 0 when never set, unlike the String
     * counters above.
     */
    private int studyCount;
    private int sumCount;
    private String type;

    public String getCardDays() {
        return cardDays;
    }

    public void setCardDays(String cardDays) {
        this.cardDays = cardDays;
    }

    public String getFinishType() {
        return finishType;
    }

    public void setFinishType(String finishType) {
        this.finishType = finishType;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getNotStudyNum() {
        return notStudyNum;
    }

    public void setNotStudyNum(String notStudyNum) {
        this.notStudyNum = notStudyNum;
    }

    public PrescriptionCartReportEntityBean getPrescriptionCartReportEntity() {
        return prescriptionCartReportEntity;
    }

    public void setPrescriptionCartReportEntity(PrescriptionCartReportEntityBean prescriptionCartReportEntity) {
        this.prescriptionCartReportEntity = prescriptionCartReportEntity;
    }

    public List<PrescriptionRecommendEntitiesBean> getPrescriptionRecommendEntities() {
        return prescriptionRecommendEntities;
    }

    public void setPrescriptionRecommendEntities(List<PrescriptionRecommendEntitiesBean> prescriptionRecommendEntities) {
        this.prescriptionRecommendEntities = prescriptionRecommendEntities;
    }

    public PrescriptionUserSchemeEntityBean getPrescriptionUserSchemeEntity() {
        return prescriptionUserSchemeEntity;
    }

    public void setPrescriptionUserSchemeEntity(PrescriptionUserSchemeEntityBean prescriptionUserSchemeEntity) {
        this.prescriptionUserSchemeEntity = prescriptionUserSchemeEntity;
    }

    public int getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(int studyCount) {
        this.studyCount = studyCount;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds report counters in mixed types: extPara2, id and stduyPage are ints, while reviewNum
     * and studyNum are Strings.
     */
    public static class PrescriptionCartReportEntityBean {
        private int extPara2;
        private int id;
        private String reviewNum;
        private int stduyPage;
        private String studyNum;

        public int getExtPara2() {
            return extPara2;
        }

        public void setExtPara2(int extPara2) {
            this.extPara2 = extPara2;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReviewNum() {
            return reviewNum;
        }

        public void setReviewNum(String reviewNum) {
            this.reviewNum = reviewNum;
        }

        public int getStduyPage() {
            return stduyPage;
        }

        public void setStduyPage(int stduyPage) {
            this.stduyPage = stduyPage;
        }

        public String getStudyNum() {
            return studyNum;
        }

        public void setStudyNum(String studyNum) {
            this.studyNum = studyNum;
        }
    }

    /**
     * Carries only an id, which is 0 until set.
     */
    public static class PrescriptionUserSchemeEntityBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Each entry pairs a subjectId with a surfacePlot string and its own type, which is a separate
     * field from the outer bean's type.
     */
    public static class PrescriptionRecommendEntitiesBean {
        private int subjectId;
        private String surfacePlot;
        private String type;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getSurfacePlot() {
            return surfacePlot;
        }

        public void setSurfacePlot(String surfacePlot) {
            this.surfacePlot = surfacePlot;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
