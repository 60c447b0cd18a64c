/*
 * Carries a workout's burned calories, elapsed time, active exercise count, a long date value and
 * an optional program id, and passes them through Android Parcels. writeToParcel and the Parcel
 * constructor use the same field order, so both must change together.
 */
package com.obriria.getfit.domain.model

import android.os.Parcel
import android.os.Parcelable

class WorkoutData : Parcelable {


    var caloriesBurned = 0
    var timeElapsed = 0
    var activeExerciseCount = 0
    var date: Long = 0
    var programId : String? = null

    /**
     * timeElapsed, date and programId keep their defaults of 0, 0 and null.
     */
    constructor(caloriesBurned: Int, activeExerciseCount: Int) {
        this.caloriesBurned = caloriesBurned
        this.activeExerciseCount = activeExerciseCount

    }

    constructor(parcel: Parcel) {
        caloriesBurned = parcel.readInt()
        activeExerciseCount = parcel.readInt()
        timeElapsed = parcel.readInt()
        date = parcel.readLong()
        programId = parcel.readString()
    }

    /**
     * An empty workout with every count zero and no program id.
     */
    constructor() : this(0, 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(caloriesBurned)
        dest.writeInt(activeExerciseCount)
        dest.writeInt(timeElapsed)
        dest.writeLong(date)
        dest.writeString(programId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WorkoutData(caloriesBurned=$caloriesBurned, activeExerciseCount=$activeExerciseCount, timeElapsed=$timeElapsed, date=$date, programId=$programId)"
    }

    companion object CREATOR : Parcelable.Creator<WorkoutData> {

        override fun createFromParcel(parcel: Parcel): WorkoutData {
            return WorkoutData(parcel)
        }

        override fun newArray(size: Int): Array<WorkoutData?> {
            return arrayOfNulls(size)
        }
    }
}
