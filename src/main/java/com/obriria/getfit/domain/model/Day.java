/*
 * One day of a program, with its id, its list of daily goals and its workout. The list is stored
 * and returned by reference, so changes made to it through the getter also change the Day.
 */
package com.obriria.getfit.domain.model;

import java.util.List;

public class Day {

	private String id;

	private List<DailyGoal> dailyGoals;

	private Workout workout;

	public Day(String id, List<DailyGoal> dailyGoals, Workout workout) {
		this.id = id;
		this.dailyGoals = dailyGoals;
		this.workout = workout;
	}

	public String getId() {
		return id;
	}

	public List<DailyGoal> getDailyGoals() {
		return dailyGoals;
	}

	public Workout getWorkout() {
		return workout;
	}

}
