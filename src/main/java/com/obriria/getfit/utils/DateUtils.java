package com.obriria.getfit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of blog posts and comments are in seconds since the epoch.
 */
public class DateUtils {

    public static String formatDate(double seconds) {
        return format("d MMM yyyy, HH:mm", seconds);
    }

    public static String formatDateToMonthDay(double seconds) {
        return format("MMMM d", seconds);
    }

    private static String format(String pattern, double seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date((long) (seconds * 1000)));
    }
}
