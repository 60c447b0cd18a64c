/*
 * Converts orientation-sensor angles into TOP, LEFT or RIGHT. A change reaches listener on the
 * main thread only after it has held for 375 ms. listener is lateinit, so it must be assigned
 * before the first change is reported.
 */
package com.obriria.getfit.presentation.ui.orientation

import android.content.Context
import android.hardware.SensorManager
import android.view.OrientationEventListener

import com.obriria.getfit.presentation.ui.listeners.OrientationListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CustomOrientationEventListener(context: Context) : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
    
    private val uiScope = CoroutineScope(Dispatchers.Main)
    lateinit var listener: OrientationListener
    var lastOrientation = Orientation.TOP
    
    override fun onOrientationChanged(orientation: Int) {
        // This inverts the sensor angle. A sensor value of 90 gives rotation 270 (LEFT), 270 gives
        // 90 (RIGHT), and 0 gives 360 (TOP).
        var rotation = 360 - orientation
        var newOrientation = lastOrientation
        // Rotations within 30 degrees of upright count as TOP, including the flat-device value of
        // -1, which gives 361. Angles between the bands, such as 50, keep the last orientation.
        if (rotation in 31..329) {
            if (rotation in 70..110) {
                newOrientation = Orientation.RIGHT
            } else if (rotation in 250..290) {
                newOrientation = Orientation.LEFT
            }
        } else {
            newOrientation = Orientation.TOP
        }
        
        if (newOrientation != lastOrientation) {
            lastOrientation = newOrientation
            // Report only if the orientation stays unchanged for the debounce delay
            uiScope.launch {
                // If a newer change alters lastOrientation during the delay, this coroutine skips
                // its report and only the latest one can fire.
                val tmpOrientation = lastOrientation
                delay(375L)
                if (tmpOrientation == lastOrientation) listener.onChangeOrientation(newOrientation)
            }
        }
        
    }
}
