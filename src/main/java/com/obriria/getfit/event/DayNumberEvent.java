/*
 * Wraps one day number, kept as a String, with no setter after construction.
 */
package com.obriria.getfit.event;

public class DayNumberEvent {

    private String mDayNumber;

    public DayNumberEvent(String dayNumber) {
        mDayNumber = dayNumber;
    }

    public String getDayNumber() {
        return mDayNumber;
    }

}
