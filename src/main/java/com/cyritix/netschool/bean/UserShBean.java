/*
 * Holds a response made of a list of address entries plus a success flag kept as text. Neither
 * class has setters or a constructor, so fields keep their defaults (null, or 0 for id) unless
 * filled reflectively, for example by a JSON deserializer.
 */
package com.cyritix.netschool.bean;

import java.util.List;

public class UserShBean {

    /**
     * Null when the source gave no list, so callers must check it before iterating.
     */
    private List<AddressBean> address;
    private String is_success;

    public List<AddressBean> getAddress() {
        return address;
    }

    public String getIs_success() {
        return is_success;
    }

    public static class AddressBean {

        private String address;
        private String cityName;
        private String countyName;
        private int id;
        private String isDefault;
        private String phone;
        private String provinceName;
        private String userName;

        public String getAddress() {
            return address;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public int getId() {
            return id;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
