package com.smart.core.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings for requests and display. getDateThree and getDateTime share the day format, so a
 * sign-in record and today compare equal.
 */
public class DateUtil {

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The request time: seconds since the epoch, as the server checks apitoken against it. */
    public static String getTempDate() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getDate(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String getDateThree(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getDateTime() {
        return getDateThree(System.currentTimeMillis());
    }

    public static String getDateThree1(long millis) {
        return format("MM-dd HH:mm", millis);
    }
}
