/*
 * Holds a page of followed users with an is_success flag and totalCount. Each item only wraps a
 * nested user with an id, nickname and photo URL, and all fields are read-only.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class AttentBean {

    private String is_success;
    private List<ListBean> list;
    private int totalCount;

    public String getIs_success() {
        return is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class ListBean {

        private UserEntityBean userEntity;

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        /**
         * Shadows the package's top-level UserEntityBean inside ListBean, so this is a separate
         * type with only three fields.
         */
        public static class UserEntityBean {

            private int id;
            private String nickName;
            private String photoUrl;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
