/*
 * Read-only holder of an is_success string and a list of ListBean entries. Each entry has content,
 * contentPicture and degreeOfPraise strings, a long commentTime, a nested UserEntityBean and a
 * list of commentList elements.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ShopPinLunBean {

    private String is_success;
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * The element type is the class named commentList, spelled the same as this field. Java
         * keeps type and variable names in separate namespaces, so both resolve.
         */
        private List<commentList> commentList;
        /**
         * Primitive long, so an unset time reads 0 rather than null.
         */
        private long commentTime;
        private String content;
        private String contentPicture;
        private String degreeOfPraise;
        /**
         * Refers to the nested UserEntityBean just below, with nickName, photoUrl and university.
         * It is distinct from other UserEntityBean classes in this package.
         */
        private UserEntityBean userEntity;

        public List<commentList> getCommentList() {
            return commentList;
        }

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

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public static class UserEntityBean {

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
