/*
 * User profile inputs in a coarser form than TutorialAnswers. Activity is a free String, body
 * values are whole ints with no unit fields, and there is a beginner flag. All fields are
 * read-only, and there is no completeness check.
 */
package com.obriria.getfit.domain.model;

import java.util.List;

public class TutorialData {

	private Gender mGender;

	/**
	 * Any text is accepted, and nothing here maps it to ActivityType.
	 */
	private String userActivity;

	private GoalType goalType;

	/**
	 * Whole numbers only. There is no unit field, so callers must agree on the units.
	 */
	private int userWeight;

	private int targetWeight;

	private int userHeight;

	private int userAge;

	private boolean isBeginner;

	/**
	 * Stored and returned by reference, so changes to the list are visible here.
	 */
	private List<String> problemAreas;

	public TutorialData(Gender gender,
						String userActivity,
						GoalType goalType,
						int userWeight,
						int targetWeight,
						int userHeight,
						int userAge,
						boolean isBeginner,
						List<String> problemAreas) {
		mGender = gender;
		this.userActivity = userActivity;
		this.goalType = goalType;
		this.userWeight = userWeight;
		this.targetWeight = targetWeight;
		this.userHeight = userHeight;
		this.userAge = userAge;
		this.isBeginner = isBeginner;
		this.problemAreas = problemAreas;
	}

	public Gender getGender() {
		return mGender;
	}

	public String getUserActivity() {
		return userActivity;
	}

	public GoalType getGoalType() {
		return goalType;
	}

	public int getUserWeight() {
		return userWeight;
	}

	public int getTargetWeight() {
		return targetWeight;
	}

	public int getUserHeight() {
		return userHeight;
	}

	public int getUserAge() {
		return userAge;
	}

	public boolean isBeginner() {
		return isBeginner;
	}

	public List<String> getProblemAreas() {
		return problemAreas;
	}
}
