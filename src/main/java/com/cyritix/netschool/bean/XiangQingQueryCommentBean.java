/*
 * Models a list of comments, each with a time, text, a picture, a praise value, an id and a nested
 * user holding nickname, photo and university strings. All three levels implement Serializable,
 * which Java serialization of the outer bean needs, and none has setters, so values arrive
 * reflectively.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.List;

public class XiangQingQueryCommentBean implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        /**
         * Held as a long, so values beyond the int range fit; 0 when absent.
         */
        private long commentTime;
        private String content;
        private String contentPicture;
        /**
         * A String, not a number, so any numeric use needs parsing.
         */
        private String degreeOfPraise;
        private int id;
        /**
         * Null when the comment came without a user, so getUserEntity().getNickName() needs a
         * guard.
         */
        private UserEntityBean userEntity;

        public long getCommentTime() {
            return commentTime;
        }

        public String getContent() {
            return content;
        }

        public String getContentPicture() {
            return contentPicture;
        }

        public String getDegreeOfPraise() {
            return degreeOfPraise;
        }

        public int getId() {
            return id;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public static class UserEntityBean implements Serializable {

            private String nickName;
            private String photoUrl;
            private String university;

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
