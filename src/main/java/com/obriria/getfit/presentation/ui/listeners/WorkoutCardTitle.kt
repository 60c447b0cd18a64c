/*
 * Contract for implementers to expose a programId string.
 */
package com.obriria.getfit.presentation.ui.listeners

interface WorkoutCardTitle {
    val programId: String
}
