/*
 * Root Gson model of the main payload: videos, voices, a workout of the day, body parts, fast
 * workouts and a programs block. The type parameter T is bounded by ProgramAPI. It lets the same
 * wrapper read "programs" either as full Program objects (Programs) or as id strings (ProgramsId),
 * depending on the type the parse is given.
 */
package com.obriria.getfit.network.model;

import com.obriria.getfit.network.ProgramAPI;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Main<T extends ProgramAPI> {

    @SerializedName("videos")
    private List<Video> videos = null;
    /**
     * The JSON key "program" holds the workout of the day. It is separate from the "programs"
     * block below.
     */
    @SerializedName("program")
    private Workout mWorkoutOfTheDay;
    @SerializedName("programs")
    private T mPrograms;
    @SerializedName("bodyParts")
    private BodyParts bodyParts;
    @SerializedName("fastWorkouts")
    private FastWorkout fastWorkouts;
    @SerializedName("voices")
    private List<Voice> voices = null;

    public List<Video> getVideos() {
        return videos;
    }

    public Workout getWorkoutOfTheDay() {
        return mWorkoutOfTheDay;
    }

    public T getPrograms() {
        return mPrograms;
    }

    public BodyParts getBodyParts() {
        return bodyParts;
    }

    public FastWorkout getFastWorkouts() {
        return fastWorkouts;
    }

    public List<Voice> getVoices() {
        return voices;
    }
}
