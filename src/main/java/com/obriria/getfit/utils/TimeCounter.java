/*
 * Keeps a running mm:ss total in a Calendar that starts at 00:00, adds parsed mm:ss durations to
 * it and counts it down a second at a time. Only minutes and seconds are formatted, so a total of
 * an hour or more wraps: 59:30 plus 01:00 reads 00:30.
 */
package com.obriria.getfit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeCounter {

    private SimpleDateFormat sdfmmss = new SimpleDateFormat("mm:ss", Locale.US);
    private Calendar calendar;

    public TimeCounter(){

        Date date = null;
        try {
            date = sdfmmss.parse("00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        calendar = Calendar.getInstance();
        calendar.setTime(date);
    }

    public void addToTime(String time){
        Date date = null;
        try {
            date = sdfmmss.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int min =  cal.get(Calendar.MINUTE);
        int sec =  cal.get(Calendar.SECOND);

        // Adding "01:45" moves the total forward 1 minute and 45 seconds; Calendar carries
        // overflowing seconds into minutes.
        calendar.add(Calendar.MINUTE, min);
        calendar.add(Calendar.SECOND, sec);
    }

    public void removeOneSecond(){
        calendar.add(Calendar.SECOND, -1);
    }

    public String getTotalTime(){
        return sdfmmss.format(calendar.getTime());
    }
}
