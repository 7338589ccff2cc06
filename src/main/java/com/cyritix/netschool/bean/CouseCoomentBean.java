/*
 * Models a two-level comment thread: the top list holds comments, and each comment carries its own
 * list of replies, with time, text and an author record at both levels. The author class is
 * declared twice, once inside the comment and once inside the reply, so the two are distinct types
 * even though their fields match, and code cannot pass one where the other is expected. All fields
 * have setters, so a thread can be built or edited in memory as well as read.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class CouseCoomentBean {

    private String is_success;
    private List<ListBean> list;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Starts as null unless set; nothing here replaces it with an empty list, so callers check
         * before iterating.
         */
        private List<CommentListBean> commentList;
        /**
         * A long with no unit fixed in this class; it reads 0 when unset.
         */
        private long commentTime;
        private String content;
        private UserEntityBean userEntity;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(long commentTime) {
            this.commentTime = commentTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public void setUserEntity(UserEntityBean userEntity) {
            this.userEntity = userEntity;
        }

        public static class UserEntityBean {
            private String nickName;
            private String photoUrl;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public void setPhotoUrl(String photoUrl) {
                this.photoUrl = photoUrl;
            }
        }

        public static class CommentListBean {
            /**
             * Replies keep their own time and text; nothing ties a reply's time to its parent's,
             * so any ordering is left to the caller.
             */
            private long commentTime;
            private String content;
            private UserEntityBean userEntity;

            public long getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(long commentTime) {
                this.commentTime = commentTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public UserEntityBean getUserEntity() {
                return userEntity;
            }

            public void setUserEntity(UserEntityBean userEntity) {
                this.userEntity = userEntity;
            }

            /**
             * Same two fields as the outer author class but a separate type, so converting between
             * them means copying nickName and photoUrl by hand.
             */
            public static class UserEntityBean {
                private String nickName;
                private String photoUrl;

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getPhotoUrl() {
                    return photoUrl;
                }

                public void setPhotoUrl(String photoUrl) {
                    this.photoUrl = photoUrl;
                }
            }
        }
    }
}
