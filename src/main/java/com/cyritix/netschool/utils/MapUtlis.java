/*
 * Builds the parameter map each gateway request starts from: version, a time-derived pid, MD5 sign
 * type, UTF-8 charset, a fixed sign and a device id read through the application context. Map and
 * Map2 differ only in the version string.
 */
package com.cyritix.netschool.utils;

import com.cyritix.netschool.app.MApplication;

import java.util.Date;
import java.util.HashMap;

public class MapUtlis {
    public static HashMap<String, Object> Map() {
//        每个接口必传参数
        HashMap<String, Object> map = new HashMap();
        map.put("version", "1.0");
        // The int 12345678 is widened to long when added to getTime(), so the sum cannot overflow
        // int.
        map.put("pid", new Date().getTime() + 12345678);
        map.put("sign_type", "MD5");
        map.put("input_charset", "UTF-8");
        map.put("sign", "YOUR_SIGN_KEY");
        map.put("mobileDeviceNumber",DeviceUtils.getUniqueId(MApplication.getContexta()));
        return map;
    }
    public static HashMap<String, Object> Map2() {
//        每个接口必传参数
        HashMap<String, Object> map = new HashMap();
        map.put("version", "2.0");
        map.put("pid", new Date().getTime() + 12345678);
        map.put("sign_type", "MD5");
        map.put("input_charset", "UTF-8");
        map.put("sign", "YOUR_SIGN_KEY");
        map.put("mobileDeviceNumber",DeviceUtils.getUniqueId(MApplication.getContexta()));
        return map;
    }
}
