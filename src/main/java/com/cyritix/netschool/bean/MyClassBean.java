/*
 * Models a list response with message, status and totalCount, plus entries that each link a
 * lessonId and type string to a nested course record. Nothing here has a setter. ListBean and
 * CurriculumBean each carry their own creationTime, so the two values can differ and callers must
 * pick the one they mean.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class MyClassBean {

    private List<ListBean> list;
    private String message;
    private String status;
    /**
     * totalCount is held apart from list.size(), and nothing here ties the two together, so a list
     * of 10 entries can arrive with a totalCount of 57.
     */
    private int totalCount;

    public List<ListBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class ListBean {

        private long creationTime;
        /**
         * Null when not filled, so getCurriculum().getCourseName() needs a null check on the
         * curriculum first.
         */
        private CurriculumBean curriculum;
        private int lessonId;
        private String type;

        public long getCreationTime() {
            return creationTime;
        }

        public CurriculumBean getCurriculum() {
            return curriculum;
        }

        public int getLessonId() {
            return lessonId;
        }

        public String getType() {
            return type;
        }

        public static class CurriculumBean {

            private String courseName;
            private long creationTime;
            private int id;
            private String surfacePlot;

            public String getCourseName() {
                return courseName;
            }

            public long getCreationTime() {
                return creationTime;
            }

            public int getId() {
                return id;
            }

            public String getSurfacePlot() {
                return surfacePlot;
            }
        }
    }
}
