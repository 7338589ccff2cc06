/*
 * Models a course response carrying three independent collections: list items with price, study
 * window and teachers; listEntities course records with schedule, cover and a teacher list; and
 * lists, a list of lists of chapter wrappers. Nothing here links the collections by position; the
 * only cross-references are integer ids such as ListsBean.courseId and
 * ChaptersEntityBean.courseId. Every field at every level has a getter and setter, so the whole
 * tree can be built or edited in code as well as loaded. A top-level is_success string travels
 * with the three collections.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class MyCourseBean {

    private String is_success;
    private List<ListBean> list;
    private List<ListEntitiesBean> listEntities;
    /**
     * Nested two deep, so a chapter is reached through
     * getLists().get(i).get(j).getChaptersEntity(), and either list level can be null or empty.
     */
    private List<List<ListsBean>> lists;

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

    public List<ListEntitiesBean> getListEntities() {
        return listEntities;
    }

    public void setListEntities(List<ListEntitiesBean> listEntities) {
        this.listEntities = listEntities;
    }

    public List<List<ListsBean>> getLists() {
        return lists;
    }

    public void setLists(List<List<ListsBean>> lists) {
        this.lists = lists;
    }

    public static class ListBean {
        private int id;
        /**
         * A nested object holding only a name; it stays null when not filled.
         */
        private KuponoKindEntityBean kuponoKindEntity;
        /**
         * limitNumber is text, not a number, so comparing it against a count needs parsing first.
         */
        private String limitNumber;
        private String name;
        /**
         * An int, so only whole numbers fit; a price passed to setPrice can never carry a
         * fractional part.
         */
        private int price;
        /**
         * property is a bare int, and no named constants for its values are defined here.
         */
        private int property;
        /**
         * Each element wraps its teacher one level deeper, so a name is
         * getSellTeacherEntities().get(k).getTeacherParticularsEntity().getName().
         */
        private List<SellTeacherEntitiesBean> sellTeacherEntities;
        /**
         * Both study times are longs, and nothing here checks that start precedes end.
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
         * A wrapper with a single field; a null teacherParticularsEntity breaks the getter chain
         * to the teacher's name.
         */
        public static class SellTeacherEntitiesBean {
            private TeacherParticularsEntityBean teacherParticularsEntity;

            public TeacherParticularsEntityBean getTeacherParticularsEntity() {
                return teacherParticularsEntity;
            }

            public void setTeacherParticularsEntity(TeacherParticularsEntityBean teacherParticularsEntity) {
                this.teacherParticularsEntity = teacherParticularsEntity;
            }

            public static class TeacherParticularsEntityBean {
                private String headPortrait;
                private String name;

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public void setHeadPortrait(String headPortrait) {
                    this.headPortrait = headPortrait;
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

    /**
     * Keeps its teachers in a flat list of name and headPortrait pairs, one wrapper shallower than
     * the teachers held by ListBean.
     */
    public static class ListEntitiesBean {
        private String courseName;
        /**
         * startTime and endTime here match studyStartTime and studyEndTime in ListBean in type
         * (long) but are separate fields on a separate class.
         */
        private long endTime;
        private int id;
        private long startTime;
        private String surfacePlot;
        private List<TeacherParticularsEntityListBean> teacherParticularsEntityList;
        /**
         * A string rather than a boolean, so callers compare text instead of testing a flag.
         */
        private String whetherTheShelf;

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

        public List<TeacherParticularsEntityListBean> getTeacherParticularsEntityList() {
            return teacherParticularsEntityList;
        }

        public void setTeacherParticularsEntityList(List<TeacherParticularsEntityListBean> teacherParticularsEntityList) {
            this.teacherParticularsEntityList = teacherParticularsEntityList;
        }

        public String getWhetherTheShelf() {
            return whetherTheShelf;
        }

        public void setWhetherTheShelf(String whetherTheShelf) {
            this.whetherTheShelf = whetherTheShelf;
        }

        /**
         * Same two string fields as TeacherParticularsEntityBean and TeacherBean but a separate
         * class, so moving a teacher between the structures means copying the fields.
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

    /**
     * courseId is held both on the wrapper and inside chaptersEntity, and the setters update each
     * one separately, so setting one to 12 leaves the other unchanged.
     */
    public static class ListsBean {
        private ChaptersEntityBean chaptersEntity;
        private int courseId;

        public ChaptersEntityBean getChaptersEntity() {
            return chaptersEntity;
        }

        public void setChaptersEntity(ChaptersEntityBean chaptersEntity) {
            this.chaptersEntity = chaptersEntity;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public static class ChaptersEntityBean {
            private int courseId;
            private String courseName;
            private String cover;
            /**
             * endCourse and startCourse are longs while startTime is a String, and this class does
             * no conversion between them.
             */
            private long endCourse;
            /**
             * extPara3 and state are free text, and no allowed values are defined here.
             */
            private String extPara3;
            private int id;
            /**
             * A String, unlike the int id and courseId on the same chapter.
             */
            private String liveId;
            private String playTheLink;
            private long startCourse;
            private String startTime;
            private String state;
            /**
             * Null when not filled, so getTeacher().getName() needs a null check first.
             */
            private TeacherBean teacher;
            /**
             * An int count with a setter, so a held chapter's userNum can be changed in place
             * without reloading.
             */
            private int userNum;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public long getEndCourse() {
                return endCourse;
            }

            public void setEndCourse(long endCourse) {
                this.endCourse = endCourse;
            }

            public String getExtPara3() {
                return extPara3;
            }

            public void setExtPara3(String extPara3) {
                this.extPara3 = extPara3;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLiveId() {
                return liveId;
            }

            public void setLiveId(String liveId) {
                this.liveId = liveId;
            }

            public String getPlayTheLink() {
                return playTheLink;
            }

            public void setPlayTheLink(String playTheLink) {
                this.playTheLink = playTheLink;
            }

            public long getStartCourse() {
                return startCourse;
            }

            public void setStartCourse(long startCourse) {
                this.startCourse = startCourse;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public void setTeacher(TeacherBean teacher) {
                this.teacher = teacher;
            }

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            /**
             * A third class with the same name and headPortrait pair; it is not interchangeable
             * with the other two teacher types.
             */
            public static class TeacherBean {
                private String headPortrait;
                private String name;

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public void setHeadPortrait(String headPortrait) {
                    this.headPortrait = headPortrait;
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
}
