/*
 * Models chat entries as text content paired with a user entity that carries a nick name. The
 * outer class declares no fields and only scopes the nested ListBean and its UserEntityBean.
 */
package com.cyritix.netschool.bean;

public class ChatJlBean {


    public static class ListBean {
        private String content;
        private UserEntityBean userEntity;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns null until setUserEntity is called, so reading the nick name needs a null check
         * on this value first.
         */
        public UserEntityBean getUserEntity() {
            return userEntity;
        }

        public void setUserEntity(UserEntityBean userEntity) {
            this.userEntity = userEntity;
        }

        public static class UserEntityBean {
            private String nickName;

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
