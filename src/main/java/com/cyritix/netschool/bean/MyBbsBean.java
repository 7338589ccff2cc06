/*
 * Models a list response of records, each pairing an entity record with the record of its user,
 * plus top-level message and status strings. Callers walk getList() to ListBean items and then to
 * getEntity() or getUserEntity(). No constructors and almost no setters are present, so the values
 * are filled from outside the class. Only praiseCount and userPraiseCount can be changed after
 * loading.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class MyBbsBean {

    /**
     * The getter returns this reference directly and the field is null unless filled, so check it
     * before iterating.
     */
    private List<ListBean> list;
    private String message;
    private String status;

    public List<ListBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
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

            /**
             * browseCount and commentCount are strings while praiseCount is an int, so any
             * arithmetic or comparison on the first two needs parsing first.
             */
            private String browseCount;
            private String commentCount;
            private String content;
            /**
             * Stored as a long, so values above Integer.MAX_VALUE (2147483647) keep their exact
             * value instead of overflowing.
             */
            private long createTime;
            private int id;
            private String isShare;
            private String isstick;
            private String kind;
            private int praiseCount;
            private String surfacePlot;
            private int userPraiseCount;

            public String getBrowseCount() {
                return browseCount;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public String getContent() {
                return content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getIsShare() {
                return isShare;
            }

            public String getIsstick() {
                return isstick;
            }

            public String getKind() {
                return kind;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            /**
             * These two setters are the only mutators in the tree; they let a held entity's counts
             * change, e.g. praiseCount 7 to 8, without rebuilding the list.
             */
            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public String getSurfacePlot() {
                return surfacePlot;
            }

            public int getUserPraiseCount() {
                return userPraiseCount;
            }

            public void setUserPraiseCount(int userPraiseCount) {
                this.userPraiseCount = userPraiseCount;
            }
        }

        /**
         * Has no setters, so the user fields stay as they were loaded; a null userEntity on a
         * ListBean breaks any getUserEntity().getNickName() chain.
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
