/*
 * Mutable reply listing courses with a message and a string status. Each entry holds an id, a
 * course name, an actual amount, a purchase count, a start and end time, one nested
 * KuponoKindEntityBean with a name, and a list of teachers with names and head portraits. Entries
 * and nested beans all have setters, so they can be built or edited in place.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class TowclassBean {

    private List<ListBean> list;
    private String message;
    private String status;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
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

    public static class ListBean {
        /**
         * actualAmount is an int, so it holds whole numbers only and reads 0 when absent.
         */
        private int actualAmount;
        private String courseName;
        /**
         * endTime and startTime are longs and read 0 when absent; nothing here checks that
         * startTime comes before endTime.
         */
        private long endTime;
        private int id;
        /**
         * Null when the reply carries no such entity, in which case
         * getKuponoKindEntity().getName() throws.
         */
        private KuponoKindEntityBean kuponoKindEntity;
        /**
         * purchaseBuyNumber is text, not a number.
         */
        private String purchaseBuyNumber;
        private long startTime;
        /**
         * May be null or empty, so a screen taking the first teacher must check both.
         */
        private List<TeacherParticularsEntityListBean> teacherParticularsEntityList;

        public int getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(int actualAmount) {
            this.actualAmount = actualAmount;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public KuponoKindEntityBean getKuponoKindEntity() {
            return kuponoKindEntity;
        }

        public void setKuponoKindEntity(KuponoKindEntityBean kuponoKindEntity) {
            this.kuponoKindEntity = kuponoKindEntity;
        }

        public String getPurchaseBuyNumber() {
            return purchaseBuyNumber;
        }

        public void setPurchaseBuyNumber(String purchaseBuyNumber) {
            this.purchaseBuyNumber = purchaseBuyNumber;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public List<TeacherParticularsEntityListBean> getTeacherParticularsEntityList() {
            return teacherParticularsEntityList;
        }

        /**
         * Stores the given list itself, not a copy.
         */
        public void setTeacherParticularsEntityList(List<TeacherParticularsEntityListBean> teacherParticularsEntityList) {
            this.teacherParticularsEntityList = teacherParticularsEntityList;
        }

        /**
         * Holds just a name, which reads null when absent.
         */
        public static class KuponoKindEntityBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Teacher entry with a name and a head portrait string, both null unless set.
         */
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
