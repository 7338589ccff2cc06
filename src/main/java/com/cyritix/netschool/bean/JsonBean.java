package com.cyritix.netschool.bean;

import java.util.List;

/**
 * One province of the picker data (assets/province.json): {"name":..,"cityList":[{"name":..,"area":[..]}]}.
 * Serves bean and mall callers alike.
 */
public class JsonBean {
    private String name;
    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public String getPickerViewText() {
        return name;
    }

    public static class CityListBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
