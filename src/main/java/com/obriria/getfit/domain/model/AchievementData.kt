/*
 * Holds the figures of one achievement (title, optional subtitle and time, calories, seconds,
 * workouts, exercises, picture name) and carries them across Android Parcels. writeToParcel and
 * the Parcel constructor must keep the same field order, with the time written as epoch millis.
 */
package com.obriria.getfit.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

class AchievementData : Parcelable {

    var title: String
    var subtitle: String?
    var time: Calendar?
    var calories: Int
    var seconds: Int
    var workouts: Int
    var exercises: Int
    var pictureName: String

    constructor(title: String, subtitle: String?, time: Calendar?, calories: Int, seconds: Int, exercises: Int, workouts: Int, pictureName: String) {
        this.title = title
        this.subtitle = subtitle
        this.time = time
        this.calories = calories
        this.seconds = seconds
        this.exercises = exercises
        this.workouts = workouts
        this.pictureName = pictureName
    }

    @JvmOverloads
    constructor(title: String, calories: Int, seconds: Int = 0, workouts: Int = 0) :
            this(title, null, null, calories, seconds, 0, workouts, "")

    /**
     * The reads feed the primary constructor's parameters in order, so exercises comes before
     * workouts just as they are written; a null title or pictureName in the parcel makes the !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            readCalendar(parcel),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
    )

    constructor() : this("", 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        // A null time is written as -1 so readCalendar can restore null.
        dest.writeLong(time?.timeInMillis ?: -1L)
        dest.writeInt(calories)
        dest.writeInt(seconds)
        dest.writeInt(exercises)
        dest.writeInt(workouts)
        dest.writeString(pictureName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AchievementData> {
        // A stored time of -1 stands for a missing calendar
        private fun readCalendar(parcel: Parcel): Calendar? {
            val currentCalendarTime = parcel.readLong()

            val calendar = Calendar.getInstance()
            calendar.timeInMillis = currentCalendarTime

            return if (currentCalendarTime == -1L) null else calendar
        }


        override fun createFromParcel(parcel: Parcel) = AchievementData(parcel)

        override fun newArray(size: Int): Array<AchievementData?> = arrayOfNulls(size)
    }
}
