/*
 * Single callback that delivers a new media volume level as an int.
 */
package com.obriria.getfit.presentation.ui.listeners;

public interface VolumeMediaLevelListener {
    public void onVolumeLevelChanged(int level);
}
