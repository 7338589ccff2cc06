/*
 * Models a success marker and a list of entries. Each entry has a name, content, course id and id,
 * plus its own list of handout records with the same four scalar fields. Every level has getters
 * and setters. Only the innermost handout class implements Serializable, so a single handout can
 * pass through Java serialization while the entry and outer objects cannot.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.List;

public class DownFileBean {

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
        private String content;
        /**
         * Starts null unless set, so an entry with no handouts can carry null rather than an empty
         * list; callers check before iterating.
         */
        private List<CourseHandoutsBean> courseHandouts;
        /**
         * courseId is repeated on each handout, so the entry's value and its handouts' values are
         * stored separately, and nothing here keeps them equal.
         */
        private int courseId;
        private int id;
        private String name;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<CourseHandoutsBean> getCourseHandouts() {
            return courseHandouts;
        }

        public void setCourseHandouts(List<CourseHandoutsBean> courseHandouts) {
            this.courseHandouts = courseHandouts;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Its fields are all String or int, so marking only this class is enough for the whole
         * handout to be serialized.
         */
        public static class CourseHandoutsBean implements Serializable {
            private String content;
            private int courseId;
            private int id;
            private String name;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
