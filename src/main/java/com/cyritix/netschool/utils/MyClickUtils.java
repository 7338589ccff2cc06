/*
 * Debounces clicks per integer key chosen by the caller, reporting a click as too fast when the
 * same key was clicked less than 2000 ms earlier.
 */
package com.cyritix.netschool.utils;

import java.util.HashMap;

/**
 * description:Android界面快速连续点击处理工具类
 */
public class MyClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Keeps the last click time for each key across the whole process until clear() empties it.
     */
    private static HashMap<Integer, Long> sLastClickTimeMap = new HashMap<>();

    /**
     * 判断是否快速点击，2秒内不能进行多次重复点击。
     * @param flag 此处对应不同自定义按钮，防止各按钮的点击统计。
     * @return true 是  |   false 否
     */
    public static boolean isFastClick(int flag){
        boolean isAllowClick = false;
        long currentTime = System.currentTimeMillis();
        long lastClickTime = getLastClickTime(flag);
        // Example: clicks at 1000 and 2500 ms give 1500 < 2000, so true; a key's first click is
        // compared with 0 and returns false.
        if ((currentTime - lastClickTime) < MIN_CLICK_DELAY_TIME){
            isAllowClick = true;
        }
        // Recorded even for a rejected click, so steady rapid tapping keeps extending the blocked
        // window.
        sLastClickTimeMap.put(flag, currentTime);
        return isAllowClick;
    }

    /**
     * 清除时间统计数据。
     */
    public static void clear(){
        sLastClickTimeMap.clear();
    }

    /**
     * 获取上一次点击的时间。若在集合中没有此按钮的点击时间，就取默认初始化时间0。
     * @param flag 此处对应不同自定义按钮，防止各按钮的点击统计。
     * @return 上一次点击的时间
     */
    private static Long getLastClickTime(int flag){
        Long lastTime = sLastClickTimeMap.get(flag);
        if (lastTime == null) lastTime = 0L;
        return lastTime;
    }
}
