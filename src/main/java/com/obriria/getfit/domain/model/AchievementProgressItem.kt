/*
 * Pairs an optional weight and its unit with an optional photo path.
 */
package com.obriria.getfit.domain.model

class AchievementProgressItem(
        val weight: Double?,
        val weightUnit: WeightUnit?,
        val photoPath: String?)
