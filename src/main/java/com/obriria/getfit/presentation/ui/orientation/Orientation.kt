/*
 * The three orientation states; CustomOrientationEventListener starts at TOP.
 */
package com.obriria.getfit.presentation.ui.orientation

enum class Orientation {
    TOP,
    LEFT,
    RIGHT
}
