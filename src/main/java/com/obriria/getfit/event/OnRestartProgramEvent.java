/*
 * Event with no fields; its empty constructor matches the default one.
 */
package com.obriria.getfit.event;

public class OnRestartProgramEvent {
    public OnRestartProgramEvent() {
    }
}
