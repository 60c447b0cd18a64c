package com.obriria.getfit.domain.model

/**
 * Domain entity which represents current user information
 */
class User (
        var id: String,
        var name: String?,
        var age: Int,
        var intensityType: IntensityType,
        var avatarPhotoPath: String?,
        var progressItems: List<ProgressItem>,
        var tutorialAnswers: TutorialAnswers?)
