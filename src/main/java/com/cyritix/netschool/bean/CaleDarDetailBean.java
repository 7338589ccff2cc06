/*
 * Holds an is_success flag and a list of chapter entries. Each entry has a course id and name, a
 * cover, a live id and playTheLink, and a start time stored twice: as the long startCourse and as
 * the string startTime. It also has a state and two nested objects for a course-list entry and a
 * teacher. Every field at every level has a getter and setter.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class CaleDarDetailBean {

    private List<ChaptersEntitiesBean> chaptersEntities;
    private String is_success;

    public List<ChaptersEntitiesBean> getChaptersEntities() {
        return chaptersEntities;
    }

    public void setChaptersEntities(List<ChaptersEntitiesBean> chaptersEntities) {
        this.chaptersEntities = chaptersEntities;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    /**
     * One chapter entry. courseName appears both here and in curriculumListEntity, and the class
     * does not keep the two equal.
     */
    public static class ChaptersEntitiesBean {
        private int courseId;
        private String courseName;
        private String cover;
        private CurriculumListEntityBean curriculumListEntity;
        private String extPara3;
        private int id;
        private String liveId;
        private String playTheLink;
        /**
         * startCourse and startTime are separate fields; nothing converts one into the other, so
         * changing one leaves the other unchanged.
         */
        private long startCourse;
        private String startTime;
        /**
         * state is a plain string; the class checks no allowed values.
         */
        private String state;
        private TeacherBean teacher;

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

        public CurriculumListEntityBean getCurriculumListEntity() {
            return curriculumListEntity;
        }

        /**
         * Replaces the nested reference; the object passed in is not copied.
         */
        public void setCurriculumListEntity(CurriculumListEntityBean curriculumListEntity) {
            this.curriculumListEntity = curriculumListEntity;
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

        /**
         * Takes a long, so values above the int limit of 2147483647 are stored without overflow.
         */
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

        /**
         * Holds only a courseName, independent of the entry's own courseName field.
         */
        public static class CurriculumListEntityBean {
            private String courseName;

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }
        }

        /**
         * Holds the teacher's headPortrait and name strings. getTeacher returns null when no
         * teacher was set, so callers need a null check before use.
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
