/*
 * Builds the base parameter map for version 2.0 calls: time-derived pid, MD5 sign type, UTF-8
 * charset and a fixed sign.
 */
package com.cyritix.netschool.utils;

import java.util.Date;
import java.util.HashMap;

public class MapTwoUtlis {
    public static HashMap<String, Object> Map() {
        HashMap<String, Object> map = new HashMap();
        map.put("version", "2.0");
        map.put("pid", new Date().getTime() + 12345678L);
        map.put("sign_type", "MD5");
        map.put("input_charset", "UTF-8");
        map.put("sign", "YOUR_SIGN_KEY");
        return map;
    }
}
