/*
 * Holds a workout's id, title, duration, description and exercise list, all set once in the
 * constructor. The list is returned as the same object, so any change a caller makes to it also
 * shows up here.
 */
package com.obriria.getfit.domain.model;

import java.util.List;

public class Workout {

	private String id;

	private String title;

	private int duration;

	private String description;

	private List<_Exercise> exercises;

	public Workout(String id, String title, int duration, String description, List<_Exercise> exercises) {
		this.id = id;
		this.title = title;
		this.duration = duration;
		this.description = description;
		this.exercises = exercises;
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

	public String getDescription() {
		return description;
	}

	public List<_Exercise> getExercises() {
		return exercises;
	}

}
