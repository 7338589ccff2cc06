/*
 * Mutable data holder pairing an is_success String with an ExamineTimeEntityBean and a list of
 * ListBean entries, each carrying subjectId, surfacePlot and type. Fields start at Java defaults,
 * and setters store values unchanged.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class ShowBannerBean {

    private ExamineTimeEntityBean examineTimeEntity;
    /**
     * A String rather than a boolean, so callers test it by comparing text. It is null until set.
     */
    private String is_success;
    private List<ListBean> list;

    public ExamineTimeEntityBean getExamineTimeEntity() {
        return examineTimeEntity;
    }

    public void setExamineTimeEntity(ExamineTimeEntityBean examineTimeEntity) {
        this.examineTimeEntity = examineTimeEntity;
    }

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

    public static class ExamineTimeEntityBean {
        /**
         * Held as a long rather than an int, so values above 2,147,483,647 fit; the class does not
         * fix a unit.
         */
        private long examTime;

        public long getExamTime() {
            return examTime;
        }

        public void setExamTime(long examTime) {
            this.examTime = examTime;
        }
    }

    /**
     * Static nested type, distinct from com.cyritix.netschool.bean.ListBean, so imports must pick
     * the intended one.
     */
    public static class ListBean {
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
