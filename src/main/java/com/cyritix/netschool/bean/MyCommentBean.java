/*
 * Models a two-level comment tree. The top-level list holds comments, and each comment carries its
 * own list of replies as CommentListBean. Both levels share time, text, picture, id, likeNumber,
 * author and userPraiseCount fields, but each level declares its own UserEntityBean, so the two
 * author types are distinct classes. likeNumber and userPraiseCount are the only mutable values at
 * either level. is_success and totalCount sit at the top beside the list.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class MyCommentBean {

    /**
     * Null unless filled, and each element's getCommentList() can also be null or empty, so nested
     * loops need checks at both levels.
     */
    private List<CommentEntityListBean> commentEntityList;
    private String is_success;
    private int totalCount;

    public List<CommentEntityListBean> getCommentEntityList() {
        return commentEntityList;
    }

    public String getIs_success() {
        return is_success;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class CommentEntityListBean {

        private List<CommentListBean> commentList;
        /**
         * A long, so values above 2147483647 fit without overflow.
         */
        private long commentTime;
        private String content;
        private String contentPicture;
        /**
         * extPara1 and subjectId exist only on top-level comments; replies in CommentListBean have
         * neither.
         */
        private String extPara1;
        private int id;
        private int likeNumber;
        private int subjectId;
        private UserEntityBean userEntity;
        private int userPraiseCount;

        public List<CommentListBean> getCommentList() {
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

        public String getExtPara1() {
            return extPara1;
        }

        public int getId() {
            return id;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        /**
         * likeNumber and userPraiseCount are set independently, so a change to both, e.g.
         * likeNumber 3 to 4 and userPraiseCount 0 to 1, needs both setters.
         */
        public void setLikeNumber(int likeNumber) {
            this.likeNumber = likeNumber;
        }

        public int getSubjectId() {
            return subjectId;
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

        /**
         * Separate from CommentListBean.UserEntityBean despite matching fields, so an instance of
         * one cannot be assigned to a variable of the other.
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

        /**
         * Replies repeat the comment fields but have no list of their own, so the tree stops at
         * two levels.
         */
        public static class CommentListBean {

            private long commentTime;
            private String content;
            private String contentPicture;
            private int id;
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

            /**
             * The reply-author type, a distinct class from the outer author type even though its
             * fields are the same.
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
}
