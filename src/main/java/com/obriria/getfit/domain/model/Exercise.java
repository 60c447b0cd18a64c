/*
 * Exercise with a name, thumbnail and URL, plus a phase and a progress value, which are the only
 * fields that can change later.
 */
package com.obriria.getfit.domain.model;

public class Exercise {

	private String exerciseName;

	private Type mType;

	private float progress;

	private String thumbnailUrlString;

	private String url;

	/**
	 * The int progress is widened to float, so the starting progress is whole. setProgress can
	 * later store fractions.
	 */
	public Exercise(String exerciseName, Type type, int progress, String thumbnailUrlString, String url) {
		this.exerciseName = exerciseName;
		mType = type;
		this.progress = progress;
		this.thumbnailUrlString = thumbnailUrlString;
		this.url = url;
	}

	public String getExerciseName() {
		return exerciseName;
	}

	public Type getType() {
		return mType;
	}

	public void setType(Type type) {
		mType = type;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public String getThumbnailUrlString() {
		return thumbnailUrlString;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * setType can switch between any of these phases in any order, with no transition rules.
	 */
	public enum Type {
		STANDBY,
		PREPARE,
		EXERCISE,
		DONE
	}
}
