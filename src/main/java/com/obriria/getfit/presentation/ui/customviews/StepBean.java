package com.obriria.getfit.presentation.ui.customviews;

/**
 * One step of the exercise progress: its name and state (0 current, -1 not reached yet).
 */
public class StepBean {
    private final String name;
    private final int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
