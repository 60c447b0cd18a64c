/*
 * Adapter item that records a week number and always gets the type WEEK in its constructor.
 */
package com.obriria.getfit.model;

import com.obriria.getfit.utils.enums.AdapterItemType;

public class WeekItem implements WorkoutProgramAdapterItem {
    /**
     * The type is kept as the enum constant's name and turned back with valueOf, so it round-trips
     * by name; passing null to setType throws NullPointerException.
     */
    private String type;

    private int weekNumberInProgram;

    public WeekItem(int weekNumberInProgram) {
        this.setType(AdapterItemType.WEEK);
        this.weekNumberInProgram = weekNumberInProgram;
    }

    public int getWeekNumberInProgram() {
        return weekNumberInProgram;
    }

    @Override
    public AdapterItemType getType() {
        return AdapterItemType.valueOf(type);
    }

    @Override
    public void setType(AdapterItemType type) {
        this.type = type.name();
    }
}
