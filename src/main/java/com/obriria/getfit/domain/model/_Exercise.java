/*
 * Holds one exercise's fixed data, which is set once through the constructor and read through
 * getters. It also has progress values and a play type that are assigned later through setters.
 */
package com.obriria.getfit.domain.model;

import java.util.List;

public class _Exercise {
    private String id;
    private String title;
    private int duration;
    private double caloriesCoef;
    private String video;
    private List<Play> plays;
    /**
     * maxProgress and currentProgress start at 0 because the constructor leaves them unset, and
     * only their setters change them afterwards.
     */
    private int maxProgress;
    private float currentProgress;
    /**
     * Stays null until setPlayType is called, since the constructor never assigns it.
     */
    private Exercise.Type mPlayType;

    public _Exercise(String id, String title, int duration, String video,
                     double caloriesCoef, List<Play> plays) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.video = video;
        this.caloriesCoef = caloriesCoef;
        // The list reference is stored as given, so getPlays returns that same list and changes
        // made through it show up here.
        this.plays = plays;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public double getCaloriesCoef() {
        return caloriesCoef;
    }

    public String getVideo() {
        return video;
    }

    public List<Play> getPlays() {
        return plays;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
    }

    public Exercise.Type getPlayType() {
        return mPlayType;
    }

    public void setPlayType(Exercise.Type playType) {
        mPlayType = playType;
    }
}
