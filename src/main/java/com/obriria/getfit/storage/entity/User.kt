/*
 * Realm record of the app's user, holding a name, tutorial answers, an intensity type, an avatar
 * path and a list of progress entries.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class User: RealmObject() {

    @PrimaryKey
    var id: String = ""
    var name: String? = null
    var tutorialAnswers: TutorialAnswers? = null
    var intensityType: String? = null
    var avatarPhotoPath: String? = null
    var progressItems: RealmList<ProgressItem> = RealmList()

    /**
     * Every instance gets the same fixed id, so only one User row can exist under this primary
     * key.
     */
    init {
        id = "SingleUser"
        progressItems = RealmList()
    }
}
