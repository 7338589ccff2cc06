/*
 * Holds one page of comments: a status, a message and a total count wrap a list of top-level
 * comments, and each comment can carry its own list of replies. Each level declares its own
 * UserEntityBean with the same four fields, so a top-level author and a reply author are different
 * types and can't be assigned to each other. Counters and the collect and praise flags have
 * setters, so a caller can change them in place after reading the data; text, times and ids have
 * getters only.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ClassCoomentBean {

    private List<ListBean> list;
    private String message;
    private String status;
    /**
     * Held apart from list, so nothing here ties it to list.size(); the two need not match.
     */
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

    /**
     * One top-level comment; collectNumber, isCollect, isPraise, likeNumber and userPraiseCount
     * are the only values here with setters, so only they can be changed in place.
     */
    public static class ListBean {

        private int collectNumber;
        /**
         * Replies to this comment as CommentListBean entries; null rather than empty when never
         * filled, so check for null before iterating.
         */
        private List<CommentListBean> commentList;
        private long commentTime;
        private String content;
        private String contentPicture;
        private String degreeOfPraise;
        private int id;
        /**
         * The collect and praise flags are Strings, not booleans, so a toggle has to write the
         * text form back through setIsCollect or setIsPraise.
         */
        private String isCollect;
        private String isPraise;
        /**
         * likeNumber and userPraiseCount are separate ints with separate setters; updating one
         * leaves the other unchanged.
         */
        private int likeNumber;
        /**
         * num and subjectId are Strings, so numeric use needs parsing, and Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String num;
        private String subjectId;
        private UserEntityBean userEntity;
        private int userPraiseCount;

        public int getCollectNumber() {
            return collectNumber;
        }

        public void setCollectNumber(int collectNumber) {
            this.collectNumber = collectNumber;
        }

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

        public String getDegreeOfPraise() {
            return degreeOfPraise;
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

        public int getUserPraiseCount() {
            return userPraiseCount;
        }

        public void setUserPraiseCount(int userPraiseCount) {
            this.userPraiseCount = userPraiseCount;
        }

        public static class UserEntityBean {

            /**
             * Boxed Integer, so an absent id stays null instead of 0; unboxing it while null
             * throws NullPointerException.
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

        /**
         * A reply under a top-level comment; it has likeNumber and userPraiseCount setters but no
         * collect or praise flags.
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
             * Same four fields as ListBean.UserEntityBean but a distinct type, so values can't be
             * shared between the two without copying each field.
             */
            public static class UserEntityBean {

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
}
