/*
 * Directory of named groups, each holding a list of chapter entries with course, timing, link,
 * handouts, audition and teacher fields; the outer object adds an is_success string beside the
 * list. Unlike ClassDiretoryBean, a group here has only a name and a chapter list, with no id,
 * yidu or check, and a chapter has no comment count, status, subjectId or check. All fields use
 * plain getters and setters that store values as given.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ClassMlBean {

    /**
     * A String rather than a boolean, so success is judged by comparing its text; null until
     * setIs_success is called.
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
        /**
         * Null rather than empty until setChapterList is called, so a group with no chapters and a
         * group never filled look different to callers.
         */
        private List<ChapterListBean> chapterList;
        private String name;

        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        public void setChapterList(List<ChapterListBean> chapterList) {
            this.chapterList = chapterList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class ChapterListBean {
            /**
             * A String, not a boolean, so checking it means comparing text; audition and handouts
             * are fields that ClassDiretoryBean's chapters lack.
             */
            private String audition;
            private int courseId;
            private String courseName;
            private String cover;
            private long endCourse;
            private String extPara3;
            private String handouts;
            private int id;
            /**
             * A String, matching ClassDiretoryBean but not ChaptersListBean, which keeps liveId as
             * an int.
             */
            private String liveId;
            private String location;
            private String playTheLink;
            /**
             * startCourse and endCourse are longs and startTime is a String; the setters accept
             * any values, so nothing checks startCourse against endCourse.
             */
            private long startCourse;
            private String startTime;
            private String state;
            /**
             * Null until setTeacher is called; this TeacherBean holds only a name, with no
             * headPortrait.
             */
            private TeacherBean teacher;
            private int userNum;

            public String getAudition() {
                return audition;
            }

            public void setAudition(String audition) {
                this.audition = audition;
            }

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

            public String getHandouts() {
                return handouts;
            }

            public void setHandouts(String handouts) {
                this.handouts = handouts;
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

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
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
             * Narrower teacher type than the directory beans' TeacherBean: a name only.
             */
            public static class TeacherBean {
                private String name;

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
