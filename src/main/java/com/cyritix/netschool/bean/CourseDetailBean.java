/*
 * Wraps one course record (name, expiry date, id) together with a success marker held as text.
 * Every field has a getter and setter, and the nested course class is static, so it can be built
 * on its own and attached with setCurriculum.
 */
package com.cyritix.netschool.bean;

public class CourseDetailBean {

    private CurriculumBean curriculum;
    private String is_success;

    public CurriculumBean getCurriculum() {
        return curriculum;
    }

    public void setCurriculum(CurriculumBean curriculum) {
        this.curriculum = curriculum;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public static class CurriculumBean {
        private String courseName;
        /**
         * Stored as plain text; nothing here parses it or checks its format.
         */
        private String expireDate;
        private String id;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
