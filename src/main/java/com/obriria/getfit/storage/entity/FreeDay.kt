/*
 * Stored record that ties a program id to a time and a position. The no-argument defaults use
 * position -1.
 */
package com.obriria.getfit.storage.entity

import io.realm.RealmObject

open class FreeDay(programId: String, time: Long, position: Int) : RealmObject(){
    constructor() : this("", 0, -1)

    var programId: String = ""
    var time: Long = 0
    var position = -1

    init {
        this.programId = programId
        this.time = time
        this.position = position
    }
}
