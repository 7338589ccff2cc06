/*
 * Holds a page of comments with a message, status and totalCount. Each entry carries its text, a
 * commentTime long, like and collect counters, string flags and a nested author. Setters exist
 * only for collectNumber, isCollect, isPraise and likeNumber, so these four values can be changed
 * in place on a loaded entry while the rest stays as received.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class AllCoomentBean {

    private List<ListBean> list;
    private String message;
    private String status;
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

        private int collectNumber;
        /**
         * commentTime is kept as a raw long; the class does no date conversion.
         */
        private long commentTime;
        private String content;
        private int id;
        /**
         * isCollect and isPraise are strings rather than booleans, so callers compare text values.
         */
        private String isCollect;
        private String isPraise;
        private int likeNumber;
        private String num;
        private String subjectId;
        private UserEntityBean userEntity;

        public int getCollectNumber() {
            return collectNumber;
        }

        public void setCollectNumber(int collectNumber) {
            this.collectNumber = collectNumber;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }

        public String getNum() {
            return num;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        /**
         * Inside ListBean this nested class shadows the package's top-level UserEntityBean, so the
         * two types are distinct and not interchangeable.
         */
        public static class UserEntityBean {

            private int id;
            private String nickName;
            private String photoUrl;
            private String university;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getUniversity() {
                return university;
            }
        }
    }
}
