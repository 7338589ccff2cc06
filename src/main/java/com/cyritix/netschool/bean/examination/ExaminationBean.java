/*
 * Models a two-level tree of classes: the outer list holds TopicSubjectClassEntityListBean
 * parents, and each parent carries its own childrenList of ChildrenListBean entries. Walking the
 * tree goes through getTopicSubjectClassEntityList(), then each parent, then getChildrenList(),
 * with a null check on both lists. Parents and children both have className and id strings, and
 * their counts mix int and String.
 */
package com.cyritix.netschool.bean.examination;

import java.util.List;

public class ExaminationBean {

    private List<TopicSubjectClassEntityListBean> topicSubjectClassEntityList;

    public List<TopicSubjectClassEntityListBean> getTopicSubjectClassEntityList() {
        return topicSubjectClassEntityList;
    }

    public void setTopicSubjectClassEntityList(List<TopicSubjectClassEntityListBean> topicSubjectClassEntityList) {
        this.topicSubjectClassEntityList = topicSubjectClassEntityList;
    }

    public static class TopicSubjectClassEntityListBean {
        /**
         * Children are held by reference with no link back to their parent, so code that needs a
         * child's parent must keep it while walking.
         */
        private List<ChildrenListBean> childrenList;
        private String className;
        /**
         * extPara4 is only stored and returned; nothing here reads it.
         */
        private String extPara4;
        private String id;
        /**
         * parentCount and parentUserCount are Strings; numeric use needs parsing, and
         * Integer.parseInt throws NumberFormatException on null.
         */
        private String parentCount;
        private String parentUserCount;
        /**
         * An int, unlike the String counts above, so it defaults to 0 rather than null when
         * absent.
         */
        private int shareCount;

        public List<ChildrenListBean> getChildrenList() {
            return childrenList;
        }

        public void setChildrenList(List<ChildrenListBean> childrenList) {
            this.childrenList = childrenList;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getExtPara4() {
            return extPara4;
        }

        public void setExtPara4(String extPara4) {
            this.extPara4 = extPara4;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentCount() {
            return parentCount;
        }

        public void setParentCount(String parentCount) {
            this.parentCount = parentCount;
        }

        public String getParentUserCount() {
            return parentUserCount;
        }

        public void setParentUserCount(String parentUserCount) {
            this.parentUserCount = parentUserCount;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public static class ChildrenListBean {
            /**
             * amount is an int but userCount is a String, so absent values differ: 0 for one, null
             * for the other.
             */
            private int amount;
            private String className;
            private String id;
            private String userCount;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserCount() {
                return userCount;
            }

            public void setUserCount(String userCount) {
                this.userCount = userCount;
            }
        }
    }
}
