/*
 * Stand-in for PercentUtil of the Aliyun player demo (alivcplayerexpand), never published: a part of a whole as a
 * whole-number percentage text.
 */
package com.aliyun.player.alivcplayerexpand.util;

public class PercentUtil {

    /** get(30, 120) is "25%"; a whole of 0 or less gives "0%", and the result is capped at "100%". */
    public static String get(int part, int whole) {
        if (whole <= 0 || part <= 0) {
            return "0%";
        }
        long percent = Math.min(100L, part * 100L / whole);
        return percent + "%";
    }
}
