/*
 * Holds a status and a list of course entries, each with a name and an int id; both levels are
 * writable.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class DserchBean {

    /**
     * Null until set; callers check before iterating.
     */
    private List<CourseListBean> courseList;
    private String status;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class CourseListBean {
        private String courseName;
        /**
         * A primitive int, so an entry without an id reads 0.
         */
        private int id;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
