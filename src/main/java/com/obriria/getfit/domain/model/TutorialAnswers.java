/*
 * One user's tutorial answers: gender, goal, age, height and weight with their units, target
 * weight, activity type and problem areas. Only goalType can be changed after construction.
 * isCompleted decides whether every required answer is present.
 */
package com.obriria.getfit.domain.model;

import java.util.List;

public class TutorialAnswers {
	private String userId;

	private Gender gender;

	private GoalType goalType;

	private int age;

	private double height;

	private HeightUnit mHeightUnit;

	private double weight;

	private double targetWeight;

	private WeightUnit mWeightUnit;

	private ActivityType activityType;

	private List<String> problemAreas;

	public TutorialAnswers(String userId,
						   Gender gender,
						   GoalType goalType,
						   int age,
						   double height,
						   HeightUnit heightUnit,
						   double weight,
						   double targetWeight,
						   WeightUnit weightUnit,
						   ActivityType activityType,
						   List<String> problemAreas) {
		this.userId = userId;
		this.gender = gender;
		this.goalType = goalType;
		this.age = age;
		this.height = height;
		mHeightUnit = heightUnit;
		this.weight = weight;
		this.targetWeight = targetWeight;
		mWeightUnit = weightUnit;
		this.activityType = activityType;
		this.problemAreas = problemAreas;
	}

	public String getUserId() {
		return userId;
	}

	public Gender getGender() {
		return gender;
	}

	public GoalType getGoalType() {
		return goalType;
	}

	public void setGoalType(GoalType goalType) {
		this.goalType = goalType;
	}

	public int getAge() {
		return age;
	}

	public double getHeight() {
		return height;
	}

	public HeightUnit getHeightUnit() {
		return mHeightUnit;
	}

	public double getWeight() {
		return weight;
	}

	public double getTargetWeight() {
		return targetWeight;
	}

	public WeightUnit getWeightUnit() {
		return mWeightUnit;
	}

	/**
	 * The getter is named getActivity, while its field is activityType.
	 */
	public ActivityType getActivity() {
		return activityType;
	}

	public List<String> getProblemAreas() {
		return problemAreas;
	}

	/**
	 * All checks must pass: age not 0; gender, activity and goal each non-null and not NONE;
	 * height and weight not 0.0; problem areas non-null and non-empty. The && stops at the first
	 * false check, so a null list never reaches isEmpty. Target weight and both units are not
	 * checked, and a negative age passes. Example: age 30, FEMALE, height 165, weight 60, REGULAR,
	 * TO_STAY_IN_SHAPE and an empty problem-area list gives false.
	 */
	public boolean isCompleted() {
		return getAge() != 0
				&& getGender() != null && getGender() != Gender.NONE
				&& getHeight() != 0.0
				&& getWeight() != 0.0
				&& getActivity() != null && getActivity() != ActivityType.NONE
				&& getGoalType() != null && getGoalType() != GoalType.NONE
				&& getProblemAreas() != null && !getProblemAreas().isEmpty();
	}
}
