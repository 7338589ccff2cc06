/*
 * Combines a course record, a sale record, a contact record and two flags: a success marker held
 * as text and a boolean pay marker. The three nested classes are static and independent, each with
 * its own getters and setters, so any part can be built or replaced on its own before being
 * attached through the outer setters. Nothing here links the parts: the course amount, the sale
 * property and the pay flag are stored separately, and no method checks them against each other.
 */
package com.cyritix.netschool.bean;

public class CouseAndShopeBean {

    private CallCenterEntityBean callCenterEntity;
    private CourseSellEntityBean courseSellEntity;
    private CurriculumBean curriculum;
    private String is_success;
    /**
     * Primitive boolean, so it reads false when never set, and a caller cannot tell an unset value
     * from an explicit false.
     */
    private boolean pay;

    public CallCenterEntityBean getCallCenterEntity() {
        return callCenterEntity;
    }

    public void setCallCenterEntity(CallCenterEntityBean callCenterEntity) {
        this.callCenterEntity = callCenterEntity;
    }

    public CourseSellEntityBean getCourseSellEntity() {
        return courseSellEntity;
    }

    public void setCourseSellEntity(CourseSellEntityBean courseSellEntity) {
        this.courseSellEntity = courseSellEntity;
    }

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

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public static class CourseSellEntityBean {
        /**
         * A bare int with no named constants in this class; 0 is both the default and a possible
         * real value, so an unset record cannot be told apart from one holding 0.
         */
        private int property;

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }
    }

    public static class CurriculumBean {
        /**
         * Stored as a double, so an amount such as 0.1 is held in binary floating point and may
         * not be exact, and sums or comparisons built on it inherit that rounding.
         */
        private double actualAmount;
        private String classHour;
        private String courseIntroduction;
        private String courseName;
        /**
         * Both times are longs with no unit or time zone fixed here; nothing checks that endTime
         * is after startTime, and either reads 0 when never set.
         */
        private long endTime;
        private long startTime;
        private String surfacePlot;
        private String teacherIntroduction;

        public double getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(double actualAmount) {
            this.actualAmount = actualAmount;
        }

        public String getClassHour() {
            return classHour;
        }

        public void setClassHour(String classHour) {
            this.classHour = classHour;
        }

        public String getCourseIntroduction() {
            return courseIntroduction;
        }

        public void setCourseIntroduction(String courseIntroduction) {
            this.courseIntroduction = courseIntroduction;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getSurfacePlot() {
            return surfacePlot;
        }

        public void setSurfacePlot(String surfacePlot) {
            this.surfacePlot = surfacePlot;
        }

        public String getTeacherIntroduction() {
            return teacherIntroduction;
        }

        public void setTeacherIntroduction(String teacherIntroduction) {
            this.teacherIntroduction = teacherIntroduction;
        }
    }

    public static class CallCenterEntityBean {
        private String gender;
        private String phone;
        private String photo;
        /**
         * wxCode and wxNumber are separate text fields with independent setters, so one can be set
         * without the other.
         */
        private String wxCode;
        private String wxNumber;

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getWxCode() {
            return wxCode;
        }

        public void setWxCode(String wxCode) {
            this.wxCode = wxCode;
        }

        public String getWxNumber() {
            return wxNumber;
        }

        public void setWxNumber(String wxNumber) {
            this.wxNumber = wxNumber;
        }
    }
}
