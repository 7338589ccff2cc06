/*
 * Page of course offerings: the outer object holds an is_success string, a message, a totalCount
 * and a list of entries. Each entry has an id, a name, a price, a property, a limitNumber and
 * study start and end times, plus a kupono kind entity with a name and a list of sell-teacher
 * wrappers that each hold one teacher particulars entity. Reaching a teacher's name takes three
 * hops: entry, sell-teacher wrapper, then particulars. Every field has a plain getter and setter.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ClassPageBean {

    /**
     * Text flag, so success is checked by string comparison; null when never set.
     */
    private String is_success;
    private List<ListBean> list;
    private String message;
    /**
     * Held apart from list, so it need not equal list.size(); setTotalCount changes it without
     * touching the list.
     */
    private int totalCount;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class ListBean {
        private int id;
        /**
         * Null until set, so getKuponoKindEntity().getName() needs a null check first.
         */
        private KuponoKindEntityBean kuponoKindEntity;
        /**
         * limitNumber is a String while price and property are ints, so using it as a number needs
         * parsing, which throws NumberFormatException on null or non-digit text.
         */
        private String limitNumber;
        private String name;
        private int price;
        private int property;
        /**
         * Each element wraps a single teacherParticularsEntity; the list and any wrapper's entity
         * can be null, so getSellTeacherEntities().get(0).getTeacherParticularsEntity().getName()
         * needs a null check at each step and a non-empty list.
         */
        private List<SellTeacherEntitiesBean> sellTeacherEntities;
        /**
         * Study end and start times are longs with independent setters; nothing here orders or
         * checks them against each other.
         */
        private long studyEndTime;
        private long studyStartTime;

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

        public String getLimitNumber() {
            return limitNumber;
        }

        public void setLimitNumber(String limitNumber) {
            this.limitNumber = limitNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public List<SellTeacherEntitiesBean> getSellTeacherEntities() {
            return sellTeacherEntities;
        }

        public void setSellTeacherEntities(List<SellTeacherEntitiesBean> sellTeacherEntities) {
            this.sellTeacherEntities = sellTeacherEntities;
        }

        public long getStudyEndTime() {
            return studyEndTime;
        }

        public void setStudyEndTime(long studyEndTime) {
            this.studyEndTime = studyEndTime;
        }

        public long getStudyStartTime() {
            return studyStartTime;
        }

        public void setStudyStartTime(long studyStartTime) {
            this.studyStartTime = studyStartTime;
        }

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
         * Wrapper with a single field, which adds one level between an entry and its teacher data.
         */
        public static class SellTeacherEntitiesBean {
            private TeacherParticularsEntityBean teacherParticularsEntity;

            public TeacherParticularsEntityBean getTeacherParticularsEntity() {
                return teacherParticularsEntity;
            }

            public void setTeacherParticularsEntity(TeacherParticularsEntityBean teacherParticularsEntity) {
                this.teacherParticularsEntity = teacherParticularsEntity;
            }

            /**
             * name and headPortrait strings for one teacher, both null by default.
             */
            public static class TeacherParticularsEntityBean {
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
}
