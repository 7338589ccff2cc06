package com.cyritix.netschool.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Regular {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && MOBILE.matcher(mobiles.trim()).matches();
    }
}
