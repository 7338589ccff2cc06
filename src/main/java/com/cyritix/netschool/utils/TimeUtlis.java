package com.cyritix.netschool.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. Times are milliseconds since the epoch, shown in the device's time zone.
 */
public class TimeUtlis {

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat per call: the class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The current time in milliseconds.
     */
    public static long getTimes() {
        return System.currentTimeMillis();
    }

    /**
     * The calendar day of the time, e.g. "2021-03-08".
     */
    public static String getDay(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * Hours and minutes, e.g. "09:30".
     */
    public static String getHM(long time) {
        return format("HH:mm", time);
    }

    /**
     * Hours, minutes and seconds, e.g. "09:30:05".
     */
    public static String getHMS(long time) {
        return format("HH:mm:ss", time);
    }

    /**
     * Year, month and day, e.g. "2021-03-08".
     */
    public static String getNYD(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * Year, month and day with dots, e.g. "2021.03.08" (course periods).
     */
    public static String getNYD1(long time) {
        return format("yyyy.MM.dd", time);
    }

    /**
     * Date and time to the second, e.g. "2021-03-08 09:30:05".
     */
    public static String getNYHMS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * Month, day, hours and minutes, e.g. "03-08 09:30".
     */
    public static String getYHMS(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * A date as "2021-03-08".
     */
    public static String YYE(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * The year of the time, e.g. "2021".
     */
    public static String Format(long time) {
        return format("yyyy", time);
    }

    /**
     * The year as plain digits, e.g. "2021".
     */
    public static String year(long time) {
        return format("yyyy", time);
    }

    /**
     * The month as plain digits without a leading zero, e.g. "3".
     */
    public static String mouth(long time) {
        return format("M", time);
    }

    /**
     * The day of month as plain digits without a leading zero, e.g. "8".
     */
    public static String day(long time) {
        return format("d", time);
    }

    /**
     * The date days after date, e.g. "2021-03-13" for 5 days after 2021-03-08.
     */
    public static String dateAddDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format("yyyy-MM-dd", calendar.getTimeInMillis());
    }

    /**
     * The date and time to the minute of time, e.g. "2021-03-08 09:30".
     */
    public static String getTimeData(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * A duration in seconds as "mm:ss", or "HH:mm:ss" from one hour on. 75 gives "01:15".
     */
    public static String GetMinutes(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * A time stamp in milliseconds, given as its decimal text, as "2021-03-08 09:30:05". Text that
     * is not a number is returned as it is.
     */
    public static String stampToDate(String stamp) {
        if (stamp == null) {
            return "";
        }
        try {
            return getNYHMS(Long.parseLong(stamp.trim()));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }

    /**
     * How long ago the time was: "刚刚" under a minute, then minutes, hours and days (up to 30),
     * after that the date. A time in the future counts as now.
     */
    public static String getTimeAgo(long time) {
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        return getNYD(time);
    }
}
