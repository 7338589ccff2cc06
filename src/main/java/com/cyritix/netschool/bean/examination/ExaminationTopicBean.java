/*
 * Carries a status, a message and a list of type entries, each with a long createTime, an int id,
 * an int topicType and a typeName string.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class ExaminationTopicBean {

    private List<ExaminationTypeEntityListBean> examinationTypeEntityList;
    private String message;
    private String status;

    /**
     * Returns the stored list reference, or null if none was set; callers share its contents with
     * this bean.
     */
    public List<ExaminationTypeEntityListBean> getExaminationTypeEntityList() {
        return examinationTypeEntityList;
    }

    public void setExaminationTypeEntityList(List<ExaminationTypeEntityListBean> examinationTypeEntityList) {
        this.examinationTypeEntityList = examinationTypeEntityList;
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

    public static class ExaminationTypeEntityListBean {
        /**
         * A long, so it fits values beyond the int range; this class does not fix its unit.
         */
        private long createTime;
        private int id;
        /**
         * topicType is an int code kept apart from id; both default to 0 when absent, so 0 cannot
         * mark a missing value.
         */
        private int topicType;
        private String typeName;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTopicType() {
            return topicType;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
