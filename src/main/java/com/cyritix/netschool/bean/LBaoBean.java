/*
 * Holds two independent lists, course entities and course/price pairs, with a success flag; every
 * field has a getter and setter. The setters store list references as given, so changes made by a
 * caller through those lists show up through the getters.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class LBaoBean {

    private List<CurriculumListEntitiesBean> curriculumListEntities;
    private String is_success;
    private List<ListBean> list;

    public List<CurriculumListEntitiesBean> getCurriculumListEntities() {
        return curriculumListEntities;
    }

    public void setCurriculumListEntities(List<CurriculumListEntitiesBean> curriculumListEntities) {
        this.curriculumListEntities = curriculumListEntities;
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

    public static class CurriculumListEntitiesBean {
        /**
         * actualAmount is a String, so the amount has to be parsed before any arithmetic.
         */
        private String actualAmount;
        private String courseName;
        private int id;
        /**
         * isBuy is an int, not a boolean, and defaults to 0 when never set.
         */
        private int isBuy;
        /**
         * boo has nothing to do with isBuy in this code; it is a boolean that defaults to false
         * and is changed only through setBoo.
         */
        private boolean boo;

        public String getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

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

        public int getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public boolean isBoo() {
            return boo;
        }

        public void setBoo(boolean boo) {
            this.boo = boo;
        }
    }

    /**
     * A separate pair of course and price Strings, not linked to the entities above by any field.
     */
    public static class ListBean {
        private String course;
        private String price;

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
