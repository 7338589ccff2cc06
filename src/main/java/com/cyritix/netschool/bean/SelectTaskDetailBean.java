/*
 * Mutable holder of an is_success string and one PrescriptionEntityBean. That bean carries many
 * strings, int status and type values, a nullable Integer count, and two nested lists:
 * PrescriptionOrtherEntitiesBean elements and TopicEntitiesBean items, each an id and a title.
 * Each field has a plain getter and setter pair that stores or returns the given value or
 * reference without copying or checking it.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class SelectTaskDetailBean {

    private String is_success;
    /**
     * Null until setPrescriptionEntity runs, so callers reading its fields need a null check
     * first.
     */
    private PrescriptionEntityBean prescriptionEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public PrescriptionEntityBean getPrescriptionEntity() {
        return prescriptionEntity;
    }

    public void setPrescriptionEntity(PrescriptionEntityBean prescriptionEntity) {
        this.prescriptionEntity = prescriptionEntity;
    }

    public static class PrescriptionEntityBean {
        private String attending;
        private String content;
        private String effect;
        /**
         * A String, unlike the int id of TopicEntitiesBean. Comparing the two needs a conversion
         * such as Integer.parseInt, which throws NumberFormatException on non-numeric text.
         */
        private String id;
        private String instructions;
        /**
         * A boxed Integer, so it is null when unset. Assigning getIsCollectNum() to an int unboxes
         * it and throws NullPointerException in that case.
         */
        private Integer isCollectNum;
        private String medicineTrait;
        private String name;
        /**
         * Like topicEntities, this list stays null until its setter is called, so check it before
         * iterating.
         */
        private List<PrescriptionOrtherEntitiesBean> prescriptionOrtherEntities;
        private String relevant;
        private String remark;
        /**
         * status and type are primitive ints that read 0 when unset, so 0 cannot be told apart
         * from a missing value.
         */
        private int status;
        private List<TopicEntitiesBean> topicEntities;
        private int type;

        public String getAttending() {
            return attending;
        }

        public void setAttending(String attending) {
            this.attending = attending;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        /**
         * Returns the boxed value unchanged, so check it for null before any arithmetic.
         */
        public Integer getIsCollectNum() {
            return isCollectNum;
        }

        public void setIsCollectNum(Integer isCollectNum) {
            this.isCollectNum = isCollectNum;
        }

        public String getMedicineTrait() {
            return medicineTrait;
        }

        public void setMedicineTrait(String medicineTrait) {
            this.medicineTrait = medicineTrait;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<PrescriptionOrtherEntitiesBean> getPrescriptionOrtherEntities() {
            return prescriptionOrtherEntities;
        }

        public void setPrescriptionOrtherEntities(List<PrescriptionOrtherEntitiesBean> prescriptionOrtherEntities) {
            this.prescriptionOrtherEntities = prescriptionOrtherEntities;
        }

        public String getRelevant() {
            return relevant;
        }

        public void setRelevant(String relevant) {
            this.relevant = relevant;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<TopicEntitiesBean> getTopicEntities() {
            return topicEntities;
        }

        public void setTopicEntities(List<TopicEntitiesBean> topicEntities) {
            this.topicEntities = topicEntities;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Each entry pairs an int id, which is 0 when unset, with a title string.
         */
        public static class TopicEntitiesBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
