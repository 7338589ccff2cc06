/*
 * Read-only holder of an is_success string and a list of CallCenterEntitiesBean entries. Each
 * entry carries gender, phone, photo, wxCode and wxNumber strings.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class ServceBean {

    private List<CallCenterEntitiesBean> callCenterEntities;
    private String is_success;

    public List<CallCenterEntitiesBean> getCallCenterEntities() {
        return callCenterEntities;
    }

    public String getIs_success() {
        return is_success;
    }

    /**
     * Has the phone, wxCode and wxNumber fields of ServiceBean.ListBean plus gender and photo. It
     * is a separate type, so entries cannot be shared between the two beans.
     */
    public static class CallCenterEntitiesBean {

        private String gender;
        private String phone;
        private String photo;
        private String wxCode;
        private String wxNumber;

        public String getGender() {
            return gender;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getWxCode() {
            return wxCode;
        }

        public String getWxNumber() {
            return wxNumber;
        }
    }
}
