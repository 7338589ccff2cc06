/*
 * Read-only holder of a reply: a text success flag, a list of entries and a total count, each
 * entry pairing an EntityBean (content, picture, collect and praise flags, subject id) with a
 * UserEntityBean (nickname, photo URL, university). Nothing here assigns a field, so each getter
 * returns what the object was filled with, or null or 0 when it was not.
 */
package com.cyritix.netschool;

import java.util.List;

public class CollectShopTwoBean {

    private String is_success;
    private List<ListBean> list;
    /**
     * A count of its own, so it can differ from getList().size(); nothing here keeps the two
     * equal.
     */
    private int totalCount;

    public String getIs_success() {
        return is_success;
    }

    public List<ListBean> getList() {
        // Returns the field itself, so it is null when unset and a caller's changes to the list
        // show here.
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class ListBean {

        private EntityBean entity;
        private UserEntityBean userEntity;

        public EntityBean getEntity() {
            return entity;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public static class EntityBean {

            private String content;
            private String contentPicture;
            /**
             * The collect and praise flags are Strings, not booleans, so callers compare their
             * text.
             */
            private String isCollect;
            private String isPraise;
            private int subjectId;

            public String getContent() {
                return content;
            }

            public String getContentPicture() {
                return contentPicture;
            }

            public String getIsCollect() {
                return isCollect;
            }

            public String getIsPraise() {
                return isPraise;
            }

            public int getSubjectId() {
                return subjectId;
            }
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
