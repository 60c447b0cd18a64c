/*
 * One progress entry with an optional date, photo path and weight, where only the date can change.
 */
package com.obriria.getfit.domain.model

import java.util.Calendar

class ProgressItem(
        var date: Calendar?,
        val photoPath: String?,
        val weight: Double?)
