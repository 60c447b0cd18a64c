/*
 * Outbound JSON body built from user answers. It has constructors but no getters, so its data
 * leaves only through Gson serialization under the annotated keys. Both constructors set level,
 * activity, problem areas, age, height, weight, target weight, goal and intensity. After that they
 * diverge: one sets childbirth and period tracking, the other smoking and alcohol. Fields a
 * constructor leaves unset stay null, and with Gson's default settings null fields are left out of
 * the JSON, so each body carries only one of the two groups.
 */
package com.obriria.getfit.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TutorialBody {

    @SerializedName("level")
    private String level;

    @SerializedName("active")
    private String active;

    @SerializedName("problemArea")
    private List<String> problemArea = null;

    /**
     * Age, height, weight and target weight are primitives that both constructors set, so these
     * keys always appear as numbers.
     */
    @SerializedName("age")
    private int age;
    @SerializedName("height")
    private int height;
    @SerializedName("weight")
    private int weight;
    @SerializedName("targetWeight")
    private int targetWeight;
    @SerializedName("goal")
    private String goal;
    @SerializedName("intensity")
    private String intensity;
    @SerializedName("childbirth")
    private String childBirth;
    @SerializedName("trackPeriod")
    private Boolean trackPeriod;
    @SerializedName("alcohol")
    private String alcohol;
    @SerializedName("smoke")
    private Boolean smoke;

    /**
     * In this variant the boolean is boxed into trackPeriod, so "trackPeriod" is always present,
     * while smoke and alcohol stay null.
     */
    public TutorialBody(String level, String active, List<String> problemArea, int age, int height,
                        int weight, int targetWeight, String goal, String intensity, String childBirth, boolean trackingPeriod) {
        this.level = level;
        this.active = active;
        this.problemArea = problemArea;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.targetWeight = targetWeight;
        this.goal = goal;
        this.intensity = intensity;
        this.childBirth = childBirth;
        this.trackPeriod = trackingPeriod;
    }

    /**
     * In this variant childBirth and trackPeriod stay null. After intensity, this constructor
     * takes a boolean where the first one takes a String, and that difference is what lets Java
     * tell the two overloads apart.
     */
    public TutorialBody(String level, String active, List<String> problemArea, int age, int height,
                        int weight, int targetWeight, String goal, String intensity, boolean smoker, String alcohol) {
        this.level = level;
        this.active = active;
        this.problemArea = problemArea;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.targetWeight = targetWeight;
        this.goal = goal;
        this.intensity = intensity;
        this.alcohol = alcohol;
        this.smoke = smoker;
    }

}
