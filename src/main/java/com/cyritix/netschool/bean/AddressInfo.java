/*
 * Holds a postal address as six strings: recipient name and phone, then province, city and county
 * names and the street line.
 */
package com.cyritix.netschool.bean;

import java.io.Serializable;

/**
 * Implements Serializable, and all six fields are strings, so a whole instance can be written as
 * it is, for example into an Intent or Bundle extra.
 */
public class AddressInfo implements Serializable {

    private String address;
    private String cityName;
    private String countyName;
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
