/*
 * Read-only reply with status and message, two string flags and a nested lesson carrying its
 * course, live session, timing, price, state, seat count and teacher. Nothing has setters or
 * constructors, so values arrive only through reflection. A missing lesson or teacher leaves null,
 * which callers must check before chaining getters.
 */
package com.cyritix.netschool.bean;

/**
 * select_appointment_details: a live lesson for the booking screen, whether the user booked it and
 * whether the user owns its course.
 */
public class SubscribeBean {

    private String status;
    private String message;
    /**
     * isAppointment and isBuy are Strings, so their values must be compared as text.
     */
    private String isAppointment;
    private String isBuy;
    private LessonBean lesson;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getIsAppointment() {
        return isAppointment;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public LessonBean getLesson() {
        return lesson;
    }

    public static class LessonBean {
        private int id;
        private int courseId;
        private String courseName;
        private String curriculumName;
        private String cover;
        private String handouts;
        private int liveId;
        /**
         * playTime is a long; an absent value reads as 0.
         */
        private long playTime;
        /**
         * price is an int, so it holds whole numbers only.
         */
        private int price;
        private String state;
        /**
         * userNum reads 0 when the reply leaves it out.
         */
        private int userNum;
        /**
         * Null when no teacher is sent, in which case getTeacher().getName() throws.
         */
        private TeacherBean teacher;

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCurriculumName() {
            return curriculumName;
        }

        public String getCover() {
            return cover;
        }

        public String getHandouts() {
            return handouts;
        }

        public int getLiveId() {
            return liveId;
        }

        public long getPlayTime() {
            return playTime;
        }

        public int getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }

        public int getUserNum() {
            return userNum;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public static class TeacherBean {
            private String name;
            private String headPortrait;

            public String getName() {
                return name;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }
        }
    }
}
