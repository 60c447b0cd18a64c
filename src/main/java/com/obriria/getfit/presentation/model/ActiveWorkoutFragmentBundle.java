/*
 * Parcelable state passed to an active-workout screen: program and day titles, gender settings,
 * progress counters, daily goals and ids. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so both must change together. The setters let progress, the day
 * number and the placeholder flag be updated after construction, for example on a copy made with
 * the copy constructor.
 */
package com.obriria.getfit.presentation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.obriria.getfit.domain.model.Gender;
import com.obriria.getfit.utils.enums.WorkoutGenderType;

import java.util.ArrayList;

public class ActiveWorkoutFragmentBundle implements Parcelable {

    private WorkoutGenderType workoutGenderType;
    private String programTitle;
    private String dayTitle;
    private Gender gender;
    private String profileImage;
    private int caloriesBurned;
    private int timeElapsed;
    /**
     * A value of -1 marks a free day; see isFreeDay.
     */
    private int dayNumber;
    private int maxDays;
    private ArrayList<DailyGoal> dailyGoals;
    private boolean isPlaceholder;
    private String programId;
    private String workoutId;

    public ActiveWorkoutFragmentBundle(WorkoutGenderType workoutGenderType, String programTitle,
                                       String dayTitle, Gender gender, String profileImage,
                                       int caloriesBurned, int timeElapsed, int dayNumber,
                                       int maxDays, ArrayList<DailyGoal> dailyGoals,
                                       boolean isPlaceholder, String programId, String workoutId) {
        this.workoutGenderType = workoutGenderType;
        this.programTitle = programTitle;
        this.dayTitle = dayTitle;
        this.gender = gender;
        this.profileImage = profileImage;
        this.caloriesBurned = caloriesBurned;
        this.timeElapsed = timeElapsed;
        this.dayNumber = dayNumber;
        this.maxDays = maxDays;
        this.dailyGoals = dailyGoals;
        this.isPlaceholder = isPlaceholder;
        this.programId = programId;
        this.workoutId = workoutId;
    }

    /**
     * The copy is shallow: both bundles share the same dailyGoals list, so a goal checked through
     * one is seen through the other.
     */
    public ActiveWorkoutFragmentBundle(ActiveWorkoutFragmentBundle bundle) {
        this.workoutGenderType = bundle.workoutGenderType;
        this.programTitle = bundle.programTitle;
        this.dayTitle = bundle.dayTitle;
        this.gender = bundle.gender;
        this.profileImage = bundle.profileImage;
        this.caloriesBurned = bundle.caloriesBurned;
        this.timeElapsed = bundle.timeElapsed;
        this.dayNumber = bundle.dayNumber;
        this.maxDays = bundle.maxDays;
        this.dailyGoals = bundle.dailyGoals;
        this.isPlaceholder = bundle.isPlaceholder;
        this.programId = bundle.programId;
        this.workoutId = bundle.workoutId;
    }

    protected ActiveWorkoutFragmentBundle(Parcel in) {
        // Enums travel as their name() strings. valueOf throws IllegalArgumentException if a name
        // has no matching constant, and NullPointerException if the string read back is null.
        workoutGenderType = WorkoutGenderType.valueOf(in.readString());
        programTitle = in.readString();
        dayTitle = in.readString();
        gender = Gender.valueOf(in.readString());
        profileImage = in.readString();
        caloriesBurned = in.readInt();
        timeElapsed = in.readInt();
        dayNumber = in.readInt();
        maxDays = in.readInt();
        // This rebuilds the list with DailyGoal.CREATOR, matching writeTypedList in writeToParcel.
        dailyGoals = in.createTypedArrayList(DailyGoal.CREATOR);
        // The boolean is stored as one byte, with 1 for true and 0 for false.
        isPlaceholder = in.readByte() != 0;
        programId = in.readString();
        workoutId = in.readString();
    }

    public static final Creator<ActiveWorkoutFragmentBundle> CREATOR =
            new Creator<ActiveWorkoutFragmentBundle>() {
        @Override
        public ActiveWorkoutFragmentBundle createFromParcel(Parcel in) {
            return new ActiveWorkoutFragmentBundle(in);
        }

        @Override
        public ActiveWorkoutFragmentBundle[] newArray(int size) {
            return new ActiveWorkoutFragmentBundle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Calling name() on a null workoutGenderType or gender throws NullPointerException, so
        // both must be set before the bundle is parceled.
        parcel.writeString(workoutGenderType.name());
        parcel.writeString(programTitle);
        parcel.writeString(dayTitle);
        parcel.writeString(gender.name());
        parcel.writeString(profileImage);
        parcel.writeInt(caloriesBurned);
        parcel.writeInt(timeElapsed);
        parcel.writeInt(dayNumber);
        parcel.writeInt(maxDays);
        // Each goal is written through its own writeToParcel.
        parcel.writeTypedList(dailyGoals);
        parcel.writeByte((byte) (isPlaceholder ? 1 : 0));
        parcel.writeString(programId);
        parcel.writeString(workoutId);
    }

    public WorkoutGenderType getWorkoutGenderType() {
        return workoutGenderType;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getDayTitle() {
        return dayTitle;
    }

    public Gender getGender() {
        return gender;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public int getCaloriesBurned() {
        return caloriesBurned;
    }

    public int getTimeElapsed() {
        return timeElapsed;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public int getMaxDays() {
        return maxDays;
    }

    public ArrayList<DailyGoal> getDailyGoals() {
        return dailyGoals;
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    public String getProgramId() {
        return programId;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setCaloriesBurned(int caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public void setTimeElapsed(int timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    /**
     * This is true only for the sentinel value -1. Positive day numbers and 0 count as workout
     * days.
     */
    public boolean isFreeDay() {
        return dayNumber == -1;
    }

    public void setPlaceholder(boolean placeholder) {
        isPlaceholder = placeholder;
    }

}
