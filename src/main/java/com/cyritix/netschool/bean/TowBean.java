/*
 * Mutable reply listing courses with a message and a string status. Each course has an int id and
 * price, plus text fields for name, heat, purchase count and surface plot, all with setters.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class TowBean {

    /**
     * Null when the reply omits courseList, so check before iterating.
     */
    private List<CourseListBean> courseList;
    private String message;
    private String status;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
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

    public static class CourseListBean {
        private String courseName;
        /**
         * heat and purchases are text, not numbers, so sorting or summing them needs parsing
         * first.
         */
        private String heat;
        private int id;
        /**
         * price is an int and holds whole numbers only; it reads 0 when the reply omits it, which
         * looks the same as a price of 0.
         */
        private int price;
        private String purchases;
        /**
         * surfacePlot is stored as plain text, and nothing here checks its form.
         */
        private String surfacePlot;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getHeat() {
            return heat;
        }

        public void setHeat(String heat) {
            this.heat = heat;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPurchases() {
            return purchases;
        }

        public void setPurchases(String purchases) {
            this.purchases = purchases;
        }

        public String getSurfacePlot() {
            return surfacePlot;
        }

        public void setSurfacePlot(String surfacePlot) {
            this.surfacePlot = surfacePlot;
        }
    }
}
