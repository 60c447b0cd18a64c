/*
 * Carries one height in pixels, set only by the constructor and read through the getter.
 */
package com.obriria.getfit.event;

public class ExerciseAdapterItemHeightEvent {

    private int heightInPx;

    public ExerciseAdapterItemHeightEvent(int heightInPx) {
        this.heightInPx = heightInPx;
    }

    public int getHeightInPx() {
        return heightInPx;
    }
}
