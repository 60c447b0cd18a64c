/*
 * Immutable summary of totals for one id: program days, active days, workouts, seconds, calories
 * and exercises, all as ints set in the constructor.
 */
package com.obriria.getfit.domain.model;

public class TotalProgress {

	private String id;

	private int programDays;

	private int activeDays;

	private int workouts;

	private int seconds;

	private int calories;

	/**
	 * This is the only public field. Outside code can change it directly, and getExercises returns
	 * whatever value it currently holds.
	 */
	public int exercises;

	public TotalProgress(String id, int programDays, int activeDays, int workouts, int seconds, int calories, int exercises) {
		this.id = id;
		this.programDays = programDays;
		this.activeDays = activeDays;
		this.workouts = workouts;
		this.seconds = seconds;
		this.calories = calories;
		this.exercises = exercises;
	}

	public String getId() {
		return id;
	}

	public int getWorkouts() {
		return workouts;
	}

	public int getSeconds() {
		return seconds;
	}

	public int getCalories() {
		return calories;
	}

	public int getExercises() {
		return exercises;
	}

	public int getProgramDays() {
		return programDays;
	}

	public int getActiveDays() {
		return activeDays;
	}
}
