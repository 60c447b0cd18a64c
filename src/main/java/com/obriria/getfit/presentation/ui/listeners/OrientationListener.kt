/*
 * Callback that CustomOrientationEventListener uses to report a settled Orientation.
 */
package com.obriria.getfit.presentation.ui.listeners

import com.obriria.getfit.presentation.ui.orientation.Orientation

interface OrientationListener {
    fun onChangeOrientation(orientation: Orientation)
}
