/*
 * Holds a message, a status and a list of live chapters, each carrying course, schedule, price,
 * state and teacher data. All fields have getters and setters, and the setters store references as
 * given. TeacherBean is nested inside ChaptersListBean, so a teacher's name is reached through the
 * chapter.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class LiveClassBean {

    private List<ChaptersListBean> chaptersList;
    private String message;
    private String status;

    public List<ChaptersListBean> getChaptersList() {
        return chaptersList;
    }

    public void setChaptersList(List<ChaptersListBean> chaptersList) {
        this.chaptersList = chaptersList;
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

    /**
     * A static nested class, referred to elsewhere as LiveClassBean.ChaptersListBean; it is a
     * different type from the package-level ChaptersListBean used by HomPageClassBean.
     */
    public static class ChaptersListBean {
        private int courseId;
        private String courseName;
        private String cover;
        private String handouts;
        /**
         * id, courseId and liveId are separate int fields; nothing here ties them together, and
         * each defaults to 0.
         */
        private int id;
        private int liveId;
        /**
         * A long rather than an int, so values beyond int range fit.
         */
        private long playTime;
        private int price;
        /**
         * state is a free-form String; no values are checked or limited here.
         */
        private String state;
        /**
         * Null until set, so reading the teacher's name needs a null check first.
         */
        private TeacherBean teacher;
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

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public long getPlayTime() {
            return playTime;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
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
