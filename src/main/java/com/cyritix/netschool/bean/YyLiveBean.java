/*
 * Models a list of appointment records plus a message, a status and a totalCount. Each
 * AppointmentListBean links a creation time, a LessonBean and a UserBean, so reading a lesson
 * field goes through getAppointmentList(), then an element, then getLesson(). All levels have
 * setters, and nothing checks that totalCount matches the list's size.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class YyLiveBean {

    private List<AppointmentListBean> appointmentList;
    private String message;
    private String status;
    /**
     * Stored apart from appointmentList, so its value and the list's size can differ; 0 when
     * absent.
     */
    private int totalCount;

    /**
     * Returns the live list, not a copy, and null when the field was never set.
     */
    public List<AppointmentListBean> getAppointmentList() {
        return appointmentList;
    }

    public void setAppointmentList(List<AppointmentListBean> appointmentList) {
        this.appointmentList = appointmentList;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static nested, so instances exist on their own without a YyLiveBean.
     */
    public static class AppointmentListBean {
        /**
         * A String here, while LessonBean.playTime is a long, so comparing the two needs a
         * conversion.
         */
        private String createTime;
        /**
         * Null when absent, so getLesson().getCourseName() and similar chains need a check.
         */
        private LessonBean lesson;
        private UserBean user;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public LessonBean getLesson() {
            return lesson;
        }

        public void setLesson(LessonBean lesson) {
            this.lesson = lesson;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class LessonBean {
            /**
             * courseId, id and liveId are three separate ints; nothing here ties them together,
             * and each is 0 when absent.
             */
            private int courseId;
            private String courseName;
            private String cover;
            private String handouts;
            private int id;
            private int liveId;
            /**
             * A long rather than an int, so values beyond the int range fit without overflow.
             */
            private long playTime;
            /**
             * An int, so it holds whole numbers only; 0 when absent.
             */
            private int price;
            /**
             * A String, so states are compared as text, with equals rather than ==.
             */
            private String state;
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

            public int getUserNum() {
                return userNum;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }
        }

        /**
         * Holds only a nickname, which is null when the source gave none.
         */
        public static class UserBean {
            private String nickName;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
