/*
 * Serializable, read-only list of address records. Each record has an int id, a contact name and
 * phone, province, city and county names, a street address and a default marker.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryDiZhiBean implements Serializable {

    private ArrayList<AddressBean> address;

    public ArrayList<AddressBean> getAddress() {
        return address;
    }

    public static class AddressBean implements Serializable {

        /**
         * Has the same name as the outer list field but is a plain String here.
         */
        private String address;
        private String cityName;
        private String countyName;
        private int id;
        /**
         * A String, not a boolean, so a default check has to compare text.
         */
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
