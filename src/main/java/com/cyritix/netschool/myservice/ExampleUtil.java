package com.cyritix.netschool.myservice;

/**
 * Helpers for the push messages.
 */
public class ExampleUtil {

    /**
     * Whether s is null or holds only blanks.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
