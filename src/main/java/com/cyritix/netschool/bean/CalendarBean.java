/*
 * Holds an is_success flag and a list of arrangements. Each arrangement pairs a state string with
 * a chapter that carries only startCourse as a long. This is a slimmer shape than
 * CaleDarDetailBean's entries, which keep startCourse alongside many more fields.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class CalendarBean {

    private List<ArrangeEntityListBean> arrangeEntityList;
    private String is_success;

    public List<ArrangeEntityListBean> getArrangeEntityList() {
        return arrangeEntityList;
    }

    public void setArrangeEntityList(List<ArrangeEntityListBean> arrangeEntityList) {
        this.arrangeEntityList = arrangeEntityList;
    }

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public static class ArrangeEntityListBean {
        private ChaptersEntityBean chaptersEntity;
        private String state;

        public ChaptersEntityBean getChaptersEntity() {
            return chaptersEntity;
        }

        public void setChaptersEntity(ChaptersEntityBean chaptersEntity) {
            this.chaptersEntity = chaptersEntity;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Only startCourse is kept here. If chaptersEntity is unset, getChaptersEntity returns
         * null, so reading startCourse needs a check first.
         */
        public static class ChaptersEntityBean {
            private long startCourse;

            public long getStartCourse() {
                return startCourse;
            }

            public void setStartCourse(long startCourse) {
                this.startCourse = startCourse;
            }
        }
    }
}
