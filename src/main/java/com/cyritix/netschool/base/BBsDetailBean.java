/*
 * Read-only holder of one post's detail reply: the post (ForumWithBLOBsBean), its author
 * (UserEntityBean), a text success flag and text flags for attention, collect and praise. Nothing
 * here assigns a field, so each getter returns what the object was filled with, or null or 0 when
 * it was not.
 */
package com.cyritix.netschool.base;

public class BBsDetailBean {

    private ForumWithBLOBsBean forumWithBLOBs;
    private String is_success;
    /**
     * Like is_success, these flags are Strings, so callers compare their text, and an absent flag
     * is null rather than false.
     */
    private String isAttention;
    private String isCollect;
    private String isPraise;
    private UserEntityBean userEntity;

    public ForumWithBLOBsBean getForumWithBLOBs() {
        return forumWithBLOBs;
    }

    public String getIs_success() {
        return is_success;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public static class ForumWithBLOBsBean {

        /**
         * The browse, comment and praise counts are Strings, not numbers: arithmetic needs
         * parsing, and an absent count is null, not 0.
         */
        private String browseCount;
        private String commentCount;
        private String content;
        private long createTime;
        private String deputyText;
        private int id;
        private String praiseCount;
        private String surfacePlot;
        /**
         * An int kept apart from userEntity; nothing here checks it against
         * UserEntityBean.getId().
         */
        private int userId;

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

        public String getDeputyText() {
            return deputyText;
        }

        public int getId() {
            return id;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getSurfacePlot() {
            return surfacePlot;
        }

        public int getUserId() {
            return userId;
        }
    }

    public static class UserEntityBean {

        /**
         * This id and ForumWithBLOBsBean.userId are separate fields, each read as it was filled.
         */
        private int id;
        private String nickName;
        private String photoUrl;
        private String targetSchool;

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getTargetSchool() {
            return targetSchool;
        }
    }
}
