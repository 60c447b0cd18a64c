/*
 * Single callback for a program restart that hands over a Runnable callback.
 */
package com.obriria.getfit.presentation.ui.listeners;

public interface ProgramRestartListener {
    void onRestart(Runnable callback);
}
