/*
 * Holds a message, a status and a list of slides, where each slide has an image string and int
 * chapter and subject ids.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class LunBoBen {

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
         * chapterId and subjectId are ints that default to 0, so an entry without them reports 0
         * rather than null.
         */
        private int chapterId;
        /**
         * The image value is stored exactly as given, with no check on its form.
         */
        private String slideshowImg;
        private int subjectId;

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public String getSlideshowImg() {
            return slideshowImg;
        }

        public void setSlideshowImg(String slideshowImg) {
            this.slideshowImg = slideshowImg;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }
    }
}
