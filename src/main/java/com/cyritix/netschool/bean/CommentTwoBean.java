/*
 * Describes a page of comments: a status and message, a total count held apart from the list, and
 * a list of entries. Each entry carries content, an optional picture, like counts and a nested
 * author record. Most fields are read-only here; only the two like-related counts on each entry
 * can be changed after the object is built.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class CommentTwoBean {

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

        private long commentTime;
        private String content;
        private String contentPicture;
        private int id;
        /**
         * With its setter, lets an entry's like total be changed in place without rebuilding the
         * list.
         */
        private int likeNumber;
        private UserEntityBean userEntity;
        private int userPraiseCount;

        public long getCommentTime() {
            return commentTime;
        }

        public String getContent() {
            return content;
        }

        public String getContentPicture() {
            return contentPicture;
        }

        public int getId() {
            return id;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public int getUserPraiseCount() {
            return userPraiseCount;
        }

        public void setUserPraiseCount(int userPraiseCount) {
            this.userPraiseCount = userPraiseCount;
        }

        public static class UserEntityBean {

            /**
             * Boxed Integer, so unlike the int ids elsewhere in this class it can be null when no
             * value was set.
             */
            private Integer id;
            private String nickName;
            private String photoUrl;
            private String university;

            public Integer getId() {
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
