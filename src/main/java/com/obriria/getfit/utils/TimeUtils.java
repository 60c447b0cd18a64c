/*
 * Static conversions from second or millisecond counts to zero-padded clock strings, plus a date
 * stamp and half-up rounding of seconds to minutes.
 */
package com.obriria.getfit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static String convertSecToMinSec(int seconds) {
        // Hours are dropped: 3725 seconds gives 02:05.
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;

        return String.format(Locale.US, "%02d:%02d"
                , minutes, secs);
    }

    public static String convertMilliSecToMinSec(int milliSeconds) {

        // Hours are dropped here as well: 125000 ms gives 02:05.
        int seconds = (milliSeconds / 1000) % 60;
        int minutes = (milliSeconds / (1000 * 60)) % 60;

        return String.format(Locale.US, "%02d:%02d"
                , minutes, seconds);
    }

    public static String getCurrentTimeFormat() {
        long timestamp = System.currentTimeMillis();
        // Formats today as yyyyMMdd in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date resultDate = new Date(timestamp);
        return sdf.format(resultDate);
    }

    /**
     * duration is in milliseconds; 3725000 gives 01:02:05.
     */
    public static CharSequence convertToHourMinSec(int duration) {
        return String.format(Locale.US, "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1)

        );
    }

    public static int roundSecToNearestMin(int seconds) {
        // Rounds half up: 89 seconds gives 1, 90 gives 2, and values below 60 give 0 or 1.
        int modulo = seconds % 60;

        if (modulo == seconds) {
            if (modulo < 30) {
                return 0;
            } else {
                return 1;
            }
        } else if (modulo == 0) {
            return seconds / 60;
        } else {
            if (modulo < 30)
                return seconds / 60;
            else
                return seconds / 60 + 1;
        }
    }

    public static int convertToMinutes(int seconds){
        // Same half-up rounding in one expression: 150 seconds gives 2 + 1 = 3.
        return (seconds / 60) + (seconds % 60 >= 30 ? 1 : 0);
    }
}
