/*
 * Mutable holder for an is_success string and a list of ListBean entries, each a course with name,
 * id, price and its own list of TeacherParticularsEntityListBean records. Every field has a
 * matching getter and setter. The setters store the given reference as is, so a list passed in
 * stays shared with the caller.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class RemmentBean {

    /**
     * A string, not a boolean, so callers compare its text; it is null until set.
     */
    private String is_success;
    private List<ListBean> list;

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

    public static class ListBean {
        private String courseName;
        /**
         * Primitive int, so an entry whose id was never set reads 0, the same as a real id of 0.
         */
        private int id;
        private String price;
        /**
         * Null until setTeacherParticularsEntityList is called, so code that iterates it needs a
         * null check first.
         */
        private List<TeacherParticularsEntityListBean> teacherParticularsEntityList;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<TeacherParticularsEntityListBean> getTeacherParticularsEntityList() {
            return teacherParticularsEntityList;
        }

        public void setTeacherParticularsEntityList(List<TeacherParticularsEntityListBean> teacherParticularsEntityList) {
            this.teacherParticularsEntityList = teacherParticularsEntityList;
        }

        public static class TeacherParticularsEntityListBean {
            private String name;
            private String headPortrait;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }
        }
    }
}
