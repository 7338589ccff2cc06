/*
 * Holds one activity entity, a list of invitation records and a success flag, all read-only
 * through getters. Each invitation record wraps one user entity that holds a phone and a photo
 * URL, so reaching a phone goes through the record, then its user, then getPhone.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class InvitedJoinBean {

    private ActivityEntityBean activityEntity;
    private List<InvitationRegisterEntitiesBean> invitationRegisterEntities;
    private String is_success;

    public ActivityEntityBean getActivityEntity() {
        return activityEntity;
    }

    public List<InvitationRegisterEntitiesBean> getInvitationRegisterEntities() {
        return invitationRegisterEntities;
    }

    public String getIs_success() {
        return is_success;
    }

    public static class ActivityEntityBean {

        private String content;
        /**
         * extPara1 is a String, while id is an int that defaults to 0.
         */
        private String extPara1;
        private int id;

        public String getContent() {
            return content;
        }

        public String getExtPara1() {
            return extPara1;
        }

        public int getId() {
            return id;
        }
    }

    public static class InvitationRegisterEntitiesBean {

        private UserEntityBean userEntity;

        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        /**
         * A separate nested type from the UserEntityBean classes in the other beans; it holds only
         * a phone and a photo URL.
         */
        public static class UserEntityBean {

            private String phone;
            private String photoUrl;

            public String getPhone() {
                return phone;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }
    }
}
